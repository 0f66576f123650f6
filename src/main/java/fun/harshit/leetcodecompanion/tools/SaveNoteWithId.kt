/*
 * Saves the JSON body as a note under the id from provider.id.
 */
package `fun`.harshit.leetcodecompanion.tools

import kotlinx.serialization.json.JsonObject

private suspend fun saveNoteWithId(provider: SuiteToolsProvider, a: Args, b: JsonObject) =
    provider.api.saveNote(provider.id(a), b)
