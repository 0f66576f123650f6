package `fun`.harshit.leetcodecompanion.study.reels

/**
 * The checkpoint state machine as PURE functions: every function returns a NEW state.
 *
 * Only immediate FORWARD movement of at most [NATURAL_STEP_MS] between two position
 * updates triggers a checkpoint; larger jumps and seeks never do (see [onPosition] and [seek]).
 * The gate entry [EntryKind.Gate] shares the active/advance/re-offer handling with the
 * predicts.
 */
object CheckpointMachine {

    /** Stable id of the gate entry. */
    const val GATE_ID = "__gate"

    /**
     * A position update counts as natural advance only when its step since the
     * previous update is ≤ this; larger steps are treated as seeks.
     */
    const val NATURAL_STEP_MS = 2_000L

    /**
     * After an entry is finished, another idle entry within this distance of the
     * current position is offered right away.
     */
    const val SAME_MOMENT_MS = 1_000L

    /**
     * A skipped entry becomes Idle again only when a seek lands more than this
     * before its time.
     */
    const val REOFFER_MS = 500L

    /** Records [choice] for a pending predict entry; anything else leaves the state unchanged. */
    fun answer(s: CheckState, id: String, choice: Int): CheckState {
        // Only predict entries take an answer, so the gate id or an unknown id leaves the state
        // unchanged.
        val entry = s.entries.find { it.id == id && it.kind == EntryKind.Predict } ?: return s
        // The entry must have been offered (Pending); a choice for an Idle, Skipped or already
        // Answered entry is ignored. It stays active until finish.
        if (s.of(id).phase != Phase.Pending) return s
        return s.copy(
            states = s.states + (id to EntryState(
                phase = Phase.Answered,
                choice = choice,
                correct = entry.correctIndex?.let { it == choice },
            )),
        )
    }

    /**
     * The session's initial state: predict entries from [checkpoints] plus, for a
     * non-null [betterStartMs], the gate entry, sorted by time (predicts before the gate
     * at equal times). Seeded with [answers] (persisted choice per point id);
     * [gatePassed] restores a cleared gate.
     */
    fun create(
        checkpoints: List<Checkpoint>,
        betterStartMs: Long?,
        answers: Map<String, Int> = emptyMap(),
        gatePassed: Boolean = false,
    ): CheckState {
        // Without a start time there is no gate, and gatePassed has nothing to restore.
        val gate = if (betterStartMs != null) {
            CheckEntry(id = GATE_ID, atMs = betterStartMs, kind = EntryKind.Gate)
        } else {
            null
        }
        // Sorting by time, then predict (0) before gate (1), makes find() in onPosition and finish
        // reach a predict before a gate at the same ms.
        val entries = (listOfNotNull(gate) + checkpoints.map { cp ->
            CheckEntry(
                id = cp.id,
                atMs = cp.atMs,
                kind = EntryKind.Predict,
                correctIndex = cp.correctIndex,
            )
        }).sortedWith(compareBy({ it.atMs }, { if (it.kind == EntryKind.Predict) 0 else 1 }))

        val states = mutableMapOf<String, EntryState>()
        entries.forEach { entry ->
            when (entry.kind) {
                // An uncleared gate gets no entry in states.
                EntryKind.Gate -> if (gatePassed) {
                    states[entry.id] = EntryState(phase = Phase.Done)
                }

                // An answer for an id that is not a predict entry is dropped. Restored answers are
                // Answered, not Idle, so onPosition never fires them again.
                EntryKind.Predict -> answers[entry.id]?.let { choice ->
                    states[entry.id] = EntryState(
                        phase = Phase.Answered,
                        choice = choice,
                        correct = entry.correctIndex?.let { it == choice },
                    )
                }
            }
        }
        return CheckState(entries, states)
    }

    /**
     * Closes the active entry (Done unless it was answered). If another idle entry at
     * or after it lies within [SAME_MOMENT_MS] of [posMs], that entry becomes active.
     */
    fun finish(s: CheckState, id: String, posMs: Long): CheckState {
        // Only the active entry can be finished; a stale id changes nothing.
        if (s.active != id) return s
        val entry = s.entries.find { it.id == id } ?: return s
        val previous = s.of(id)
        // Keeping an Answered state preserves choice and correct; a Pending entry closes as Done.
        var next = s.copy(
            active = null,
            states = s.states + (id to if (previous.phase == Phase.Answered) previous else EntryState(Phase.Done)),
        )
        // The first idle entry at the same moment is offered next.
        val asked = next.entries.find { candidate ->
            candidate.id != id && next.of(candidate.id).phase == Phase.Idle &&
                candidate.atMs >= entry.atMs &&
                candidate.atMs >= posMs - SAME_MOMENT_MS && candidate.atMs <= posMs + SAME_MOMENT_MS
        }
        // Example: finishing an entry at 10_000 with posMs 10_400 offers the first idle entry in
        // 10_000..11_400. Earlier idle entries are left for seek or playback.
        if (asked != null) {
            next = next.copy(
                active = asked.id,
                states = next.states + (asked.id to EntryState(Phase.Pending)),
            )
        }
        return next
    }

    /** Whether the gate entry has been cleared. */
    fun gatePassed(s: CheckState): Boolean = s.of(GATE_ID).phase == Phase.Done

    /**
     * Handle a player position update: returns the new state and the checkpoint time
     * to seek back to, or null when nothing fires.
     *
     * Only a forward step of at most [NATURAL_STEP_MS] while nothing is active can fire;
     * the first idle entry strictly after [prevMs] and at or before [nowMs] becomes Pending.
     */
    fun onPosition(s: CheckState, prevMs: Long, nowMs: Long): Pair<CheckState, Long?> {
        // Example: prevMs 5_000 to nowMs 7_000 can fire, but 7_001 counts as a seek. Equal or
        // backward positions never fire, and nothing fires while an entry is active.
        if (s.active != null || nowMs <= prevMs || nowMs - prevMs > NATURAL_STEP_MS) return s to null
        val hit = s.entries.find { entry ->
            val phase = s.of(entry.id).phase
            // The window (prevMs, nowMs] is half-open, so consecutive updates cover each time once
            // and an entry at prevMs is not hit twice.
            phase == Phase.Idle && entry.atMs > prevMs && entry.atMs <= nowMs
        } ?: return s to null
        val fired = s.copy(
            active = hit.id,
            states = s.states + (hit.id to EntryState(Phase.Pending)),
        )
        // The update may have passed the entry by up to NATURAL_STEP_MS, so the caller gets its
        // exact time to seek back to.
        return fired to hit.atMs
    }

    /**
     * Reopens a predict entry as Pending, clearing its previous answer, unless another
     * entry is active.
     */
    fun retake(s: CheckState, id: String): CheckState {
        // The gate cannot be retaken.
        val entry = s.entries.find { it.id == id && it.kind == EntryKind.Predict } ?: return s
        // Retaking the entry that is already active is allowed; choice and correct are reset to
        // null.
        if (s.active != null && s.active != id) return s
        return s.copy(
            active = entry.id,
            states = s.states + (id to EntryState(Phase.Pending)),
        )
    }

    /** Dismiss the active entry: [Phase.Skipped] for predicts, [Phase.Done] for the gate. */
    fun skip(s: CheckState, id: String): CheckState {
        // Only the active entry can be skipped.
        if (s.active != id) return s
        val entry = s.entries.find { it.id == id } ?: return s
        return s.copy(
            active = null,
            states = s.states + (id to EntryState(
                if (entry.kind == EntryKind.Gate) Phase.Done else Phase.Skipped,
            )),
        )
    }

    /**
     * Applies a seek to [toMs]. An unanswered active entry goes back to Idle when the
     * seek lands before it, otherwise it becomes Skipped (Done for the gate); an answered
     * one keeps its answer. Skipped entries more than [REOFFER_MS] after [toMs] become
     * Idle again so they can be offered once more.
     **/
    fun seek(s: CheckState, toMs: Long): CheckState {
        var next = s
        val active = s.active
        if (active != null) {
            val entry = s.entries.find { it.id == active }
            val previous = s.of(active)
            // Seeking back before the entry returns it to Idle so playback reaches it again; an
            // entry missing from entries becomes Skipped.
            val viewed = if (previous.phase == Phase.Answered) {
                previous
            } else if (entry != null && toMs < entry.atMs) {
                EntryState(Phase.Idle)
            } else {
                EntryState(if (entry?.kind == EntryKind.Gate) Phase.Done else Phase.Skipped)
            }
            next = next.copy(active = null, states = next.states + (active to viewed))
        }
        // Example: an entry skipped at 30_000 becomes Idle after a seek to 29_400 but stays
        // Skipped after a seek to 29_600. Done and Answered entries are never reopened here.
        s.entries.forEach { entry ->
            if (next.of(entry.id).phase == Phase.Skipped && toMs < entry.atMs - REOFFER_MS) {
                next = next.copy(states = next.states + (entry.id to EntryState(Phase.Idle)))
            }
        }
        return next
    }
}
