package `fun`.harshit.core.ds

import N0.H
import N0.I
import N0.J
import N0.L_2
import N0.U_2
import N0.r_2
import N0.u_2

/**
 * Inter as a variable font, pinned to a weight and an optical size through
 * the `wght` and `opsz` axes.
 */
object InterFont {

    /**
     * Keyed by optical size; every read and write happens while holding this map's own lock.
     */
    private val cache = HashMap<Int, r_2>()

    /** The text family at optical size 14; null if it could not be built. Cached. */
    val text: r_2? by lazy { runCatching { family(14) }.getOrNull() }

    /**
     * The Inter family at weights 400/500/600/700 and a chosen optical size.
     * Memoised per opsz.
     */
    fun family(opsz: Int): r_2 = synchronized(cache) {
        // The return leaves family() directly, so a cached family is reused and never rebuilt.
        cache[opsz]?.let { return it }
        val fam = u_2(
            listOf(400, 500, 600, 700).map { w ->
                val weight = L_2(w)
                require(w in 1..1000) { "'wght' value must be in [1, 1000]. Actual: $w" }
                U_2(
                    R.font.inter_var,
                    weight,
                    0,
                    J(I(w), H("opsz", opsz.toFloat())),
                    0,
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
    fun fit(fam: r_2?, size: Float): r_2? {
        // Identity check: only the exact cached text instance is swapped, so an equal family from
        // elsewhere passes through.
        if (fam == null || fam !== text) return fam
        return runCatching { family(ClarityType.opszFor(size)) }.getOrElse { fam }
    }
}
