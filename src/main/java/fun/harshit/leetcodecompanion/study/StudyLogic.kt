package `fun`.harshit.leetcodecompanion.study

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/** Pure functions that power the study planner. */
object StudyLogic {

    /** One day in milliseconds. */
    const val DAY_MS: Long = 86_400_000L

    /** Mastery a topic needs before it unlocks its dependants. */
    const val PREREQ_MASTERY = 0.6

    /**
     * Prereq ids not in known are ignored, so an empty or dangling prereq list unlocks the topic.
     * A deleted card counts as mastery 0.
     */
    fun unlocked(t: Topic, progress: Map<String, Progress>, known: Set<String>): Boolean =
        t.prereqs.orEmpty().filter { it in known }
            .all { (progress[it]?.let { p -> if (p.live) p.mastery else 0.0 } ?: 0.0) >= PREREQ_MASTERY }

    /**
     * Suggested next topic: first topic, in list order, whose prereqs are unlocked and
     * whose own mastery is still below 0.8. null if there is none.
     */
    fun suggestNext(topics: List<Topic>, progress: Map<String, Progress>): Topic? {
        val known = topics.map { it.id }.toSet()
        return topics.firstOrNull { t ->
            unlocked(t, progress, known) &&
                (progress[t.id]?.let { if (it.live) it.mastery else 0.0 } ?: 0.0) < 0.8
        }
    }

    /** Topological depth (longest prereq chain). Cycles are cut, not crashed. */
    fun depths(topics: List<Topic>): Map<String, Int> {
        val byId = topics.associateBy { it.id }
        val cache = HashMap<String, Int>()

        fun depthOf(id: String, stack: Set<String>): Int {
            cache[id]?.let { return it }
            val t = byId[id] ?: return 0
            // Skipping ids already on the stack drops the edge back into a cycle, so recursion
            // always ends.
            val d = t.prereqs.orEmpty().filter { it in byId && it !in stack }
                .maxOfOrNull { depthOf(it, stack + id) + 1 } ?: 0
            cache[id] = d
            return d
        }

        topics.forEach { depthOf(it.id, emptySet()) }
        return topics.associate { it.id to (cache[it.id] ?: 0) }
    }

    /**
     * Layers run by ascending depth, and each layer keeps the input list order.
     */
    fun layers(topics: List<Topic>): List<List<Topic>> =
        depths(topics).entries.groupBy { it.value }
            .toSortedMap().values.map { idsAtLayer -> topics.filter { idsAtLayer.any { e -> e.key == it.id } } }

    /** Average mastery over the topics; missing or deleted cards count as 0. */
    fun subjectMastery(topics: List<Topic>, progress: Map<String, Progress>): Double =
        if (topics.isEmpty()) 0.0
        else topics.sumOf { t -> progress[t.id]?.let { if (it.live) it.mastery else 0.0 } ?: 0.0 } / topics.size

    // ----- Spaced repetition (ladder) ---------------------------------

    /** A card is due when live, has been practised before, and its review time has arrived. */
    fun isDue(p: Progress?, now: Long): Boolean =
        p != null && p.live && p.nextReviewAt != null && p.nextReviewAt <= now

    /**
     * Index into the interval ladder for a streak, clamped to the ladder range.
     */
    private fun stepFor(streak: Int, cfg: ReviewConfig): Int =
        (streak - 1).coerceIn(0, cfg.intervalsDays.lastIndex)

    /**
     * Apply one answer to a card, return the card's post-answer state with
     * a nextReviewAt time computed from the interval ladder.
     */
    fun answer(old: Progress?, topic: String, right: Boolean, now: Long, cfg: ReviewConfig): Progress {
        // A deleted card restarts from zero rather than resuming its old counters.
        val base = if (old == null || !old.live)
            Progress(topic = topic, mastery = 0.0, attempts = 0, correct = 0, streak = 0,
                nextReviewAt = null, updatedAt = now)
        else old

        val newStreak = if (right) {
            // "stay" keeps the streak at least 1 without growing it, so repeated right answers
            // keep the same interval.
            if (cfg.onRight.equals("stay", ignoreCase = true)) max(base.streak, 1)
            else base.streak + 1
        } else {
            if (cfg.onWrong.equals("back", ignoreCase = true)) max(0, base.streak - 1)
            else 0
        }

        val m = base.mastery
        // A right answer closes a quarter of the gap (0.6 -> 0.7). A wrong one keeps 60% (0.6 ->
        // 0.36).
        val newMastery = if (right) m + 0.25 * (1.0 - m) else m * 0.6

        // A right answer uses the new streak for the interval; a wrong one falls back to the first interval.
        val atStep = if (right) newStreak else max(newStreak, 1)
        // A wrong answer always gives 1 here, so it reviews at the first ladder interval. A right
        // answer with streak 3 uses intervalsDays[2]. The ladder must not be empty, since coerceIn
        // throws when lastIndex is -1.
        val effectiveStreakForInterval = if (right) atStep else min(atStep, 1)
        val nextReviewAt = now + cfg.intervalsDays[stepFor(effectiveStreakForInterval, cfg)] * DAY_MS

        return Progress(
            topic = topic,
            mastery = newMastery.coerceIn(0.0, 1.0),
            attempts = base.attempts + 1,
            correct = base.correct + if (right) 1 else 0,
            streak = newStreak,
            nextReviewAt = nextReviewAt,
            updatedAt = now
        )
    }

    // ----- Question bank ---------------------------------------

    /**
     * Deterministic check. Numeric answers match within `tolerance` as an absolute
     * difference, or, for tolerances up to 0.05, as a fraction of the answer; without a
     * positive tolerance only floating-point jitter is allowed. Other answers are a
     * case-insensitive exact match after trimming. Bad numeric input = wrong answer.
     */
    fun isCorrect(q: Question, given: String): Boolean {
        val g = given.trim()
        if (g.isEmpty()) return false
        if (q.type != "numeric") return g.equals(q.answer.trim(), ignoreCase = true)

        // A stored answer that isn't a number falls back to the text comparison.
        val a = q.answer.trim().replace(',', '.').toDoubleOrNull() ?: return g.equals(q.answer.trim(), ignoreCase = true)
        val d = g.replace(',', '.').toDoubleOrNull() ?: return false
        if (d.isNaN() || d.isInfinite()) return false

        val diff = abs(d - a)
        val tol = q.tolerance
        // For an answer of 1000 this allows 1e-6. For answers below 1 it allows 1e-9.
        val scale = max(1.0, abs(a)) * 1e-9 // floating-point jitter floor
        return when {
            tol == null || tol <= 0.0 -> diff <= scale
            diff <= tol + scale -> true
            // This is reached only when the absolute check failed. With tol 0.01 and an answer of
            // 200, it accepts a difference up to 2.
            tol <= 0.05 -> diff <= abs(a) * tol + scale // fraction relative (e.g. 0.01 => within 1%)
            else -> false
        }
    }

    /** Longest span a single session may count for. */
    const val MAX_SESSION_MS: Long = 12L * 60 * 60 * 1000

    /**
     * Consecutive local-calendar days with ≥1 session, counting back from today, or from
     * yesterday if there is no session today yet, so an unbroken streak isn't shown as 0.
     */
    fun dayStreak(sessionStarts: Collection<Long>, today: LocalDate, zone: ZoneId = ZoneId.systemDefault()): Int {
        val days = sessionStarts.map { Instant.ofEpochMilli(it).atZone(zone).toLocalDate() }.toHashSet()
        // If today has no session, counting starts yesterday, so an unbroken streak isn't shown as
        // 0.
        var cur = if (today in days) today else today.minusDays(1)
        var n = 0
        while (cur in days) { n++; cur = cur.minusDays(1) }
        return n
    }

    /** Caps a session's length at MAX_SESSION_MS. Returns null if it is shorter than a second. */
    fun clampSession(s: StudySession): StudySession? {
        // An end before the start counts as zero length and returns null.
        val end = max(s.end, s.start)
        if (end - s.start < 1_000) return null
        return s.copy(end = min(end, s.start + MAX_SESSION_MS))
    }

    /** Cross-device merge: the later updatedAt wins; on a tie a locally deleted card stays deleted. */
    fun merge(local: Progress?, remote: Progress?): Progress? = when {
        local == null -> remote
        remote == null -> local
        local.updatedAt > remote.updatedAt -> local
        remote.updatedAt > local.updatedAt -> remote
        else -> if (local.deletedAt != null) local else remote
    }

    fun mergeAll(local: Map<String, Progress>, remote: Collection<Progress>): Map<String, Progress> {
        val result = HashMap(local)
        // Copying local leaves the caller's map unchanged. Duplicate remote topics are merged one
        // after another by updatedAt.
        remote.forEach { r -> result[r.topic] = merge(result[r.topic], r) ?: return@forEach }
        return result
    }

    /**
     * Due cards, earliest-due first. Cards never practised (nextReviewAt null) are not due.
     */
    fun dueQueue(progress: Collection<Progress>, now: Long): List<Progress> =
        progress.filter { isDue(it, now) }.sortedBy { it.nextReviewAt }

    /**
     * "topics_mastered>=10", "streak>=30", "reviews>=100", "mastery>=0.7".
     * Returns null for unknown rule types or a non-positive target.
     */
    fun goalProgress(rule: String, mastery: Double, mastered: Int, dayStreak: Int, reviewsDone: Int): Double? {
        // This accepts ">" as well as ">=". Names must be lowercase, and a target like "1.2.3"
        // fails parsing and returns null.
        val m = Regex("""^\s*([a-z_]+)\s*>=?\s*([0-9.]+)\s*$""").find(rule) ?: return null
        val target = m.groupValues[2].toDoubleOrNull()?.takeIf { it > 0 } ?: return null
        val value = when (m.groupValues[1]) {
            "topics_mastered", "mastered" -> mastered.toDouble()
            "streak", "streak_days" -> dayStreak.toDouble()
            "reviews_done", "reviews" -> reviewsDone.toDouble()
            "mastery" -> mastery
            else -> return null
        }
        // Mastery 0.35 against a target of 0.7 gives 0.5. Values over the target cap at 1.0.
        return (value / target).coerceIn(0.0, 1.0)
    }
}
