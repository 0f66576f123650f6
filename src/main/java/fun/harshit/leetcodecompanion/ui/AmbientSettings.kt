/*
 * Wraps a raw JSON settings object and reads each setting with a fallback default when it is
 * absent. Each with-method returns a new instance whose raw object has one key replaced, so
 * callers must keep the returned value. Numeric setters clamp their input to AmbientLimits ranges.
 * The two activation thresholds are adjusted together so ignore-below stays at least 0.05 under
 * answer-above. Before saving, issues() checks that gap from the client side.
 */
package `fun`.harshit.leetcodecompanion.ui

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import java.util.Locale

data class AmbientSettings(val raw: JsonObject) {
    /**
     * Falls back to Shadow when the stored mode is missing or AmbientMode.of returns null.
     */
    val mode get() = AmbientMode.of(text(raw, "mode")) ?: AmbientMode.Shadow
    val userName get() = text(raw, "userName") ?: ""
    val sttEngine get() = text(raw, "sttEngine")?.lowercase(Locale.ROOT) ?: "groq"
    val actLow get() = dblOrNull(raw, "actLow") ?: 0.25
    val actHigh get() = dblOrNull(raw, "actHigh") ?: 0.60
    val buzzBudgetPerDay get() = intOrNull(raw, "buzzBudgetPerDay") ?: 20
    val dailyCallCap get() = intOrNull(raw, "dailyCallCap") ?: 0
    val minGapSec get() = intOrNull(raw, "minGapSec") ?: 120
    val contextSeconds get() = intOrNull(raw, "contextSeconds") ?: 180
    val convGapMin get() = intOrNull(raw, "convGapMin") ?: 4
    val retentionDays get() = intOrNull(raw, "retentionDays") ?: 0

    fun model(key: String): String {
        val o = (raw["models"] as? JsonObject)?.get(key)
        // JsonNull is itself a JsonPrimitive, so it is filtered out; a missing models object, a
        // missing key or a null all yield "".
        return (o as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content ?: ""
    }

    fun withMode(m: AmbientMode): AmbientSettings = with("mode", JsonPrimitive(m.id))
    fun withUserName(v: String): AmbientSettings = with("userName", JsonPrimitive(v.take(40)))
    fun withStt(id: String): AmbientSettings = with("sttEngine", JsonPrimitive(id))
    /**
     * Raises the current high threshold when needed to keep a 0.05 gap, e.g. v=0.58 with actHigh
     * 0.6 makes high 0.63. If high is capped at 1.0, low is pulled down instead.
     */
    fun withActLow(v: Double): AmbientSettings {
        val low = v.coerceIn(0.0, 0.95)
        var high = actHigh.coerceIn(0.1, 1.0)
        if (high < low + 0.05) high = (low + 0.05).coerceAtMost(1.0)
        val fixedLow = if (high - low < 0.05) (high - 0.05).coerceAtLeast(0.0) else low
        return num("actHigh", high).num("actLow", fixedLow)
    }
    /**
     * Pulls low down to keep the gap, e.g. v=0.3 with actLow 0.28 gives low 0.25, floored at 0.
     */
    fun withActHigh(v: Double): AmbientSettings {
        val high = v.coerceIn(0.1, 1.0)
        var low = actLow.coerceIn(0.0, 0.95)
        if (low > high - 0.05) low = (high - 0.05).coerceAtLeast(0.0)
        return num("actHigh", high).num("actLow", low)
    }
    /**
     * Coerced into the AmbientLimits ranges, so out-of-range input is stored as the nearest bound.
     */
    fun withBuzzBudget(v: Int) = with("buzzBudgetPerDay", JsonPrimitive(v.coerceIn(AmbientLimits.BUDGET)))
    fun withDailyCallCap(v: Int) = with("dailyCallCap", JsonPrimitive(v.coerceIn(AmbientLimits.DAILY_CALLS)))
    fun withMinGapSec(v: Int) = with("minGapSec", JsonPrimitive(v.coerceIn(AmbientLimits.MIN_GAP_SEC)))
    fun withContextSeconds(v: Int) = with("contextSeconds", JsonPrimitive(v.coerceIn(AmbientLimits.CONTEXT_SEC)))
    fun withConvGapMin(v: Int) = with("convGapMin", JsonPrimitive(v.coerceIn(AmbientLimits.CONV_GAP_MIN)))
    fun withRetentionDays(v: Int) = with("retentionDays", JsonPrimitive(v.coerceIn(AmbientLimits.RETENTION)))

    /** Set one model override, truncated to 80 characters. */
    fun withModel(key: String, v: String): AmbientSettings {
        // Keeps the existing overrides; a repeated key replaces its earlier value.
        val models = ((raw["models"] as? JsonObject) ?: JsonObject(emptyMap())) +
            (key to JsonPrimitive(v.take(80)))
        return with("models", JsonObject(models))
    }

    /** Client-side checks of the ignore-below / answer-above thresholds. */
    fun issues(): List<String> = buildList {
        if (actLow >= actHigh) add("Ignore-below must stay under answer-above.")
        // The tolerance just under 0.05 stops a two-decimal gap such as 0.65 minus 0.60 from being
        // flagged through floating-point error.
        if (actHigh - actLow < 0.049999999) add("Leave a gap between ignore-below and answer-above.")
    }

    private fun with(key: String, v: JsonElement) = AmbientSettings(JsonObject(raw + (key to v)))
    /**
     * Rounds to two decimals before storing, e.g. 0.633 becomes 63.3, then 63, then 0.63.
     */
    private fun num(key: String, v: Double) = with(key, JsonPrimitive(Math.round(v * 100) / 100.0))
}
