package `fun`.harshit.leetcodecompanion.sync

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

/** Shared callback; [kind] selects which action runs against the captured [target]. */
class DispatchFunction(val target: Any, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            // Kind 0 needs a MutableState target and a Boolean value. Any other kind needs a Ref.ObjectRef target. A
            // mismatch throws ClassCastException.
            0 -> SyncSettingsSection2.toggleAction(target as MutableState<Boolean>, value as Boolean)
            else -> CompanionSyncListSource.advanceCursor((target as Ref.ObjectRef<Any?>), value)
        }
    }
}
