package `fun`.harshit.leetcodecompanion.ambient

import android.media.AudioDeviceInfo
import java.util.Locale
import java.util.regex.Pattern

/**
 * A concrete microphone candidate: an input device paired with an AudioSource, a direction and a field dimension.
 *
 * [key] identifies the candidate by device type, address (or name), source, direction and field dimension.
 */
data class MicCandidate(
    /** Device id. `-1` means the default input (no explicit device routed). */
    val deviceId: Int = -1,
    val deviceType: Int = 0,            // AudioDeviceInfo.TYPE_* ; 0 reserved for "default"
    val deviceName: String = "",        // friendly product name
    val address: String = "",
    val source: MicSrc = MicSrc.VoiceRecognition,
    val direction: Int = 0,             // [Direction]
    val fieldDim: Float = 0f,
) {
    /**
     * Six ';'-separated fields that decode() reads back by position. deviceId is left out, so a
     * decoded candidate matches the original by key, not by equality.
     */
    fun encode(): String =
        listOf(deviceType, deviceName.clean(), address.clean(), source.name, direction, fieldDim).joinToString(";")

    /**
     * Swaps ';', '|' and line breaks for spaces, so a device name or address can never add a field
     * and break decode's six-part count.
     */
    private fun String.clean() = replace(Regex("[;|\\n\\r]"), " ")

    /** Human label for the device kind, with the product name appended when it adds information. */
    val deviceLabel: String
        get() = when {
            isDefaultDevice -> "Default input"
            deviceType == AudioDeviceInfo.TYPE_BUILTIN_MIC -> "Built-in mic"
            // The product name is appended only when it doesn't already contain the kind name.
            deviceName.isNotBlank() && !deviceName.contains(audioDeviceTypeName(deviceType)) -> {
                val kind = audioDeviceTypeName(deviceType).replaceFirstChar { it.uppercase() }
                "$kind ($deviceName)"
            }
            else -> audioDeviceTypeName(deviceType).replaceFirstChar { it.uppercase() }
        }

    /** Full chip label: device + source + direction, skipping blank parts. */
    val friendly: String
        get() = listOf(deviceLabel, source.label, Direction.label(direction))
            .filter { it.isNotBlank() }
            .joinToString(" · ")

    /** Identity of the candidate. */
    val key: String get() = "$deviceType/${address.ifBlank { deviceName }}/${source.name}/$direction/$fieldDim"

    /**
     * Both conditions are needed. A decoded candidate also has id -1, so it counts as default only
     * when its type is 0.
     */
    val isDefaultDevice: Boolean get() = deviceId < 0 && deviceType == 0

    companion object {
        /** Candidate for the default input, or for [builtIn] when one is given. */
        fun automatic(source: MicSrc, builtIn: InputDev?): MicCandidate =
            if (builtIn == null) MicCandidate(source = source)
            else MicCandidate(
                deviceId = builtIn.id, deviceType = builtIn.type, deviceName = builtIn.name,
                address = builtIn.address, source = source,
            )

        /**
         * Returns null on null text, a part count other than six, or any field that fails to
         * parse. deviceId always comes back as -1.
         */
        fun decode(text: String?): MicCandidate? {
            if (text == null) return null
            val p = text.split(";")
            if (p.size != 6) return null
            val src = MicSrc.parse(p[3]) ?: return null
            val deviceType = p[0].toIntOrNull() ?: return null
            val direction = p[4].toIntOrNull() ?: return null
            val fieldDim = p[5].toFloatOrNull() ?: return null
            return MicCandidate(
                deviceId = -1, // ids are not encoded
                deviceType = deviceType, deviceName = p[1], address = p[2],
                source = src, direction = direction, fieldDim = fieldDim,
            )
        }
    }
}
