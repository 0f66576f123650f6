package `fun`.harshit.core.ds

import kotlin.math.exp

/**
 * ClarityType — the role-based type system. Pure constants + pure role math, no
 * Compose state: the caller supplies the size, this table owns each role's line
 * height, weight and tracking.
 *
 * - [Spec] carries the declared variable weight per role.
 * - [Spec.tracking] is magnification tracking: it gets tighter as the text gets
 *   bigger. [dynamicTracking] is the continuous curve; roles use fixed steps.
 * - [opszFor]/[stackAt] are the renderer-facing optical hooks (opsz axis + stack
 *   at a font scale ≥ 1.5).
 */
object ClarityType {
    /**
     * A type spec. [line] is the explicit line height, [weight] the declared
     * variable weight. Optical size is derived per size at render
     * (< 17sp→14 · < 22→18 · < 30→24 · ≥ 30→32). [tracking] is magnification
     * tracking, adjusted against the derived opsz (see [trackingFor]).
     */
    class Spec(val size: Float, val line: Float, val weight: Int, val tracking: Float) {
        override fun toString() = "Spec($size/$line w$weight t$tracking)"
    }

    /**
     * The fixed tracking steps loosen as size falls: -0.74 at 34sp, 0 at 12–13sp, +0.05 at 11sp.
     * Line heights run about 1.2–1.3× size. Changing a size can move a role across an opsz bound
     * and halve or restore its tracking.
     */
    val largeTitle = Spec(34f, 41f, 700, -0.74f)
    val title1 = Spec(28f, 34f, 700, -0.58f)
    val title2 = Spec(22f, 28f, 700, -0.40f)
    val title3 = Spec(20f, 25f, 600, -0.33f)
    val headline = Spec(17f, 22f, 600, -0.22f)
    val bodyL = Spec(17f, 22f, 400, -0.22f)
    val callout = Spec(16f, 21f, 400, -0.18f)
    val subhead = Spec(15f, 20f, 400, -0.14f)
    val footnote = Spec(13f, 18f, 400, -0.04f)
    val caption1 = Spec(12f, 16f, 400, 0f)
    val caption2 = Spec(11f, 14f, 500, 0.05f)
    val sectionHeader = Spec(13f, 18f, 400, 0f)

    /**
     * Keys match the property names and map to the same Spec instances, so lookups by name and
     * direct access give identical objects.
     */
    val roles: Map<String, Spec> = mapOf(
        "largeTitle" to largeTitle, "title1" to title1, "title2" to title2, "title3" to title3,
        "headline" to headline, "bodyL" to bodyL, "callout" to callout, "subhead" to subhead,
        "footnote" to footnote, "caption1" to caption1, "caption2" to caption2,
        "sectionHeader" to sectionHeader,
    )

    /**
     * Continuous magnification tracking for a point size; the roles encode fixed
     * steps in [Spec] instead.
     */
    fun dynamicTracking(size: Float): Float =
        -0.0223f + 0.185f * exp(-0.1745f * size)

    /**
     * Legacy [DsType] role → spec, mapped to neutral defaults so legacy call sites
     * render without being rewritten. Null for unknown roles.
     */
    fun mapOld(old: String): Spec? = when (old) {
        "display" -> title1
        "title" -> title3
        "heading" -> headline
        "body" -> callout
        "secondary", "bodySmall" -> footnote
        "label" -> Spec(13f, 18f, 500, -0.04f)
        "button" -> Spec(16f, 20f, 600, -0.18f)
        "caption" -> caption1
        else -> null
    }

    /**
     * Optical size derived from the point size:
     * < 17sp → 14 · < 22 → 18 · < 30 → 24 · ≥ 30 → 32.
     */
    fun opszFor(size: Float): Int = when {
        // Each bound is exclusive, so 17sp falls in the 18 band. headline and bodyL (17) therefore
        // get halved tracking in trackingFor, while callout (16) keeps its full -0.18.
        size < 17f -> 14
        size < 22f -> 18
        size < 30f -> 24
        else -> 32
    }

    /** Whether the stack layout applies at this font scale (≥ 1.5). */
    fun stackAt(fontScale: Float): Boolean = fontScale >= 1.5f

    /** Tracking adjusted against the derived opsz: halved past opsz 14. */
    fun trackingFor(spec: Spec): Float = if (opszFor(spec.size) > 14) spec.tracking * 0.5f else spec.tracking
}
