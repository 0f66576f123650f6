package `fun`.harshit.leetcodecompanion.ambient

/** The "Keep listening" settings, saved as four separate [RecorderPrefs] fields. */
data class ReliabilitySettings(
    val untilStopped: Boolean = true,
    val lowBatteryPct: Int = LowBatteryOption.DEFAULT,
    val keepAwake: Boolean = WakePolicy.DEFAULT_ON,
    val notifyAnswers: Boolean = true,
)
