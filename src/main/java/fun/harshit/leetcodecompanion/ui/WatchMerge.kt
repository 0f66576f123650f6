package `fun`.harshit.leetcodecompanion.ui

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/**
 * Merge for the watch config, at leaf granularity.
 *
 * Leaf = (top-level key, inner key). If a top-level value is an object its inner keys are leaves;
 * otherwise the top-level key is the leaf. Leaves I changed (mine ≠ base on them) are set to MY
 * value; unchanged leaves keep the current value. A leaf missing from mine is removed.
 */
object WatchMerge {

    /** The (section, key) leaves where [a] and [b] differ. */
    fun changed(a: JsonObject, b: JsonObject): Set<Pair<String, String>> {
        val out = mutableSetOf<Pair<String, String>>()
        for (k in a.keys + b.keys) {
            val av = a[k]; val bv = b[k]
            if (av is JsonObject || bv is JsonObject) {
                // A side that is missing or not an object counts as empty, so every inner key of
                // the other side is a change.
                val ao = av as? JsonObject ?: JsonObject(emptyMap())
                val bo = bv as? JsonObject ?: JsonObject(emptyMap())
                for (sub in ao.keys + bo.keys) if (ao[sub] != bo[sub]) out += k to sub
            } else if (av != bv) {
                out += k to ""   // "" = the leaf is the top-level key itself
            }
        }
        return out
    }

    /** Did the editor change anything vs. the baseline it loaded? */
    fun isDirty(base: WatchDoc, working: WatchDoc): Boolean = base != working

    /** Current state, with only my changed leaves overlaid. */
    fun reapply(base: WatchDoc, mine: WatchDoc, current: WatchDoc): Result {
        var conflicts = 0
        val out = current.json.toMutableMap()
        // Example: base {a:{x:1}}, mine {a:{x:2}}, current {a:{x:3,y:4}} gives {a:{x:2,y:4}} with
        // one conflict.
        for ((k, sub) in changed(base.json, mine.json)) {
            val myVal = mine.json[k]
            if (sub.isEmpty() || (myVal != null && myVal !is JsonObject)) {
                // My value replaces the whole top-level key, or deletes it if absent in mine. No
                // conflict is counted here.
                if (myVal != null) out[k] = myVal else out.remove(k)
                continue
            }
            // If the current value is not an object, it is replaced by a section holding only my
            // leaves.
            val section = (out[k] as? JsonObject ?: JsonObject(emptyMap())).toMutableMap()
            val onDevice = (current.json[k] as? JsonObject)?.get(sub)
            val onBase = (base.json[k] as? JsonObject)?.get(sub)
            // A conflict: the current value moved away from base and differs from mine.
            if (onDevice != onBase && onDevice != (mine.json[k] as? JsonObject)?.get(sub)) conflicts++
            val mySub = (mine.json[k] as? JsonObject)?.get(sub)
            if (mySub == null) section.remove(sub) else section[sub] = mySub
            out[k] = JsonObject(section)
        }
        return Result(WatchDoc(JsonObject(out)), conflicts)
    }

    /** True when the stored doc differs from the one sent. */
    fun adjusted(sent: WatchDoc, stored: WatchDoc): Boolean = sent != stored

    class Result(val doc: WatchDoc, val conflicts: Int)
}
