// Stand-in for androidx.media3.exoplayer.source.MediaSource (androidx.media3 is not served here): the media of one
// MediaItem and the DataSource its bytes are read through.
package androidx.media3.exoplayer.source;

import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DataSource;

public interface MediaSource {
    MediaItem getMediaItem();

    /** A new DataSource that reads this media's bytes (and its side-loaded subtitles). */
    DataSource createDataSource();

    interface Factory {
        MediaSource createMediaSource(MediaItem mediaItem);
    }
}
