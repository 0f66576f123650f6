/*
 * Saves a note from a raw JSON body, passing null as the id.
 */
package `fun`.harshit.leetcodecompanion.tools

import kotlinx.serialization.json.JsonObject

private suspend fun saveNoteBody(provider: SuiteToolsProvider, b: JsonObject) = provider.api.saveNote(null, b)
