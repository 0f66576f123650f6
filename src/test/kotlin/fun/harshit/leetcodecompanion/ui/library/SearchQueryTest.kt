package `fun`.harshit.leetcodecompanion.ui.library

import backend.StubBackend
import `fun`.harshit.leetcodecompanion.ui.RATING_CEIL
import `fun`.harshit.leetcodecompanion.ui.RATING_FLOOR
import `fun`.harshit.leetcodecompanion.ui.searchQuery
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.HttpURLConnection
import java.net.URL

/** The search filters become a query the stub backend answers with the matching problems only. */
@RunWith(RobolectricTestRunner::class)
class SearchQueryTest {
    private fun get(path: String): JsonObject {
        val c = URL(StubBackend.start() + path).openConnection() as HttpURLConnection
        c.setRequestProperty("Authorization", "Bearer ${StubBackend.TOKEN}")
        return Json.parseToJsonElement(c.inputStream.bufferedReader().readText()).jsonObject
    }

    private fun search(q: String) = get("/actions/problems/search?" + q + "&limit=200")

    @Test
    fun filtersNarrowTheResultsOnTheServer() {
        StubBackend.reset()
        val all = search(searchQuery("", false, emptyList(), emptyList(), "", RATING_FLOOR, RATING_CEIL, "all", "Any time", ""))
        // A company that asks at least one unsolved Medium problem, so the filtered list has rows.
        val company = all["items"]!!.jsonArray.map { it.jsonObject }
            .first { it["difficulty"]!!.jsonPrimitive.content == "Medium" && !it["solved"]!!.jsonPrimitive.boolean }
            .let { it["companies"]!!.jsonArray.first().jsonPrimitive.content }
        val q = searchQuery("", false, listOf(company), emptyList(), "Medium", RATING_FLOOR, RATING_CEIL, "unsolved", "Any time", "rating_asc")
        val some = search(q)
        val items = some["items"]!!.jsonArray.map { it.jsonObject }
        assertTrue(items.isNotEmpty())
        assertTrue(some["total"]!!.jsonPrimitive.int < all["total"]!!.jsonPrimitive.int)
        items.forEach { p ->
            assertEquals("Medium", p["difficulty"]!!.jsonPrimitive.content)
            assertTrue(!p["solved"]!!.jsonPrimitive.boolean)
            assertTrue(p["companies"]!!.jsonArray.any { it.jsonPrimitive.content == company })
        }
        val ratings = items.map { it["rating"]!!.jsonPrimitive.content.toDouble() }
        assertEquals(ratings.sorted(), ratings)
    }

    @Test
    fun defaultFiltersSendNothingAndAnyWordSendsTheFirstWord() {
        assertEquals("", searchQuery(" ", false, emptyList(), emptyList(), "", RATING_FLOOR, RATING_CEIL, "all", "Any time", ""))
        assertEquals("q=two&ratingMin=1200&recency=1,2",
            searchQuery("two sum", true, emptyList(), emptyList(), "", 1200, RATING_CEIL, "all", "Last 6 months", ""))
    }
}
