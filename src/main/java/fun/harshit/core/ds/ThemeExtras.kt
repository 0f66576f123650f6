package `fun`.harshit.core.ds

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import org.json.JSONObject

/**
 * The screen-FX switches of a theme pack, read from the blob's "fx" object.
 * Every key that is absent keeps the value of [DEFAULT].
 */
class ThemeExtras(
    /** "standard" or "clarity": which spring family drives spatial motion. */
    val motionStyle: String = "standard",
    /** 0 = calm (no ambient motion), 1 = stock. */
    val motionIntensity: Float = 1f,
    /** Opt-in glow, halo and aurora effects. */
    val expressive: Boolean = true,
    val glow: Float = 1f,
    /** Multiplies every corner radius of the pack. */
    val radiusScale: Float = 1f,
    /** Multiplies every spacing step of the pack. */
    val density: Float = 1f,
    val glassBlur: Float = 0f,
    val glassOpacity: Float? = null,
    val haptics: Boolean = true,
    /** "round" or "continuous" corners. */
    val corner: String = "round",
    val margin: Dp = 16.dp,
    val marginMedium: Dp = 24.dp,
    val marginExpanded: Dp = 32.dp,
    /** Routes the text roles through the clarity type scale. */
    val clarityType: Boolean = false,
    /** ARGB of the colour drawn on the accent; null = ink. */
    val onAccent: Long? = null,
    /** ARGB of the modal scrim; null = the scheme default. */
    val scrim: Long? = null,
) {
    /** A radius scaled by [radiusScale], in dp. */
    fun radius(v: Float): Float = v * radiusScale

    /** A spacing step scaled by [density], in dp. */
    fun space(v: Float): Float = v * density

    companion object {
        val DEFAULT = ThemeExtras()

        /** Reads the "fx" object of a theme blob; numerics are clamped. */
        fun parse(o: JSONObject): ThemeExtras {
            val fx = o.optJSONObject("fx") ?: return DEFAULT
            val d = DEFAULT
            fun f(k: String, def: Float, lo: Float, hi: Float): Float =
                fx.optDouble(k, def.toDouble()).toFloat().let { if (it.isNaN()) def else it.coerceIn(lo, hi) }
            fun argb(k: String): Long? = fx.optString(k).takeIf { it.isNotEmpty() }?.let {
                runCatching { it.removePrefix("#").toLong(16).let { v -> if (it.removePrefix("#").length <= 6) v or 0xFF000000L else v } }.getOrNull()
            }
            return ThemeExtras(
                motionStyle = fx.optString("motionStyle", d.motionStyle),
                motionIntensity = f("motionIntensity", d.motionIntensity, 0f, 2f),
                expressive = fx.optBoolean("expressive", d.expressive),
                glow = f("glow", d.glow, 0f, 3f),
                radiusScale = f("radiusScale", d.radiusScale, 0.5f, 2f),
                density = f("density", d.density, 0.75f, 1.5f),
                glassBlur = f("glassBlur", d.glassBlur, 0f, 64f),
                glassOpacity = if (fx.has("glassOpacity")) f("glassOpacity", 1f, 0f, 1f) else null,
                haptics = fx.optBoolean("haptics", d.haptics),
                corner = fx.optString("corner", d.corner),
                margin = f("margin", d.margin.value, 0f, 48f).dp,
                marginMedium = f("marginMedium", d.marginMedium.value, 0f, 64f).dp,
                marginExpanded = f("marginExpanded", d.marginExpanded.value, 0f, 96f).dp,
                clarityType = fx.optBoolean("clarityType", d.clarityType),
                onAccent = argb("onAccent"),
                scrim = argb("scrim"),
            )
        }
    }
}

/** How the backdrop behind every screen is drawn. */
enum class AuroraMode { Off, Grid, Full }

/** Gate for the clarity tier of the design system. */
internal object DsClarityGate {
    fun active(fx: ThemeExtras): Boolean = fx.clarityType || fx.motionStyle == "clarity"
}
