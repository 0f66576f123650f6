package `fun`.harshit.leetcodecompanion.ui

import `fun`.harshit.leetcodecompanion.ambient.CheckRow
import `fun`.harshit.leetcodecompanion.ambient.DataReport
import `fun`.harshit.leetcodecompanion.ambient.LiveLevel
import `fun`.harshit.leetcodecompanion.ambient.RecSchedule
import `fun`.harshit.leetcodecompanion.ambient.RecStatus
import `fun`.harshit.leetcodecompanion.ambient.StopEvent
import java.time.ZoneId

/**
 * Everything the recorder card renders: the service's status, the saved schedule, the clock that
 * drives its timers and the results of the permission, format and system checks.
 */
data class RecorderUi(
    val status: RecStatus = RecStatus(),
    val schedule: RecSchedule = RecSchedule(),
    val running: Boolean = false,
    val scheduleActive: Boolean = false,
    val now: Long = System.currentTimeMillis(),
    val micPerm: MicPerm = MicPerm.NotAsked,
    val checkMsg: String? = null,
    val checkOk: Boolean? = null,
    val formatOk: Boolean = false,
    val level: LiveLevel = LiveLevel(),
    val resumeAfterSec: Int = 0,
    val report: DataReport? = null,
    val meterLine: String? = null,
    val checks: List<CheckRow> = emptyList(),
    val stopLog: List<StopEvent> = emptyList(),
    val zone: ZoneId = ZoneId.systemDefault(),
)
