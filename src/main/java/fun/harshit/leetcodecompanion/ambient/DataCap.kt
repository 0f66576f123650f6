package `fun`.harshit.leetcodecompanion.ambient

import java.time.YearMonth
import java.time.ZoneId

/**
 * Optional monthly mobile-data budget (0 = Off). All pure: [blocksUploads] stops uploads on mobile
 * once the cap is reached and auto-pause is on.
 */
internal object DataCap {
    /**
     * 0 means Off; level and percent treat any cap at or below zero as no cap.
     */
    val OPTIONS_GB = listOf(0, 5, 10, 20, 30, 50)
    const val DEFAULT_GB = 20
    const val WARN_PERCENT = 80

    // Decimal gigabytes.
    fun bytes(gb: Int): Long = (if (gb < 0) 0 else gb) * 1_000_000_000L

    fun label(gb: Int): String = if (gb <= 0) "Off" else "$gb GB"

    fun level(used: Long, capGb: Int): CapLevel {
        if (capGb <= 0) return CapLevel.Off
        val cap = bytes(capGb)
        return when {
            used >= cap -> CapLevel.Reached
            // Integer byte comparison: with the 20 GB default, warning starts at 16,000,000,000
            // bytes used.
            used * 100 >= cap * WARN_PERCENT -> CapLevel.Warn
            else -> CapLevel.Ok
        }
    }

    /**
     * Truncates toward zero and is capped at 999, so counts far past the cap still give a bounded
     * figure.
     */
    fun percent(used: Long, capGb: Int): Int {
        return if (capGb <= 0) 0
        else ((used * 100) / bytes(capGb)).coerceAtMost(999).toInt()
    }

    /** True only when the cap is reached, auto-pause is on and the network is mobile. */
    fun blocksUploads(capGb: Int, autoPause: Boolean, usedMobile: Long, net: NetKind): Boolean =
        autoPause && net == NetKind.Mobile && level(usedMobile, capGb) == CapLevel.Reached

    /**
     * Once-per-month one-shot per threshold; returns the key to remember when a notification should fire.
     * The month boundary follows [zone].
     */
    fun notifyKey(level: CapLevel, now: Long, zone: ZoneId): String? {
        // Keys include the year-month, so each threshold can fire at most once per month.
        val month = YearMonth.from(DataLedger.dayOf(now, zone))
        return when (level) {
            CapLevel.Reached -> "$month:100"
            CapLevel.Warn -> "$month:80"
            else -> null
        }
    }

    fun shouldNotify(level: CapLevel, now: Long, zone: ZoneId, done: Set<String>): String? {
        val key = notifyKey(level, now, zone) ?: return null
        // Returns the key only if it is not yet in done; it must be added to done to stay
        // one-shot.
        return key.takeIf { it !in done }
    }
}
