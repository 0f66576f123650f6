// Stand-in for androidx.media3.exoplayer.offline.DownloadIndex (androidx.media3 is not served here): the stored
// downloads.
package androidx.media3.exoplayer.offline;

import java.io.IOException;

public interface DownloadIndex {
    /** The download with [id], or null. */
    Download getDownload(String id) throws IOException;

    /** The downloads in any of [states] (all downloads when none is given), oldest first. */
    DownloadCursor getDownloads(int... states) throws IOException;
}
