package `fun`.harshit.leetcodecompanion.sync

import kotlin.jvm.internal.Ref

/** The cursor step of [CompanionSync]'s list sources: every row moves the offset on by one. */
object CompanionSyncListSource {
    /** Advances [cursor] past one [row] and returns the row's cursor. */
    @Suppress("UNUSED_PARAMETER")
    fun advanceCursor(cursor: Ref.LongRef, row: Any?): Long {
        cursor.element += 1L
        return cursor.element
    }
}
