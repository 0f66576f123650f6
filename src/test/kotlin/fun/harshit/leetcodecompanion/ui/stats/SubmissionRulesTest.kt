package `fun`.harshit.leetcodecompanion.ui.stats

import `fun`.harshit.leetcodecompanion.ui.SubmissionFilter
import `fun`.harshit.leetcodecompanion.ui.SubmissionLogic
import `fun`.harshit.leetcodecompanion.ui.SubmissionRow
import `fun`.harshit.leetcodecompanion.ui.VerdictKind
import `fun`.harshit.leetcodecompanion.ui.agoShort
import org.junit.Assert.assertEquals
import org.junit.Test

/** The rules the submissions page decides itself: which rows a filter keeps, how pages merge, how old a row reads. */
class SubmissionRulesTest {
    private fun row(id: String, verdict: String, at: Long?, via: String = "site", site: String = "lc") =
        SubmissionRow(id, null, site, "two-sum", "Two Sum", "cpp", verdict, verdict == "Accepted", via,
            null, null, null, null, null, at, null, null, null)

    private fun ids(rows: List<SubmissionRow>) = rows.map { it.id }

    @Test
    fun verdictChipsSiteAndTheSampleToggleFilterTheRows() {
        val rows = listOf(
            row("1", "Accepted", 3), row("2", "Wrong Answer", 2), row("3", "Time Limit Exceeded", 1),
            row("4", "Accepted", 0, via = "samples"), row("5", "Accepted", 0, site = "cf"),
        )
        fun kept(f: SubmissionFilter) = ids(SubmissionLogic.filter(rows, f))
        // Sample runs show only with their toggle on, and then alone.
        assertEquals(listOf("1", "2", "3", "5"), kept(SubmissionFilter()))
        assertEquals(listOf("4"), kept(SubmissionFilter(samples = true)))
        assertEquals(listOf("1", "5"), kept(SubmissionFilter(kind = VerdictKind.Accepted)))
        assertEquals(listOf("2", "3"), kept(SubmissionFilter(kind = VerdictKind.Failed)))
        assertEquals(listOf("2"), kept(SubmissionFilter(kind = VerdictKind.Picked, verdicts = listOf("wrong answer"))))
        assertEquals(emptyList<String>(), kept(SubmissionFilter(kind = VerdictKind.Picked)))
        assertEquals(listOf("5"), kept(SubmissionFilter(site = "cf")))
    }

    @Test
    fun pagesMergeNewestFirstAndAFetchedCopyReplacesTheOldRow() {
        val merged = SubmissionLogic.merge(
            listOf(row("1", "Accepted", 1_000), row("2", "Pending", 3_000)),
            listOf(row("2", "Accepted", 3_000), row("3", "Accepted", null), row("4", "Wrong Answer", 5_000)),
        )
        assertEquals(listOf("4", "2", "1", "3"), ids(merged))
        assertEquals("Accepted", merged[1].verdict)
        // The next page starts before the last row's time.
        assertEquals("1970-01-01T00:00:01Z", SubmissionLogic.cursor(merged[2]))
        assertEquals(null, SubmissionLogic.cursor(merged[3]))
    }

    @Test
    fun rowAgesReadInTheLargestWholeUnit() {
        assertEquals("now", agoShort(59_999))
        assertEquals("5 min", agoShort(5 * 60_000 + 59_000))
        assertEquals("3 h", agoShort(3 * 3_600_000L))
        assertEquals("2 d", agoShort(2 * 86_400_000L + 3_600_000))
    }
}
