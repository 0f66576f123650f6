package `fun`.harshit.leetcodecompanion.sync

import java.security.MessageDigest
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Core rules of the archive sync: what is sent (payload scrubbing, size limits, dedupe keys,
 * deterministic ids) and how much per page (the backfill walker).
 *
 * Nothing in this object touches the network or the database.
 */
object SyncCore {

    /** Per-event text cap; longer text keeps the head, records truncation + original size. */
    const val MAX_TEXT_BYTES = 200 * 1024

    /** Byte budget for one backfill page. */
    const val PAGE_BYTES = 400_000

    /** Event cap for one backfill page. */
    const val BATCH = 200

    /** Queued-event threshold for throttling. */
    const val THROTTLE_QUEUED = 60

    /**
     * Payload keys that are never sent. Matched by *exact* name after lower-casing and dropping
     * everything but letters and digits.
     */
    val SECRET_EXACT = setOf(
        "password", "passwd", "pass", "pwd", "apppassword", "passphrase", "pin", "otp", "totp", "mfa",
        "auth", "authorization", "authheader", "bearer", "token", "accesstoken", "refreshtoken",
        "idtoken", "oauthtoken", "oauth", "secret", "clientsecret", "apikey", "privatekey", "psk",
        "presharedkey", "wgkey", "wireguard", "wireguardkey", "cookie", "cookies", "setcookie",
        "cookiejar", "sessioncookie", "sessionid", "sessiontoken", "vault", "vaultdata", "credential",
        "credentials", "keystore", "seed", "mnemonic", "fcmtoken", "csrf", "xsrf",
    )

    // Suffix rule covers compound names (sessionToken, refresh_token, appPassword, …).
    private val SECRET_SUFFIX = listOf(
        "password", "passwd", "passphrase", "token", "secret", "apikey", "privatekey", "cookie",
        "cookies", "authorization", "sessionid",
    )

    fun isSecretKey(name: String): Boolean {
        // Separators are dropped before matching, so "refresh_token" and "Refresh-Token" both
        // become "refreshtoken". A name with no letters or digits is never secret.
        val n = name.lowercase().filter { it.isLetterOrDigit() }
        if (n.isEmpty()) return false
        if (n in SECRET_EXACT) return true
        // Short words like "pin" and "otp" are exact-only, so a name such as "spin" is kept.
        return SECRET_SUFFIX.any { n.endsWith(it) }
    }

    /** Removes (deeply) any object key whose name matches the secret policy; recurses into values. */
    fun scrub(e: JsonElement): JsonElement = when (e) {
        is JsonObject -> JsonObject(
            e.filterKeys { !isSecretKey(it) }.mapValues { scrub(it.value) },
        )
        is JsonArray -> JsonArray(e.map { scrub(it) })
        else -> e
    }

    /**
     * Scrubbing a JsonObject always returns a JsonObject, so this cast holds.
     */
    fun scrub(o: JsonObject): JsonObject = scrub(o as JsonElement) as JsonObject

    /** Keys of secret-named fields that *would* be scrubbed from [e]. */
    fun secretKeysIn(e: JsonElement): List<String> = when (e) {
        is JsonObject -> e.flatMap { (k, v) ->
            secretKeysIn(v) + (if (isSecretKey(k)) listOf(k) else emptyList())
        }
        is JsonArray -> e.flatMap { secretKeysIn(it) }
        else -> emptyList()
    }

    /** Per-event wire ceiling by kind. */
    fun limitFor(kind: String): Int = when {
        kind.startsWith("mail.") -> 256 * 1024
        kind.startsWith("leetcode.") -> 16 * 1024
        kind.startsWith("browser.") -> 4 * 1024
        else -> 8 * 1024
    }

    /**
     * Assembles an [Ev] into a wire [Built], enforcing the scrub + size + dedupe rules. While the
     * payload exceeds the kind's limit, the upsert is dropped and then long strings are shrunk.
     * `untrusted` and `tombstone` set the `untrusted` and `deleted` flags.
     */
    fun build(device: String, e: Ev, untrusted: Boolean = false, tombstone: Boolean = false): Built {
        val limit = limitFor(e.kind)

        fun assemble(withUpsert: Boolean, shrunk: Boolean): JsonObject {
            val b = buildJsonObject {
                // Payload keys go in first, so the fixed fields below replace any payload key with
                // the same name.
                e.payload.forEach { (k, v) -> put(k, v) }
                put("device_id", device)
                put("entity_id", e.entity)
                put("subject", e.entity)
                put("version", e.version)
                if (tombstone) put("deleted", true)
                if (untrusted) put("untrusted", true)
                val table = e.upsertTable
                val row = e.upsertRow
                if (withUpsert && table != null && row != null) {
                    put("upsert", buildJsonObject {
                        put("table", table)
                        put("row", row)
                    })
                }
                if (shrunk) put("payload_shrunk", true)
            }
            // Scrubbing runs on the assembled object, so secret-named keys inside the upsert row
            // and payload are removed too.
            var out: JsonObject = scrub(b)
            // Shrinking runs after scrubbing. The payload_shrunk flag is set before it, so the
            // flag itself is never shrunk.
            if (shrunk) out = shrinkStrings(out) as JsonObject
            return out
        }

        // Size is the UTF-8 byte length of the compact JSON. Each fallback is more lossy: first
        // drop the upsert, then also cut strings to 1000 chars. The last attempt is returned
        // without a further size check.
        var payload = assemble(true, false)
        if (payload.toString().toByteArray().size > limit) payload = assemble(false, false)
        if (payload.toString().toByteArray().size > limit) payload = assemble(false, true)
        return Built(dedupeKey(device, e.kind, e.entity, e.version), e.kind, e.ts, payload)
    }

    /** Recursively truncates long string values to 1000 chars, keeping the head. */
    private fun shrinkStrings(e: JsonElement): JsonElement = when (e) {
        is JsonObject -> JsonObject(e.mapValues { shrinkStrings(it.value) })
        is JsonArray -> JsonArray(e.map { shrinkStrings(it) })
        is JsonPrimitive ->
            if (e.isString && e.content.length > 1000) JsonPrimitive(e.content.take(1000)) else e
        else -> e
    }

    /**
     * Stable dedupe key `device:kind:entity:version`. A key longer than 180 chars falls back to a
     * `device:kind:` + sha256 prefix.
     */
    fun dedupeKey(device: String, kind: String, entity: String, version: String): String {
        val base = "$device:$kind:$entity:$version"
        // The threshold is in chars, not bytes. 40 hex chars keep 160 bits of the hash, and the
        // same inputs always give the same key.
        return if (base.length <= 180) base else "$device:$kind:" + sha256(base).take(40)
    }

    fun sha256(s: String): String =
        MessageDigest.getInstance("SHA-256").digest(s.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }

    /** UUIDish stable id (24 hex) derived deterministically from a natural key. */
    fun stableId(vararg parts: String): String = sha256(parts.joinToString("|")).take(24)

    fun truncate(s: String, maxBytes: Int = MAX_TEXT_BYTES): Trunc {
        val bytes = s.toByteArray()
        if (bytes.size <= maxBytes) return Trunc(s, false, bytes.size)
        // Back up so we never split a multi-byte UTF-8 char.
        var n = maxBytes
        // bytes[n] exists because bytes.size > maxBytes. Bytes of the form 10xxxxxx continue a
        // UTF-8 sequence, so stepping back lands on a lead byte that the cut then excludes.
        // Example: "ab€" is 5 bytes (€ = E2 82 AC); with maxBytes 3, bytes[3] = 0x82 moves n to 2
        // and the result is "ab".
        while (n > 0 && (bytes[n].toInt() and 0xC0) == 0x80) n--
        return Trunc(String(bytes, 0, n), true, bytes.size)
    }

    /**
     * Caps [plain] at [MAX_TEXT_BYTES] and fits [htmlText], when it differs from [plain], into the
     * remaining budget. The flag is true when anything was cut or the HTML had to be left out.
     */
    fun capBody(plain: String?, htmlText: String?): Triple<Trunc?, Trunc?, Boolean> {
        val t = plain?.let { truncate(it, MAX_TEXT_BYTES) }
        val textBytes = t?.text?.toByteArray()?.size ?: 0
        // HTML only gets what plain text left over. A zero budget yields an empty truncated
        // result, which is discarded unless the HTML itself was empty. Example: 150 KiB of plain
        // text leaves 51,200 bytes.
        val h = htmlText?.takeIf { it != plain }?.let { truncate(it, (MAX_TEXT_BYTES - textBytes).coerceAtLeast(0)) }
            ?.takeIf { it.text.isNotEmpty() || it.originalBytes == 0 }
        // HTML that differs from plain but was discarded counts as a cut. HTML equal to plain is
        // skipped and never counts.
        val truncated = (t?.truncated == true) || (h?.truncated == true) || (htmlText != null && htmlText != plain && h == null)
        return Triple(t, h, truncated)
    }

    /** Short stable hash of the given state values. */
    fun versionOf(vararg state: Any?): String =
        sha256(state.joinToString("|") { it?.toString() ?: "" }).take(12)

    // ---------------------------------------------------------------------------------------
    // Bounded backfill
    // ---------------------------------------------------------------------------------------

    /** One page of historical events from a local source, walked by an opaque integer cursor. */
    interface Source {
        val name: String

        /** Returns a page of items after the cursor [after], bounded by [limit] and [maxBytes]. */
        fun page(after: Long, limit: Int, maxBytes: Int): Page
    }

    /** Next page: safe [events] to enqueue, the boundary [nextCursor], and whether the store ended. */
    class Page(val events: List<Built>, val nextCursor: Long, val stageDone: Boolean)

    /** Persistent, resumable cursor for the whole backfill, stored by the caller. */
    interface Progress {
        var stage: Int
        var cursor: Long
        var done: Boolean
        var sent: Long
    }

    /**
     * Walks historical [sources] in order, bounded and resumable. Call [reset] to start over and
     * [step] repeatedly until [done]. The walker only enqueues — the caller owns the actual upload.
     */
    class Backfill(
        private val sources: List<Source>,
        private val progress: Progress,
        private val enqueue: (Built) -> Unit,
    ) {
        val stages: Int get() = sources.size
        val done: Boolean get() = progress.done
        val stage: Int get() = progress.stage
        val sent: Long get() = progress.sent
        /** Rewinds to the first source and clears progress. */
        fun reset() { progress.stage = 0; progress.cursor = 0L; progress.done = sources.isEmpty(); progress.sent = 0L }

        fun step(): Int {
            if (progress.done) return 0
            // A persisted stage can point past the list. It is treated as finished.
            if (progress.stage >= sources.size) { progress.done = true; return 0 }
            val p = sources[progress.stage].page(progress.cursor, BATCH, PAGE_BYTES)
            p.events.forEach(enqueue)
            // Counts enqueued events, not uploaded ones.
            progress.sent += p.events.size
            if (p.stageDone) {
                // Cursors belong to one source, so the next source starts from 0.
                progress.stage++; progress.cursor = 0L
                if (progress.stage >= sources.size) progress.done = true
            } else {
                progress.cursor = p.nextCursor
            }
            return p.events.size
        }
    }

    /**
     * Build one page of historical events from a cursor-ordered list, bounded by event count [limit]
     * and payload bytes [maxBytes]; the first row is always taken. `nextCursor` is the last taken
     * row's id; the stage is done when every row was taken and fewer than [fetchLimit] were fetched.
     */
    fun <T> pageOf(
        rows: List<T>,
        after: Long,
        limit: Int,
        maxBytes: Int,
        fetchLimit: Int,
        idOf: (T) -> Long,
        build: (T) -> List<Built>,
    ): Page {
        val events = ArrayList<Built>()
        var totalBytes = 0                     // running payload size of the page
        var taken = 0                          // rows consumed
        var nextCursor = after
        for (row in rows) {
            val built = build(row)
            val bytes = built.sumOf { it.size }
            // The first row is always taken, even if it alone breaks a limit, so one oversized row
            // cannot stall the walk. A row's events are added all together or not at all.
            if (events.isNotEmpty() && (events.size + built.size > limit || totalBytes + bytes > maxBytes)) break
            events.addAll(built)
            totalBytes += bytes
            // A row that builds no events still advances the cursor.
            nextCursor = idOf(row)
            taken++
        }
        // A fetch that filled fetchLimit may have more rows behind it, so the stage ends only on a
        // short fetch that was fully consumed. An empty list keeps the cursor at after.
        val stageDone = taken == rows.size && rows.size < fetchLimit
        return Page(events, nextCursor, stageDone)
    }

    /** Adds a truncated/annotated text field to a payload builder. */
    fun putText(b: JsonObjectBuilder, name: String, text: String?) {
        // A null text adds no field at all. The _truncated and _bytes fields appear only when text
        // was cut.
        if (text == null) return
        val tr = truncate(text)
        b.put(name, tr.text)
        if (tr.truncated) {
            b.put("${name}_truncated", true)
            b.put("${name}_bytes", tr.originalBytes)
        }
    }

    /** Status line built from the sync counters, including the backfill step. */
    fun statusLine(
        enabled: Boolean, hasToken: Boolean, queued: Int, sent: Long, failed: Long,
        dropped: Long, lastUploadAt: Long, now: Long, backfillDone: Boolean,
        stage: Int, stages: Int,
    ): String = when {
        !enabled -> "Off. Nothing is sent to your server."
        else -> buildList {
            if (!hasToken) add("Waiting for the Keel sign-in token")
            // Clamping at 0 turns an upload time later than now into "just now".
            add(if (lastUploadAt > 0) "Last upload ${ago((now - lastUploadAt).coerceAtLeast(0))}" else "Nothing uploaded yet")
            add("$queued waiting, $sent sent")
            if (failed > 0) add("$failed refused")
            if (dropped > 0) add("$dropped dropped (queue full)")
            // Capped so the display never reads past "of N".
            if (!backfillDone) add("Sending existing data (step ${(stage + 1).coerceAtMost(stages)} of $stages)")
        }.joinToString(". ") + "."
    }

    /**
     * Integer division floors. Example: 5,400,000 ms is "1 h ago".
     */
    fun ago(ms: Long): String = when {
        ms < 60_000 -> "just now"
        ms < 3_600_000 -> "${ms / 60_000} min ago"
        ms < 86_400_000 -> "${ms / 3_600_000} h ago"
        else -> "${ms / 86_400_000} d ago"
    }
}
