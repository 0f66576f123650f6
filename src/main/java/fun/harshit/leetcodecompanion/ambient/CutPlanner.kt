package `fun`.harshit.leetcodecompanion.ambient

/**
 * Pure decision for how mic audio is cut into uploads. Depends on no Android type and holds no state.
 */
internal object CutPlanner {

    /**
     * Build the [CutPlan] for the current inputs: low latency cuts at pauses, otherwise a fixed
     * length is resolved (the explicit [fixedSec] unless [chunkAuto]).
     */
    fun plan(
        chunkAuto: Boolean,
        fixedSec: Int,
        localSttOnline: Boolean?,
        lowLatency: Boolean?,
        maxSec: Int
    ): CutPlan {
        // LowLatency decides pause cutting from all three inputs, including the nullable ones.
        val vad = LowLatency.effective(lowLatency, chunkAuto, localSttOnline)
        // Under auto chunking the fixed length is passed as null, so ChunkDefault chooses it from
        // the STT state.
        return if (vad) CutPlan.Vad(LowLatency.maxSec(maxSec))
        else CutPlan.Raw(ChunkDefault.resolve(fixedSec.takeUnless { chunkAuto }, localSttOnline))
    }

    /** Status line for the "Chunk:" row describing [plan]. */
    fun line(plan: CutPlan, chunkAuto: Boolean, localSttOnline: Boolean?): String {
        // A null STT state is reported as cloud, the same as false.
        val how = if (chunkAuto) " (auto: ${if (localSttOnline == true) "local STT online" else "cloud"})" else " (fixed)"
        return when (plan) {
            is CutPlan.Raw -> "Chunk: ${plan.sec} s$how"
            is CutPlan.Vad ->
                "Chunk: up to ${plan.maxSec} s, cut at pauses (low latency${if (chunkAuto) ", auto: ${if (localSttOnline == true) "local STT online" else "cloud"}" else ""})"
        }
    }
}
