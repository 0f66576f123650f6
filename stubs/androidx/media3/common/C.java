// Stand-in for androidx.media3.common.C (androidx.media3 is not served here): the constants the app uses.
package androidx.media3.common;

public final class C {
    /** A time or duration that is not known or not set. */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;
    /** A length that is not known. */
    public static final int LENGTH_UNSET = -1;
    /** A percentage that is not known. */
    public static final int PERCENTAGE_UNSET = -1;
    /** Returned by a read at the end of the input. */
    public static final int RESULT_END_OF_INPUT = -1;
    /** Audio usage: media playback (android.media.AudioAttributes.USAGE_MEDIA). */
    public static final int USAGE_MEDIA = android.media.AudioAttributes.USAGE_MEDIA;
    /** Audio content type not known. */
    public static final int AUDIO_CONTENT_TYPE_UNKNOWN = android.media.AudioAttributes.CONTENT_TYPE_UNKNOWN;
    /** A track that is selected by default. */
    public static final int SELECTION_FLAG_DEFAULT = 1;
    public static final int TRACK_TYPE_AUDIO = 1;
    public static final int TRACK_TYPE_VIDEO = 2;
    public static final int TRACK_TYPE_TEXT = 3;

    private C() {}
}
