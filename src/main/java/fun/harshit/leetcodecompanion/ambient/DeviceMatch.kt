package `fun`.harshit.leetcodecompanion.ambient

/**
 * [InputDev.address]-first device identity: matching a saved mic to a live
 * device by label first would let another device with the same name take
 * the route.
 */
object DeviceMatch {
    /**
     * Identity match: address-first when the saved candidate carries one
     * and a live device shares it (same type); else name AND type; else —
     * only for built-in mics — type alone.
     */
    fun find(saved: MicCandidate, devices: List<InputDev>): InputDev? {
        devices.firstOrNull {
            // Without the blank check, an empty saved address would match any same-type device
            // with no address.
            it.type == saved.deviceType && saved.address.isNotBlank() &&
                it.address == saved.address
        }?.let { return it }
        devices.firstOrNull {
            it.type == saved.deviceType && it.name == saved.deviceName
        }?.let { return it }
        // Outside built-in mics, a device with no address or name match yields null.
        return devices.firstOrNull {
            it.type == saved.deviceType &&
                saved.deviceType == android.media.AudioDeviceInfo.TYPE_BUILTIN_MIC
        }
    }
}
