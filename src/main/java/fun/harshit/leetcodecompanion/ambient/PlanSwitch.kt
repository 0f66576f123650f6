package `fun`.harshit.leetcodecompanion.ambient

internal object PlanSwitch {
    /**
     * A Raw active plan is flushed and replaced at once, even mid-speech. Other plans wait while
     * voice is in the segment.
     */
    fun decide(active: CutPlan, wanted: CutPlan, vadInSegment: Boolean): SwitchAction = when {
        wanted == active -> SwitchAction.Keep
        active is CutPlan.Raw -> SwitchAction.FlushAndAdopt
        vadInSegment -> SwitchAction.Wait
        else -> SwitchAction.Adopt
    }
}
