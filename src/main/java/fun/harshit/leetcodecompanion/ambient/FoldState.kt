package `fun`.harshit.leetcodecompanion.ambient

// which posture a folding phone is in
enum class FoldState(val header: String, val label: String) {
    Folded("folded", "Folded"),
    Unfolded("unfolded", "Unfolded"),
    Half("half", "Half open"),
    Unknown("unknown", "Unknown");    // posture could not be determined

    companion object {
        // a measured hinge angle wins; otherwise a foldable falls back to the smallest screen width
        fun from(foldable: Boolean, hingeDeg: Float?, smallestWidthDp: Int): FoldState = when {
            // a measured angle is trusted even when the device is not flagged foldable; e.g. 90°
            // gives Half.
            hingeDeg != null -> if (hingeDeg <= 30f) Folded
                else if (hingeDeg >= 150f) Unfolded else Half
            !foldable -> Unknown
            // zero or negative widths fall through to Unknown.
            smallestWidthDp in 1..599 -> Folded
            smallestWidthDp >= 600 -> Unfolded
            else -> Unknown
        }

        /**
         * matches the enum name ("Half"), not header or label; anything else is Unknown.
         */
        fun parse(s: String): FoldState =
            entries.firstOrNull { it.name == s } ?: Unknown
    }
}
