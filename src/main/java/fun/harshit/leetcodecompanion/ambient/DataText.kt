package `fun`.harshit.leetcodecompanion.ambient

import java.util.Locale

/** Display strings for the data dashboard. */
object DataText {

    /** Compact size: `2.34 GB` / `118.0 MB` / `240 KB` / `512 B`. */
    fun size(b: Long): String = when {
        // Decimal units (steps of 1000) with Locale.US, so the separator is always a dot:
        // 2_340_000_000 becomes 2.34 GB and 118_000_000 becomes 118.0 MB.
        b >= 1_000_000_000 -> String.format(Locale.US, "%.2f GB", b / 1e9)
        b >= 1_000_000 -> String.format(Locale.US, "%.1f MB", b / 1e6)
        b >= 1_000 -> String.format(Locale.US, "%.0f KB", b / 1e3)
        else -> "$b B"
    }

    /** Throughput: adaptive B/s, KB/s or MB/s. */
    fun rate(bps: Long): String = when {
        // Same decimal steps as size, so 1_500_000 shows as 1.5 MB/s and 2_500 as 2.5 KB/s.
        bps >= 1_000_000 -> String.format(Locale.US, "%.1f MB/s", bps / 1e6)
        bps >= 1_000 -> String.format(Locale.US, "%.1f KB/s", bps / 1e3)
        else -> "$bps B/s"
    }

    /** The mobile cap sentence under the dashboard numbers. */
    fun capLine(r: DataReport): String = if (r.capGb <= 0) "Mobile cap off"
    else "Mobile this month ${size(r.monthMobile)} of ${DataCap.label(r.capGb)} (${r.percent}%)"

    /** State text for when the mobile data cap is reached. */
    const val CAP_STATE = "Mobile data cap reached: queued for Wi-Fi"

    /** OS-counted usage line (null when no OS counters are present). */
    fun os(r: DataReport): String? = if (r.osMobileToday == null && r.osWifiToday == null) null
    else "Android counts today: mobile ${size(r.osMobileToday ?: 0)}, Wi-Fi ${size(r.osWifiToday ?: 0)}"

    /** Cap chip text, null below the warning level. */
    fun capChip(r: DataReport): String? = when (r.level) {
        // Ok and any other level give no chip.
        CapLevel.Warn -> "Mobile data ${r.percent}% of cap"
        CapLevel.Reached -> "Mobile data cap reached"
        else -> null
    }
}
