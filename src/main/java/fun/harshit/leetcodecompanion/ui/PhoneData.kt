package `fun`.harshit.leetcodecompanion.ui

import `fun`.harshit.leetcodecompanion.ambient.DataReport

/** What we read off the phone: the report, the per-day entries, and the Wi-Fi-only flag. */
data class PhoneData(
    val report: DataReport,
    val days: List<Pair<String, Long>>,
    val wifiOnly: Boolean,
)
