package `fun`.harshit.leetcodecompanion.ui

import `fun`.harshit.leetcodecompanion.data.Conditional
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

// ---------------------------------------------------------------------------
// Conditional-GET ETag cache, kept in memory only:
//
//  * Nothing is persisted, so a new process re-fetches fully.
//  * On a 304 the prior parsed body is reused. Otherwise the new etag + body
//    replace the old ones; with no etag, the old tag is dropped to avoid
//    serving a body under a now-stale tag.
//
// The maps are not synchronized.
// ---------------------------------------------------------------------------
internal class EtagCache {
  private val tags = HashMap<String, String>()
  private val bodies = HashMap<String, JsonElement>()
  /**
   * A tag is offered only while a body is held, so a 304 always has something to reuse.
   */
  fun etagFor(path: String): String? = if (bodies.containsKey(path)) tags[path] else null
  fun body(path: String): JsonElement? = bodies[path]

  // Store an etag + body. A null etag means the server sent none, so the
  // prior tag is dropped.
  fun store(path: String, etag: String?, body: JsonElement) {
    if (etag != null) tags[path] = etag else tags.remove(path)
    bodies[path] = body
  }

  // Conditional fetch. A 304 reuses the held body; otherwise (or when no body
  // is held) the response body, or an empty object, is stored via [store] and
  // returned.
  suspend fun fetch(remote: AmbientRemote, path: String): JsonElement {
    val c = remote.getConditional(path, etagFor(path))
    // A 304 with no held body falls through and stores whatever came back.
    if (c.notModified) body(path)?.let { return it }
    // A missing body becomes an empty object, so callers always get a JsonElement.
    val b = c.body ?: JsonObject(emptyMap())
    store(path, c.etag, b)
    return b
  }
}
