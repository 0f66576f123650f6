package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.serialization.json.JsonElement

/** Puts every search filter back to its default and re-runs the search. */
internal fun resetFilters(
    companies: MutableState<List<JsonElement>?>,
    recency: MutableState<String>,
    difficulty: MutableState<String>,
    solved: MutableState<String>,
    ratingMin: MutableState<String>,
    ratingMax: MutableState<String>,
    topics: MutableState<List<String>>,
    words: MutableState<String>,
    anyWord: MutableState<Boolean>,
    sort: MutableState<String>,
    companyQuery: MutableState<String>,
    applied: MutableIntState,
) {
    companies.value = null
    recency.value = searchRecency.keys.first()
    difficulty.value = ""
    solved.value = "all"
    ratingMin.value = ""
    ratingMax.value = ""
    topics.value = emptyList()
    words.value = ""
    anyWord.value = false
    sort.value = ""
    companyQuery.value = ""
    applied.intValue += 1
}
