package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import `fun`.harshit.core.ds.DsEmpty
import `fun`.harshit.leetcodecompanion.data.Api

/** Detail pane of the exams page: shows the exam selected in [sel], or a placeholder when
 * nothing is selected. Closing the detail clears the selection. */
internal object ExamDetailSlot {
    @Composable
    operator fun invoke(api: Api, sel: MutableState<String?>) {
        val detailId = sel.value
        // The detail is shown only while an id is selected. onClose is remembered per sel, so
        // ExamDetail keeps one handler.
        if (detailId != null)
            ExamDetail(
                api,
                detailId,
                onClose = remember(sel) { { clearSelection(sel) } },
            )
        else DsEmpty("📝", "Pick an exam", message = "Tap an exam in the list to see its problems and assessment.")
    }

    /**
     * Setting null makes the next recomposition show the placeholder instead of the detail.
     */
    fun clearSelection(sel: MutableState<String?>) {
        sel.value = null
    }
}
