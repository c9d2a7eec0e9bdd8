/*
 * Stand-in for Compose's packed Size (not in this build) as app.graphics.DrawScopeImpl uses it: a
 * width and a height packed as two float bit patterns in one Long.
 */
package geometry

object SizeConstants {
    /** Width 0 and height 0. */
    const val DEFAULT: Long = 0L

    /** Both dimensions NaN. */
    const val UNSPECIFIED: Long = 0x7fc00000_7fc00000L

    fun width(size: Long): Float = Float.fromBits((size ushr 32).toInt())

    fun height(size: Long): Float = Float.fromBits((size and 0xffffffffL).toInt())

    /** The value with one decimal, e.g. 12.0 or 3.5. */
    fun formatFloat(value: Float): String = String.format(java.util.Locale.ROOT, "%.1f", value)
}
