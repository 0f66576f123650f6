package `fun`.harshit.leetcodecompanion.ambient

/**
 * Mic-chunk cut policy. [Raw] cuts at a fixed number of seconds; [Vad] cuts at pauses, bounded by
 * a maximum number of seconds.
 */
internal sealed class CutPlan {
    /**
     * Data classes, so two plans with equal seconds compare equal.
     */
    data class Raw(val sec: Int) : CutPlan()
    data class Vad(val maxSec: Int) : CutPlan()

    /** Fixed chunk length for [Raw], upper bound for [Vad]. */
    val seconds: Int get() = when (this) { is Raw -> sec; is Vad -> maxSec }
}
