/*
 * Drives the Reels screen by combining the feed, checkpoint, retrieval, save and offline-pack
 * state from the stores and the player host into one snapshot that uiState returns. In live mode,
 * init subscribes to the feed, the pending queue, local changes, pack states and connectivity, and
 * the first non-empty feed restores the session and loads a reel. In preview mode the feed is
 * built from the review lessons, and decide, refreshReview and showLessons rewrite that list after
 * each verdict. loadCurrent is the shared path for changing reels: it cancels the previous load,
 * fetches posters and the manifest, builds checkpoint state and hands the reel to the host. The
 * host's onStep and onEnded callbacks feed back into the checkpoint machine and done-tracking, and
 * dispose detaches them and releases the player.
 */
package `fun`.harshit.leetcodecompanion.ui.study.reels

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.StatFs
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import `fun`.harshit.core.suite.Connectivity
import `fun`.harshit.core.suite.SwrState
import `fun`.harshit.leetcodecompanion.media.reels.ReelPlayerHost
import `fun`.harshit.leetcodecompanion.media.reels.ReelsAssets
import `fun`.harshit.leetcodecompanion.media.reels.ReelsMedia
import `fun`.harshit.leetcodecompanion.study.reels.CaptionScale
import `fun`.harshit.leetcodecompanion.study.reels.Chapter
import `fun`.harshit.leetcodecompanion.study.reels.ChapterNav
import `fun`.harshit.leetcodecompanion.study.reels.CheckState
import `fun`.harshit.leetcodecompanion.study.reels.CheckpointMachine
import `fun`.harshit.leetcodecompanion.study.reels.EventType
import `fun`.harshit.leetcodecompanion.study.reels.LiveRecorder
import `fun`.harshit.leetcodecompanion.study.reels.PackState
import `fun`.harshit.leetcodecompanion.study.reels.Phase
import `fun`.harshit.leetcodecompanion.study.reels.PreviewLesson
import `fun`.harshit.leetcodecompanion.study.reels.PreviewRecorder
import `fun`.harshit.leetcodecompanion.study.reels.ReelError
import `fun`.harshit.leetcodecompanion.study.reels.ReelFeed
import `fun`.harshit.leetcodecompanion.study.reels.ReelItem
import `fun`.harshit.leetcodecompanion.study.reels.ReelManifest
import `fun`.harshit.leetcodecompanion.study.reels.ReelPaths
import `fun`.harshit.leetcodecompanion.study.reels.ReelPrefs
import `fun`.harshit.leetcodecompanion.study.reels.ReelRecorder
import `fun`.harshit.leetcodecompanion.study.reels.ReelsStore
import `fun`.harshit.leetcodecompanion.study.reels.ReviewList
import `fun`.harshit.leetcodecompanion.study.reels.ReviewLoad
import `fun`.harshit.leetcodecompanion.study.reels.SpeedRules
import `fun`.harshit.leetcodecompanion.study.reels.SpoilerMode
import `fun`.harshit.leetcodecompanion.study.reels.StorageBudget
import java.time.LocalDate
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds the state of the Reels screen and handles its [ReelActions].
 *
 * Modes:
 *  - live: the daily feed with checkpoints, the spoiler gate, retrieval, saves and offline packs.
 *  - preview: the review console (pending lessons → approve / needs changes).
 */
class ReelsController(
    private val app: Context,
    private val scope: CoroutineScope,
    private val openProblem: (String) -> Unit,
    private val say: (String) -> Unit = { },
    private val review: ReviewSetup? = null,
) : ReelActions {

    internal val store = ReelsStore.get(app)
    private val media = ReelsMedia.get(app)
    private val assets = ReelsAssets.get(app)
    internal val local = store.local
    private val preview = review != null
    // Preview mode records through PreviewRecorder and live mode through local and store; every
    // action that checks rec.records does nothing when it is false.
    private val rec: ReelRecorder = if (preview) PreviewRecorder else LiveRecorder(local, store)

    // Public so callers can reach the player; its snap supplies position, duration and playing
    // state to almost every action here.
    val host = ReelPlayerHost(app, media)

    // State (flows in from the stores).
    private var status by mutableStateOf<FeedStatus>(FeedStatus.Loading)
    // Stays 0 until the first feed state arrives, and is copied from each SwrState after that.
    private var fetchedAt by mutableStateOf(0L)
    private var refreshing by mutableStateOf(false)
    private var stale by mutableStateOf(false)
    private var feed by mutableStateOf<ReelFeed?>(null)
    private var prefs by mutableStateOf(local.prefs())
    // Indexes into items (feed.all), not feed.items; it changes only through init, restoreSession,
    // select and showLessons.
    var index by mutableIntStateOf(0); private set
    // True once the user has begun playback; select autoplays the next reel only when this is set.
    private var started by mutableStateOf(false)
    // Checkpoint state for the current reel; a non-null active id means a question or the gate is
    // holding playback.
    private var checks by mutableStateOf(CheckState(emptyList()))
    private var retrieval by mutableStateOf<RetrievalUi?>(null)
    // Keyed by item.key and never evicted, so going back to a reel reuses its manifest instead of
    // fetching it again.
    private val manifests = mutableStateMapOf<String, ReelManifest>()
    // True when the manifest for that key could not be loaded, which the UI reads as
    // CurrentReel.missing.
    private val missing = mutableStateMapOf<String, Boolean>()
    // Capped at six entries by ensurePoster.
    private val posters = mutableStateMapOf<String, ImageBitmap>()
    // Holds item ids, not keys, for the current date only; it is re-read whenever the date or
    // local data changes.
    internal var doneIds by mutableStateOf<Set<String>>(emptySet())
    internal var savedIds by mutableStateOf(local.savedIds())
    internal var packStates by mutableStateOf<Map<String, PackState>>(emptyMap())
    internal var online by mutableStateOf(true)
    internal var queued by mutableStateOf(0)
    // A plain set, not Compose state: it makes sure ViewStarted is tracked once per key for the
    // lifetime of this controller.
    private val viewStarted = HashSet<String>()
    // Starts as the device date and is replaced by the feed's date when a feed arrives;
    // done-tracking and the session both use it.
    internal var date: String = LocalDate.now().toString()
    // Only non-empty in preview mode, where its order matches items one-to-one.
    private var lessons by mutableStateOf(review?.lessons.orEmpty())
    internal var reviewBusy by mutableStateOf(false)
    internal var reviewError by mutableStateOf<String?>(null)
    private var reviewNote by mutableStateOf<String?>(null)

    // The in-flight loadCurrent job; it is cancelled before each new load so a slow fetch for the
    // previous reel cannot load the host after a switch.
    private var loadJob: Job? = null

    init {
        media.start()
        // The host callbacks are wired before any load so the first reel's steps and end reach the
        // checkpoint and done logic.
        host.onStep = { p, d -> onStep(p, d) }
        host.onEnded = { onEnded() }
        launchSafe { media.states.collect { packStates = it } }
        launchSafe { Connectivity.online.collect { online = it } }
        if (review != null) {
            status = FeedStatus.Ready
            val feed = previewFeed(lessons)
            this.feed = feed
            // indexOfFirst returns -1 when startId is absent, so the review opens at the first
            // lesson.
            index = lessons.indexOfFirst { it.item.id == review.startId }.coerceAtLeast(0)
            loadCurrent(autoplay = false)
        } else {
            store.start()
            launchSafe { store.pending.collect { queued = it.size } }
            // Each emission of local.version re-reads the saved and done sets from local storage
            // on the IO dispatcher.
            launchSafe(Dispatchers.IO) {
                local.version.collect {
                    savedIds = local.savedIds()
                    doneIds = local.doneToday(date)
                }
            }
            launchSafe { store.feed().collect { onFeedState(it) } }
        }
    }

    // Null when the list is empty or the index is out of range.
    private fun key(): String? = items.getOrNull(index)?.key

    /** Launches [block] in [scope], keeping its failures from escaping into the scope. */
    private fun launchSafe(context: CoroutineContext = EmptyCoroutineContext, block: suspend () -> Unit): Job =
        scope.launch(context) {
            // Rethrowing cancellation lets loadJob?.cancel() actually stop a load; any other
            // throwable ends the block without reaching the scope.
            try {
                block()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
            }
        }

    // Looks in the cache, then the poster file on disk, then the network (saving what it
    // downloads), and decodes on IO.
    private suspend fun ensurePoster(item: ReelItem) {
        if (posters.containsKey(item.key)) return
        val bmp = withContext(Dispatchers.IO) {
            val f = assets.posterFile(item.key)
            val bytes = f?.readBytes()
                ?: assets.getBytes(media.http, ReelPaths.poster(item))?.also { assets.savePoster(item.key, it) }
            // When the bytes or the decode are missing nothing is cached, so a later call tries
            // again.
            bytes?.let { decode(it) }
        }
        if (bmp != null) {
            posters[item.key] = bmp
            // Keep at most six posters, never evicting this reel's or the current one's.
            if (posters.size > 6) {
                // With seven posters it removes one key, taking the first in map order that is
                // neither this reel nor the current one.
                posters.keys.filter { it != item.key && it != key() }.take(posters.size - 6)
                    .forEach { posters.remove(it) }
            }
        }
    }

    /** Decodes downsampled by powers of two, keeping the width at least 720px where the source allows. */
    private fun decode(bytes: ByteArray): ImageBitmap? = runCatching {
        // The first pass reads only the image dimensions into opts and allocates no pixels.
        val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, opts)
        var sample = 1
        // For a 3000px-wide source: 3000/2 and 3000/4 are both at least 720, so sample becomes 4;
        // 3000/8 is 375, so it stops there and decodes at 750px wide.
        while (opts.outWidth / (sample * 2) >= 720) sample *= 2
        val real = BitmapFactory.Options().apply { inSampleSize = sample }
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, real)?.asImageBitmap()
    }.getOrNull()

    // Returns without cancelling anything when the index is out of range.
    private fun loadCurrent(autoplay: Boolean) {
        val item = items.getOrNull(index) ?: return
        loadJob?.cancel()
        retrieval = null
        // Set synchronously, before the coroutine starts, so the session follows the new reel even
        // if this load is cancelled.
        rec.setSession(date, item.key)
        loadJob = launchSafe {
            ensurePoster(item)
            // Prefetches the next reel's poster so swiping forward shows it at once.
            items.getOrNull(index + 1)?.let { ensurePoster(it) }

            // manifest is needed to gate + seek, so this one we do wait for
            val mf = manifests[item.key] ?: store.manifest(item).value?.also { manifests[item.key] = it }
            missing[item.key] = mf == null

            val answered = rec.answers(item.key)
            // The spoiler gate counts as passed if it was passed before or if the user prefers
            // ExplainFirst.
            val skipped = rec.gatePassed(item.key) || prefs.spoiler == SpoilerMode.ExplainFirst
            checks = CheckpointMachine.create(mf?.checkpoints.orEmpty(), mf?.betterStartMs, answered, skipped)

            // A saved position beyond 95% restarts the reel: for a 60000ms reel, 58000 becomes 0
            // while 50000 is kept.
            val resume = rec.position(item.key).let { if (item.durationMs > 0 && it > item.durationMs * 95 / 100) 0L else it }

            // Captions from disk when cached, otherwise from the server.
            val captionPath = assets.captionsFile(item.key)?.let { Uri.fromFile(it) }
                ?: Uri.parse(`fun`.harshit.leetcodecompanion.BuildConfig.BASE_URL + ReelPaths.captions(item, mf))
            // Captions and speed come from the current prefs each time a reel loads.
            host.load(item, resume, captionPath, prefs.captionsOn, prefs.speed)

            if (autoplay) startPlaying(item)
        }
    }

    internal fun onFeedState(s: SwrState<ReelFeed>) {
        fetchedAt = s.fetchedAt
        refreshing = s.refreshing
        stale = s.stale
        val v = s.value
        if (v != null) {
            // Only the first non-null feed restores the session and starts the auto pack, so later
            // refreshes keep the user's place.
            val firstReveal = feed == null
            feed = v
            // An empty feed is kept but shown as NotReady.
            status = if (v.isEmpty) FeedStatus.Failed(ReelError.NotReady) else FeedStatus.Ready
            date = v.date.ifBlank { LocalDate.now().toString() }
            doneIds = local.doneToday(date)
            if (firstReveal && !v.isEmpty) {
                restoreSession(v)
                if (prefs.autoPack) downloadPack()
            }
        } else if (!s.refreshing) {
            status = FeedStatus.Failed(ReelError.classify(s.error) ?: ReelError.Other)
        }
    }

    // The session pair is (date, key): a key saved today wins, otherwise the first reel whose id
    // is not done, otherwise index 0.
    private fun restoreSession(feed: ReelFeed) {
        val all = feed.all
        val sess = local.session()
        // Resume today's saved reel, else the first one not yet done today.
        val i = sess?.takeIf { it.first == date }?.second?.let { id -> all.indexOfFirst { it.key == id }.takeIf { x -> x >= 0 } }
            ?: all.indexOfFirst { it.id !in doneIds }.takeIf { it >= 0 } ?: 0
        index = i
        loadCurrent(autoplay = false)
    }

    // Playback resumes only when no checkpoint is active and the retrieval prompt is closed.
    private fun resumeIfFree() {
        if (checks.active == null && retrieval == null) {
            started = true
            items.getOrNull(index)?.let { startPlaying(it) }
        }
    }

    private fun startPlaying(item: ReelItem) {
        // add returns true only the first time a key is seen, which keeps ViewStarted from being
        // tracked twice.
        if (viewStarted.add(item.key)) rec.track(EventType.ViewStarted, item, host.snap.positionMs)
        host.play()
    }

    // When the machine reports a crossed checkpoint it pauses, seeks to the checkpoint and
    // returns, so that tick is not counted toward completion.
    private fun onStep(prev: Long, now: Long) {
        val item = items.getOrNull(index) ?: return
        if (checks.active == null) {
            val (next, seek) = CheckpointMachine.onPosition(checks, prev, now)
            if (seek != null) {
                checks = next
                host.pause()
                host.seekTo(seek)
                return
            }
        }
        val d = host.snap.durationMs
        // A reel counts as done at 90%: for 120000ms that is from 108000ms on.
        if (d > 0 && now >= d * 9 / 10 && item.id !in doneIds) markDone(item, now)
    }

    private fun onEnded() {
        val item = items.getOrNull(index) ?: return
        markDone(item, host.snap.durationMs)
        persistPosition()
        // Overwrites the position that was just persisted with 0, so reopening a finished reel
        // starts it from the beginning.
        rec.setPosition(item.key, 0L)
        // Ask the retrieval question if the reel has one that is still unanswered.
        if (manifests[item.key]?.retrieval != null && rec.retrieval(item.key) == null) {
            retrieval = RetrievalUi()
        }
    }

    private fun markDone(item: ReelItem, pos: Long) {
        // Does nothing for ids already done, so repeated steps past 90% and onEnded track
        // ViewCompleted once.
        if (item.id in doneIds || !rec.records) return
        rec.markDone(date, item.id)
        doneIds = doneIds + item.id
        rec.track(EventType.ViewCompleted, item, pos)
    }

    // Picks a target checkpoint: for retake, the first answered one; otherwise, or when none is
    // answered, the first unanswered one; failing that, the first one.
    private fun predict(answeredFirst: Boolean) {
        val item = items.getOrNull(index) ?: return
        val checkpoints = manifests[item.key]?.checkpoints.orEmpty()
        val target = (if (answeredFirst) checkpoints.firstOrNull { checks.of(it.id).phase == Phase.Answered } else null)
            ?: checkpoints.firstOrNull { checks.of(it.id).phase != Phase.Answered }
            ?: checkpoints.firstOrNull()
            ?: return
        host.pause()
        if (checks.of(target.id).phase == Phase.Answered) {
            // A previously answered target has its stored answer cleared before it is asked again.
            rec.setAnswer(item.key, target.id, null)
        }
        host.seekTo(target.atMs)
        // Seeking first updates the machine's position, and retake then re-arms the target
        // checkpoint.
        checks = CheckpointMachine.retake(CheckpointMachine.seek(checks, target.atMs), target.id)
    }

    private fun ReelManifest?.chaptersOrEmpty(): List<Chapter> = this?.chapters.orEmpty()

    // Blank strings, an empty second list and a zero timestamp; the lessons' items become both
    // items and all.
    private fun previewFeed(l: List<PreviewLesson>) =
        ReelFeed("", "", "", l.map { it.item }, emptyList(), 0L)

    // ---------- the review model (preview-mode only) ----------

    private fun decide(approve: Boolean, reason: String?) {
        // reviewBusy stops a second decision from starting while one is in flight.
        if (review == null || reviewBusy) return
        val lesson = lessons.getOrNull(index) ?: return
        if (!lesson.canDecide) {
            reviewError = "This lesson has no revision number, so it cannot be decided from here."
            return
        }
        host.pause()
        reviewBusy = true
        reviewError = null
        reviewNote = null
        launchSafe {
            store.decide(lesson, approve, reason)
                .onSuccess { message -> refreshReview(lesson, message) }
                .onFailure { reviewError = it.message }
            reviewBusy = false
        }
    }

    internal suspend fun refreshReview(l: PreviewLesson, message: String) {
        val setup = review ?: return
        // After a verdict the list is reloaded from the server; if that fails, the decided lesson
        // is dropped from the local list instead.
        when (val load = store.previewList()) {
            is ReviewLoad.Loaded -> {
                val currentId = lessons.getOrNull(index)?.item?.id
                val next = ReviewList.indexAfterRefresh(load.lessons, (if (currentId != l.item.id) currentId else null) ?: "", index)
                showLessons(
                    load.lessons,
                    next,
                    message,
                )
                setup.onChanged(load.lessons.getOrNull(next)?.key ?: "")
            }
            is ReviewLoad.Error -> afterDecision(l, message)
        }
    }

    internal fun afterDecision(done: PreviewLesson, message: String) {
        val review = review ?: return
        // without returns the remaining lessons and the index to show next.
        val (left, next) = ReviewList.without(lessons, done.key)
        showLessons(left, next, message)
        review.onChanged(left.getOrNull(next)?.key ?: "")
    }

    private fun showLessons(list: List<PreviewLesson>, next: Int, message: String) {
        val review = review ?: return
        // Remembered so the reel reloads only when the lesson under the index has actually
        // changed.
        val before = lessons.getOrNull(index)?.key
        lessons = list
        feed = previewFeed(list)
        // An empty list announces the message and hands off to onEmpty, leaving index unchanged.
        if (list.isEmpty()) {
            say(message)
            review.onEmpty()
            return
        }
        // Clamped so a stale next index cannot fall past the end of a shorter list.
        index = next.coerceIn(0, list.lastIndex)
        reviewNote = message
        if (list[index].key != before) {
            // Clears the old player and resets started so the new lesson loads paused.
            loadJob?.cancel()
            host.clear()
            started = false
            loadCurrent(autoplay = false)
        }
    }

    // Runs on IO because the byte totals come from media storage.
    suspend fun prefsInfo(): PrefsInfo = withContext(Dispatchers.IO) {
        val items = feed?.items.orEmpty()
        // Counts only feed.items, the same set that downloadPack budgets for.
        val ready = items.count { packStates[it.key] == PackState.Ready }
        PrefsInfo(
            ready,
            items.size,
            media.downloadedBytes(),
            media.streamedBytes(),
            queued,
            store.rejected().size,
            store.dropped,
            packStates.values.any { it is PackState.Downloading || it == PackState.Queued },
        )
    }

    fun uiState(): ReelsUiState {
        val all = items
        // liveCount is the size of feed.items, which can be smaller than items (feed.all).
        val feedLen = feed?.items?.size ?: 0
        val cur = all.getOrNull(index)
        return ReelsUiState(
            status = status,
            fetchedAt = fetchedAt,
            refreshing = refreshing,
            stale = stale,
            queued = queued,
            items = all,
            coreCount = feedLen,
            index = index,
            doneCount = all.take(feedLen).count { it.id in doneIds },
            started = started,
            player = host.snap,
            current = cur?.let {
                CurrentReel(
                    item = it,
                    manifest = manifests[it.key],
                    missing = missing[it.key] == true,
                    saved = it.id in savedIds,
                    packState = packStates[it.key] ?: PackState.None,
                    checks = checks,
                    retrieval = retrieval,
                    poster = posters[it.key],
                )
            },
            prefs = prefs,
            posters = posters.toMap(),
            packStates = packStates,
            online = online,
            doneIds = doneIds,
            preview = if (preview) PreviewUi(lessons.getOrNull(index), index + 1, lessons.size, reviewBusy, reviewError, reviewNote) else null,
        )
    }

    val items: List<ReelItem> get() = feed?.all.orEmpty()

    fun clearRejected() {
        store.clearRejected()
    }

    fun clearStream() {
        launchSafe(Dispatchers.IO) { media.clearStreamCache() }
    }

    // Saves the position before release, and clears the callbacks so a late step or end cannot
    // reach this controller.
    fun dispose() {
        persistPosition()
        loadJob?.cancel()
        host.onStep = null
        host.onEnded = null
        host.release()
    }

    fun pause() {
        if (host.snap.playing) host.pause()
        persistPosition()
    }

    fun persistPosition() {
        val key = key() ?: return
        val positionMs = host.snap.positionMs
        // A zero position is not written, so an unstarted reel does not overwrite its saved
        // position.
        if (positionMs > 0L) rec.setPosition(key, positionMs)
    }

    override fun predict() = predict(false)

    // Retake reuses predict but targets the first checkpoint that was already answered.
    override fun retake() = predict(true)

    override fun approve() = decide(true, null)

    override fun needsChanges(reason: String) = decide(false, reason)

    override fun answer(choice: Int) {
        val item = items.getOrNull(index) ?: return
        val active = checks.active ?: return
        // The answer is applied to the active checkpoint only; with none active the call is
        // ignored.
        checks = CheckpointMachine.answer(checks, active, choice)
        rec.setAnswer(item.key, active, choice)
        rec.track(EventType.CheckpointAnswered, item, host.snap.positionMs, active, choice.toString())
    }

    override fun save() {
        val item = items.getOrNull(index) ?: return
        if (!rec.records) return
        // Flips the saved state and announces the new one.
        val was = rec.isSaved(item.id)
        val now = !was
        rec.setSaved(item.id, now, System.currentTimeMillis())
        rec.track(EventType.Saved, item, host.snap.positionMs, answer = now.toString())
        say(if (now) "Saved" else "Removed from saved")
    }
    override fun trySolving() {
        val item = items.getOrNull(index) ?: return
        if (!rec.records) return
        // Pausing also persists the position before the problem opens.
        pause()
        rec.track(EventType.TrySolving, item, host.snap.positionMs)
        // A blank slug is still tracked, but no problem is opened.
        item.slug.takeIf { it.isNotBlank() }?.let { openProblem(it) }
    }
    override fun report(reason: String) {
        val item = items.getOrNull(index) ?: return
        if (!rec.records) return
        rec.report(item, host.snap.positionMs, reason)
        // The confirmation quotes the playback time through ChapterNav.clock.
        say("Thanks, noted at ${ChapterNav.clock(host.snap.positionMs)}")
    }

    override fun refresh() {
        launchSafe {
            // Set before the refresh is awaited so the UI shows it at once; onFeedState then
            // replaces it with the result's value.
            refreshing = true
            onFeedState(store.refreshFeed())
        }
    }
    override fun select(index: Int) {
        // Saves the outgoing reel's position, pauses it and loads the new one
        // (autoplaying if playback had already started).
        if (index == this.index || index !in items.indices) return
        persistPosition()
        host.pause()
        reviewNote = null
        reviewError = null
        this.index = index
        // Autoplays only if playback had started on an earlier reel.
        loadCurrent(autoplay = started)
    }
    override fun nextReel() = select(index + 1)

    override fun previousReel() = select(index - 1)

    override fun replayChapter() {
        val item = items.getOrNull(index) ?: return
        val chapters = manifests[item.key]?.chapters.orEmpty()
        val at = host.snap.positionMs
        // The chapter under the playhead is tracked by id; a position outside every chapter tracks
        // null.
        val cur = chapters.getOrNull(ChapterNav.indexAt(chapters, at))
        rec.track(EventType.ChapterReplayed, item, at, cur?.id)
        seekTo(ChapterNav.replayTarget(chapters, at))
        // Replaying a chapter counts as starting playback, so later reel switches autoplay too.
        started = true
        if (!host.snap.playing) startPlaying(item)
    }
    override fun nextChapter() {
        val list = key()?.let { manifests[it] }.chaptersOrEmpty()
        ChapterNav.nextStart(list, host.snap.positionMs)?.let { seekTo(it) }
    }

    override fun previousChapter() {
        val list = key()?.let { manifests[it] }.chaptersOrEmpty()
        seekTo(ChapterNav.prevStart(list, host.snap.positionMs))
    }

    override fun continueAfter() {
        val id = checks.active ?: return
        checks = CheckpointMachine.finish(checks, id, host.snap.positionMs)
        resumeIfFree()
    }

    override fun skipCheckpoint() {
        val active = checks.active ?: return
        checks = CheckpointMachine.skip(checks, active)
        // Skipping the gate is stored per reel, so loadCurrent treats it as passed next time.
        if (active == "__gate") {
            key()?.let { rec.setGate(it, true) }
        }
        resumeIfFree()
    }

    override fun gateExplain() {
        val item = items.getOrNull(index) ?: return
        // Unlike skipCheckpoint, this always targets the gate, whatever checkpoint is active.
        checks = CheckpointMachine.skip(checks, "__gate")
        rec.setGate(item.key, true)
        resumeIfFree()
    }

    // ---------- retrieval ----------

    override fun closeRetrieval() {
        retrieval = null
    }

    override fun retrievalPick(choice: Int) {
        val item = items.getOrNull(index) ?: return
        val r = manifests[item.key]?.retrieval ?: return
        retrieval = RetrievalUi(choice, true)
        // With no correct index any pick is "answered"; otherwise it is "right" or "wrong" by
        // comparing the pick with the correct index.
        val outcome = when {
            r.correctIndex == null -> "answered"
            r.correctIndex == choice -> "right"
            else -> "wrong"
        }
        rec.setRetrieval(item.key, outcome)
        rec.track(EventType.RetrievalAnswered, item, host.snap.positionMs, r.id, choice.toString())
    }

    override fun retrievalReveal() {
        // Reveals even when no prompt state exists yet, by starting from an empty RetrievalUi.
        retrieval = (retrieval ?: RetrievalUi()).copy(revealed = true)
    }

    override fun retrievalSelfRate(remembered: Boolean) {
        val item = items.getOrNull(index) ?: return
        val r = manifests[item.key]?.retrieval ?: return
        retrieval = RetrievalUi(revealed = true, selfRated = true)
        rec.setRetrieval(item.key, if (remembered) "recalled" else "unsure")
        rec.track(EventType.RetrievalAnswered, item, host.snap.positionMs, r.id, if (remembered) "recalled" else "unsure")
    }

    // ---------- playback ----------

    override fun retry() {
        // Marks playback as started and rebuilds the player from scratch, autoplaying once the
        // reel loads.
        started = true
        loadJob?.cancel()
        host.clear()
        loadCurrent(autoplay = true)
    }

    override fun seekTo(ms: Long) {
        // Uses the player's duration when known, else the item's, else 0.
        val duration = host.snap.durationMs.takeIf { it > 0L } ?: items.getOrNull(index)?.durationMs ?: 0L
        val target = ChapterNav.clampSeek(ms, duration)
        checks = CheckpointMachine.seek(checks, target)
        // Seeking earlier than one second before the end closes the retrieval prompt: for a
        // 60000ms reel, 58500 closes it and 59500 keeps it.
        if (retrieval != null && target < duration - 1000) retrieval = null
        host.seekTo(target)
    }

    override fun skip(deltaMs: Long) {
        // ChapterNav.skip computes the new position from the current one, the delta and the
        // duration, and seekTo then clamps it.
        seekTo(ChapterNav.skip(host.snap.positionMs, deltaMs, host.snap.durationMs))
    }

    override fun togglePlay() {
        val item = items.getOrNull(index) ?: return
        // Play/pause is ignored while a checkpoint holds playback or the retrieval prompt is open.
        if (checks.holding || retrieval != null) return
        if (host.snap.playing) {
            host.pause()
            persistPosition()
        } else {
            started = true
            startPlaying(item)
        }
    }

    override fun toggleCaptions() {
        // Each toggle is saved to local prefs at once and pushed to the host.
        prefs = prefs.copy(captionsOn = !prefs.captionsOn)
        local.setPrefs(prefs)
        host.setCaptions(prefs.captionsOn)
    }

    override fun cycleCaptionSize() {
        prefs = prefs.copy(captionScale = CaptionScale.next(prefs.captionScale))
        local.setPrefs(prefs)
        say("Captions: " + CaptionScale.label(prefs.captionScale))
    }

    override fun cycleSpeed() {
        // SpeedRules decides the next speed in the cycle; it is saved, applied to the host and
        // announced.
        val next = SpeedRules.next(prefs.speed)
        prefs = prefs.copy(speed = next)
        local.setPrefs(prefs)
        host.setSpeed(next)
        say("Speed " + SpeedRules.label(next))
    }

    // ---------- offline pack ----------

    override fun downloadPack() {
        // Preview mode never downloads.
        if (preview) return
        val feed = feed ?: return
        val core = feed.items
        val ready = packStates.filterValues { it == PackState.Ready }.keys
        // Free space on the app's volume; if it cannot be read, assume no limit.
        val free = runCatching { StatFs(app.filesDir.absolutePath).availableBytes }.getOrDefault(Long.MAX_VALUE)
        // The storage need is computed for feed.items minus those already Ready.
        val verdict = StorageBudget.canStore(StorageBudget.need(core, ready), free)
        if (!verdict.ok) {
            say(verdict.message ?: "")
            return
        }
        launchSafe {
            // Only reels not yet Ready are queued; the returned count drives the message.
            val count = store.downloadPack(core.filter { it.key !in ready }, media)
            // The message uses "reel" for one and "reels" for any other count.
            say(if (count > 0) "Downloading " + count + " reel" + (if (count == 1) "" else "s") else "Nothing new to download")
        }
    }

    override fun removeDownloads() {
        media.removeAll()
        say("Downloads removed")
    }

    // Saves through store.savePrefs and, of all the prefs, pushes only the captions setting to the
    // host.
    fun updatePrefs(p: ReelPrefs) {
        val old = prefs
        prefs = p
        store.savePrefs(p)
        if (old.captionsOn != p.captionsOn) host.setCaptions(p.captionsOn)
    }

}
