// Stand-in for androidx.media3.exoplayer.offline.DefaultDownloadIndex (androidx.media3 is not served here): the
// downloads kept in a table of the media3 database, so they outlive the process.
package androidx.media3.exoplayer.offline;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import androidx.media3.database.DatabaseProvider;
import java.io.IOException;

public final class DefaultDownloadIndex implements DownloadIndex {
    private static final String TABLE = "ExoPlayerDownloads";
    private static final String[] COLUMNS = {
        "id", "uri", "mime_type", "custom_cache_key", "data", "state", "start_time_ms", "update_time_ms",
        "content_length", "stop_reason", "failure_reason", "bytes_downloaded",
    };

    private final DatabaseProvider databaseProvider;
    private boolean initialized;

    public DefaultDownloadIndex(DatabaseProvider databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    private synchronized SQLiteDatabase writable() throws IOException {
        try {
            SQLiteDatabase db = databaseProvider.getWritableDatabase();
            if (!initialized) {
                db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " ("
                        + "id TEXT PRIMARY KEY NOT NULL, uri TEXT NOT NULL, mime_type TEXT, custom_cache_key TEXT, "
                        + "data BLOB NOT NULL, state INTEGER NOT NULL, start_time_ms INTEGER NOT NULL, "
                        + "update_time_ms INTEGER NOT NULL, content_length INTEGER NOT NULL, "
                        + "stop_reason INTEGER NOT NULL, failure_reason INTEGER NOT NULL, "
                        + "bytes_downloaded INTEGER NOT NULL)");
                initialized = true;
            }
            return db;
        } catch (RuntimeException e) {
            throw new IOException(e);
        }
    }

    @Override
    public Download getDownload(String id) throws IOException {
        try (Cursor cursor = writable().query(TABLE, COLUMNS, "id = ?", new String[] {id}, null, null, null)) {
            return cursor.moveToFirst() ? downloadAt(cursor) : null;
        } catch (RuntimeException e) {
            throw new IOException(e);
        }
    }

    @Override
    public DownloadCursor getDownloads(int... states) throws IOException {
        String selection = null;
        if (states.length > 0) {
            StringBuilder in = new StringBuilder("state IN (");
            for (int i = 0; i < states.length; i++) in.append(i > 0 ? "," : "").append(states[i]);
            selection = in.append(')').toString();
        }
        Cursor cursor;
        try {
            cursor = writable().query(TABLE, COLUMNS, selection, null, null, null, "start_time_ms ASC");
        } catch (RuntimeException e) {
            throw new IOException(e);
        }
        return new DownloadCursor() {
            @Override
            public Download getDownload() {
                return downloadAt(cursor);
            }

            @Override
            public int getCount() {
                return cursor.getCount();
            }

            @Override
            public boolean moveToNext() {
                return cursor.moveToNext();
            }

            @Override
            public void close() {
                cursor.close();
            }
        };
    }

    public void putDownload(Download download) throws IOException {
        ContentValues values = new ContentValues();
        values.put("id", download.request.id);
        values.put("uri", download.request.uri.toString());
        values.put("mime_type", download.request.mimeType);
        values.put("custom_cache_key", download.request.customCacheKey);
        values.put("data", download.request.data);
        values.put("state", download.state);
        values.put("start_time_ms", download.startTimeMs);
        values.put("update_time_ms", download.updateTimeMs);
        values.put("content_length", download.contentLength);
        values.put("stop_reason", download.stopReason);
        values.put("failure_reason", download.failureReason);
        values.put("bytes_downloaded", download.getBytesDownloaded());
        try {
            writable().replaceOrThrow(TABLE, null, values);
        } catch (RuntimeException e) {
            throw new IOException(e);
        }
    }

    public void removeDownload(String id) throws IOException {
        try {
            writable().delete(TABLE, "id = ?", new String[] {id});
        } catch (RuntimeException e) {
            throw new IOException(e);
        }
    }

    /** After a restart, downloads that were running are queued again. */
    public void setDownloadingStatesToQueued() throws IOException {
        ContentValues values = new ContentValues();
        values.put("state", Download.STATE_QUEUED);
        try {
            writable().update(TABLE, values, "state = ?", new String[] {String.valueOf(Download.STATE_DOWNLOADING)});
        } catch (RuntimeException e) {
            throw new IOException(e);
        }
    }

    private static Download downloadAt(Cursor c) {
        DownloadRequest request = new DownloadRequest.Builder(c.getString(0), Uri.parse(c.getString(1)))
                .setMimeType(c.getString(2))
                .setCustomCacheKey(c.getString(3))
                .setData(c.getBlob(4))
                .build();
        return new Download(request, c.getInt(5), c.getLong(6), c.getLong(7), c.getLong(8), c.getInt(9), c.getInt(10),
                c.getLong(11));
    }
}
