/*
 * The three ambient modes, each with a wire id, a display label and a user-facing description.
 */
package `fun`.harshit.leetcodecompanion.ui

enum class AmbientMode(val id: String, val label: String, val blurb: String) {
    Off(
        "off",
        "Off",
        "Nothing is listened to or decided.",
    ),
    Shadow(
        "shadow",
        "Shadow",
        "Logs what it would have done. Nothing is sent to your watch.",
    ),
    Live(
        "live",
        "Live",
        "Can send answers to your watch from conversations around you.",
    );

    companion object {
        /**
         * Input is trimmed and lowercased before matching, so " Live " gives Live; null or unknown
         * ids give null.
         */
        fun of(id: String?): AmbientMode? = entries.firstOrNull { it.id == id?.trim()?.lowercase() }
    }
}
