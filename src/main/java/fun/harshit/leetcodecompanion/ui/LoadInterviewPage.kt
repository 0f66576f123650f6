/*
 * Loads one page of interview-frequency questions into shared Compose state, appending it to qs
 * and updating totalPages and nextPage, with loading true for the whole request.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import `fun`.harshit.leetcodecompanion.data.Api
import kotlinx.serialization.json.JsonElement

internal suspend fun loadInterviewPage(
    api: Api,
    loading: MutableState<Boolean>,
    nextPage: MutableIntState,
    qs: MutableState<List<JsonElement>>,
    totalPages: MutableIntState,
    pageFailed: MutableState<Boolean>,
) {
    loading.value = true
    try {
        val r = api.fetch("/actions/interview-frequency?page=${nextPage.intValue}")
        // Append the fetched page to the questions loaded so far.
        qs.value = qs.value + arr(r, "questions")
        // A response without totalPages counts as a single page.
        totalPages.intValue = int(r, "totalPages") ?: 1
        nextPage.intValue += 1
    } catch (e: Exception) {
        // nextPage is not advanced, so a retry asks for the same page.
        pageFailed.value = true
    }
    loading.value = false
}
