/*
 * Implements DrawContext as a placeholder whose every operation throws
 * UnsupportedOperationException, so any drawing before a real canvas is assigned fails at once.
 */
package app.graphics

import drawing.DrawContext
import drawing.Paint

class EmptyCanvas : DrawContext {

    override fun save() {
        throw UnsupportedOperationException()
    }

    override fun translate(x: Float, y: Float) {
        throw UnsupportedOperationException()
    }

    override fun drawRect(left: Float, top: Float, right: Float, bottom: Float, paint: Paint) {
        throw UnsupportedOperationException()
    }

    override fun restore() {
        throw UnsupportedOperationException()
    }

    override fun flush() {
        throw UnsupportedOperationException()
    }

    override fun clear() {
        throw UnsupportedOperationException()
    }
}
