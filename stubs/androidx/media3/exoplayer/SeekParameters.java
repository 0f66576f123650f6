// Stand-in for androidx.media3.exoplayer.SeekParameters (androidx.media3 is not served here): how far a seek may
// land from the asked position.
package androidx.media3.exoplayer;

public final class SeekParameters {
    /** Exact seeks. */
    public static final SeekParameters EXACT = new SeekParameters(0, 0);
    /** Seeks land on the closest sync frame. */
    public static final SeekParameters CLOSEST_SYNC = new SeekParameters(Long.MAX_VALUE, Long.MAX_VALUE);

    public final long toleranceBeforeUs;
    public final long toleranceAfterUs;

    public SeekParameters(long toleranceBeforeUs, long toleranceAfterUs) {
        this.toleranceBeforeUs = toleranceBeforeUs;
        this.toleranceAfterUs = toleranceAfterUs;
    }
}
