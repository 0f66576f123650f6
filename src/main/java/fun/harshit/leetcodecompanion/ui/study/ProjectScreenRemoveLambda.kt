/*
 * Wraps project removal as a suspend action: it asks the store to remove the project by id, shows
 * the outcome in a snackbar, and navigates back only when removal succeeded.
 */
package `fun`.harshit.leetcodecompanion.ui.study

import `fun`.harshit.core.ds.DsSnack
import `fun`.harshit.leetcodecompanion.study.StudyStore

internal class ProjectScreenRemoveLambda(
    public val store: StudyStore,
    public val id: String,
    public val snack: DsSnack,
    public val onBack: () -> Unit,
) {
    public suspend operator fun invoke() {
        val removed: Boolean = this@ProjectScreenRemoveLambda.store.removeProject(id = this@ProjectScreenRemoveLambda.id)
        if (removed) {
            this@ProjectScreenRemoveLambda.snack.say(message = "Project removed")
            this@ProjectScreenRemoveLambda.onBack()
        } else {
            this@ProjectScreenRemoveLambda.snack.say(message = "Could not remove it. Try again.")
        }
    }
}
