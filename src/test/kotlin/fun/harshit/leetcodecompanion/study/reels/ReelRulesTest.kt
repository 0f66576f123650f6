package `fun`.harshit.leetcodecompanion.study.reels

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rules the reels rest on: checkpoints, the spoiler gate, the storage budget, speeds and review times. */
class ReelRulesTest {
    private fun cp(id: String, at: Long) = Checkpoint(id, at, "Which pattern?", listOf("a", "b"), 1, "because")

    @Test
    fun checkpointsFireOnNaturalPlaybackOnlyAndSeeksReoffer() {
        var s = CheckpointMachine.create(listOf(cp("p1", 10_000), cp("p2", 10_500)), betterStartMs = 20_000)
        // A jump over the checkpoint is a seek: nothing fires.
        assertNull(CheckpointMachine.onPosition(s, 5_000, 12_000).second)
        // Natural playback past it fires it, with its exact time to seek back to.
        val (fired, back) = CheckpointMachine.onPosition(s, 9_000, 10_800)
        assertEquals(10_000L, back)
        s = CheckpointMachine.answer(fired, "p1", 1)
        assertTrue(s.of("p1").correct!!)
        // Finishing offers the next idle entry at the same moment.
        s = CheckpointMachine.finish(s, "p1", 10_000)
        assertEquals("p2", s.active)
        s = CheckpointMachine.skip(s, "p2")
        assertEquals(Phase.Skipped, s.of("p2").phase)
        // A seek well before a skipped entry makes it idle again; the answered one keeps its answer.
        s = CheckpointMachine.seek(s, 9_000)
        assertEquals(Phase.Idle, s.of("p2").phase)
        assertEquals(Phase.Answered, s.of("p1").phase)
        // The gate is done when skipped, never "Skipped".
        val (atGate, _) = CheckpointMachine.onPosition(s.copy(states = s.states + ("p2" to EntryState(Phase.Done))), 19_000, 20_000)
        assertFalse(CheckpointMachine.gatePassed(atGate))
        assertTrue(CheckpointMachine.gatePassed(CheckpointMachine.skip(atGate, CheckpointMachine.GATE_ID)))
    }

    @Test
    fun aRetrievalPromptIsNoPauseAndAPauseSharingItsIdStays() {
        val m = ReelParse.manifest("""{"reel_id":"r","checkpoints":[
            {"id":"q","at_ms":1000,"prompt":"Which pattern?","choices":["a","b"]},
            {"id":"q","stage":"retrieval","prompt":"Recall it","choices":["a","b"]},
            {"at_ms":2000,"stage":"retrieval","prompt":"And now?","choices":["a","b"]}]}""")!!
        assertEquals(listOf("q"), m.checkpoints.map { it.id })
        assertEquals("Recall it", m.retrieval?.prompt)
    }

    @Test
    fun spoilerGateSpeedsStorageAndReviewTimes() {
        assertNull(SpoilerGate.primary(SpoilerMode.Ask))
        assertFalse(SpoilerGate.stops(SpoilerMode.ExplainFirst))
        assertTrue(SpoilerGate.stops(SpoilerMode.AttemptFirst))

        assertEquals(0.75f, SpeedRules.next(2f))
        assertEquals(1.5f, SpeedRules.next(1.3f))
        assertEquals("1.25", SpeedRules.label(1.25f))

        val gib = StorageBudget.RESERVE_BYTES
        assertTrue(StorageBudget.canStore(0, 0).ok)
        assertFalse(StorageBudget.canStore(600L * 1_048_576, gib + gib / 2).ok)
        assertTrue(StorageBudget.canStore(100L * 1_048_576, 2 * gib).ok)
        assertEquals(250L * 1_048_576, StorageBudget.streamBytes(100))

        assertEquals(1_700_000_000_000L, ReviewFormat.parseTime("1700000000"))
        assertEquals(1_700_000_000_000L, ReviewFormat.parseTime("2023-11-14T22:13:20Z"))
        assertNull(ReviewFormat.parseTime("soon"))
    }

    @Test
    fun reviewQueueKeepsWaitingLessonsOnceAndDecisionsAreTrustedOnlyAsAsked() {
        val doc = """{"items": [
            {"id": "r1", "revision": "2", "problem_slug": "two-sum", "state": "review_required", "duration_s": 42, "qa_status": "passed"},
            {"id": "r1", "revision": "2", "state": "pending"},
            {"id": "r2", "revision": "1", "state": "approved"},
            {"id": "r3", "revision": "", "qa_report": {"verdict": "warnings"}}]}"""
        val list = ReviewParse.list(doc)!!
        assertEquals(listOf("r1@2", "r3@"), list.map { it.key })
        assertEquals(42_000L, list[0].item.durationMs)
        assertEquals("Two sum", list[0].problem)
        assertEquals(true, list[0].qa?.passed)
        assertNull(list[1].qa?.passed)
        assertFalse(list[1].canDecide)
        assertNull(ReviewParse.list("42"))

        assertEquals(ReviewOutcome.Done("approved", "2"), ReviewApi.outcome(200, """{"state":"approved","revision":"2"}""", "approved"))
        assertTrue(ReviewApi.outcome(200, """{"state":"rejected"}""", "approved") is ReviewOutcome.Failed)
        assertTrue(ReviewApi.outcome(200, """{"ok":false}""", "approved") is ReviewOutcome.Failed)
        assertEquals(ReviewOutcome.AlreadyDecided, ReviewApi.outcome(409, "", "approved"))
        assertEquals(ReviewOutcome.NotFound, ReviewApi.outcome(404, "", "rejected"))
    }
}
