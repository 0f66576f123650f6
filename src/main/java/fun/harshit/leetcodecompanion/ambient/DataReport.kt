/*
 * Holds one snapshot of data-usage figures for display, filled by build from a DataLedger. build
 * queries the ledger for today, last7 and month totals, split by network kind and by direction,
 * and for today also by category, all against one instant and time zone. The month and last7
 * mobile totals also feed DataProjection and DataCap, which set the projected, level and percent
 * fields. The chunk size, rate and OS counters are copied in unchanged. DataText reads a finished
 * report to build its display strings.
 */
package `fun`.harshit.leetcodecompanion.ambient

import java.time.ZoneId

/** The whole dashboard, built from the ledger by [build]. */
data class DataReport(
    val todayMobile: Long = 0,
    val todayWifi: Long = 0,
    // Direction split: upload vs download.
    val todayUp: Long = 0,
    val todayDown: Long = 0,
    val weekMobile: Long = 0,
    val weekWifi: Long = 0,
    val weekUp: Long = 0,
    val weekDown: Long = 0,
    val monthMobile: Long = 0,
    val monthWifi: Long = 0,
    val monthUp: Long = 0,
    val monthDown: Long = 0,
    val projectedMobile: Long = 0,
    val capGb: Int = 20,
    val level: CapLevel = CapLevel.Ok,
    val percent: Int = 0,
    val lastChunkBytes: Long = 0,
    val rateBps: Long = 0,
    val viewerToday: Long = 0,
    val recorderToday: Long = 0,
    val streamToday: Long = 0,
    val answersToday: Long = 0,
    /** OS-reported counters for today, null when not available. */
    val osMobileToday: Long? = null,
    val osWifiToday: Long? = null,
) {
    companion object {
        fun build(
            ledger: DataLedger, now: Long, zone: ZoneId, capGb: Int,
            lastChunk: Long = 0, rate: Long = 0, osMobile: Long? = null, osWifi: Long? = null,
        ): DataReport {
            // The month and last7 mobile totals are read once into locals because each feeds
            // several fields: the month total sets the cap level, the percent and the projection,
            // and the week total sets the projection.
            val monthMobile = ledger.month(now, zone, NetKind.Mobile)
            val week = ledger.last7(now, zone, NetKind.Mobile)
            // Every ledger query gets the same now and zone, so all periods share one clock. The
            // named argument (kind, dir or cat) picks the split a total is taken over.
            return DataReport(
                todayMobile = ledger.today(now, zone, NetKind.Mobile),
                todayWifi = ledger.today(now, zone, NetKind.Wifi),
                todayUp = ledger.today(now, zone, dir = Dir.Up),
                todayDown = ledger.today(now, zone, dir = Dir.Down),
                weekMobile = week,
                weekWifi = ledger.last7(now, zone, NetKind.Wifi),
                weekUp = ledger.last7(now, zone, dir = Dir.Up),
                weekDown = ledger.last7(now, zone, dir = Dir.Down),
                monthMobile = monthMobile,
                monthWifi = ledger.month(now, zone, NetKind.Wifi),
                monthUp = ledger.month(now, zone, dir = Dir.Up),
                monthDown = ledger.month(now, zone, dir = Dir.Down),
                projectedMobile = DataProjection.monthly(monthMobile, week, now, zone),
                capGb = capGb,
                level = DataCap.level(monthMobile, capGb),
                percent = DataCap.percent(monthMobile, capGb),
                lastChunkBytes = lastChunk,
                rateBps = rate,
                viewerToday = ledger.today(now, zone, cat = DataCat.Viewer),
                recorderToday = ledger.today(now, zone, cat = DataCat.Recorder),
                streamToday = ledger.today(now, zone, cat = DataCat.Stream),
                answersToday = ledger.today(now, zone, cat = DataCat.Answers),
                osMobileToday = osMobile,
                osWifiToday = osWifi,
            )
        }
    }
}
