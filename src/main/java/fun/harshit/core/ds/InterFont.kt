package `fun`.harshit.core.ds

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.text.font.FontWeight
import `fun`.harshit.leetcodecompanion.R

/**
 * Inter as a variable font, pinned to a weight and an optical size through
 * the `wght` and `opsz` axes.
 */
object InterFont {

    /**
     * Keyed by optical size; every read and write happens while holding this map's own lock.
     */
    private val cache = HashMap<Int, FontFamily>()

    /** The text family at optical size 14; null if it could not be built. Cached. */
    val text: FontFamily? by lazy { runCatching { family(14) }.getOrNull() }

    /**
     * The Inter family at weights 400/500/600/700 and a chosen optical size.
     * Memoised per opsz.
     */
    fun family(opsz: Int): FontFamily = synchronized(cache) {
        // The return leaves family() directly, so a cached family is reused and never rebuilt.
        cache[opsz]?.let { return it }
        val fam = FontFamily(
            listOf(400, 500, 600, 700).map { w ->
                val weight = FontWeight(w)
                require(w in 1..1000) { "'wght' value must be in [1, 1000]. Actual: $w" }
                Font(
                    R.font.inter_var,
                    weight,
                    FontStyle.Normal,
                    variationSettings = FontVariation.Settings(FontVariation.weight(w), FontVariation.Setting("opsz", opsz.toFloat())),
                )
            },
        )
        // Stored only after all four weights are built; if a build throws, nothing is cached and
        // the next call tries again.
        cache[opsz] = fam
        fam
    }

    /**
     * Swaps the text family for the optical cut that matches [size]. Any other
     * family passes through untouched, as does the text family if that fails.
     */
    fun fit(fam: FontFamily?, size: Float): FontFamily? {
        // Identity check: only the exact cached text instance is swapped, so an equal family from
        // elsewhere passes through.
        if (fam == null || fam !== text) return fam
        return runCatching { family(ClarityType.opszFor(size)) }.getOrElse { fam }
    }
}
