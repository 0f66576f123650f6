package `fun`.harshit.leetcodecompanion.ui

/** The server traffic report. */
data class ServerMeter(
    val todayUp: Long,
    val todayDown: Long,
    val lastHour: Long?,
    val projected30d: Long?,
    val avgPerDay: Long?,
    val days: List<MeterDay>,
    val who: List<MeterWho>,
    val services: List<MeterWho>,
    val classes: List<MeterWho>,
    val topIps: List<MeterIp>,
)
