package `fun`.harshit.leetcodecompanion.ambient

/**
 * Sensitivity presets: relative on/off factors plus absolute raw on/off thresholds.
 */
enum class Sensitivity(
    val label: String,
    /** Relative on/off ratios. */
    val onFactor: Double,
    val offFactor: Double,
    /** Absolute raw on/off thresholds. */
    val absOnRaw: Double,
    val absOffRaw: Double,
) {
    /**
     * In every preset the off value sits below the on value; Low's absolute on level is ten times
     * High's.
     */
    Low("Low", onFactor = 3.5, offFactor = 2.0, absOnRaw = 250.0, absOffRaw = 150.0),
    Normal("Normal", onFactor = 2.8, offFactor = 1.7, absOnRaw = 80.0, absOffRaw = 50.0),
    High("High", onFactor = 2.0, offFactor = 1.4, absOnRaw = 25.0, absOffRaw = 15.0);

    /**
     * parse matches the enum name, not label, and is case-sensitive, so "high" or "low" both fall
     * back to High.
     */
    companion object {
        /** Look up a preset by its name; unknown or null names fall back to [High]. */
        fun parse(s: String?): Sensitivity = entries.firstOrNull { it.name == s } ?: High
    }
}
