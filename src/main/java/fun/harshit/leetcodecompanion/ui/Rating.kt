package `fun`.harshit.leetcodecompanion.ui

/**
 * Rating summary: practice and prediction values, calibration statistics,
 * the legacy value and the pending sessions.
 */
data class Rating(
    val practice: Int?,
    val prediction: Int?,
    val eligible: Int?,
    val calibrationN: Int?,
    val brier: Double?,
    val calibrationLabel: String?,
    val legacy: Int?,
    val pending: List<PendingSession>,
)
