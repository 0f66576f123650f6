package `fun`.harshit.leetcodecompanion.ui.alerts

import backend.StubBackend
import `fun`.harshit.leetcodecompanion.data.Api
import `fun`.harshit.leetcodecompanion.data.Tokens
import `fun`.harshit.leetcodecompanion.ui.Cond
import `fun`.harshit.leetcodecompanion.ui.Rule
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import `fun`.harshit.leetcodecompanion.ui.parseSchema
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The custom rules of the Alerts tab against the backend: load, create, edit, preview, test, delete and undo. */
@RunWith(RobolectricTestRunner::class)
class RulesBackendTest {
    private object Mem : Tokens {
        override val token get() = StubBackend.TOKEN
        override val deviceId = "test-device"
        override var deviceToken: String? = null
    }

    private lateinit var api: Api

    @Before
    fun setUp() {
        StubBackend.start()
        StubBackend.reset()
        api = Api(Mem, Files.createTempDirectory("api").toFile())
    }

    private suspend fun load() = api.getRules().jsonObject.getValue("rules").jsonArray.map { Rule.from(it) }

    @Test
    fun rulesLoadFromTheBackendAndReadAsSentences() = runBlocking {
        val rules = load()
        val seeded = rules.single()
        assertEquals("Hard at Google", seeded.name)
        assertEquals(listOf("difficulty", "companies"), seeded.conditions.map { it.field })
        // The summary reads the schema's labels and the editor's wording of each op.
        val schema = parseSchema(api.fetch("/actions/rules/schema"))
        assertEquals("Difficulty is any of Hard AND Companies has any of google", seeded.summary(schema))
    }

    @Test
    fun aRuleIsCreatedEditedAndKept() = runBlocking {
        val made = Rule(name = "Easy ones", conditions = listOf(Cond(field = "difficulty", op = "in", value = JsonArray(listOf(JsonPrimitive("Easy"))))))
        api.saveRules(load() + made)
        val back = load().single { it.id == made.id }
        assertEquals("Easy ones", back.name)
        // The condition comes back as sent (its key is the editor's own and is not sent).
        assertEquals(made.conditions.single().copy(key = back.conditions.single().key), back.conditions.single())
        // Edit: rename and pause; the whole list is replaced on the server.
        api.saveRules(load().map { if (it.id == made.id) it.copy(name = "Easy only", enabled = false) else it })
        val edited = load().single { it.id == made.id }
        assertEquals("Easy only", edited.name)
        assertEquals(false, edited.enabled)
        assertEquals(2, load().size)
    }

    @Test
    fun previewCountsTheBackendsMatchesAndTestSendsAnAlert() = runBlocking {
        val hard = load().single()
        val text = api.previewRule(hard)
        assertTrue(text, text.startsWith("Would have matched ") || text.startsWith("Nothing in the last 30 days"))
        // A rule no problem can meet matches nothing.
        val none = Rule(name = "Impossible", conditions = listOf(Cond(field = "rating", op = ">=", value = JsonPrimitive(99999))))
        assertEquals("Nothing in the last 30 days would have matched.", api.previewRule(none))
        // Test sends one alert for a saved rule.
        val sent = api.testRule(hard.id)
        assertEquals("true", (sent as kotlinx.serialization.json.JsonObject)["ok"].toString())
    }

    @Test
    fun deleteThenUndoPutsTheRuleBackWhereItWas() = runBlocking {
        val extra = Rule(name = "Daily", event = "daily_posted")
        api.saveRules(load() + extra)
        val before = load()
        val gone = before.first()
        api.saveRules(before.filter { it.id != gone.id })
        assertEquals(listOf(extra.id), load().map { it.id })
        // Undo inserts it again at the index it had.
        val next = load().toMutableList().apply { add(0, gone) }
        api.saveRules(next)
        assertEquals(before.map { it.id }, load().map { it.id })
    }
}
