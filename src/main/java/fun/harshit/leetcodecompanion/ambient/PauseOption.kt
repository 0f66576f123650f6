package `fun`.harshit.leetcodecompanion.ambient

enum class PauseOption(val label: String, val minutes: Int) {
    Min30("Pause 30 min", 30),
    Hour1("Pause 1 h", 60),
    /**
     * -1 is no duration; Tomorrow needs its own handling and must not be added as minutes.
     */
    Tomorrow("Pause until tomorrow", -1),
}
