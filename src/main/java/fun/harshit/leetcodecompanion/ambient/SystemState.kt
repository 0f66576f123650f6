package `fun`.harshit.leetcodecompanion.ambient

/**
 * A read-only snapshot of the device state that can block ambient recording.
 */
data class SystemState(
    val sdk: Int = 34,
    val micGranted: Boolean = true,
    val micPermanentlyDenied: Boolean = false,
    val notifGranted: Boolean = true,
    val batteryExempt: Boolean = true,
    val samsungAck: Boolean = false,
    /** null when not known or not applicable. */
    val autoRevokeWhitelisted: Boolean? = null,
    val autoRevokeAck: Boolean = false,
    val exactAlarmAllowed: Boolean = true,
    val fullScreenAllowed: Boolean = true,
    val keepAwake: Boolean = true,
    val receiversReady: Boolean = true
)
