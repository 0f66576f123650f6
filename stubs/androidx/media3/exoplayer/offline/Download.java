// Stand-in for androidx.media3.exoplayer.offline.Download (androidx.media3 is not served here): one download's
// request, state and progress at one moment.
package androidx.media3.exoplayer.offline;

import androidx.media3.common.C;

public final class Download {
    public static final int STATE_QUEUED = 0;
    public static final int STATE_STOPPED = 1;
    public static final int STATE_DOWNLOADING = 2;
    public static final int STATE_COMPLETED = 3;
    public static final int STATE_FAILED = 4;
    public static final int STATE_REMOVING = 5;
    public static final int STATE_RESTARTING = 7;

    public static final int FAILURE_REASON_NONE = 0;
    public static final int FAILURE_REASON_UNKNOWN = 1;
    public static final int STOP_REASON_NONE = 0;

    public final DownloadRequest request;
    public final int state;
    public final long startTimeMs;
    public final long updateTimeMs;
    /** Total bytes, or C.LENGTH_UNSET while not known. */
    public final long contentLength;
    public final int stopReason;
    public final int failureReason;
    private final long bytesDownloaded;

    public Download(
            DownloadRequest request,
            int state,
            long startTimeMs,
            long updateTimeMs,
            long contentLength,
            int stopReason,
            int failureReason,
            long bytesDownloaded) {
        this.request = request;
        this.state = state;
        this.startTimeMs = startTimeMs;
        this.updateTimeMs = updateTimeMs;
        this.contentLength = contentLength;
        this.stopReason = stopReason;
        this.failureReason = failureReason;
        this.bytesDownloaded = bytesDownloaded;
    }

    public long getBytesDownloaded() {
        return bytesDownloaded;
    }

    /** Percent downloaded, or C.PERCENTAGE_UNSET (-1) when the length is not known. */
    public float getPercentDownloaded() {
        if (state == STATE_COMPLETED) return 100f;
        if (contentLength == C.LENGTH_UNSET || contentLength <= 0) return C.PERCENTAGE_UNSET;
        return Math.min(100f, bytesDownloaded * 100f / contentLength);
    }

    /** Completed or failed. */
    public boolean isTerminalState() {
        return state == STATE_COMPLETED || state == STATE_FAILED;
    }

    Download with(int state, long updateTimeMs, long contentLength, int failureReason, long bytesDownloaded) {
        return new Download(
                request, state, startTimeMs, updateTimeMs, contentLength, stopReason, failureReason, bytesDownloaded);
    }
}
