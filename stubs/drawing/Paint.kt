/*
 * Stand-in for Compose's Paint (not in this build), named by drawing.DrawContext.drawRect.
 */
package drawing

class Paint
