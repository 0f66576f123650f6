package `fun`.harshit.leetcodecompanion.ui

/**
 * A chunk of memory the user can ask to forget.
 */
sealed class ForgetScope {
    data class Minutes(val n: Int) : ForgetScope()   // last N minutes
    object Today : ForgetScope()
    data class Line(val id: String) : ForgetScope()
    data class Conversation(val id: String) : ForgetScope()
    object Everything : ForgetScope()

    /** Human-readable label. */
    fun label() = when (this) {
        is Minutes -> "the last $n minutes"
        /**
         * Objects match by equality. Sealed subclasses keep this when exhaustive, so adding a
         * scope requires a label here.
         */
        Today -> "today"
        is Line -> "this line"
        is Conversation -> "this conversation"
        Everything -> "everything"
    }
}
