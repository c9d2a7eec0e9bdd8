/*
 * Wraps an Android KeyEvent so that equality, hash code and string form all come only from the
 * wrapped event.
 */
package app.input

import android.view.KeyEvent

class KeyEventWrapper(
    @JvmField
    val nativeKeyEvent: KeyEvent
) {
    override fun equals(other: Any?): Boolean {
        return other is KeyEventWrapper && nativeKeyEvent == other.nativeKeyEvent
    }

    override fun hashCode(): Int {
        return nativeKeyEvent.hashCode()
    }

    override fun toString(): String {
        return "KeyEvent(nativeKeyEvent=$nativeKeyEvent)"
    }
}
