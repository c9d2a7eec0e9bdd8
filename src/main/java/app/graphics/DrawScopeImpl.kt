/*
 * Supplies drawing parameters behind the Density interface. getScale and getDensity both forward
 * to whatever Density is stored in params at the moment of the call, so replacing params.density
 * changes their results without creating a new scope. DrawParams is a mutable holder for density,
 * layout direction, canvas and a packed size, and it starts on an EmptyCanvas that rejects
 * drawing.
 */
package app.graphics

import drawing.DrawContext
import geometry.SizeConstants
import unit.Density
import unit.LayoutDirection

class DrawScopeImpl : Density {
    val params: DrawParams = DrawParams()

    override fun getScale(): Float = params.density.getScale()

    override fun getDensity(): Float = params.density.getDensity()

    class DrawParams {
        var density: Density = Density.Default
        var layoutDirection: LayoutDirection = LayoutDirection.Ltr
        var canvas: DrawContext = EmptyCanvas()
        // Width and height are packed into one Long and read back through SizeConstants.width and
        // SizeConstants.height.
        var size: Long = SizeConstants.DEFAULT

        override fun toString(): String {
            return "DrawParams(density=$density, layoutDirection=$layoutDirection, canvas=$canvas, " +
                    "size=${if (size != SizeConstants.UNSPECIFIED) {
                        "Size(${SizeConstants.formatFloat(SizeConstants.width(size))}, ${SizeConstants.formatFloat(SizeConstants.height(size))})"
                    } else "Size(UNSPECIFIED)"})"
        }

        // Two params are equal only when all four fields match. hashCode mixes the same four
        // fields, so changing a field while an instance is a hash key leaves it under its old
        // hash.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DrawParams) return false

            if (density != other.density) return false
            if (layoutDirection != other.layoutDirection) return false
            if (canvas != other.canvas) return false
            if (size != other.size) return false

            return true
        }

        override fun hashCode(): Int {
            var result = density.hashCode()
            result = 31 * result + layoutDirection.hashCode()
            result = 31 * result + canvas.hashCode()
            result = 31 * result + size.hashCode()
            return result
        }
    }
}
