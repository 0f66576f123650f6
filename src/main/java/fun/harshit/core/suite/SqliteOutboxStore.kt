package `fun`.harshit.core.suite

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** [OutboxStore] in an SQLite database file [name] of the app, so queued records survive restarts. */
class SqliteOutboxStore(context: Context, name: String) : OutboxStore {
    private val helper = object : SQLiteOpenHelper(context.applicationContext, name, null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL(
                "CREATE TABLE outbox (id INTEGER PRIMARY KEY AUTOINCREMENT, kind TEXT NOT NULL, " +
                    "payload TEXT NOT NULL, item_key TEXT NOT NULL UNIQUE, created_at INTEGER NOT NULL, " +
                    "attempts INTEGER NOT NULL DEFAULT 0)",
            )
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }

    private val db: SQLiteDatabase get() = helper.writableDatabase

    @Synchronized
    override fun put(kind: String, payload: String, key: String, now: Long): Long {
        val d = db
        d.beginTransaction()
        try {
            // A queued record with the same key is replaced by the newer one.
            d.delete("outbox", "item_key = ?", arrayOf(key))
            val id = d.insertOrThrow("outbox", null, ContentValues().apply {
                put("kind", kind)
                put("payload", payload)
                put("item_key", key)
                put("created_at", now)
                put("attempts", 0)
            })
            d.setTransactionSuccessful()
            return id
        } finally {
            d.endTransaction()
        }
    }

    @Synchronized
    override fun oldest(limit: Int): List<OutboxItem> =
        db.rawQuery(
            "SELECT id, kind, payload, item_key, created_at, attempts FROM outbox ORDER BY id LIMIT ?",
            arrayOf(limit.toString()),
        ).use { c ->
            buildList {
                while (c.moveToNext()) {
                    add(OutboxItem(c.getLong(0), c.getString(1), c.getString(2), c.getString(3), c.getLong(4), c.getInt(5)))
                }
            }
        }

    @Synchronized
    override fun remove(ids: Collection<Long>) {
        if (ids.isEmpty()) return
        val d = db
        d.beginTransaction()
        try {
            for (id in ids) d.delete("outbox", "id = ?", arrayOf(id.toString()))
            d.setTransactionSuccessful()
        } finally {
            d.endTransaction()
        }
    }

    @Synchronized
    override fun attempted(ids: Collection<Long>) {
        if (ids.isEmpty()) return
        val d = db
        d.beginTransaction()
        try {
            for (id in ids) d.execSQL("UPDATE outbox SET attempts = attempts + 1 WHERE id = ?", arrayOf<Any>(id))
            d.setTransactionSuccessful()
        } finally {
            d.endTransaction()
        }
    }

    @Synchronized
    override fun trim(max: Int): Int {
        val over = count() - max
        if (over <= 0) return 0
        return db.delete(
            "outbox", "id IN (SELECT id FROM outbox ORDER BY id LIMIT ?)", arrayOf(over.toString()),
        )
    }

    @Synchronized
    override fun count(): Int =
        db.rawQuery("SELECT COUNT(*) FROM outbox", null).use { c -> if (c.moveToFirst()) c.getInt(0) else 0 }
}
