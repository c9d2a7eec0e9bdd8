/*
 * Stand-in for Compose's canvas (not in this build) as app.graphics.EmptyCanvas implements it.
 */
package drawing

interface DrawContext {
    fun save()

    fun translate(x: Float, y: Float)

    fun drawRect(left: Float, top: Float, right: Float, bottom: Float, paint: Paint)

    fun restore()

    fun flush()

    fun clear()
}
