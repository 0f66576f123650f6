/*
 * Forwards to StudyStore.allProgress through one suspending function.
 */
package `fun`.harshit.leetcodecompanion.ui.study

import `fun`.harshit.leetcodecompanion.study.StudyStore

/**
 * Return type is inferred from allProgress.
 */
internal suspend fun loadProgress(store: StudyStore) = store.allProgress()
