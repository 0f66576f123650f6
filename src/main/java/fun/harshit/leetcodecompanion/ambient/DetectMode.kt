package `fun`.harshit.leetcodecompanion.ambient

/**
 * Detection mode with a display [label] and a short [header] tag.
 * [Companion.parse] falls back to [Continuous] for an unknown name.
 */
enum class DetectMode(val label: String, val header: String) {
    SpeechOnly("Speech only", "vad"),
    Continuous("Continuous", "raw");

    /**
     * Matches the enum name exactly, not label or header. Null also yields Continuous.
     */
    companion object { fun parse(s: String?): DetectMode = entries.firstOrNull { it.name == s } ?: Continuous }
}
