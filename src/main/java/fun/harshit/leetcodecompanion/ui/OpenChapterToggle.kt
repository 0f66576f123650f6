package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.MutableState

// Opens chapter n, or closes it when it is already the open one.
internal fun toggleOpenChapter(n: Int, openCh: MutableState<Int?>) {
    // Only one chapter is open at a time, so opening n closes any other.
    openCh.value = if (openCh.value != n) n else null
}
