package `fun`.harshit.leetcodecompanion.ambient

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlin.math.min

// the limits the server reports, with a default for anything it leaves out
data class EffectiveLimits(
    val engine: String = DEFAULT_ENGINE,
    val dailyCap: Int = DEFAULT_DAILY,
    val perMinute: Int = DEFAULT_RATE,
    val sessionLimitMin: Int = SESSION_CEILING_MIN, // continuous cap is one day
    val queueDepthCap: Int = DEFAULT_QUEUE,
    val serverChunksToday: Int? = null,
    val localSttOnline: Boolean? = null
) {
    // compact wire, an '=' or ';' inside a value would shift every field that comes after, so they get swapped for spaces on write.
    companion object {
        /**
         * serverChunksToday is not written, so a round trip always decodes it as null. Example:
         * "e=Gemini (server);d=4000;r=120;s=1440;q=40;o=".
         */
        fun encode(l: EffectiveLimits): String = listOf(
            "e=${l.engine.replace(';', ' ').replace('=', ' ')}",
            "d=${l.dailyCap}", "r=${l.perMinute}", "s=${l.sessionLimitMin}", "q=${l.queueDepthCap}",
            // empty while the local stt state is unknown
            "o=${l.localSttOnline ?: ""}"
        ).joinToString(";")

        // a missing or garbled field falls back to the default constant
        fun decode(t: String?): EffectiveLimits {
            // segments without '=' or with an empty key are dropped; the value keeps everything
            // after the first '=', and a repeated key keeps its last value.
            val kv = (t ?: "").split(';').mapNotNull { seg ->
                val i = seg.indexOf('=')
                if (i <= 0) null else seg.substring(0, i) to seg.substring(i + 1)
            }.toMap()
            // null, empty or keyless text gives all defaults.
            if (kv.isEmpty()) return EffectiveLimits()
            fun s(k: String) = kv[k]?.takeUnless { it.isBlank() }
            // zero, negative or non-numeric counts fall back to the default, same as a missing
            // one.
            fun i(k: String) = kv[k]?.toIntOrNull()?.takeIf { it > 0 }
            return EffectiveLimits(
                engine = s("e") ?: DEFAULT_ENGINE,
                dailyCap = i("d") ?: DEFAULT_DAILY,
                perMinute = i("r") ?: DEFAULT_RATE,
                // the ceiling wins, a bigger value can never widen the session past a day
                sessionLimitMin = i("s")?.let { min(it, SESSION_CEILING_MIN) } ?: SESSION_CEILING_MIN,
                queueDepthCap = i("q")?.coerceIn(1, 500) ?: DEFAULT_QUEUE,
                localSttOnline = kv["o"]?.toBooleanStrictOrNull()
            )
        }

        /**
         * words match in any case; anything unrecognised means unknown, not false.
         */
        private fun flag(e: JsonElement?): Boolean? {
            val t = (e as? JsonPrimitive)?.contentOrNull?.trim()?.lowercase() ?: return null
            return when (t) { "online", "1", "yes", "true" -> true; "offline", "0", "no", "false" -> false; else -> null }
        }
        private fun num(e: JsonElement?): Int? {
            val t = (e as? JsonPrimitive)?.contentOrNull?.trim() ?: return null
            // fractions truncate ("12.7" is 12); negative, NaN or infinite values are dropped, and
            // huge ones clamp to SANE_MAX.
            return t.toDoubleOrNull()?.takeIf { it >= 0 && it.isFinite() }?.let { it.toInt().coerceAtMost(SANE_MAX) }
        }
        private fun positive(e: JsonElement?) = num(e)?.takeIf { it > 0 }
        /**
         * blank names and names over 40 chars are dropped, so the engine label falls back to the
         * default.
         */
        private fun text(e: JsonElement?) = (e as? JsonPrimitive)?.contentOrNull?.trim()
            ?.takeIf { it.isNotEmpty() && it.length <= 40 }

        // upper bound for any count read from the server
        private const val SANE_MAX = 1_000_000

        // display label for the engine the server reports
        fun engineLabel(raw: String?): String = when {
            // any gemini name collapses to the default label, a parenthesised name passes through,
            // and "whisper" becomes "Whisper (server)".
            raw == null || raw.startsWith("gemini", true) -> DEFAULT_ENGINE
            raw.startsWith("(") -> raw
            else -> raw.replaceFirstChar { it.uppercase() } + " (server)"
        }

        fun from(root: JsonElement?): EffectiveLimits {
            // a "status" wrapper is optional; a non-object root gives all defaults.
            val obj = (root as? JsonObject)?.let { (it["status"] as? JsonObject) ?: it } ?: return EffectiveLimits()
            val limits = obj["limits"] as? JsonObject
            // a key inside "limits" wins over the same key at the top level.
            fun pick(k: String): JsonElement? = limits?.get(k) ?: obj[k]
            return EffectiveLimits(
                engine = engineLabel(text(pick("engineInUse"))),
                dailyCap = positive(pick("chunkCapDaily")) ?: DEFAULT_DAILY,
                perMinute = positive(pick("chunkRatePerMin")) ?: DEFAULT_RATE,
                sessionLimitMin = min(positive(pick("continuousSessionLimitMin")) ?: SESSION_CEILING_MIN, SESSION_CEILING_MIN),
                queueDepthCap = (positive(pick("queueDepthCap")) ?: DEFAULT_QUEUE).coerceIn(1, 500),
                serverChunksToday = num(pick("chunksToday")),
                localSttOnline = flag(pick("localSttOnline"))
            )
        }

        const val DEFAULT_ENGINE = "Gemini (server)"
        const val DEFAULT_DAILY = 4_000
        const val DEFAULT_RATE = 120
        const val SESSION_CEILING_MIN = 1_440   // one day
        const val DEFAULT_QUEUE = 40
    }
}
