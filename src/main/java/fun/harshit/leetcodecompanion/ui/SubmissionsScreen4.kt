/*
 * Connects the submissions list to state owned by the caller. Filter, selection and seen-value
 * holders are read through delegates and passed, with the controller's paging status, to
 * SubmissionsContent. Its callbacks write back into those same holders, so a filter change or a
 * tap updates the caller's state.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue

@Composable
internal fun SubmissionsListPane(
    shown: List<SubmissionRow>,
    filter: SubmissionFilter,
    siteState: MutableState<String?>,
    kindState: MutableState<String>,
    pickedState: MutableState<String>,
    samplesState: MutableState<Boolean>,
    selState: MutableState<String?>,
    controller: SubmissionsController,
    seenSitesState: MutableState<List<String>>,
    seenVerdictsState: MutableState<List<String>>,
) {
    // Delegating with `by` makes each assignment in the callbacks below write straight into the
    // caller's MutableState.
    var siteFilter by siteState
    var kindFilter by kindState
    var picked by pickedState
    var samples by samplesState
    var sel by selState
    // The seen lists are only read here.
    val seenSites by seenSitesState
    val seenVerdicts by seenVerdictsState
    SubmissionsContent(
        shown,
        seenSites,
        seenVerdicts,
        filter,
        { f ->
            // The filter is kept as separate saved values; verdicts are stored pipe-joined.
            siteFilter = f.site
            // The kind is saved by its enum name.
            kindFilter = f.kind.name
            // For example, ["Accepted", "Wrong Answer"] is saved as "Accepted|Wrong Answer", and
            // an empty list is saved as an empty string.
            picked = f.verdicts.joinToString("|")
            samples = f.samples
        },
        sel,
        { row -> sel = row.id },
        controller.loading,
        controller.done,
        controller.error,
        { controller.more() },
        { controller.retry() },
        System.currentTimeMillis(),
        controller.stats,
        controller.rows.size,
    )
}
