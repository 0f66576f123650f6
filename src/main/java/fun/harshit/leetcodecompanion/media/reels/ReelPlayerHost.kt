package `fun`.harshit.leetcodecompanion.media.reels

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.TextureView
import androidx.annotation.OptIn
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.text.CueGroup
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.LoadControl
import androidx.media3.exoplayer.SeekParameters
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import `fun`.harshit.leetcodecompanion.study.reels.ReelItem
import `fun`.harshit.leetcodecompanion.study.reels.ReelPaths

/**
 * Single ExoPlayer reused by the reels screen. [ReelsMedia] supplies the
 * DataSource factory; this host owns the player and publishes its state as [snap].
 */
@OptIn(UnstableApi::class)
class ReelPlayerHost(app: Context, media: ReelsMedia) {
    private val handler = Handler(Looper.getMainLooper())

    // 8s minimum / 30s maximum buffer; playback starts after 1s (2s after a rebuffer).
    private val loadControl: LoadControl =
        DefaultLoadControl.Builder()
            .setBufferDurationsMs(
                8_000,
                30_000,
                1_000,
                2_000,
            )
            .build()

    val player: ExoPlayer =
        ExoPlayer.Builder(app)
            .setMediaSourceFactory(DefaultMediaSourceFactory(media.playerDataSourceFactory()))
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(C.USAGE_MEDIA)
                    .build(),
                /* handleAudioFocus= */ true,
            )
            .setHandleAudioBecomingNoisy(true)
            .setLoadControl(loadControl)
            .build()
            .apply {
                // Seeks land on the nearest sync frame.
                setSeekParameters(SeekParameters.CLOSEST_SYNC)
            }

    fun attach(view: TextureView?) {
        player.setVideoTextureView(view)
    }

    fun detach(view: TextureView?) {
        player.clearVideoTextureView(view)
    }

    // ---------------------------------------------------------------- snapshot

    private var lastPos: Long = 0
    private var currentKey: String? = null
    // True only while the user wants playback (set by play(), cleared by pause() or an
    // audio-focus loss). Any other switch of playWhenReady to true is reverted by the listener.
    @Volatile private var intendedPlay = false
    // Set by release(); stops publishing and ticking.
    private var released = false

    /** Latest coherent playback snapshot — the most recently published frame. */
    var snap: PlayerSnap by mutableStateOf(PlayerSnap())
        private set

    private val tick =
        object : Runnable {
            override fun run() {
                // A tick already queued can still run after release(); this flag stops it touching
                // the player.
                if (released) return
                publish()
                // Self-cancel when the player idles; onIsPlayingChanged restarts it.
                if (player.isPlaying) handler.postDelayed(this, 100)
            }
        }

    private fun publish() {
        if (released) return
        // Clamped so a negative position never reaches the snapshot or onStep.
        val pos = player.currentPosition.coerceAtLeast(0L)
        // Fall back to the last known duration while the player reports none.
        val dur = player.duration.takeIf { it != C.TIME_UNSET && it > 0 } ?: snap.durationMs
        // Read before overwriting so onStep gets the span just played, e.g. (4900, 5000) on a
        // 100ms tick.
        val previous = lastPos
        lastPos = pos
        snap =
            snap.copy(
                positionMs = pos,
                durationMs = dur,
                playing = player.isPlaying,
                buffering = player.playbackState == Player.STATE_BUFFERING,
                ended = player.playbackState == Player.STATE_ENDED,
                speed = player.playbackParameters.speed,
                loaded = player.playbackState != Player.STATE_IDLE,
            )
        // Only while playing, so pauses and buffering never report steps.
        if (player.isPlaying) onStep?.invoke(previous, pos)
    }

    var onStep: ((Long, Long) -> Unit)? = null
    var onEnded: (() -> Unit)? = null
    private val listener =
        object : Player.Listener {
            override fun onCues(cueGroup: CueGroup) {
                snap =
                    snap.copy(
                        caption = cueGroup.cues
                            .mapNotNull { it.text?.toString()?.trim() }
                            .filter { it.isNotEmpty() }
                            .joinToString("\n"),
                    )
            }

            override fun onPlaybackStateChanged(state: Int) {
                publish()
                if (state == Player.STATE_ENDED) onEnded?.invoke()
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                publish()
                // Restart the 100ms sampler whenever playback starts — tick
                // self-cancels once idle, so resume from pause needs a kick.
                handler.removeCallbacks(tick)
                // Removing first keeps a single tick loop even if playback starts twice without a
                // stop.
                if (isPlaying) handler.post(tick)
            }

            // Focus loss clears the intent, so if playback later comes back on without play(), the
            // branch below pauses it again.
            override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
                if (reason == Player.PLAY_WHEN_READY_CHANGE_REASON_AUDIO_FOCUS_LOSS) {
                    intendedPlay = false
                } else if (playWhenReady && !intendedPlay) {
                    // Playback was started without play(); undo it.
                    player.pause()
                }
            }

            // Resolve raw error codes to plain words.
            override fun onPlayerError(error: PlaybackException) {
                // errorText stays until load() or clear() replaces the snapshot.
                snap = snap.copy(playing = false, buffering = false, error = describe(error))
            }
        }

    init {
        player.addListener(listener)
    }

    private fun describe(error: PlaybackException): String =
        when (error.errorCode) {
            PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED,
            PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT,
            -> "offline"
            PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS -> "unavailable"
            else -> "failed"
        }

    // --------------------------------------------------------------- commands

    /**
     * Prepare [item] paused at [startMs]. If the same item is already loaded, only the
     * captions and the speed are updated.
     */
    fun load(
        item: ReelItem,
        startMs: Long,
        captions: Uri?,
        captionsOn: Boolean,
        speed: Float,
        localMediaOk: Boolean = true,
    ) {
        // IDLE means stopped or failed, so a matching key alone does not skip the reload.
        if (currentKey == item.key && player.playbackState != Player.STATE_IDLE) {
            setCaptions(captionsOn)
            player.setPlaybackSpeed(speed)
            return
        }
        currentKey = item.key
        val uri = Uri.parse(`fun`.harshit.leetcodecompanion.BuildConfig.BASE_URL + ReelPaths.media(item))
        val subtitles =
            if (captions != null) {
                listOf(
                    MediaItem.SubtitleConfiguration.Builder(captions)
                        .setMimeType(MimeTypes.TEXT_VTT)
                        .setLanguage("en")
                        .setSelectionFlags(C.SELECTION_FLAG_DEFAULT)
                        .build(),
                )
            } else {
                emptyList()
            }
        // Same as in seekTo: the first step after loading starts from startMs, not from the
        // previous item's position.
        lastPos = startMs
        // A fresh snapshot drops the old item's error, captions and prepared flag; durationMs
        // comes from the item until the player reports one.
        snap =
            PlayerSnap(
                positionMs = startMs,
                durationMs = item.durationMs,
                speed = speed,
            )
        // Prepared paused → no audio until the user explicitly plays.
        intendedPlay = false
        // Set before setMediaItem/prepare so preparing never starts audio.
        player.playWhenReady = false
        val mediaItem =
            MediaItem.Builder()
                .setMediaId(item.key)
                .setUri(uri)
                .setCustomCacheKey(ReelPaths.cacheKey(item))
                .setSubtitleConfigurations(subtitles)
                .build()
        player.setMediaItem(mediaItem, startMs.coerceAtLeast(0L))
        player.setPlaybackSpeed(speed)
        setCaptions(captionsOn)
        player.prepare()
    }

    /** Stop playback, drop the loaded item and reset the snapshot. */
    fun clear() {
        currentKey = null
        player.stop()
        player.clearMediaItems()
        snap = PlayerSnap()
    }

    fun play() {
        // Must be set before playWhenReady turns true, or the listener sees an unintended start
        // and pauses at once.
        intendedPlay = true
        // An ended item would finish again at once, so replay starts from 0; IDLE (after clear()
        // or an error) needs prepare() before it can play.
        if (player.playbackState == Player.STATE_ENDED) player.seekTo(0)
        if (player.playbackState == Player.STATE_IDLE) player.prepare()
        player.playWhenReady = true
    }

    fun pause() {
        intendedPlay = false
        player.playWhenReady = false
    }

    fun seekTo(ms: Long) {
        // Moving lastPos to the target first means the publish() below reports (ms, ms), so a seek
        // jump is never passed to onStep as played time.
        lastPos = ms
        player.seekTo(ms)
        publish()
    }

    /** Enable or disable the text track. */
    fun setCaptions(on: Boolean) {
        player.setTrackSelectionParameters(
            player.trackSelectionParameters.buildUpon()
                .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, !on)
                .build(),
        )
    }

    fun setSpeed(speed: Float) {
        player.setPlaybackSpeed(speed)
        publish()
    }

    /** Stop publishing, cancel the 100ms tick and release the player. */
    fun release() {
        released = true
        // Drops every pending tick; the released flag covers one already running.
        handler.removeCallbacksAndMessages(null)
        player.removeListener(listener)
        player.release()
    }
}
