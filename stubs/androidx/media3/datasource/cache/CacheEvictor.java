// Stand-in for androidx.media3.datasource.cache.CacheEvictor (androidx.media3 is not served here): decides which
// spans leave a cache when it grows.
package androidx.media3.datasource.cache;

public interface CacheEvictor {
    /** Called after a span was written to [cache]. */
    void onSpanAdded(SimpleCache cache, CacheSpan span);
}
