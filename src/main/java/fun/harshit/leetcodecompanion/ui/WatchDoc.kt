/*
 * Wraps a settings JSON object so editor code can read typed values with fallbacks and get a new
 * document back for every change. Each getter walks to a section object through sec or prim and
 * substitutes a default when the key is absent, null, of the wrong JSON type or rejected by a
 * check; several numbers are clamped into WatchLimits ranges. Each with* call copies the section
 * map and the top-level map through set and wraps them in a fresh WatchDoc, leaving the receiver
 * untouched. Tiles and timelines carry their unrecognised fields in the extra object on each
 * WatchTile, WatchTimeline and WatchSegment.
 */
package `fun`.harshit.leetcodecompanion.ui

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull

/**
 * A watch-config document: a typed view + copy-on-write edits over the raw JSON, so the editor can
 * change one thing without disturbing the keys it doesn't know (future tiles, extra segment or
 * timeline keys) — unknown keys, and each tile/segment/timeline object's own unknown fields, are
 * preserved through a read → edit → write round trip.
 */
class WatchDoc(val json: JsonObject = JsonObject(emptyMap())) {

    // ── reads ──────────────────────────────────────────────────────────────────
    private fun sec(vararg path: String): JsonObject? =
        path.fold(json as JsonObject?) { cur, k -> cur?.get(k) as? JsonObject }

    /**
     * Treats an explicit JSON null the same as a missing key, so every getter falls back to its
     * default for it; JsonNull is itself a JsonPrimitive and would otherwise get through the cast.
     */
    private fun prim(section: String, key: String): JsonPrimitive? =
        (sec(section)?.get(key) as? JsonPrimitive)?.takeIf { it !is JsonNull }

    /**
     * A missing or non-array value reads as empty; nested objects and nulls are dropped, while
     * numbers and booleans come through as their text, so ["a", 3, null, {}] gives ["a", "3"].
     */
    private fun strings(section: String, key: String): List<String> =
        (sec(section)?.get(key) as? JsonArray ?: JsonArray(emptyList()))
            .mapNotNull { (it as? JsonPrimitive)?.contentOrNull }

    /**
     * A blank face string counts as unset and reads as digital, the same as a missing one.
     */
    val face: String get() = prim("launcher", "face")?.contentOrNull?.takeIf { it.isNotBlank() } ?: "digital"
    val show24h: Boolean get() = prim("launcher", "show24h")?.booleanOrNull ?: false
    val accent: WatchAccent get() = WatchAccent.of(prim("launcher", "accent")?.contentOrNull)
    val dnd: Boolean get() = prim("pacer", "dnd")?.booleanOrNull ?: true
    val quietEnabled: Boolean get() = (sec("launcher", "quietHours")?.get("enabled") as? JsonPrimitive)?.booleanOrNull ?: false
    /**
     * A stored time that parseClock returns null for is replaced by the fixed default, so the
     * value returned always parses.
     */
    val quietFrom: String get() = (sec("launcher", "quietHours")?.get("from") as? JsonPrimitive)?.contentOrNull?.takeIf { parseClock(it) != null } ?: "22:00"
    val quietTo: String get() = (sec("launcher", "quietHours")?.get("to") as? JsonPrimitive)?.contentOrNull?.takeIf { parseClock(it) != null } ?: "07:00"
    /**
     * Numbers are read as doubles and truncated, so 20.9 becomes 20 before clamping into the
     * range.
     */
    val refreshMinutes: Int get() = (prim("launcher", "refreshMinutes")?.doubleOrNull?.toInt() ?: 15).coerceIn(WatchLimits.REFRESH)
    /**
     * The 60-character cap matches the one withWeatherPlace applies on write.
     */
    val weatherPlace: String get() = (prim("weather", "place")?.contentOrNull ?: "").take(60)
    val sites: List<String> get() = strings("sites", "platforms")

    /** Quick tiles: known tiles missing from the doc come first, enabled; then the saved ones, unknown ids skipped. */
    val tiles: List<WatchTile> get() {
        // Non-object entries, entries without an id and ids outside WatchTiles.ids are skipped; an
        // enabled flag that is absent or not boolean counts as on.
        val saved = (sec("launcher")?.get("tiles") as? JsonArray ?: JsonArray(emptyList())).mapNotNull { el ->
            val obj = el as? JsonObject ?: return@mapNotNull null
            val id = (obj["id"] as? JsonPrimitive)?.contentOrNull ?: return@mapNotNull null
            if (id !in WatchTiles.ids) return@mapNotNull null
            WatchTile(
                id = id,
                enabled = (obj["enabled"] as? JsonPrimitive)?.booleanOrNull ?: true,
                extra = JsonObject(obj.filterKeys { it != "id" && it != "enabled" }),
            )
        }
        // Drop repeated tile ids, keeping the first occurrence.
        val seen = HashSet<String>()
        val deduped = saved.filter { seen.add(it.id) }
        val missing = WatchTiles.ids.filter { id -> deduped.none { it.id == id } }
        // With known ids A, B, C and a saved list [C disabled, A, C], deduped is [C disabled, A]
        // and missing is [B], so the result is B enabled, then C disabled, then A.
        return missing.map { WatchTile(id = it, enabled = true) } + deduped
    }

    /** Timelines in the doc's own order, each with its segments parsed. */
    val timelines: List<WatchTimeline> get() =
        (sec("pacer")?.get("timelines") as? JsonArray ?: JsonArray(emptyList())).mapNotNull { el ->
            val obj = el as? JsonObject ?: return@mapNotNull null
            // A timeline without a non-blank id is dropped here, so it also disappears from the
            // doc on the next withTimelines.
            val id = (obj["id"] as? JsonPrimitive)?.contentOrNull?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
            WatchTimeline(
                id = id,
                name = (obj["name"] as? JsonPrimitive)?.contentOrNull ?: "",
                segments = (obj["segments"] as? JsonArray ?: JsonArray(emptyList())).mapNotNull seg@{ s ->
                    val sobj = s as? JsonObject ?: return@seg null
                    // A segment with no numeric seconds gets 10; fractional values are truncated.
                    WatchSegment(
                        label = (sobj["label"] as? JsonPrimitive)?.contentOrNull ?: "",
                        seconds = (sobj["seconds"] as? JsonPrimitive)?.doubleOrNull?.toInt() ?: 10,
                        extra = JsonObject(sobj.filterKeys { it != "label" && it != "seconds" }),
                    )
                },
                extra = JsonObject(obj.filterKeys { it != "id" && it != "name" && it != "segments" }),
            )
        }
    /**
     * A blank string reads as no default, which is what withDefaultTimeline(null) writes.
     */
    val defaultTimelineId: String? get() = prim("pacer", "defaultTimelineId")?.contentOrNull?.takeIf { it.isNotBlank() }
    val buzzOnNewDaily: Boolean get() = prim("practice", "buzzOnNewDaily")?.booleanOrNull ?: false
    val showAllApps: Boolean get() = prim("apps", "showAllApps")?.booleanOrNull ?: false
    val showQueue: Boolean get() = prim("practice", "showQueue")?.booleanOrNull ?: true
    val allowSkipFromWatch: Boolean get() = prim("practice", "allowSkipFromWatch")?.booleanOrNull ?: false
    val buzzAtStart: Boolean get() = prim("pacer", "buzzAtStart")?.booleanOrNull ?: true
    val warnSeconds: Int get() = (prim("pacer", "warnSeconds")?.doubleOrNull?.toInt() ?: 30).coerceIn(WatchLimits.WARN)
    val hapticStrength: Int get() = (prim("pacer", "hapticStrength")?.doubleOrNull?.toInt() ?: 70).coerceIn(WatchLimits.HAPTIC)
    val stealthScreen: Boolean get() = prim("pacer", "stealthScreen")?.booleanOrNull ?: false
    val dailyReminderAt: String get() = prim("notifications", "dailyReminderAt")?.contentOrNull ?: ""
    val revisionNudge: Boolean get() = prim("notifications", "revisionNudge")?.booleanOrNull ?: true
    /**
     * Non-numeric entries are dropped and values are truncated but not range-checked.
     */
    val contestReminderMinutes: List<Int> get() =
        (sec("notifications")?.get("contestReminderMinutes") as? JsonArray ?: JsonArray(emptyList()))
            .mapNotNull { (it as? JsonPrimitive)?.doubleOrNull?.toInt() }
    val pinned: List<String> get() = strings("apps", "pinned")
    val hidden: List<String> get() = strings("apps", "hidden")

    // ── writes — each returns a NEW doc (copy-on-write) ────────────────────────
    private fun set(section: String, key: String, v: JsonElement?): WatchDoc {
        // Copying into a LinkedHashMap keeps existing keys in place and appends a new key at the
        // end; a section that is missing or not an object starts empty, so that old value is
        // replaced by an object holding only this key. A null value removes the key instead.
        val s = LinkedHashMap(sec(section) ?: JsonObject(emptyMap()))
        if (v == null) s.remove(key) else s[key] = v
        // The top-level map is copied as well, so callers must keep the returned doc; the receiver
        // still holds the old JSON.
        val top = LinkedHashMap(json)
        top[section] = JsonObject(s)
        return WatchDoc(JsonObject(top))
    }

    private fun strArr(l: List<String>): JsonArray = JsonArray(l.map { JsonPrimitive(it) })

    fun withFace(f: String) = set("launcher", "face", JsonPrimitive(f))
    fun withShow24h(b: Boolean) = set("launcher", "show24h", JsonPrimitive(b))
    fun withAccent(a: WatchAccent) = set("launcher", "accent", JsonPrimitive(a.id))
    fun withDnd(b: Boolean) = set("pacer", "dnd", JsonPrimitive(b))
    /**
     * Clamped on write as on read, so the stored number always lies within WatchLimits.REFRESH.
     */
    fun withRefreshMinutes(m: Int) = set("launcher", "refreshMinutes", JsonPrimitive(m.coerceIn(WatchLimits.REFRESH)))
    fun withWeatherPlace(p: String) = set("weather", "place", JsonPrimitive(p.take(60)))
    fun withSites(l: List<String>) = set("sites", "platforms", strArr(l))

    /**
     * Write the quiet-hours section — the enabled flag and both times in one call.
     */
    fun withQuiet(
        enabled: Boolean = quietEnabled,
        from: String = quietFrom,
        to: String = quietTo,
    ): WatchDoc {
        // Starts from the stored quietHours object so its other keys survive. Since the parameters
        // default to the getters, a stored time that parseClock rejects is written back as its
        // fallback, such as 22:00, whenever that time isn't passed.
        val q = LinkedHashMap(sec("launcher", "quietHours") ?: JsonObject(emptyMap()))
        q["enabled"] = JsonPrimitive(enabled)
        q["from"] = JsonPrimitive(from)
        q["to"] = JsonPrimitive(to)
        return set("launcher", "quietHours", JsonObject(q))
    }

    fun withTiles(list: List<WatchTile>): WatchDoc {
        // Rebuild `tiles`; saved entries whose ids this version doesn't know are kept ahead of the given tiles.
        val saved = sec("launcher")?.get("tiles") as? JsonArray ?: JsonArray(emptyList())
        // Entries that are not objects or have no id count neither as known nor as unknown, so
        // they are lost on write.
        val unknown = saved.filter { el ->
            val id = ((el as? JsonObject)?.get("id") as? JsonPrimitive)?.contentOrNull
            id != null && id !in WatchTiles.ids
        }
        // id and enabled are put first and extra after, so each tile's unrecognised fields come
        // back from the extra map the editor passes in.
        val next = list.map { t -> JsonObject(LinkedHashMap<String, JsonElement>().apply {
            put("id", JsonPrimitive(t.id)); put("enabled", JsonPrimitive(t.enabled))
            putAll(t.extra)
        }) }
        // Every tile in list is written explicitly, including those the tiles getter added as
        // missing, so afterwards they no longer count as missing.
        return set("launcher", "tiles", JsonArray(unknown + next))
    }

    fun withTimelines(list: List<WatchTimeline>): WatchDoc {
        // Rebuild `timelines` from the list, keeping each timeline's and each segment's extra keys.
        val arr = JsonArray(list.map { tl -> JsonObject(LinkedHashMap<String, JsonElement>().apply {
            put("id", JsonPrimitive(tl.id)); put("name", JsonPrimitive(tl.name))
            // Segment seconds are written as given, without clamping.
            put("segments", JsonArray(tl.segments.map { s -> JsonObject(LinkedHashMap<String, JsonElement>().apply {
                put("label", JsonPrimitive(s.label)); put("seconds", JsonPrimitive(s.seconds))
                putAll(s.extra)
            }) }))
            putAll(tl.extra)
        }) })
        val next = set("pacer", "timelines", arr)
        // Read from this doc rather than next; replacing the timelines array leaves
        // defaultTimelineId untouched, so both give the same value.
        val def = defaultTimelineId
        // Clear a default that no longer names any of the new timelines.
        return if (def != null && list.none { it.id == def }) next.withDefaultTimeline(null) else next
    }

    /**
     * Clearing writes an empty string instead of removing the key; the getter reads a blank as
     * null.
     */
    fun withDefaultTimeline(id: String?) = set("pacer", "defaultTimelineId", if (id == null) JsonPrimitive("") else JsonPrimitive(id))
    fun withBuzzOnNewDaily(b: Boolean) = set("practice", "buzzOnNewDaily", JsonPrimitive(b))
    fun withShowAllApps(b: Boolean) = set("apps", "showAllApps", JsonPrimitive(b))
    fun withShowQueue(b: Boolean) = set("practice", "showQueue", JsonPrimitive(b))
    fun withAllowSkip(b: Boolean) = set("practice", "allowSkipFromWatch", JsonPrimitive(b))
    fun withBuzzAtStart(b: Boolean) = set("pacer", "buzzAtStart", JsonPrimitive(b))
    fun withWarnSeconds(v: Int) = set("pacer", "warnSeconds", JsonPrimitive(v.coerceIn(WatchLimits.WARN)))
    fun withHapticStrength(v: Int) = set("pacer", "hapticStrength", JsonPrimitive(v.coerceIn(WatchLimits.HAPTIC)))
    fun withStealthScreen(b: Boolean) = set("pacer", "stealthScreen", JsonPrimitive(b))
    fun withDailyReminderAt(s: String) = set("notifications", "dailyReminderAt", JsonPrimitive(s))
    fun withRevisionNudge(b: Boolean) = set("notifications", "revisionNudge", JsonPrimitive(b))
    fun withContestReminders(l: List<Int>) =
        set("notifications", "contestReminderMinutes", JsonArray(l.map { JsonPrimitive(it) }))
    fun withPinned(l: List<String>) = set("apps", "pinned", strArr(l))
    fun withHidden(l: List<String>) = set("apps", "hidden", strArr(l))

    /**
     * Equality compares the JSON structurally, so docs reached by different edit sequences are
     * equal when their content matches; JsonObject equality follows Map equality and ignores key
     * order.
     */
    override fun equals(other: Any?) = other is WatchDoc && other.json == json
    override fun hashCode() = json.hashCode()

    companion object {
        // Anything other than a JSON object yields an empty doc.
        fun parse(e: JsonElement?): WatchDoc = WatchDoc(e as? JsonObject ?: JsonObject(emptyMap()))
    }
}
