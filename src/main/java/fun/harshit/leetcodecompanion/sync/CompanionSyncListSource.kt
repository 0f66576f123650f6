package `fun`.harshit.leetcodecompanion.sync

import kotlin.jvm.internal.Ref

/** The cursor step of [CompanionSync]'s list sources: the cursor moves on to each row it is handed. */
object CompanionSyncListSource {
    /** Moves [cursor] to [row] and returns the row as the new cursor. */
    fun advanceCursor(cursor: Ref.ObjectRef<Any?>, row: Any?): Any? {
        cursor.element = row
        return row
    }
}
