package `fun`.harshit.leetcodecompanion.ui

import `fun`.harshit.leetcodecompanion.ambient.DiagReport
import `fun`.harshit.leetcodecompanion.ambient.FoldState
import `fun`.harshit.leetcodecompanion.ambient.MicCandidate
import `fun`.harshit.leetcodecompanion.ambient.MicChoice
import `fun`.harshit.leetcodecompanion.ambient.MicInfo
import `fun`.harshit.leetcodecompanion.ambient.Sensitivity

/**
 * Everything the Mic Lab screen renders: device + discovered mics, the lab
 * phase/rows, and the running status.
 */
data class MicLabUi(
    val fold: FoldState = FoldState.Unknown,
    val granted: Boolean = true,
    val recorderRunning: Boolean = false,
    val devices: List<InputCard> = emptyList(),
    val mics: List<MicInfo> = emptyList(),
    val candidates: List<MicCandidate> = emptyList(),
    val checked: Set<String> = emptySet(),
    val phase: LabPhase = LabPhase.Idle,
    val rows: List<LabRow> = emptyList(),
    val currentName: String? = null,
    val notice: String? = null,
    val choice: MicChoice = MicChoice.Auto,
    val sensitivity: Sensitivity = Sensitivity.High,
    val gainDb: Double? = null,
    val autoByFold: Boolean = false,
    val report: DiagReport = DiagReport(),
    val directionSupported: Boolean = true,
    val copied: Boolean = false,
)
