package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import `fun`.harshit.leetcodecompanion.data.Api
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/** The profile page for the profile answer [root]; the rating line under it loads on its own. */
@Composable
internal fun buildProfileContent(root: JsonElement, api: Api) {
    ProfileScreenLambda(api)(root)
}

/**
 * Loads the learning state the rating footer reads into [outState]; a failed load leaves it
 * empty, so the page shows without the footer.
 */
internal suspend fun loadProfile(api: Api, outState: MutableState<JsonElement?>) {
    outState.value = try {
        api.fetch("/actions/learning-state")
    } catch (e: kotlinx.coroutines.CancellationException) {
        throw e
    } catch (e: Exception) {
        null
    }
}

@Composable
internal fun LazyItemScope.header(p: JsonElement) = ProfileHeaderLambda(p)(this)

@Composable
internal fun LazyItemScope.totalsSection(t: JsonObject) = ProfileSolvedLambda(t)(this)

@Composable
internal fun LazyItemScope.activitySection(a: JsonObject) = ProfileStreakLambda(a)(this)

@Composable
internal fun LazyItemScope.roundReadinessTitle() = SectionTitle("Round readiness")

@Composable
internal fun LazyItemScope.roundReadinessRow(round: Pair<String, JsonElement>) = ProfileRoundItem(listOf(round))(this, 0)

@Composable
internal fun LazyItemScope.profileFooter(c: JsonElement) = ProfileRatingLambda(c)(this)
