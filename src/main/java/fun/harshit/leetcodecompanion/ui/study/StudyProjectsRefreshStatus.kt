package `fun`.harshit.leetcodecompanion.ui.study

import `fun`.harshit.core.ds.DsSnack
import `fun`.harshit.leetcodecompanion.study.StudyStore

internal suspend fun refreshStatus(snack: DsSnack, store: StudyStore, id: String) {
  // A failed refresh is ignored; the snack is shown either way.
  runCatching { store.refreshProjectStatus(id) }
  // The message only says a request was sent, not that it succeeded.
  snack.say(message = "Asked the server to refresh")
}
