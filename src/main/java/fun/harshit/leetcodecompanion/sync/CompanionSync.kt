/*
 * Routes app events and local data snapshots into SyncRuntime. Each on* hook builds an event
 * through CompanionEvents, adds the current clock time where the builder takes one, and passes it
 * to SyncRuntime.emit inside safe, which drops any Exception. start must run before sources can
 * return anything, because it stores the application context that the list readers use. start also
 * registers the sources with SyncRuntime.init, together with device id and token lambdas. Each
 * source pages a freshly sorted local list by offset, so the cursor counts the items already
 * handed out.
 */
package `fun`.harshit.leetcodecompanion.sync

import android.content.Context
import `fun`.harshit.leetcodecompanion.data.InboxItem
import `fun`.harshit.leetcodecompanion.data.InboxStore
import `fun`.harshit.leetcodecompanion.data.TokenStore
import `fun`.harshit.leetcodecompanion.ui.IntelFilters
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/**
 * Forwards app events to [SyncRuntime]. Every on* hook here is wrapped so a
 * sync failure can never crash the call site.
 */
object CompanionSync {
    /**
     * Written by start; Volatile so that other threads reading it inside the source lambdas see
     * the stored value.
     */
    @Volatile
    private var app: Context? = null

    fun onAction(
        kind: String,
        body: JsonObject,
        resp: JsonElement,
        extra: Map<String, String> = emptyMap(),
    ) = safe { emit(CompanionEvents.action(kind, body, resp, now(), extra)) }

    fun onNote(id: String, body: JsonObject, resp: JsonElement) =
        safe { emit(CompanionEvents.note(id, body, resp, now())) }

    fun onNoteDeleted(id: String) =
        safe { emit(CompanionEvents.noteDeleted(id, now()), tombstone = true) }

    fun onMistake(id: String, remembered: Boolean?, raw: String) =
        safe { emit(CompanionEvents.mistake(id, remembered, raw, now())) }

    fun onInbox(i: InboxItem) = safe { emit(CompanionEvents.inbox(i), untrusted = true) }

    fun onInboxRead(unread: Int) = safe { emit(CompanionEvents.inboxRead(now(), unread)) }

    fun onInboxRemoved(ts: Long) =
        safe { emit(CompanionEvents.inboxRemoved(ts, now()), tombstone = true) }

    internal fun onIntel(f: IntelFilters) = safe { emit(CompanionEvents.intel(f, now())) }

    fun onRatingViewed(screen: String) =
        safe { emit(CompanionEvents.ratingViewed(screen, now())) }

    private fun emit(e: Ev, tombstone: Boolean = false, untrusted: Boolean = false) =
        SyncRuntime.emit(e, untrusted, tombstone)

    /**
     * Only Exception subclasses are swallowed; an Error still propagates to the caller.
     */
    private fun safe(b: () -> Unit) {
        try {
            b()
        } catch (_: Exception) {
        }
    }

    fun start(ctx: Context) {
        // Keeping the application context, not ctx itself, avoids this object holding on to an
        // activity.
        app = ctx.applicationContext
        val store = TokenStore(ctx)
        // Device id and token are passed as lambdas, so TokenStore is read at each call instead of
        // being captured once here.
        SyncRuntime.init(
            ctx,
            "leetcode",
            { store.deviceId },
            { store.token },
            sources = { sources() },
        )
    }

    // Pages a list re-derived from local reads on every call; the cursor is the
    // offset into that list.
    private fun <T> listSource(
        label: String,
        items: () -> List<T>,
        build: (T) -> Ev,
    ): SyncCore.Source =
        object : SyncCore.Source {
            override val name = label

            override fun page(after: Long, limit: Int, maxBytes: Int): SyncCore.Page {
                val dev = SyncRuntime.deviceId()
                // Example: after 20 and limit 10 take list items 20 to 29; if the list changes
                // between calls, items shift and can be skipped or sent twice.
                val slice = items().drop(after.toInt()).take(limit)
                var cursor = after
                // The cursor lambda adds one to the running offset on each call, starting from
                // after; only the inbox source passes true as the build flag.
                return SyncCore.pageOf(
                    slice,
                    after,
                    limit,
                    maxBytes,
                    limit,
                    { cursor += 1L; cursor },
                    { listOf(SyncCore.build(dev, build(it), label == "inbox")) },
                )
            }
        }

    fun sources(): List<SyncCore.Source> =
        listOf(
            listSource(
                "mistake_cards",
                {
                    // Keeps only String values from the srs preferences, sorted by key so offsets
                    // stay stable across pages; with no context yet the list is empty.
                    app?.getSharedPreferences("srs", Context.MODE_PRIVATE)
                        ?.all
                        ?.mapNotNull { (k, v) -> (v as? String)?.let { k to it } }
                        ?.sortedBy { it.first }
                        .orEmpty()
                },
            ) { (id, stored) ->
                // Snapshot rows: the version is the stored srs entry, so a changed
                // entry yields a new version. The parsed timestamp is not used.
                stored.substringAfterLast(':', "").toLongOrNull()
                // The clock argument is 0 because ts is replaced below with the read time.
                val ev = CompanionEvents.mistake(id, null, stored, 0L)
                Ev(
                    kind = ev.kind,
                    entity = ev.entity,
                    version = "snap:$stored",
                    ts = System.currentTimeMillis(),
                    payload = ev.payload,
                )
            },
            listSource(
                "inbox",
                { app?.let { InboxStore(it).all().sortedBy { it.ts } }.orEmpty() },
            ) { CompanionEvents.inbox(it) },
        )

    private fun now() = System.currentTimeMillis()
}
