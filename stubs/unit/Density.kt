/*
 * Stand-in for Compose's Density (not in this build) that app.graphics.DrawScopeImpl implements and
 * holds; Default is one pixel per dp and per sp.
 */
package unit

interface Density {
    fun getScale(): Float

    fun getDensity(): Float

    companion object {
        @JvmField
        val Default: Density = object : Density {
            override fun getScale(): Float = 1f
            override fun getDensity(): Float = 1f
            override fun toString(): String = "Density(1.0, 1.0)"
        }
    }
}
