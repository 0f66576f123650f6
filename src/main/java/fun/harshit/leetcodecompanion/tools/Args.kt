/*
 * Reads typed tool arguments from a JSON object and treats null, blank or non-primitive values as
 * absent.
 */
package `fun`.harshit.leetcodecompanion.tools

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

class Args(val raw: JsonObject) {
  fun str(k: String): String? = (raw[k] as? JsonPrimitive)?.takeUnless { it is JsonNull }?.content?.trim()?.takeIf { it.isNotEmpty() }
  /**
   * The value is parsed as a double and then truncated, so "7.9" gives 7. A missing or unparsable
   * value falls back to def, and the result is clamped to lo..hi.
   */
  fun int(k: String, def: Int, lo: Int, hi: Int): Int = (((raw[k] as? JsonPrimitive)?.content?.toDoubleOrNull() ?: def.toDouble()).toInt()).coerceIn(lo, hi)
  fun intOrNull(k: String): Int? = (raw[k] as? JsonPrimitive)?.content?.toDoubleOrNull()?.toInt()
  fun has(k: String): Boolean = str(k) != null || raw[k] is JsonArray
  /**
   * Only true/1/yes and false/0/no are recognized, case-insensitively; anything else gives null.
   */
  fun bool(k: String): Boolean? = when ((raw[k] as? JsonPrimitive)?.content?.lowercase()) { "true", "1", "yes" -> true; "false", "0", "no" -> false; else -> null }
  fun list(k: String): List<String> {
    val e = raw[k]
    return when {
      e is JsonArray -> e.mapNotNull { (it as? JsonPrimitive)?.content?.trim()?.takeIf { s -> s.isNotEmpty() } }
      // A plain string is split on commas, so "a, b,,c" gives [a, b, c].
      e is JsonPrimitive && e !is JsonNull -> e.content.split(',').map { it.trim() }.filter { it.isNotEmpty() }
      else -> emptyList()
    }
  }
}
