package `fun`.harshit.leetcodecompanion.ui.today

import `fun`.harshit.leetcodecompanion.ui.DueItem
import `fun`.harshit.leetcodecompanion.ui.DueQueue
import `fun`.harshit.leetcodecompanion.ui.RevisionLogic
import `fun`.harshit.leetcodecompanion.ui.SiteStreak
import `fun`.harshit.leetcodecompanion.ui.StreakLogic
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The rules the Today pages compute themselves: when a revision is due, streak texts. */
class TodayRulesTest {

    private fun item(isDue: Boolean, overdue: Int? = null, until: Double? = null) =
        DueItem("two-sum", "Two Sum", "Easy", isDue, overdue, until, 80, 3, 0)

    @Test
    fun revisionDueLabels() {
        assertEquals("2 d overdue", RevisionLogic.when_(item(true, overdue = 2)))
        assertEquals("due now", RevisionLogic.when_(item(true, overdue = 0)))
        assertEquals("due in 3 d", RevisionLogic.when_(item(false, until = 2.1)))
        assertEquals("due in 1 d", RevisionLogic.when_(item(false, until = 0.2)))
        assertEquals("scheduled", RevisionLogic.when_(item(false)))
        assertEquals("Easy · 2 d overdue · recall 80% · 3 reviews", RevisionLogic.line(item(true, overdue = 2)))
    }

    @Test
    fun revisionQueueNotesOnlyAPartialList() {
        val items = listOf(item(true, 1), item(true, 2))
        assertEquals("Showing the first 2 of 5.", RevisionLogic.shownNote(DueQueue("due", 5, 0, 5, items)))
        assertNull(RevisionLogic.shownNote(DueQueue("due", 2, 0, 2, items)))
        assertNull(RevisionLogic.shownNote(DueQueue("due", null, null, null, items)))
    }

    @Test
    fun streakChipAndLastSolvedDay() {
        assertNull(StreakLogic.chip(SiteStreak(0, 0, null)))
        assertEquals("Streak 3 · best 9", StreakLogic.chip(SiteStreak(3, 9, "2026-12-15")))
        assertEquals("Last solved today", StreakLogic.lastSolved(SiteStreak(3, 9, "2026-12-16"), "2026-12-16"))
        assertEquals("Last solved yesterday", StreakLogic.lastSolved(SiteStreak(3, 9, "2026-12-15"), "2026-12-16"))
        assertEquals("Last solved 8 Jul", StreakLogic.lastSolved(SiteStreak(0, 9, "2026-07-08"), "2026-12-16"))
        assertEquals("Last solved 8 Jul 2025", StreakLogic.lastSolved(SiteStreak(0, 9, "2025-07-08"), "2026-12-16"))
        // India's day starts 5:30 h before UTC's: 20:00 UTC is already the next day there.
        assertEquals("2026-12-17", StreakLogic.indiaToday(java.time.Instant.parse("2026-12-16T20:00:00Z").toEpochMilli()))
    }
}
