// Stand-in for androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor (androidx.media3 is not served
// here): once the cache holds more than maxBytes, removes the spans used least recently.
package androidx.media3.datasource.cache;

import java.util.ArrayList;
import java.util.List;

public final class LeastRecentlyUsedCacheEvictor implements CacheEvictor {
    private final long maxBytes;

    public LeastRecentlyUsedCacheEvictor(long maxBytes) {
        this.maxBytes = maxBytes;
    }

    @Override
    public void onSpanAdded(SimpleCache cache, CacheSpan span) {
        if (cache.getCacheSpace() <= maxBytes) return;
        List<CacheSpan> spans = new ArrayList<>();
        for (String key : cache.getKeys()) spans.addAll(cache.getCachedSpans(key));
        spans.sort((a, b) -> Long.compare(a.lastTouchTimestamp, b.lastTouchTimestamp));
        for (CacheSpan oldest : spans) {
            if (cache.getCacheSpace() <= maxBytes) break;
            // A span being written stays.
            if (!cache.isLocked(oldest.key)) cache.removeSpan(oldest);
        }
    }
}
