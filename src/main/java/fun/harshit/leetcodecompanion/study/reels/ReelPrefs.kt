/*
 * Holds the user's reel limits and playback preferences, with a default for every field. toJson
 * and fromJson use the same keys, so a saved object reads back into equal prefs after clamping.
 * toServerJson sends a smaller set under different key names, which fromJson does not read.
 */
package `fun`.harshit.leetcodecompanion.study.reels

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.put

/** User bounds and playback prefs for reels. */
data class ReelPrefs(
    val dailyCount: Int = 5,
    val timeBudgetMin: Int = 15,
    val wifiOnly: Boolean = true,
    val autoPack: Boolean = false,
    val spoiler: SpoilerMode = SpoilerMode.Ask,
    val streamMb: Int = 500,
    val captionsOn: Boolean = true,
    val captionScale: Float = 1f,
    val speed: Float = 1f,
) {
    /**
     * Floats are written as Doubles, and fromJson parses them back from the primitive's text
     * content.
     */
    fun toJson(): JsonObject = buildJsonObject {
        put("daily_count", dailyCount); put("time_budget_min", timeBudgetMin)
        put("wifi_only", wifiOnly); put("auto_pack", autoPack); put("spoiler", spoiler.wire)
        put("stream_mb", streamMb); put("captions_on", captionsOn)
        put("caption_scale", captionScale.toDouble()); put("speed", speed.toDouble())
    }

    /** The server-side subset of the prefs, with the server's snake_case keys. */
    fun toServerJson(): JsonObject = buildJsonObject {
        put("daily_count", dailyCount); put("time_budget_min", timeBudgetMin)
        // Locale is always sent as "en"; nothing in the prefs sets it.
        put("locale", "en"); put("wifi_download_only", wifiOnly)
        put("spoiler_mode", spoiler.wire)
    }

    companion object {
        /**
         * Every option here falls inside the clamp ranges fromJson applies: 1..7 for counts and
         * 5..120 for budgets.
         */
        val DAILY_COUNTS = listOf(3, 5, 7)
        val BUDGETS = listOf(10, 15, 20, 30, 45)

        /**
         * A null object gives all defaults, and any absent or wrongly typed key falls back to its
         * own default. Integers are clamped, so daily_count 9 becomes 7 and time_budget_min 2
         * becomes 5.
         */
        fun fromJson(o: JsonObject?): ReelPrefs {
            if (o == null) return ReelPrefs()
            fun int(k: String) = (o[k] as? JsonPrimitive)?.intOrNull
            fun bool(k: String) = (o[k] as? JsonPrimitive)?.booleanOrNull
            // Reading the text content lets both 1.25 and "1.25" parse; text that is not a number
            // gives null and then the default of 1f.
            fun flt(k: String) = (o[k] as? JsonPrimitive)?.contentOrNull?.toFloatOrNull()
            return ReelPrefs(
                dailyCount = int("daily_count")?.coerceIn(1, 7) ?: 5,
                timeBudgetMin = int("time_budget_min")?.coerceIn(5, 120) ?: 15,
                wifiOnly = bool("wifi_only") ?: true,
                autoPack = bool("auto_pack") ?: false,
                spoiler = SpoilerMode.of((o["spoiler"] as? JsonPrimitive)?.contentOrNull),
                streamMb = StorageBudget.normalizeStreamMb(int("stream_mb") ?: 500),
                captionsOn = bool("captions_on") ?: true,
                captionScale = CaptionScale.normalize(flt("caption_scale") ?: 1f),
                speed = SpeedRules.normalize(flt("speed") ?: 1f),
            )
        }
    }
}
