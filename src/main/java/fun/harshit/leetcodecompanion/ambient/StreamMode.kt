/*
 * Streaming modes with display labels, parsed back from their exact enum names.
 */
package `fun`.harshit.leetcodecompanion.ambient

enum class StreamMode(val label: String) {
    Auto("Auto"),
    WifiOnly("Wi-Fi only"),
    Always("Always"),
    Off("Off");

    companion object {
        /**
         * Null, unknown or differently cased names read as Auto.
         */
        fun parse(s: String?): StreamMode = entries.firstOrNull { it.name == s } ?: Auto
    }
}
