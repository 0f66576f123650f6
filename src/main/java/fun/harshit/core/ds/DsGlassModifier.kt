/*
 * Builds the glass surface from the active look pack and the wallpaper state. Outside Clarity mode
 * it stacks an optional shadow, a clip, painted backing layers and a border. A private helper
 * paints the backing layers in a fixed order so later layers tint the earlier ones.
 */
package `fun`.harshit.core.ds

import androidx.compose.foundation.border
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

/**
 * The canonical glassmorphism "super-surface".
 *
 * - **Clarity on:** delegates to [clarityFlatSurface] with [shape] and [strong].
 * - **Otherwise:** an optional soft shadow and a clip to [shape]; behind the
 *   content an `ink` scrim while a wallpaper is mounted (0.4 on dark packs,
 *   0.25 on light ones), then `cardBg` at the pack's glass alpha, then the
 *   pack's optional sheen; on top a hairline border whose brush follows the
 *   pack's border style.
 *
 * [strong] lifts the wash alpha to at least 0.85.
 *
 * @see DsEnv.wallpaper Whether a wallpaper is currently mounted.
 * @see clarityFlatSurface The Clarity flat-surface family this delegates to.
 */
internal fun Modifier.dsGlass(shape: Shape, strong: Boolean = false): Modifier = composed {
    if (dsClarity()) return@composed clarityFlatSurface(shape, strong)
    val wallpaper = DsEnv.wallpaper()
    val p = Look.p
    // Strong only raises the alpha: a glass alpha of 0.6 becomes 0.85, while 0.9 stays 0.9.
    val alpha = if (strong) maxOf(p.glassAlpha, 0.85f) else p.glassAlpha
    // Styles 1 and 2 use two equal stops, so they draw as one flat colour; any value other than 1
    // to 3 falls through to the three-stop violet default.
    val border = when (p.borderStyle) {
        1 -> Brush.linearGradient(listOf(violet.copy(alpha = 0.7f), violet.copy(alpha = 0.7f)))
        2 -> Brush.linearGradient(listOf(line, line)) // single-tone
        3 -> Brush.linearGradient(listOf(Color.White.copy(alpha = 0.28f), Color.White.copy(alpha = 0.06f), Color.White.copy(alpha = 0.14f)))
        else -> Brush.linearGradient(listOf(violet.copy(alpha = 0.5f), line, violet.copy(alpha = 0.14f)))
    }
    // The shadow goes before the clip so the shape does not cut it off, while the clip still
    // bounds the layers drawn behind the content.
    val shadowed = (if (p.shadow) shadow(2.dp, shape, clip = false, ambientColor = Color(0x331B1A17), spotColor = Color(0x331B1A17)) else this).clip(shape)
    shadowed
        .drawBehind { drawGlassLayers(wallpaper, p, alpha) }
        .border(Ds.border.hair, border, shape)
}

/** Wallpaper scrim + translucent card tint + sheen, behind the border. */
private fun DrawScope.drawGlassLayers(wallpaper: Boolean, pack: Pack, alpha: Float) {
    // The scrim is drawn first, the card tint over it and the sheen last, each covering the whole
    // clipped area.
    if (wallpaper) drawRect(ink.copy(alpha = if (pack.dark) 0.40f else 0.25f))
    drawRect(cardBg.copy(alpha = alpha))
    if (pack.sheen) drawRect(Brush.verticalGradient(listOf(Color.White.copy(alpha = 0.10f), Color.Transparent)))
}
