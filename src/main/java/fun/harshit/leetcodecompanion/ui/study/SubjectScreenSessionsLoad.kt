/*
 * Loads the recent study sessions from the store for the subject screen.
 */
package `fun`.harshit.leetcodecompanion.ui.study

import `fun`.harshit.leetcodecompanion.study.StudySession
import `fun`.harshit.leetcodecompanion.study.StudyStore

internal suspend fun subjectScreenSessions(store: StudyStore): List<StudySession> = store.recentSessions()
