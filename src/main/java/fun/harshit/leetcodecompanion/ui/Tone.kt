package `fun`.harshit.leetcodecompanion.ui

/** Visual tone of a status element. */
enum class Tone { Ok, Bad, Warn, Info, Neutral }
