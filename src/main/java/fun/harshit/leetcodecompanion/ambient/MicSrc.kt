package `fun`.harshit.leetcodecompanion.ambient

import android.media.MediaRecorder

enum class MicSrc(val androidId: Int, val label: String, val headerName: String) {
    VoiceRecognition(MediaRecorder.AudioSource.VOICE_RECOGNITION, "Voice recognition", "VOICE_RECOGNITION"),
    Mic(MediaRecorder.AudioSource.MIC, "Mic", "MIC"),
    Unprocessed(MediaRecorder.AudioSource.UNPROCESSED, "Unprocessed", "UNPROCESSED"),
    Camcorder(MediaRecorder.AudioSource.CAMCORDER, "Camcorder", "CAMCORDER"),
    VoiceCommunication(MediaRecorder.AudioSource.VOICE_COMMUNICATION, "Voice communication", "VOICE_COMMUNICATION"),
    ;

    companion object {
        /**
         * Only the enum name matches, not label or headerName; null or an unknown name gives null.
         */
        fun parse(s: String?): MicSrc? = entries.firstOrNull { it.name == s }
    }
}
