// Stand-in for androidx.media3.datasource.cache.SimpleCache (androidx.media3 is not served here): a cache of
// resources on disk, one data file per key (its bytes from position 0 on) and, once the whole length is known,
// a length file beside it. An evictor is told of each span written.
package androidx.media3.datasource.cache;

import androidx.media3.common.C;
import androidx.media3.database.DatabaseProvider;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashSet;
import java.util.NavigableSet;
import java.util.Set;
import java.util.TreeSet;

public final class SimpleCache {
    private static final String DATA_SUFFIX = ".v3.exo";
    private static final String LENGTH_SUFFIX = ".len";

    private final File cacheDir;
    private final CacheEvictor evictor;
    private final DatabaseProvider databaseProvider;
    /** Keys with a writer; a key has at most one. */
    private final Set<String> lockedKeys = new HashSet<>();

    public SimpleCache(File cacheDir, CacheEvictor evictor, DatabaseProvider databaseProvider) {
        this.cacheDir = cacheDir;
        this.evictor = evictor;
        this.databaseProvider = databaseProvider;
        cacheDir.mkdirs();
    }

    private static String fileNameOf(String key) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(key.getBytes(StandardCharsets.UTF_8));
    }

    private static String keyOf(String dataFileName) {
        String name = dataFileName.substring(0, dataFileName.length() - DATA_SUFFIX.length());
        return new String(Base64.getUrlDecoder().decode(name), StandardCharsets.UTF_8);
    }

    File dataFile(String key) {
        return new File(cacheDir, fileNameOf(key) + DATA_SUFFIX);
    }

    private File lengthFile(String key) {
        return new File(cacheDir, fileNameOf(key) + LENGTH_SUFFIX);
    }

    /** Keys that have cached bytes. */
    public synchronized Set<String> getKeys() {
        Set<String> keys = new HashSet<>();
        File[] files = cacheDir.listFiles();
        if (files == null) return keys;
        for (File f : files) {
            if (f.getName().endsWith(DATA_SUFFIX) && f.length() > 0) {
                try {
                    keys.add(keyOf(f.getName()));
                } catch (IllegalArgumentException ignored) {
                    // Not a file this cache wrote.
                }
            }
        }
        return keys;
    }

    /** The cached spans of [key]: one span from position 0, or none. */
    public synchronized NavigableSet<CacheSpan> getCachedSpans(String key) {
        TreeSet<CacheSpan> spans = new TreeSet<>();
        File f = dataFile(key);
        if (f.length() > 0) spans.add(new CacheSpan(key, 0, f.length(), f.lastModified(), f));
        return spans;
    }

    /** Deletes a span's bytes; the key's known length goes with them. */
    public synchronized void removeSpan(CacheSpan span) {
        if (span.file != null) span.file.delete();
        lengthFile(span.key).delete();
    }

    /** Deletes every cached byte of [key]. */
    public synchronized void removeResource(String key) {
        dataFile(key).delete();
        lengthFile(key).delete();
    }

    /** Total bytes held. */
    public synchronized long getCacheSpace() {
        long total = 0;
        File[] files = cacheDir.listFiles();
        if (files == null) return 0;
        for (File f : files) if (f.getName().endsWith(DATA_SUFFIX)) total += f.length();
        return total;
    }

    /** Bytes cached without a gap from [position] on, at most [length] (C.LENGTH_UNSET: no limit). */
    public synchronized long getCachedBytes(String key, long position, long length) {
        long cached = Math.max(0, dataFile(key).length() - position);
        return length == C.LENGTH_UNSET ? cached : Math.min(cached, length);
    }

    /** The whole length of [key]'s resource, or C.LENGTH_UNSET while it is not known. */
    public synchronized long getContentLength(String key) {
        File f = lengthFile(key);
        if (!f.exists()) return C.LENGTH_UNSET;
        try {
            return Long.parseLong(new String(java.nio.file.Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).trim());
        } catch (IOException | NumberFormatException e) {
            return C.LENGTH_UNSET;
        }
    }

    synchronized void setContentLength(String key, long length) {
        try (FileOutputStream out = new FileOutputStream(lengthFile(key))) {
            out.write(Long.toString(length).getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
            // The length is found again on the next read.
        }
    }

    synchronized boolean isLocked(String key) {
        return lockedKeys.contains(key);
    }

    /** Takes the write lock of [key]; false when another writer holds it. */
    synchronized boolean startWrite(String key) {
        return lockedKeys.add(key);
    }

    /** Appends bytes at the end of [key]'s data. */
    void append(String key, byte[] buffer, int offset, int length) throws IOException {
        try (FileOutputStream out = new FileOutputStream(dataFile(key), true)) {
            out.write(buffer, offset, length);
        }
    }

    /** Releases the write lock and tells the evictor of the written span. */
    void endWrite(String key) {
        CacheSpan span;
        synchronized (this) {
            lockedKeys.remove(key);
            File f = dataFile(key);
            span = new CacheSpan(key, 0, f.length(), f.lastModified(), f);
        }
        if (span.length > 0) evictor.onSpanAdded(this, span);
    }

    /** Marks [key] as used now, for least-recently-used eviction. */
    synchronized void touch(String key) {
        File f = dataFile(key);
        if (f.exists()) f.setLastModified(System.currentTimeMillis());
    }
}
