package `fun`.harshit.leetcodecompanion.ui

/**
 * Coroutine body for the "Base" histogram in HistCard. Returns the base model via [histModel].
 */
private class HistCardBaseMCoroutine(
    private val cfg: HistCfg,
    private val binV: Double,
    private val smoothV: Double,
    private val base: List<Pair<Double, Double>>,
    private val useEnc: Boolean,
) {
    /**
     * Hands the base list to histModel; the sel variant differs only in which list it passes.
     */
    suspend operator fun invoke() = histModel(cfg, binV, smoothV, base, useEnc)
}
