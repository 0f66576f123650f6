package `fun`.harshit.leetcodecompanion.sync

import P.l0_2
import kotlin.jvm.internal.F

/** Shared callback; [kind] selects which action runs against the captured [target]. */
class DispatchFunction(val target: Any, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            // Kind 0 needs an l0_2 target and a Boolean value. Any other kind needs an F target. A
            // mismatch throws ClassCastException.
            0 -> SyncSettingsSection2.toggleAction(target as l0_2, value as Boolean)
            else -> CompanionSyncListSource.advanceCursor((target as F), value)
        }
    }
}
