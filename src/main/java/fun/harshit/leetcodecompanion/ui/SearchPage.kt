package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

/** Puts every search filter back to its default and re-runs the search. */
internal fun resetFilters(
    companies: MutableState<Set<String>>,
    recency: MutableState<Set<String>>,
    difficulty: MutableState<Set<String>>,
    solved: MutableState<String?>,
    ratingMin: MutableState<String>,
    ratingMax: MutableState<String>,
    topics: MutableState<List<String>>,
    words: MutableState<String>,
    anyWord: MutableState<Boolean>,
    sort: MutableState<String>,
    companyQuery: MutableState<String>,
    applied: MutableIntState,
) {
    companies.value = emptySet()
    recency.value = emptySet()
    difficulty.value = emptySet()
    solved.value = null
    ratingMin.value = ""
    ratingMax.value = ""
    topics.value = emptyList()
    words.value = ""
    anyWord.value = false
    sort.value = ""
    companyQuery.value = ""
    applied.intValue += 1
}
