// Stand-in for androidx.media3.common.PlaybackParameters (androidx.media3 is not served here): the playback speed.
package androidx.media3.common;

public final class PlaybackParameters {
    public static final PlaybackParameters DEFAULT = new PlaybackParameters(1f);

    /** Playback speed; 1 is normal speed. */
    public final float speed;

    public PlaybackParameters(float speed) {
        if (!(speed > 0)) throw new IllegalArgumentException("speed must be positive");
        this.speed = speed;
    }
}
