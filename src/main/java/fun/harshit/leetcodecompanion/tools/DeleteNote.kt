/*
 * Deletes the note whose id provider.id reads from the arguments.
 */
package `fun`.harshit.leetcodecompanion.tools

private suspend fun deleteNote(provider: SuiteToolsProvider, a: Args) = provider.api.deleteNote(provider.id(a))
