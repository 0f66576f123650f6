package `fun`.harshit.leetcodecompanion.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.DsSnack
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/** The upcoming contests as cards with their start time (IST), calendar and alarm buttons. */
@Composable
internal fun LazyItemScope.UpcomingContests(upcoming: Pager, ctx: Context, snack: DsSnack) =
    with(ContestsGridContent(upcoming, ctx, snack)) { invoke() }

/** The user's contest rating: the current standing, the rating line and the last contests. */
@Composable
internal fun LazyItemScope.RatingCard(cur: JsonObject?, hist: List<JsonElement>) =
    with(RatingCardContent(cur, hist)) { invoke() }
