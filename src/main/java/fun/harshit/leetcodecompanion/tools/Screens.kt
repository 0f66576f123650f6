package `fun`.harshit.leetcodecompanion.tools

/**
 * Screen aliases the tools can open, mapped to tab ids.
 */
object Screens {
    /** alias -> tab id. */
    val views: LinkedHashMap<String, String> = linkedMapOf(
        "inbox" to "inbox", "alerts" to "alerts",
        "plan" to "plan", "today" to "plan",
        "daily" to "daily",
        "contests" to "contests",
        "practice" to "practice", "find" to "practice", "mistakes" to "practice",
        "exams" to "practice", "interview" to "practice",
        "library" to "library",
        "stats" to "stats",
        "settings" to "settings",
        "intel" to "intel", "company_intel" to "intel",
    )

    /**
     * The alias is lowercased and trimmed, and inner spaces become underscores, so "Company Intel"
     * opens intel. Null or unknown input gives null, including "problem", which all lists but maps
     * to no tab.
     */
    fun view(screen: String?): String? = views[screen?.lowercase()?.trim()?.replace(' ', '_')]

    /** "inbox, alerts, plan, ..." followed by "problem". */
    val all: String get() = (views.keys + "problem").joinToString(", ")
}
