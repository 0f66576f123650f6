package `fun`.harshit.core.ds

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * This theme's [ClarityType] roles as text styles. Size, line height and tracking
 * scale by [sc] (UI text size); each role's family is fitted to its spec size.
 */
class ClarityScale(
    private val heading: FontFamily?,
    private val body: FontFamily?,
    private val label: FontFamily?,
    private val figureFam: FontFamily?,
    private val sc: Float,
) {
    val largeTitle: TextStyle = style(ClarityType.largeTitle, heading)
    val title1: TextStyle = style(ClarityType.title1, heading)
    val title2: TextStyle = style(ClarityType.title2, heading)
    val title3: TextStyle = style(ClarityType.title3, heading)
    val headline: TextStyle = style(ClarityType.headline, heading)
    val bodyL: TextStyle = style(ClarityType.bodyL, body)
    val callout: TextStyle = style(ClarityType.callout, body)
    val subhead: TextStyle = style(ClarityType.subhead, body)
    val footnote: TextStyle = style(ClarityType.footnote, body)
    val caption1: TextStyle = style(ClarityType.caption1, body)
    val caption2: TextStyle = style(ClarityType.caption2, label)
    val sectionHeader: TextStyle = style(ClarityType.sectionHeader, body)

    /** Legacy DsType role → spec (from [ClarityType.mapOld]), scaled and family-fitted; null for unknown roles. */
    fun legacy(old: String): TextStyle? {
        // An unknown role returns null before a family is chosen, so callers must supply their own
        // fallback.
        val spec = ClarityType.mapOld(old) ?: return null
        // Legacy families: button/label → label, title/heading/display → heading, else body.
        val fam = when (old) { "button", "label" -> label; "title", "heading", "display" -> heading; else -> body }
        return style(spec, fam)
    }

    /**
     * The family is fitted to the unscaled spec size, so a role keeps its family at any UI text
     * size. Size, line height and tracking all multiply by sc. For example, title1 at sc 1.2 gives
     * 33.6sp size and 40.8sp line height. Its tracking is -0.58 halved (opsz 24) to -0.29, then
     * scaled to -0.348sp.
     */
    internal fun style(s: ClarityType.Spec, fam: FontFamily?): TextStyle = TextStyle(
        fontFamily = InterFont.fit(fam, s.size),
        fontSize = (s.size * sc).sp,
        lineHeight = (s.line * sc).sp,
        fontWeight = FontWeight(s.weight),
        letterSpacing = (ClarityType.trackingFor(s) * sc).sp,
    )
}
