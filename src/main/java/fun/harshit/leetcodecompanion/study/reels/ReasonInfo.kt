package `fun`.harshit.leetcodecompanion.study.reels

/**
 * Why a lesson was picked: its kind, plus a headline and detail to show.
 */
data class ReasonInfo(val kind: Kind, val headline: String, val detail: String) {
    /**
     * Other covers any reason that none of the named kinds match.
     */
    enum class Kind { Due, Weak, Mistake, New, Transfer, Contrast, Other }
}
