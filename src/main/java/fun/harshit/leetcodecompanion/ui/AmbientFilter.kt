/*
 * List filters over decisions: All matches every decision, Sent matches pushed ones, and the rest
 * compare verdict strings.
 */
package `fun`.harshit.leetcodecompanion.ui

enum class AmbientFilter(val label: String) {
    All("All"),
    Accepted("Accepted"),
    Rejected("Rejected"),
    Sent("Sent"),
    Errors("Errors");

    fun matches(d: AmbientDecision): Boolean = when (this) {
        All -> true
        Accepted -> d.verdict == "ACT"
        Rejected -> d.verdict == "NO"
        Sent -> d.pushed
        Errors -> d.verdict == "ERROR"
    }
}
