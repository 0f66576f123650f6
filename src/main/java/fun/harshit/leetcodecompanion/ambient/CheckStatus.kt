package `fun`.harshit.leetcodecompanion.ambient

/** Verdict of one checklist row: fine, can stop listening, or stops it. */
enum class CheckStatus { Ok, Warn, Bad }
