/*
 * Stand-in for Compose's LayoutDirection (not in this build), held by app.graphics.DrawScopeImpl.
 */
package unit

enum class LayoutDirection {
    Ltr,
    Rtl
}
