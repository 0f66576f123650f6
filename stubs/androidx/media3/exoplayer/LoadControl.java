// Stand-in for androidx.media3.exoplayer.LoadControl (androidx.media3 is not served here): how much media a
// player buffers, and how much it needs before it plays.
package androidx.media3.exoplayer;

public interface LoadControl {
    /** Media (ms) buffered before playback starts after a seek or a new item. */
    long getBufferForPlaybackMs();

    /** Media (ms) buffered before playback resumes after running dry. */
    long getBufferForPlaybackAfterRebufferMs();
}
