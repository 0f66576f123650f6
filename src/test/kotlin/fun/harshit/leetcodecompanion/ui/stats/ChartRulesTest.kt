package `fun`.harshit.leetcodecompanion.ui.stats

import `fun`.harshit.leetcodecompanion.ui.axisAt
import `fun`.harshit.leetcodecompanion.ui.barFraction
import `fun`.harshit.leetcodecompanion.ui.barScale
import `fun`.harshit.leetcodecompanion.ui.chartNum
import `fun`.harshit.leetcodecompanion.ui.donutSweeps
import `fun`.harshit.leetcodecompanion.ui.keyed
import `fun`.harshit.leetcodecompanion.ui.linePoints
import `fun`.harshit.leetcodecompanion.ui.nearestIndex
import `fun`.harshit.leetcodecompanion.ui.percentile
import `fun`.harshit.leetcodecompanion.ui.slotAt
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import kotlin.math.PI

/** The rules the stats pages compute themselves: chart scales and hits, percentiles, list keys. */
class ChartRulesTest {

    @Test
    fun barsScaleToTheGivenMaxOrElseTheLargestValue() {
        assertEquals(100.0, barScale(listOf(20.0, 40.0), 100.0), 0.0)
        assertEquals(40.0, barScale(listOf(20.0, 40.0), null), 0.0)
        // A zero max falls back to the values; all-zero values still give a positive scale.
        assertEquals(40.0, barScale(listOf(20.0, 40.0), 0.0), 0.0)
        assertEquals(0f, barFraction(0.0, barScale(listOf(0.0, 0.0), null)), 0f)
        assertEquals(0.5f, barFraction(20.0, 40.0), 0f)
        // Over the scale fills the bar, negatives draw nothing.
        assertEquals(1f, barFraction(80.0, 40.0), 0f)
        assertEquals(0f, barFraction(-5.0, 40.0), 0f)
    }

    @Test
    fun tapsPickTheBarOrPointUnderThem() {
        assertEquals(0, slotAt(10f, 400f, 4))
        assertEquals(2, slotAt(250f, 400f, 4))
        assertEquals(3, slotAt(500f, 400f, 4))
        assertEquals(0, nearestIndex(40f, 400f, 5))
        assertEquals(1, nearestIndex(60f, 400f, 5))
        assertEquals(4, nearestIndex(400f, 400f, 5))
    }

    @Test
    fun lineRunsLowestAtTheBottomAndFlatLinesThroughTheMiddle() {
        val pts = linePoints(listOf(1.0, 3.0, 2.0), 100f, 50f, 0f)
        assertEquals(listOf(0f, 50f, 100f), pts.map { it.x })
        assertEquals(listOf(50f, 0f, 25f), pts.map { it.y })
        assertEquals(listOf(25f, 25f), linePoints(listOf(7.0, 7.0), 100f, 50f, 0f).map { it.y })
    }

    @Test
    fun donutSharesTheRingByValueAndLeavesItEmptyForNothing() {
        assertEquals(listOf(90f, 270f), donutSweeps(listOf(1.0, 3.0)))
        assertEquals(listOf(0f, 360f), donutSweeps(listOf(-2.0, 5.0)))
        assertEquals(listOf(0f, 0f), donutSweeps(listOf(0.0, 0.0)))
    }

    @Test
    fun radarTapFindsTheNearestSpokeClockwiseFromTheTop() {
        assertEquals(0, axisAt(-PI / 2, 4))
        assertEquals(1, axisAt(0.0, 4))
        assertEquals(2, axisAt(PI / 2, 4))
        assertEquals(0, axisAt(-PI / 2 - 0.1, 4))
    }

    @Test
    fun chartNumbersDropDecimalsOnlyWhenWhole() {
        assertEquals("12", chartNum(12.0))
        assertEquals(String.format("%.1f", 3.5), chartNum(3.5))
    }

    @Test
    fun percentilesRoundAndShowADashWhenMissing() {
        val dist = Json.parseToJsonElement("""{"p25": 41.6, "p50": "55", "p90": null}""")
        assertEquals("42", percentile(dist, "p25"))
        assertEquals("55", percentile(dist, "p50"))
        assertEquals("-", percentile(dist, "p90"))
        assertEquals("-", percentile(null, "p10"))
    }

    @Test
    fun listKeysStayUniqueOnRepeatsAndMissingFields() {
        val list = Json.parseToJsonElement("""[{"titleSlug":"a"},{"titleSlug":"b"},{"titleSlug":"a"},{}]""")
        val keys = keyed((list as kotlinx.serialization.json.JsonArray).toList(), "titleSlug").map { it.first }
        assertEquals(listOf("a", "b", "a#2", "#3"), keys)
        // Later fields stand in when the first is missing.
        val contests = Json.parseToJsonElement("""[{"slug":"w1"},{"title":"Biweekly"}]""")
        assertEquals(listOf("w1", "Biweekly"), keyed((contests as kotlinx.serialization.json.JsonArray).toList(), "slug", "title").map { it.first })
    }
}
