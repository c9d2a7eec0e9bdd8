/*
 * Modifier element holding an optional key-event callback, with a preview callback that is always
 * null and a node field that starts null. Folding in either direction visits only this element,
 * and chaining with the empty Modifier returns this element unchanged.
 */
package app.input

import androidx.compose.ui.CombinedModifier
import androidx.compose.ui.Modifier
import app.node.KeyInputNode

internal class KeyInputModifier(
    internal val onKeyEvent: ((KeyEventWrapper) -> Boolean)?
) : Modifier.Element {
    internal val onPreviewKeyEvent: ((KeyEventWrapper) -> Boolean)? = null
    internal var keyInputNode: KeyInputNode? = null
    override fun <R> foldIn(initial: R, operation: (R, Modifier.Element) -> R) =
        operation(initial, this)

    override fun <R> foldOut(initial: R, operation: (Modifier.Element, R) -> R) =
        operation(this, initial)

    override fun then(other: Modifier) =
        if (other === Modifier) this else CombinedModifier(this, other)
}
