package `fun`.harshit.leetcodecompanion.ambient

import java.time.Instant
import java.time.ZoneId

/** Elapsed or remaining time: "0:05", "12:34", "1:02:03". Negative values read as 0. */
fun timerText(ms: Long): String {
    val total = ms.coerceAtLeast(0L) / 1000
    val h = total / 3600
    val m = (total % 3600) / 60
    val s = total % 60
    return if (h > 0) "%d:%02d:%02d".format(h, m, s) else "%d:%02d".format(m, s)
}

/** Minute of the local day (0..1439) of an epoch-ms instant. */
fun minuteOfDay(ms: Long, zone: ZoneId): Int {
    val t = Instant.ofEpochMilli(ms).atZone(zone)
    return t.hour * 60 + t.minute
}

/** 24-hour clock of a minute of the day, e.g. 1350 gives "22:30". */
fun clock24(min: Int): String {
    val m = Math.floorMod(min, 1440)
    return "%02d:%02d".format(m / 60, m % 60)
}

/** 12-hour clock of a minute of the day, e.g. 1350 gives "10:30 PM" and 0 gives "12:00 AM". */
fun clock12(min: Int): String {
    val m = Math.floorMod(min, 1440)
    val h = m / 60
    val h12 = if (h % 12 == 0) 12 else h % 12
    return "%d:%02d %s".format(h12, m % 60, if (h < 12) "AM" else "PM")
}

/** The state line on the recorder card. */
fun stateText(status: RecStatus, zone: ZoneId): String = when (status.state) {
    RecState.Armed -> status.nextStartMs?.let { "Armed: listens from ${clock24(minuteOfDay(it, zone))}" } ?: "Armed"
    RecState.Paused -> status.pausedUntilMs?.let { "Paused until ${clock24(minuteOfDay(it, zone))}" } ?: "Paused"
    RecState.Listening -> if (status.notice != null) "Listening · ${status.notice}" else "Listening"
    else -> status.notice ?: status.state.label
}

/** The battery note under the settings sheet. */
fun batteryEstimateText(): String =
    "Listening uses roughly 2 to 5 percent of the battery an hour with the screen off; armed or paused it uses almost none."
