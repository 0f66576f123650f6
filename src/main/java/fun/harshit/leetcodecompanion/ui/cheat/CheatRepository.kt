package `fun`.harshit.leetcodecompanion.ui.cheat

/**
 * Merges three sources into one [CheatState], so the screen never waits on disk
 * or the network to draw something.
 *
 *  1. The bundled sample, used when there is no usable saved copy.
 *  2. The last cached copy on disk.
 *  3. The server, asked with the saved etag once [CheatRefresh] says a refresh is due.
 *
 * Pure plumbing, no Android imports: [CheatCache], [CheatRemote], the body and
 * the clock are all injected.
 */
class CheatRepository(
    private val cache: CheatCache,
    private val remote: CheatRemote,
    private val sampleJson: String,
    private val clock: () -> Long = System::currentTimeMillis,
) {
    /**
     * Last attempt, ours not the disk's. Kept in memory only, so it starts over
     * after a restart.
     */
    private var lastAttempt: Long = 0L

    /**
     * Something to draw immediately: last good copy if there is one, else the
     * bundled sample. The sample has a zero [CheatState.savedAt].
     */
    fun loadLocal(): CheatState {
        // The return inside these lambdas leaves loadLocal at once. A missing copy, one that will
        // not parse, or one with no categories falls through to the sample below.
        cache.load()?.let {
            CheatParse.parse(it.body)
                // An empty result from a bad (not missing) local copy is treated as
                // absent: empty JSON is still valid JSON, so it parses, but keeping
                // it would draw a sheet with nothing on it.
                ?.takeIf { sheet -> sheet.categories.isNotEmpty() }
                ?.let { sheet -> return CheatState(sheet, sample = false, savedAt = it.savedAt, offline = false) }
        }
        // Reached only when there is no usable saved copy. A savedAt of 0 marks the sample as
        // never fetched.
        return CheatState(CheatParse.parse(sampleJson), sample = true, savedAt = 0L, offline = false)
    }

    /**
     * Check the server, unless the cooldown says not to. Null means the refresh
     * was skipped. A failure keeps the current sheet and only marks the error, so
     * a broken network never tears down a sheet that was just showing.
     */
    suspend fun refresh(force: Boolean, current: CheatState): CheatState? {
        if (!shouldRefresh(force)) return null
        // Stamped before the fetch, so a slow or failing request still starts the cooldown.
        lastAttempt = clock()
        // The etag is null when nothing is saved yet.
        return when (val r = remote.fetch(cache.load()?.etag)) {
            is CheatFetch.NotModified -> {
                // Same bytes, nothing to re-parse. Still touch the saved copy and
                // take its stamp.
                cache.touch()
                // Read again after touch to pick up the new stamp. If the copy has gone, the old
                // savedAt stays.
                val s = cache.load()
                current.copy(savedAt = s?.savedAt ?: current.savedAt, offline = false, refreshing = false)
            }
            is CheatFetch.Fresh -> {
                // Unparseable or cardless is treated as a failure, not as valid: an
                // error page handed back instead of the sheet must not wipe the good card.
                val sheet = CheatParse.parse(r.body)?.takeIf { s ->
                    s.categories.any { it.cards.isNotEmpty() }
                }
                if (sheet == null) current.copy(offline = true, refreshing = false)
                else {
                    // Saved only after a parse with at least one card, so the disk never holds a
                    // body that loadLocal would reject.
                    cache.save(r.body, r.etag)
                    // Stamped with our own clock, not a server time.
                    CheatState(sheet, false, clock(), false)
                }
            }
            is CheatFetch.Failed -> current.copy(offline = true, refreshing = false)
        }
    }

    /** Asks [CheatRefresh] whether a fetch is due, from the later of our last attempt and the saved stamp. */
    fun shouldRefresh(force: Boolean): Boolean {
        val s = cache.load()
        // With no saved copy, this counts as fetched at time 0.
        val lastFetchedAt = s?.savedAt ?: 0L
        // Example: saved at 1,000 and last tried at 5,000 gives lastAttemptAt 5,000 and
        // lastFetchedAt 1,000. After a restart, lastAttempt is 0 and the saved stamp alone drives
        // the cooldown.
        return CheatRefresh.due(
            lastCheckMs = maxOf(lastAttempt, lastFetchedAt),
            savedAtMs = lastFetchedAt,
            nowMs = clock(),
            force = force,
        )
    }
}
