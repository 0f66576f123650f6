package `fun`.harshit.leetcodecompanion.ui

/**
 * Coroutine body for the "Sel" histogram in HistCard. Returns the sel model via [histModel].
 */
private class HistCardSelMCoroutine(
    private val cfg: HistCfg,
    private val binV: Double,
    private val smoothV: Double,
    private val sel: List<Pair<Double, Double>>,
    private val useEnc: Boolean,
) {
    /**
     * Same call as the base variant, but with the sel list as the data.
     */
    suspend operator fun invoke() = histModel(cfg, binV, smoothV, sel, useEnc)
}
