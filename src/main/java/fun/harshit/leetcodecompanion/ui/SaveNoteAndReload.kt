/*
 * Saves a note through api.saveNote and then updates the shared screen state. On success it leaves
 * create and edit mode, increments the reload counter and shows a confirmation. On failure it
 * shows a readable error instead.
 */
package `fun`.harshit.leetcodecompanion.ui

import `fun`.harshit.core.ds.DsSnack
import `fun`.harshit.leetcodecompanion.data.Api
import kotlinx.coroutines.CancellationException

internal class SaveNoteAndReload(
    private val api: Api,
    private val id: String?,
    private val body: kotlinx.serialization.json.JsonObject,
    private val snack: DsSnack,
    private val creating: androidx.compose.runtime.MutableState<Boolean>,
    private val editing: androidx.compose.runtime.MutableState<kotlinx.serialization.json.JsonElement?>,
    private val reload: androidx.compose.runtime.MutableIntState,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(p1: kotlinx.coroutines.CoroutineScope) {
                try {
                    api.saveNote(id, body)
                    creating.value = false
                    editing.value = null
                    // Increments the counter to signal that a reload is needed, for example going
                    // from 3 to 4.
                    reload.value = reload.value + 1
                    snack.say("Note saved")
                } catch (load: CancellationException) {
                    throw load
                } catch (load: Exception) {
                    snack.say(friendlyError(load, "save the note"))
                }
    }
}
