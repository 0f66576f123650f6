// Stand-in for androidx.media3.datasource.cache.NoOpCacheEvictor (androidx.media3 is not served here): keeps every
// span (a download cache).
package androidx.media3.datasource.cache;

public final class NoOpCacheEvictor implements CacheEvictor {
    public NoOpCacheEvictor() {}

    @Override
    public void onSpanAdded(SimpleCache cache, CacheSpan span) {}
}
