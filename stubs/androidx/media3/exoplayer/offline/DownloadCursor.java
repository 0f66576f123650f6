// Stand-in for androidx.media3.exoplayer.offline.DownloadCursor (androidx.media3 is not served here): walks the
// downloads a DownloadIndex query returned.
package androidx.media3.exoplayer.offline;

import java.io.Closeable;

public interface DownloadCursor extends Closeable {
    /** The download at the cursor's position. */
    Download getDownload();

    int getCount();

    boolean moveToNext();

    @Override
    void close();
}
