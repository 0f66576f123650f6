package `fun`.harshit.leetcodecompanion.ui

/** A status message with an optional [ok] flag. */
class Status(
    val text: String,
    val ok: Boolean? = null
)
