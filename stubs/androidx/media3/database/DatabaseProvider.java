// Stand-in for androidx.media3.database.DatabaseProvider (androidx.media3 is not served here): hands out the
// SQLite database the download index lives in.
package androidx.media3.database;

import android.database.sqlite.SQLiteDatabase;

public interface DatabaseProvider {
    SQLiteDatabase getWritableDatabase();

    SQLiteDatabase getReadableDatabase();
}
