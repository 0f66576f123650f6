/*
 * A suspend wrapper that lets UI code reload projects through the store.
 */
package `fun`.harshit.leetcodecompanion.ui.study

import `fun`.harshit.leetcodecompanion.study.StudyStore

/** Refreshes the project list; failures are ignored. */
internal suspend fun refreshStudyProjects(store: StudyStore) {
    runCatching { store.refreshProjects() }
}
