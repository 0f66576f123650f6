package `fun`.harshit.leetcodecompanion.ambient

/** Explicit mic choice for the chip row; unknown names parse to `Auto`. */
enum class MicChoice(val label: String) {
    Auto("Auto"),
    VoiceRecognition("Voice recognition"),
    Mic("Mic"),
    Unprocessed("Unprocessed"),
    Camcorder("Camcorder");

    companion object {
        /**
         * Matches the enum name, not the label. Null gives Auto.
         */
        fun parse(s: String?) = entries.firstOrNull { it.name == s } ?: Auto
    }
}
