package `fun`.harshit.leetcodecompanion.data

import kotlinx.serialization.json.JsonElement

/**
 * Result of a conditional GET: either the server answered 304 ([notModified], keep what we have)
 * or it returned a fresh [body] with the response [etag].
 */
class Conditional(
    val notModified: Boolean,
    val etag: String?,
    val body: JsonElement?,
)
