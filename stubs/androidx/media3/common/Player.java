// Stand-in for androidx.media3.common.Player (androidx.media3 is not served here): the player interface, its
// states and the listener the app overrides. Listener methods are called on the player's application looper.
package androidx.media3.common;

import android.view.TextureView;
import androidx.media3.common.text.CueGroup;

public interface Player {
    /** No media is prepared: stopped, failed, or never prepared. */
    int STATE_IDLE = 1;
    /** Prepared, but not able to play from the current position yet. */
    int STATE_BUFFERING = 2;
    /** Able to play from the current position. */
    int STATE_READY = 3;
    /** Played to the end. */
    int STATE_ENDED = 4;

    int PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST = 1;
    int PLAY_WHEN_READY_CHANGE_REASON_AUDIO_FOCUS_LOSS = 2;
    int PLAY_WHEN_READY_CHANGE_REASON_AUDIO_BECOMING_NOISY = 3;
    int PLAY_WHEN_READY_CHANGE_REASON_END_OF_MEDIA_ITEM = 5;

    interface Listener {
        default void onPlaybackStateChanged(int playbackState) {}

        default void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {}

        default void onIsPlayingChanged(boolean isPlaying) {}

        default void onPlayerError(PlaybackException error) {}

        default void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {}

        default void onCues(CueGroup cueGroup) {}
    }

    void addListener(Listener listener);

    void removeListener(Listener listener);

    void setMediaItem(MediaItem mediaItem, long startPositionMs);

    void clearMediaItems();

    void prepare();

    void stop();

    void release();

    int getPlaybackState();

    PlaybackException getPlayerError();

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    void play();

    void pause();

    /** Whether the media time is advancing: ready, asked to play, and not ended. */
    boolean isPlaying();

    void seekTo(long positionMs);

    void setPlaybackSpeed(float speed);

    PlaybackParameters getPlaybackParameters();

    /** The playback position in milliseconds. */
    long getCurrentPosition();

    /** The media duration in milliseconds, or C.TIME_UNSET while it is not known. */
    long getDuration();

    TrackSelectionParameters getTrackSelectionParameters();

    void setTrackSelectionParameters(TrackSelectionParameters parameters);

    void setVideoTextureView(TextureView textureView);

    void clearVideoTextureView(TextureView textureView);

    CueGroup getCurrentCues();
}
