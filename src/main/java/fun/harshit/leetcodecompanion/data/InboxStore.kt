package `fun`.harshit.leetcodecompanion.data

import android.content.Context

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf

import `fun`.harshit.leetcodecompanion.sync.CompanionSync

import org.json.JSONArray
import org.json.JSONObject

/** Newest-first, capped at 100, with an observable version. */
class InboxStore(context: Context) {

    private val prefs = context.getSharedPreferences("inbox", Context.MODE_PRIVATE)

    // 空的可选字段以 "" 写入，读取时再还原为 null。
    private fun save(list: List<InboxItem>) {
        val arr = JSONArray()
        for (item in list) {
            val obj = JSONObject()
                .put("ts", item.ts)
                .put("kind", item.kind)
                .put("title", item.title)
                .put("text", item.text)
                .put("slug", item.slug ?: "")
                .put("url", item.url ?: "")
                .put("company", item.company ?: "")
            val questions = item.questions.map { q ->
                JSONObject()
                    .put("slug", q.slug)
                    .put("title", q.title)
                    .put("difficulty", q.difficulty ?: "")
            }
            arr.put(obj.put("questions", JSONArray(questions)))
        }
        prefs.edit().putString("items", arr.toString()).apply()
    }

    fun add(item: InboxItem): InboxItem = synchronized(this) {
        // Item ts is used as the key, so a restore lands at its original position.
        val existing = all()
        val used = existing.map { it.ts }.toHashSet()
        var ts = item.ts
        // Collisions move forward one millisecond until free, so existing 1000 and 1001 plus a new
        // 1000 stores the new item at 1002; the returned item carries the adjusted ts.
        while (ts in used) ts++                 // 同毫秒碰撞：往后让一格
        val finalItem = if (ts == item.ts) item else item.copy(ts = ts)
        // Sorting before take(100) drops the oldest entries once the cap is exceeded, which can
        // include the item just added.
        save(
            (existing + finalItem)
                .sortedByDescending { it.ts }
                .take(100)
        )
        bump()
        // 先入库，再通知 CompanionSync。
        CompanionSync.onInbox(finalItem)
        finalItem
    }

    fun all(): List<InboxItem> = synchronized(this) {
        val arr = JSONArray(prefs.getString("items", "[]"))
        val used = HashSet<Long>()
        (0 until arr.length()).map {
            val o = arr.getJSONObject(it)
            val qarr = o.optJSONArray("questions")
            // 若存储中存在同毫秒碰撞，这里稳定地减一让位，避免键重复。
            var key = o.getLong("ts")
            // A key returned here can differ from the stored ts: two stored entries at 500 come
            // back as 500 and 499.
            while (!used.add(key)) key -= 1
            InboxItem(
                ts = key,
                kind = o.getString("kind"),
                title = o.getString("title"),
                text = o.optString("text"),
                slug = o.optString("slug").blankToNull(),
                url = o.optString("url").blankToNull(),
                company = o.optString("company").blankToNull(),
                questions = if (qarr == null) emptyList() else
                    (0 until qarr.length()).map { j ->
                        val q = qarr.getJSONObject(j)
                        InboxQuestion(
                            slug = q.getString("slug"),
                            title = q.optString("title"),
                            difficulty = q.optString("difficulty").blankToNull()
                        )
                    }
            )
        }
    }

    fun clear() = synchronized(this) {
        // 先逐条通知同步端删除，再清空本地。
        all().forEach { CompanionSync.onInboxRemoved(it.ts) }
        prefs.edit().remove("items").apply()
        bump()
    }

    /** 收件箱末次查看时间：首次读取时设为现在。 */
    val lastSeen: Long
        get() = synchronized(this) {
            // The first read stores the current time, so entries already present count as seen.
            if (!prefs.contains("last_seen")) prefs.edit()
                .putLong("last_seen", System.currentTimeMillis()).apply()
            prefs.getLong("last_seen", 0L)
        }

    fun markSeen() = synchronized(this) {
        // The unread count is taken before last_seen moves to now; afterwards it would read zero.
        CompanionSync.onInboxRead(unread())
        prefs.edit().putLong("last_seen", System.currentTimeMillis()).apply()
        bump()
    }

    // 按 ts 移除一条并更新版本号。
    fun remove(ts: Long) = synchronized(this) {
        save(all().filter { it.ts != ts })
        bump()
        CompanionSync.onInboxRemoved(ts)
    }

    // 把单条原样放回（沿用原 ts 即原位置）。
    fun restore(item: InboxItem) = synchronized(this) {
        val merged = all().filter { it.ts != item.ts } + item
        save(merged.sortedByDescending { it.ts }.take(100))
        bump()
    }

    // 把一批条目合并放回，保留现有条目（按 ts 去重）。
    fun restoreAll(items: List<InboxItem>) = synchronized(this) {
        // Incoming items come first, so distinctBy keeps them over an existing entry with the same
        // ts.
        val merged = (items + all()).distinctBy { it.ts }
        save(merged.sortedByDescending { it.ts }.take(100))
        bump()
    }

    fun unread(): Int = synchronized(this) {
        val seen = lastSeen
        all().count { it.ts > seen }
    }

    companion object {
        /** Observable marker; increments whenever the inbox changes. */
        val version: MutableIntState = mutableIntStateOf(0)
        /**
         * The version lives in the companion, so every InboxStore instance shares one counter.
         */
        private fun bump() { version.intValue = version.intValue + 1 }
    }
}

/**
 * This undoes the empty strings save writes for null fields; a genuinely blank value also becomes
 * null.
 */
private fun String?.blankToNull(): String? = this?.takeIf { it.isNotBlank() }
