/*
 * Adds or removes one company slug in the shared selection, depending on on, then calls save with
 * it and the three alert switches.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex
import `fun`.harshit.core.ds.DsSnack
import `fun`.harshit.leetcodecompanion.data.Api

// Toggles the company in the selection and persists immediately.

private class SubscribeAction(
    private val on: Boolean,
    private val slug: String,
    private val selected: MutableState<Set<String>>,
    private val box: SubBox,
    private val scope: CoroutineScope,
    private val writer: Mutex,
    private val snack: DsSnack,
    private val all: MutableState<Boolean>,
    private val contests: MutableState<Boolean>,
    private val solves: MutableState<Boolean>,
    private val api: Api
) : () -> Unit {
    override fun invoke() {
        // Set plus and minus return a new set: {a} plus b gives {a, b}; adding a slug already
        // present or removing one that is absent leaves the contents as they were.
        selected.value = if (on) selected.value + slug else selected.value - slug
        save(box, scope, writer, snack, all, contests, solves, selected, api)
    }
}
