// Stand-in for androidx.media3.exoplayer.ExoPlayerImpl (androidx.media3 is not served here). The player is a
// device and renderer, so this one decodes nothing: prepare() reads the media through its MediaSource on a loader
// thread (which fills the caches the DataSource writes to), takes the duration from an MP4 "mvhd" box and the cues
// from side-loaded WebVTT subtitles, then turns READY. While playing, the position advances with
// SystemClock.elapsedRealtime() times the speed; at the duration the state turns ENDED. Cues reach onCues as the
// position crosses them. Listener events run on the application looper, queued in order as media3 does.
package androidx.media3.exoplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Handler;
import android.os.SystemClock;
import android.view.TextureView;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.text.Cue;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSourceException;
import androidx.media3.datasource.DataSpec;
import androidx.media3.exoplayer.source.MediaSource;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ExoPlayerImpl implements ExoPlayer {
    /** How often the position is checked against the end and the cues while playing. */
    private static final long PROGRESS_INTERVAL_MS = 50;

    private final Context context;
    private final Handler handler;
    private final MediaSource.Factory mediaSourceFactory;
    private final AudioAttributes audioAttributes;
    private final boolean handleAudioFocus;
    private final boolean handleAudioBecomingNoisy;
    private final LoadControl loadControl;
    private final ExecutorService loader = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "ExoPlayer:Loader");
        t.setDaemon(true);
        return t;
    });

    private final CopyOnWriteArraySet<Listener> listeners = new CopyOnWriteArraySet<>();
    private final ArrayDeque<Runnable> pendingEvents = new ArrayDeque<>();
    private boolean flushingEvents;

    private MediaItem mediaItem;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private boolean reportedIsPlaying;
    private PlaybackParameters playbackParameters = PlaybackParameters.DEFAULT;
    private PlaybackException playerError;
    private TrackSelectionParameters trackSelectionParameters = TrackSelectionParameters.DEFAULT;
    private SeekParameters seekParameters = SeekParameters.EXACT;
    private TextureView videoTextureView;
    /** Position at positionRealtimeMs; the position moves on from there while playing. */
    private long positionMs;
    private long positionRealtimeMs;
    private long durationMs = C.TIME_UNSET;
    private List<TimedCue> timedCues = Collections.emptyList();
    private CueGroup currentCues = CueGroup.EMPTY_TIME_ZERO;
    /** Bumped by every change of item or stop, so a load that finishes late is dropped. */
    private int loadGeneration;
    private boolean released;

    private AudioFocusRequest audioFocusRequest;
    private BroadcastReceiver noisyReceiver;

    private final Runnable progress = this::onProgress;

    ExoPlayerImpl(ExoPlayer.Builder builder) {
        context = builder.context;
        handler = new Handler(builder.looper);
        mediaSourceFactory = builder.mediaSourceFactory;
        audioAttributes = builder.audioAttributes;
        handleAudioFocus = builder.handleAudioFocus;
        handleAudioBecomingNoisy = builder.handleAudioBecomingNoisy;
        loadControl = builder.loadControl;
    }

    // ------------------------------------------------------------------ events

    private void sendEvent(Consumer<Listener> event) {
        pendingEvents.add(() -> {
            for (Listener listener : listeners) event.accept(listener);
        });
        if (flushingEvents) return;
        flushingEvents = true;
        try {
            Runnable next;
            while ((next = pendingEvents.poll()) != null) next.run();
        } finally {
            flushingEvents = false;
        }
    }

    @Override
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    // ------------------------------------------------------------------ state

    private static long now() {
        return SystemClock.elapsedRealtime();
    }

    /** Fixes the moving position at the present time. */
    private void fixPosition() {
        positionMs = getCurrentPosition();
        positionRealtimeMs = now();
    }

    private void setPlaybackState(int state) {
        if (state == playbackState) return;
        fixPosition();
        playbackState = state;
        sendEvent(l -> l.onPlaybackStateChanged(state));
        updateIsPlaying();
    }

    private void updateIsPlaying() {
        boolean playing = isPlaying();
        if (playing != reportedIsPlaying) {
            reportedIsPlaying = playing;
            sendEvent(l -> l.onIsPlayingChanged(playing));
        }
        handler.removeCallbacks(progress);
        if (playing) handler.post(progress);
    }

    private void onProgress() {
        if (released || !isPlaying()) return;
        long position = getCurrentPosition();
        if (durationMs != C.TIME_UNSET && position >= durationMs) {
            updateCues();
            setPlaybackState(STATE_ENDED);
            return;
        }
        updateCues();
        long delay = PROGRESS_INTERVAL_MS;
        if (durationMs != C.TIME_UNSET) {
            delay = Math.max(1, Math.min(delay, (long) Math.ceil((durationMs - position) / playbackParameters.speed)));
        }
        handler.postDelayed(progress, delay);
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public PlaybackException getPlayerError() {
        return playerError;
    }

    @Override
    public boolean isPlaying() {
        return playWhenReady && playbackState == STATE_READY;
    }

    @Override
    public long getCurrentPosition() {
        if (!isPlaying()) return positionMs;
        long position = positionMs + (long) ((now() - positionRealtimeMs) * playbackParameters.speed);
        return durationMs == C.TIME_UNSET ? position : Math.min(position, durationMs);
    }

    @Override
    public long getDuration() {
        return durationMs;
    }

    // ------------------------------------------------------------------ commands

    @Override
    public void setMediaItem(MediaItem mediaItem, long startPositionMs) {
        if (released) return;
        loadGeneration++;
        this.mediaItem = mediaItem;
        positionMs = Math.max(0, startPositionMs);
        positionRealtimeMs = now();
        durationMs = C.TIME_UNSET;
        timedCues = Collections.emptyList();
        updateCues();
        if (playbackState != STATE_IDLE) {
            // A prepared player prepares the new item at once.
            setPlaybackState(STATE_BUFFERING);
            startLoad();
        }
    }

    @Override
    public void clearMediaItems() {
        if (released) return;
        loadGeneration++;
        mediaItem = null;
        positionMs = 0;
        positionRealtimeMs = now();
        durationMs = C.TIME_UNSET;
        timedCues = Collections.emptyList();
        updateCues();
        if (playbackState != STATE_IDLE) setPlaybackState(STATE_ENDED);
    }

    @Override
    public void prepare() {
        if (released || playbackState != STATE_IDLE) return;
        playerError = null;
        if (mediaItem == null) {
            setPlaybackState(STATE_ENDED);
            return;
        }
        setPlaybackState(STATE_BUFFERING);
        startLoad();
    }

    @Override
    public void stop() {
        if (released) return;
        loadGeneration++;
        playerError = null;
        setPlaybackState(STATE_IDLE);
        timedCues = Collections.emptyList();
        updateCues();
    }

    @Override
    public void release() {
        if (released) return;
        fixPosition();
        released = true;
        loadGeneration++;
        handler.removeCallbacksAndMessages(null);
        abandonAudioFocus();
        unregisterNoisyReceiver();
        loader.shutdownNow();
        listeners.clear();
        playbackState = STATE_IDLE;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        setPlayWhenReady(playWhenReady, PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST);
    }

    private void setPlayWhenReady(boolean playWhenReady, int reason) {
        if (released || this.playWhenReady == playWhenReady) return;
        fixPosition();
        this.playWhenReady = playWhenReady;
        if (playWhenReady) {
            requestAudioFocus();
            registerNoisyReceiver();
        } else {
            abandonAudioFocus();
            unregisterNoisyReceiver();
        }
        sendEvent(l -> l.onPlayWhenReadyChanged(playWhenReady, reason));
        updateIsPlaying();
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void play() {
        setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        setPlayWhenReady(false);
    }

    @Override
    public void seekTo(long positionMs) {
        if (released) return;
        long target = Math.max(0, positionMs);
        if (durationMs != C.TIME_UNSET) target = Math.min(target, durationMs);
        this.positionMs = target;
        positionRealtimeMs = now();
        updateCues();
        // A loaded item that had ended can play again from the new position.
        if (playbackState == STATE_ENDED && mediaItem != null && (durationMs == C.TIME_UNSET || target < durationMs)) {
            setPlaybackState(STATE_READY);
        } else {
            updateIsPlaying();
        }
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        if (released || speed == playbackParameters.speed) return;
        fixPosition();
        PlaybackParameters parameters = new PlaybackParameters(speed);
        playbackParameters = parameters;
        sendEvent(l -> l.onPlaybackParametersChanged(parameters));
        updateIsPlaying();
    }

    @Override
    public PlaybackParameters getPlaybackParameters() {
        return playbackParameters;
    }

    @Override
    public TrackSelectionParameters getTrackSelectionParameters() {
        return trackSelectionParameters;
    }

    @Override
    public void setTrackSelectionParameters(TrackSelectionParameters parameters) {
        trackSelectionParameters = parameters;
        updateCues();
    }

    @Override
    public void setSeekParameters(SeekParameters seekParameters) {
        this.seekParameters = seekParameters == null ? SeekParameters.EXACT : seekParameters;
    }

    @Override
    public SeekParameters getSeekParameters() {
        return seekParameters;
    }

    @Override
    public void setVideoTextureView(TextureView textureView) {
        videoTextureView = textureView;
    }

    @Override
    public void clearVideoTextureView(TextureView textureView) {
        if (textureView != null && textureView == videoTextureView) videoTextureView = null;
    }

    @Override
    public CueGroup getCurrentCues() {
        return currentCues;
    }

    // ------------------------------------------------------------------ cues

    private void updateCues() {
        List<Cue> active = new ArrayList<>();
        if (!trackSelectionParameters.disabledTrackTypes.contains(C.TRACK_TYPE_TEXT) && playbackState != STATE_IDLE) {
            long position = getCurrentPosition();
            for (TimedCue cue : timedCues) {
                if (cue.startMs <= position && position < cue.endMs) active.add(cue.cue);
            }
        }
        if (active.equals(currentCues.cues)) return;
        CueGroup group = new CueGroup(active, getCurrentPosition() * 1000);
        currentCues = group;
        sendEvent(l -> l.onCues(group));
    }

    private static final class TimedCue {
        final long startMs;
        final long endMs;
        final Cue cue;

        TimedCue(long startMs, long endMs, Cue cue) {
            this.startMs = startMs;
            this.endMs = endMs;
            this.cue = cue;
        }
    }

    // ------------------------------------------------------------------ loading

    private void startLoad() {
        int generation = loadGeneration;
        MediaSource source = mediaSourceFactory.createMediaSource(mediaItem);
        loader.execute(() -> {
            long duration;
            List<TimedCue> cues = new ArrayList<>();
            try {
                duration = loadMedia(source);
            } catch (IOException | RuntimeException e) {
                handler.post(() -> onLoadError(generation, e));
                return;
            }
            for (MediaItem.SubtitleConfiguration subtitle : source.getMediaItem().localConfiguration.subtitleConfigurations) {
                if (!MimeTypes.TEXT_VTT.equals(subtitle.mimeType)) continue;
                try {
                    cues.addAll(parseWebVtt(readAll(source.createDataSource(), subtitle.uri, null)));
                } catch (IOException | RuntimeException e) {
                    // A subtitle that cannot be read leaves the media playing without cues.
                }
            }
            long loadedDuration = duration;
            handler.post(() -> onLoaded(generation, loadedDuration, cues));
        });
    }

    private void onLoaded(int generation, long duration, List<TimedCue> cues) {
        if (released || generation != loadGeneration) return;
        durationMs = duration;
        if (durationMs != C.TIME_UNSET && positionMs > durationMs) positionMs = durationMs;
        timedCues = cues;
        setPlaybackState(durationMs != C.TIME_UNSET && positionMs >= durationMs ? STATE_ENDED : STATE_READY);
        updateCues();
    }

    private void onLoadError(int generation, Exception e) {
        if (released || generation != loadGeneration) return;
        loadGeneration++;
        int code = e instanceof DataSourceException
                ? ((DataSourceException) e).reason
                : e instanceof IOException
                        ? PlaybackException.ERROR_CODE_IO_UNSPECIFIED
                        : PlaybackException.ERROR_CODE_UNSPECIFIED;
        PlaybackException error = new PlaybackException("Source error", e, code);
        playerError = error;
        sendEvent(l -> l.onPlayerError(error));
        setPlaybackState(STATE_IDLE);
        timedCues = Collections.emptyList();
        updateCues();
    }

    /** Reads the media from the start until its MP4 duration is known; returns it, or C.TIME_UNSET. */
    private static long loadMedia(MediaSource source) throws IOException {
        MediaItem.LocalConfiguration local = source.getMediaItem().localConfiguration;
        if (local == null) throw new IOException("The media item has no URI");
        DataSource dataSource = source.createDataSource();
        try {
            dataSource.open(new DataSpec.Builder().setUri(local.uri).setKey(local.customCacheKey).build());
            return Mp4Duration.read(dataSource);
        } finally {
            dataSource.close();
        }
    }

    private static byte[] readAll(DataSource dataSource, android.net.Uri uri, String key) throws IOException {
        try {
            dataSource.open(new DataSpec.Builder().setUri(uri).setKey(key).build());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[16 * 1024];
            int n;
            while ((n = dataSource.read(buffer, 0, buffer.length)) != C.RESULT_END_OF_INPUT) out.write(buffer, 0, n);
            return out.toByteArray();
        } finally {
            dataSource.close();
        }
    }

    private static final Pattern VTT_TIMING = Pattern.compile(
            "^\\s*((?:\\d+:)?\\d{1,2}:\\d{2}[.,]\\d{3})\\s*-->\\s*((?:\\d+:)?\\d{1,2}:\\d{2}[.,]\\d{3})");

    /** The cues of a WebVTT file: each timing line and the text lines under it; tags are dropped. */
    private static List<TimedCue> parseWebVtt(byte[] bytes) {
        List<TimedCue> cues = new ArrayList<>();
        String[] lines = new String(bytes, StandardCharsets.UTF_8).replace("\r\n", "\n").replace('\r', '\n').split("\n");
        for (int i = 0; i < lines.length; i++) {
            Matcher m = VTT_TIMING.matcher(lines[i]);
            if (!m.find()) continue;
            long start = vttTimeMs(m.group(1));
            long end = vttTimeMs(m.group(2));
            StringBuilder text = new StringBuilder();
            while (i + 1 < lines.length && !lines[i + 1].trim().isEmpty()) {
                if (text.length() > 0) text.append('\n');
                text.append(lines[++i].replaceAll("<[^>]*>", ""));
            }
            cues.add(new TimedCue(start, end, new Cue.Builder().setText(text.toString()).build()));
        }
        return cues;
    }

    private static long vttTimeMs(String time) {
        String[] parts = time.replace(',', '.').split(":");
        long ms = 0;
        for (int i = 0; i < parts.length - 1; i++) ms = ms * 60 + Long.parseLong(parts[i]);
        String[] secs = parts[parts.length - 1].split("\\.");
        return (ms * 60 + Long.parseLong(secs[0])) * 1000 + Long.parseLong(secs[1]);
    }

    // ------------------------------------------------------------------ audio focus and noise

    private void requestAudioFocus() {
        if (!handleAudioFocus || Util.SDK_INT < 26 || audioFocusRequest != null) return;
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) return;
        audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setAudioAttributes(audioAttributes.getPlatformAudioAttributes())
                .setOnAudioFocusChangeListener(change -> {
                    // A lasting loss pauses playback; the user has to play again.
                    if (change == AudioManager.AUDIOFOCUS_LOSS) {
                        setPlayWhenReady(false, PLAY_WHEN_READY_CHANGE_REASON_AUDIO_FOCUS_LOSS);
                    }
                }, handler)
                .build();
        audioManager.requestAudioFocus(audioFocusRequest);
    }

    private void abandonAudioFocus() {
        if (audioFocusRequest == null) return;
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) audioManager.abandonAudioFocusRequest(audioFocusRequest);
        audioFocusRequest = null;
    }

    private void registerNoisyReceiver() {
        if (!handleAudioBecomingNoisy || noisyReceiver != null) return;
        noisyReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                    setPlayWhenReady(false, PLAY_WHEN_READY_CHANGE_REASON_AUDIO_BECOMING_NOISY);
                }
            }
        };
        IntentFilter filter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        if (Util.SDK_INT >= 33) {
            context.registerReceiver(noisyReceiver, filter, null, handler, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(noisyReceiver, filter, null, handler);
        }
    }

    private void unregisterNoisyReceiver() {
        if (noisyReceiver == null) return;
        try {
            context.unregisterReceiver(noisyReceiver);
        } catch (IllegalArgumentException ignored) {
            // Already unregistered.
        }
        noisyReceiver = null;
    }
}
