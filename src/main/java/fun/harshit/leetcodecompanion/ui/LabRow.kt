package `fun`.harshit.leetcodecompanion.ui

import `fun`.harshit.leetcodecompanion.ambient.SourceStats

/** One row the lab screen renders. */
data class LabRow(
    val key: String,
    val name: String,
    val stats: SourceStats,
    val best: Boolean = false,
    val current: Boolean = false,
    val canPlay: Boolean = false,
    val playing: Boolean = false,
    val failed: String? = null,
    val sendMsg: String? = null,
    val activeMic: String? = null,
    val sending: Boolean = false,
)
