/*
 * Adapts AudioManager to AudioRouteApi: mode and speakerphone calls pass straight through, while
 * communication-device routing only acts on API 31 and above.
 */
package `fun`.harshit.leetcodecompanion.ambient

import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build

class PlatformRoute(private val am: AudioManager) : AudioRouteApi {
    override fun getMode(): Int = am.mode
    override fun setMode(mode: Int) { am.mode = mode }
    override fun setSpeakerphone(on: Boolean) { am.isSpeakerphoneOn = on }
    @Suppress("NewApi")
    override fun setCommunicationSpeaker(): Boolean {
        // Returns false below API 31 or when no built-in speaker is among the available
        // communication devices; otherwise it returns setCommunicationDevice's result.
        if (Build.VERSION.SDK_INT < 31) return false
        val speaker = am.availableCommunicationDevices.firstOrNull {
            it.type == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER } ?: return false
        return am.setCommunicationDevice(speaker)
    }
    override fun clearCommunicationDevice() {
        if (Build.VERSION.SDK_INT >= 31) am.clearCommunicationDevice()
    }
}
