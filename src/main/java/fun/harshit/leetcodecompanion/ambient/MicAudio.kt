/*
 * Turns an Android audio device type code into a short human-readable label, with one branch per
 * known AudioDeviceInfo type and a numeric fallback for anything else.
 */
package `fun`.harshit.leetcodecompanion.ambient

import android.media.AudioDeviceInfo

/**
 * Branches are tried top to bottom and the first equal constant wins; a code matching none, such
 * as 999, yields "type 999", so every input gets a non-empty label.
 */
fun audioDeviceTypeName(type: Int): String = when (type) {
    AudioDeviceInfo.TYPE_BLE_BROADCAST -> "BLE broadcast"
    AudioDeviceInfo.TYPE_BLE_HEADSET -> "BLE headset"
    AudioDeviceInfo.TYPE_BLE_SPEAKER -> "BLE speaker"
    AudioDeviceInfo.TYPE_BLUETOOTH_A2DP -> "Bluetooth A2DP"
    AudioDeviceInfo.TYPE_BLUETOOTH_SCO -> "Bluetooth SCO"
    AudioDeviceInfo.TYPE_BUILTIN_EARPIECE -> "earpiece"
    AudioDeviceInfo.TYPE_BUILTIN_MIC -> "built-in mic"
    AudioDeviceInfo.TYPE_BUILTIN_SPEAKER -> "speaker"
    AudioDeviceInfo.TYPE_BUILTIN_SPEAKER_SAFE -> "built-in speaker (safe)"
    AudioDeviceInfo.TYPE_DOCK -> "dock"
    AudioDeviceInfo.TYPE_FM -> "FM"
    AudioDeviceInfo.TYPE_FM_TUNER -> "FM tuner"
    AudioDeviceInfo.TYPE_HDMI -> "HDMI"
    AudioDeviceInfo.TYPE_HDMI_ARC -> "HDMI ARC"
    AudioDeviceInfo.TYPE_IP -> "IP"
    AudioDeviceInfo.TYPE_LINE_ANALOG -> "line analog"
    AudioDeviceInfo.TYPE_LINE_DIGITAL -> "line digital"
    AudioDeviceInfo.TYPE_TELEPHONY -> "telephony"
    AudioDeviceInfo.TYPE_TV_TUNER -> "TV tuner"
    AudioDeviceInfo.TYPE_USB_ACCESSORY -> "USB accessory"
    AudioDeviceInfo.TYPE_USB_DEVICE -> "USB device"
    AudioDeviceInfo.TYPE_USB_HEADSET -> "USB headset"
    AudioDeviceInfo.TYPE_WIRED_HEADPHONES -> "wired headphones"
    AudioDeviceInfo.TYPE_WIRED_HEADSET -> "wired headset"
    AudioDeviceInfo.TYPE_AUX_LINE -> "aux line"
    AudioDeviceInfo.TYPE_BUS -> "bus"
    AudioDeviceInfo.TYPE_HEARING_AID -> "hearing aid"
    // New types are added as branches before the else, which Kotlin requires to be the last entry
    // of a when.
    AudioDeviceInfo.TYPE_REMOTE_SUBMIX -> "remote submix"
    else -> "type $type"
}
