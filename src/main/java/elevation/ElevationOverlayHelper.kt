/*
 * Adjusts a background color for elevation when it equals the theme's surface color. The
 * constructor reads the enable flag, the overlay, accent and surface colors, and the screen
 * density once. applyElevationOverlay checks the surface match, turns elevation into an overlay
 * fraction and passes that with the overlay color to i_2.J. It then may composite a faint accent
 * over the result and restores the original alpha.
 */
package elevation

import android.content.Context
import android.graphics.Color

import com.google.android.material.R

import theme.ThemeAttributes

import kotlin.jvm.internal.i_2

import androidx.core.graphics.ColorUtils

class ElevationOverlayHelper(context: Context) {
    /**
     * False makes applyElevationOverlay return every color unchanged.
     */
    val enabled: Boolean
    val overlayimageColor: Int

    val accentimageColor: Int
    val surfaceimageColor: Int
    val density: Float

    /**
     * ACCENT_ALPHA: 255 * 0.02 = 5.1, rounded to 5.
     */
    companion object {

        // 2% of full alpha, applied to the accent color
        @JvmField
        val ACCENT_ALPHA: Int = Math.round(255 * 0.02).toInt()
    }

    init {
        enabled = ThemeAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false)
        overlayimageColor =
            i_2.w(context, R.attr.elevationOverlayColor, 0)
        accentimageColor =
            i_2.w(context, R.attr.elevationOverlayAccentColor, 0)
        surfaceimageColor = i_2.w(context, R.attr.colorSurface, 0)
        this.density = context.resources.displayMetrics.density
    }

    private fun isThemeSurface(backgroundimage: Int): Boolean {
        // Alpha is forced to 255 before comparing, so only the RGB parts must equal
        // surfaceimageColor.
        return enabled && ColorUtils.setAlphaComponent(backgroundimage, 255) == surfaceimageColor
    }

    private fun calculateOverlayAlphaFraction(elevation: Float): Float {
        // Zero or negative density or elevation gives 0. Otherwise the fraction is (4.5 * ln(1 +
        // elevation/density) + 2) / 100, capped at 1. Example: elevation 8 at density 2 gives ln 5
        // ≈ 1.609, so (7.24 + 2) / 100 ≈ 0.092.
        return if (!(density <= 0f) && !(elevation <= 0f)) {
            val opfraction =
                (Math.log1p((elevation / density).toDouble()).toFloat() * 4.5f + 2.0f) / 100.0f
            Math.min(opfraction, 1.0f)
        } else {
            0f
        }
    }

    fun applyElevationOverlay(backgroundimage: Int, elevation: Float): Int {
        var backgroundimage = backgroundimage
        if (isThemeSurface(backgroundimage)) {
            val backgroundAlphaFraction = calculateOverlayAlphaFraction(elevation)
            // The original alpha is saved and put back at the end, so the overlay changes only
            // RGB.
            val backgroundAlpha = Color.alpha(backgroundimage)

            backgroundimage = ColorUtils.setAlphaComponent(backgroundimage, 255)

            var overlayColor =
                    i_2.J(
                        backgroundimage,
                        backgroundAlphaFraction,
                        overlayimageColor
                    )
            // The accent is added only when the fraction is positive and an accent color is set,
            // composited at ACCENT_ALPHA over the overlay result.
            if (backgroundAlphaFraction > 0 && accentimageColor != Color.TRANSPARENT) {
                overlayColor =
                        ColorUtils.compositeColors(
                            ColorUtils.setAlphaComponent(
                                accentimageColor, ACCENT_ALPHA
                            ), overlayColor
                        )
            }
            backgroundimage = ColorUtils.setAlphaComponent(overlayColor, backgroundAlpha)
        }
        return backgroundimage
    }
}
