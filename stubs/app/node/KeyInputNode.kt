/*
 * Stand-in for Compose's key-input node (not in this build) that app.input.KeyInputModifier keeps a
 * reference to.
 */
package app.node

class KeyInputNode
