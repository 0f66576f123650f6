package `fun`.harshit.leetcodecompanion.ui

/** Delivery state of a command, parsed from its status string. */
enum class CmdState {
    Pending, Delivered, Seen, Expired, Unknown;

    companion object {
        /**
         * Trimmed and case-insensitive, so " Seen " gives Seen; null or unrecognised text gives
         * Unknown.
         */
        fun of(s: String?): CmdState = when (s?.trim()?.lowercase()) {
            "pending" -> Pending
            "delivered" -> Delivered
            "seen" -> Seen
            "expired" -> Expired
            else -> Unknown
        }
    }
}
