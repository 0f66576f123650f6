/*
 * Each public getter takes the lock and re-parses the whole file, then reads one top-level
 * section, falling back to a default when the section, key or value type is missing or wrong. Each
 * setter goes through update, which edits a mutable copy of the root, rewrites the file by way of
 * a temp file and advances the version counter. Observers of version can therefore re-read after
 * any write.
 */
package `fun`.harshit.leetcodecompanion.study.reels

import android.content.Context
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put

/**
 * All local-only reel state — answers, gate results, done lists, saved reels, retrieval
 * text, resume positions, prefs and session — kept as one JSON document in a single file.
 * Every mutation bumps [version].
 */
internal class ReelsLocal(private val file: File) {

  /**
   * Guards reads and the read-modify-write in update, so that concurrent setters can't overwrite
   * each other's edits.
   */
  private val lock = Any()

  private val _version = MutableStateFlow(0)
  val version: StateFlow<Int> = _version

  fun answers(reelKey: String): Map<String, Int> = synchronized(lock) {
    // A missing reel yields an empty map, and checkpoint values that aren't integers are skipped.
    val section = ((read()["answers"] as? JsonObject)?.get(reelKey) as? JsonObject).orEmpty()
    section.mapNotNull { (ckpt, el) -> (el as? JsonPrimitive)?.intOrNull?.let { ckpt to it } }.toMap()
  }

  fun setAnswer(reelKey: String, checkpointId: String, choice: Int?): Int = update { root ->
    val answers = obj(root, "answers").toMutableMap()
    val reel = obj(answers, reelKey).toMutableMap()
    // A null choice clears that checkpoint's answer instead of storing null.
    if (choice == null) reel.remove(checkpointId) else reel[checkpointId] = JsonPrimitive(choice)
    // JsonObject is immutable, so the edited reel map is wrapped again and written back up through
    // each level.
    answers[reelKey] = JsonObject(reel)
    root["answers"] = JsonObject(answers)
  }

  fun doneToday(date: String): Set<String> = synchronized(lock) {
    val arr = obj(read(), "done")[date] as? JsonArray
    arr?.mapNotNull { (it as? JsonPrimitive)?.contentOrNull }?.toSet().orEmpty()
  }

  fun markDone(date: String, reelId: String): Int = update { root ->
    val done = obj(root, "done").toMutableMap()
    // Entries that aren't strings are dropped, so the rewritten array holds only strings.
    val todays = (done[date] as? JsonArray)?.mapNotNull { (it as? JsonPrimitive)?.contentOrNull }
      .orEmpty().toMutableSet()
    // A reelId already present leaves the section untouched, but update still rewrites the file
    // and bumps the version.
    if (todays.add(reelId)) {
      done[date] = buildJsonArray { todays.forEach { add(JsonPrimitive(it)) } }
      // Date keys are compared as strings, so the dates kept are the most recent only if their
      // format sorts chronologically; with 15 dates, the lexically smallest one is removed.
      done.keys.sortedDescending().drop(14).forEach(done::remove) // keep the 14 most recent dates
      root["done"] = JsonObject(done)
    }
  }

  /**
   * An absent or non-boolean entry counts as not passed.
   */
  fun gatePassed(reelKey: String): Boolean = synchronized(lock) {
    (obj(read(), "gate")[reelKey] as? JsonPrimitive)?.booleanOrNull == true
  }

  fun setGate(reelKey: String, passed: Boolean): Int = update { root ->
    val g = obj(root, "gate").toMutableMap()
    g[reelKey] = JsonPrimitive(passed)
    root["gate"] = JsonObject(g)
  }

  fun isSaved(reelId: String): Boolean = synchronized(lock) {
    // Each saved entry is an object {on, at}; unsaving stores on=false rather than deleting the
    // entry.
    obj(read(), "saved")[reelId]?.let { it as? JsonObject }?.get("on")
      ?.let { (it as? JsonPrimitive)?.booleanOrNull } == true
  }

  /**
   * Only entries whose "on" is true are returned; their "at" timestamps are ignored here.
   */
  fun savedIds(): Set<String> = synchronized(lock) {
    obj(read(), "saved").filterValues { v ->
      (v as? JsonObject)?.get("on")?.let { (it as? JsonPrimitive)?.booleanOrNull } == true
    }.keys
  }

  fun setSaved(reelId: String, on: Boolean, now: Long): Int = update { root ->
    val s = obj(root, "saved").toMutableMap()
    s[reelId] = buildJsonObject { put("on", on); put("at", now) }
    root["saved"] = JsonObject(s)
  }

  /**
   * Reels with no stored position start at 0.
   */
  fun position(reelKey: String): Long = synchronized(lock) {
    (obj(read(), "pos")[reelKey] as? JsonPrimitive)?.longOrNull ?: 0L
  }

  fun setPosition(reelKey: String, ms: Long): Int = update { root ->
    var pos = obj(root, "pos").toMutableMap()
    // Negative positions are clamped, e.g. -500 becomes 0.
    pos[reelKey] = JsonPrimitive(ms.coerceAtLeast(0L))
    // Beyond 40 entries, only the last 40 in map iteration order are kept; an overwritten key
    // keeps its earlier place, so it can be dropped even though it was just set.
    if (pos.size > 40) pos = pos.entries.toList().takeLast(40).associate { it.toPair() }.toMutableMap()
    root["pos"] = JsonObject(pos)
  }

  /** Per-reel retrieval text, or null when none is stored. */
  fun retrieval(reelKey: String): String? = synchronized(lock) {
    (obj(read(), "retrieval")[reelKey] as? JsonPrimitive)?.contentOrNull
  }

  fun setRetrieval(reelKey: String, result: String): Int = update { root ->
    val r = obj(root, "retrieval").toMutableMap()
    r[reelKey] = JsonPrimitive(result)
    root["retrieval"] = JsonObject(r)
  }

  fun prefs(): ReelPrefs = synchronized(lock) { ReelPrefs.fromJson(read()["prefs"] as? JsonObject) }

  fun setPrefs(p: ReelPrefs): Int = update { root -> root["prefs"] = p.toJson() }

  /** The stored session as (date, reel key), or null when absent or incomplete. */
  fun session(): Pair<String, String>? = synchronized(lock) {
    // Each missing or non-string field returns null, so a partial session counts as none.
    val s = read()["session"] as? JsonObject ?: return@synchronized null
    val date = (s["date"] as? JsonPrimitive)?.contentOrNull ?: return@synchronized null
    val reel = (s["reel"] as? JsonPrimitive)?.contentOrNull ?: return@synchronized null
    date to reel
  }

  fun setSession(date: String, reelKey: String): Int = update { root ->
    root["session"] = buildJsonObject { put("date", date); put("reel", reelKey) }
  }

  /**
   * Yields an empty object when the key is absent or holds a non-object, so callers can index it
   * without null checks.
   */
  private fun obj(m: Map<String, kotlinx.serialization.json.JsonElement>, k: String): JsonObject =
    (m[k] as? JsonObject) ?: JsonObject(emptyMap())

  private fun read(): JsonObject =
    runCatching {
      // A missing file, a read or parse error, or a top-level value that isn't an object all yield
      // an empty document.
      if (file.exists()) Json.Default.parseToJsonElement(file.readText()) as? JsonObject else null
    }.getOrNull() ?: JsonObject(emptyMap())

  /** Applies [block] to the document, writes it atomically and returns the version before the bump. */
  private fun update(block: (MutableMap<String, kotlinx.serialization.json.JsonElement>) -> Unit): Int = synchronized(lock) {
    val root = read().toMutableMap()
    block(root)
    // Writing the full text to a sibling file first means a failed write leaves the old file
    // intact.
    val tmp = File(file.parentFile, "${file.name}.tmp")
    // Write errors are swallowed, so the version below still advances.
    runCatching {
      tmp.writeText(JsonObject(root).toString())
      // If the rename fails, the old file is deleted and the rename is tried once more.
      if (!tmp.renameTo(file)) {
        file.delete()
        tmp.renameTo(file)
      }
    }
    // The returned value is the counter before this change, e.g. 0 for the first write.
    val n = _version.value
    _version.value = n + 1 // StateFlow conflates equal values — keep the counter distinct
    n
  }

  companion object {
    /**
     * The application context is used so that the instance holds no reference to an Activity.
     */
    fun of(ctx: Context) = ReelsLocal(File(ctx.applicationContext.filesDir, "reels_local.json"))
  }
}
