/*
 * Callback that undoes a pending note delete by id.
 */
package `fun`.harshit.leetcodecompanion.ui

internal class NotesUndoDelete(
    private val id: String,
) : Function0<Unit> {

    override fun invoke() {
        undoDelete(id)
    }
}
