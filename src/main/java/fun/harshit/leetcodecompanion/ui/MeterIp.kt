package `fun`.harshit.leetcodecompanion.ui

/** One address, named (`label` set) or not. */
data class MeterIp(val ip: String, val label: String?, val up: Long, val down: Long)
