// Stand-in for androidx.media3.datasource.cache.CacheDataSource (androidx.media3 is not served here): reads a
// resource from a SimpleCache and, past its cached bytes, from the upstream source, writing what the upstream
// gives into the cache (unless the cache is read-only). Without an upstream a cache miss is an error.
package androidx.media3.datasource.cache;

import android.net.Uri;
import androidx.media3.common.C;
import androidx.media3.common.PlaybackException;
import androidx.media3.datasource.DataSink;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSourceException;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.FileDataSource;
import java.io.IOException;

public final class CacheDataSource implements DataSource {
    /** A reader waits for a key that another writer holds (accepted; this cache does not wait). */
    public static final int FLAG_BLOCK_ON_CACHE = 1;
    /** After a cache read error, the rest is read from upstream. */
    public static final int FLAG_IGNORE_CACHE_ON_ERROR = 1 << 1;

    private final SimpleCache cache;
    private final DataSource upstream;
    private final DataSource cacheReadDataSource;
    private final boolean cacheIsReadOnly;
    private final int flags;

    private DataSpec dataSpec;
    private String key;
    private DataSource current;
    private boolean currentIsCache;
    private boolean writing;
    /** Position of the next byte to read. */
    private long readPosition;
    /** Bytes left to read, or C.LENGTH_UNSET. */
    private long bytesRemaining;
    private boolean ignoreCache;

    public CacheDataSource(SimpleCache cache, DataSource upstreamDataSource) {
        this(cache, upstreamDataSource, new FileDataSource(), /* cacheIsReadOnly= */ false, 0);
    }

    public CacheDataSource(
            SimpleCache cache,
            DataSource upstreamDataSource,
            DataSource cacheReadDataSource,
            DataSink cacheWriteDataSink,
            int flags) {
        this(cache, upstreamDataSource, cacheReadDataSource, cacheWriteDataSink == null, flags);
    }

    private CacheDataSource(
            SimpleCache cache, DataSource upstream, DataSource cacheReadDataSource, boolean cacheIsReadOnly, int flags) {
        this.cache = cache;
        this.upstream = upstream;
        this.cacheReadDataSource = cacheReadDataSource;
        this.cacheIsReadOnly = cacheIsReadOnly;
        this.flags = flags;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        this.dataSpec = dataSpec;
        key = dataSpec.key != null ? dataSpec.key : dataSpec.uri.toString();
        readPosition = dataSpec.position;
        ignoreCache = false;
        long contentLength = cache.getContentLength(key);
        if (dataSpec.length != C.LENGTH_UNSET) {
            bytesRemaining = dataSpec.length;
        } else if (contentLength != C.LENGTH_UNSET) {
            bytesRemaining = contentLength - dataSpec.position;
            if (bytesRemaining < 0) {
                throw new DataSourceException(
                        "Position past the end", null, PlaybackException.ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE);
            }
        } else {
            bytesRemaining = C.LENGTH_UNSET;
        }
        openNextSource();
        return bytesRemaining;
    }

    /** Opens the cache at readPosition when it holds that byte, else the upstream. */
    private void openNextSource() throws IOException {
        closeCurrentSource();
        cache.touch(key);
        long cached = ignoreCache ? 0 : cache.getCachedBytes(key, readPosition, bytesRemaining);
        if (cached > 0) {
            current = cacheReadDataSource;
            currentIsCache = true;
            current.open(new DataSpec.Builder()
                    .setUri(Uri.fromFile(cache.dataFile(key)))
                    .setPosition(readPosition)
                    .build());
            return;
        }
        if (upstream == null) {
            throw new DataSourceException("Cache miss for " + key, null, PlaybackException.ERROR_CODE_IO_UNSPECIFIED);
        }
        current = upstream;
        currentIsCache = false;
        long upstreamLength = upstream.open(dataSpec.subrange(readPosition - dataSpec.position));
        // Bytes are written only when they extend the cached data with no gap.
        writing = !cacheIsReadOnly
                && !ignoreCache
                && cache.getCachedBytes(key, 0, C.LENGTH_UNSET) == readPosition
                && cache.startWrite(key);
        if (writing && dataSpec.length == C.LENGTH_UNSET && upstreamLength != C.LENGTH_UNSET) {
            cache.setContentLength(key, readPosition + upstreamLength);
        }
        if (bytesRemaining == C.LENGTH_UNSET && upstreamLength != C.LENGTH_UNSET) bytesRemaining = upstreamLength;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (length == 0) return 0;
        if (bytesRemaining == 0) return C.RESULT_END_OF_INPUT;
        if (bytesRemaining != C.LENGTH_UNSET) length = (int) Math.min(length, bytesRemaining);
        int read;
        try {
            read = current.read(buffer, offset, length);
        } catch (IOException e) {
            if (currentIsCache && (flags & FLAG_IGNORE_CACHE_ON_ERROR) != 0 && upstream != null) {
                ignoreCache = true;
                openNextSource();
                return read(buffer, offset, length);
            }
            throw e;
        }
        if (read == C.RESULT_END_OF_INPUT) {
            if (currentIsCache) {
                // The cached bytes ran out before the end: go on from the upstream.
                if (bytesRemaining == C.LENGTH_UNSET && cache.getContentLength(key) == readPosition) {
                    return C.RESULT_END_OF_INPUT;
                }
                openNextSource();
                return read(buffer, offset, length);
            }
            if (writing && dataSpec.length == C.LENGTH_UNSET) cache.setContentLength(key, readPosition);
            bytesRemaining = 0;
            return C.RESULT_END_OF_INPUT;
        }
        if (writing) cache.append(key, buffer, offset, read);
        readPosition += read;
        if (bytesRemaining != C.LENGTH_UNSET) bytesRemaining -= read;
        return read;
    }

    @Override
    public Uri getUri() {
        return dataSpec == null ? null : dataSpec.uri;
    }

    @Override
    public void close() throws IOException {
        try {
            closeCurrentSource();
        } finally {
            dataSpec = null;
        }
    }

    private void closeCurrentSource() throws IOException {
        if (current == null) return;
        try {
            current.close();
        } finally {
            current = null;
            if (writing) {
                writing = false;
                cache.endWrite(key);
            }
        }
    }

    public static final class Factory implements DataSource.Factory {
        private SimpleCache cache;
        private DataSource.Factory cacheReadDataSourceFactory = FileDataSource::new;
        private boolean cacheIsReadOnly;
        private DataSource.Factory upstreamDataSourceFactory;
        private int flags;

        public Factory setCache(SimpleCache cache) {
            this.cache = cache;
            return this;
        }

        /** A null factory makes the cache read-only: bytes read from upstream are not written. */
        public Factory setCacheWriteDataSinkFactory(DataSink.Factory cacheWriteDataSinkFactory) {
            this.cacheIsReadOnly = cacheWriteDataSinkFactory == null;
            return this;
        }

        public Factory setUpstreamDataSourceFactory(DataSource.Factory upstreamDataSourceFactory) {
            this.upstreamDataSourceFactory = upstreamDataSourceFactory;
            return this;
        }

        public Factory setFlags(int flags) {
            this.flags = flags;
            return this;
        }

        @Override
        public CacheDataSource createDataSource() {
            DataSource upstream = upstreamDataSourceFactory == null ? null : upstreamDataSourceFactory.createDataSource();
            return new CacheDataSource(
                    cache, upstream, cacheReadDataSourceFactory.createDataSource(), cacheIsReadOnly, flags);
        }
    }
}
