// Stand-in for androidx.media3.exoplayer.source.DefaultMediaSourceFactory (androidx.media3 is not served here):
// makes each MediaItem's MediaSource read through the given DataSource.Factory.
package androidx.media3.exoplayer.source;

import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DataSource;

public final class DefaultMediaSourceFactory implements MediaSource.Factory {
    private final DataSource.Factory dataSourceFactory;

    public DefaultMediaSourceFactory(DataSource.Factory dataSourceFactory) {
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public MediaSource createMediaSource(MediaItem mediaItem) {
        return new MediaSource() {
            @Override
            public MediaItem getMediaItem() {
                return mediaItem;
            }

            @Override
            public DataSource createDataSource() {
                return dataSourceFactory.createDataSource();
            }
        };
    }
}
