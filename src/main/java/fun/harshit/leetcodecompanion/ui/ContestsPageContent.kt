/*
 * Builds the Contests page as one lazy list whose sections appear in a fixed order: upcoming
 * contests, the rating card, other sites, a heading, one card per past contest, then a footer. The
 * class only holds the pagers, callbacks and shared state, and its invoke hands the list scope to
 * the companion builder. Tapping a past-contest card writes its slug into the expanded state, and
 * that card then renders questions from the shared detail state. Because expanded, rating and
 * detail are read during composition, changing any of them recomposes the affected items.
 */
package `fun`.harshit.leetcodecompanion.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsCard
import `fun`.harshit.core.ds.DsShimmer
import `fun`.harshit.core.ds.DsSnack
import `fun`.harshit.core.ds.dsItem
import `fun`.harshit.core.ds.dsSize
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.core.ds.up
import `fun`.harshit.leetcodecompanion.data.Api
import kotlinx.serialization.json.JsonElement

/**
 * Scrollable body of the Contests page: upcoming contests, the user's
 * contest rating, other sites and the paginated list of past contests.
 */
internal class ContestsPageContent(
    private val upcoming: Pager,
    private val ctx: Context,
    private val snack: DsSnack,
    private val api: Api,
    private val past: Pager,
    private val expanded: MutableState<String?>,
    private val onOpen: (String) -> Unit,
    private val rating: MutableState<JsonElement?>,
    private val detail: MutableState<JsonElement?>,
) {

    /**
     * Lets a caller use an instance like a composable function, so the page is drawn with a plain
     * call.
     */
    @Composable
    operator fun invoke() {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = listPadding(),
            verticalArrangement = Arrangement.spacedBy(Ds.space.s),
        ) {
            // The LazyColumn receiver is passed on as the scope, because the companion builder
            // adds every item through it.
            buildContests(
                upcoming,
                past,
                ctx,
                snack,
                rating,
                api,
                expanded,
                detail,
                onOpen,
                this,
            )
        }
    }

    companion object {
        private fun buildContests(
            upcoming: Pager,
            past: Pager,
            ctx: Context,
            snack: DsSnack,
            rating: MutableState<JsonElement?>,
            api: Api,
            expanded: MutableState<String?>,
            detail: MutableState<JsonElement?>,
            onOpen: (String) -> Unit,
            scope: LazyListScope,
        ) {
            // The upcoming section is left out entirely while its pager holds no items.
            if (upcoming.items.isNotEmpty()) {
                scope.item(key = "upcoming") { UpcomingContests(upcoming, ctx, snack) }
            }
            // Reading the state into a local lets the null check smart-cast, which a MutableState
            // value cannot do.
            val rankingRoot = rating.value
            if (rankingRoot != null) {
                val cur = obj(rankingRoot, "current")
                // A missing ranking counts as 0.0, so rankings of 0, 1234 and absent keep only the
                // 1234 entry.
                val hist = arr(rankingRoot, "history")
                // Keep only history entries with a positive ranking.
                val nonZero =
                    hist.filter {
                        (
                            dbl(it, "ranking") ?: 0.0
                        ) > 0
                    }
                scope.item(key = "rating") { RatingCard(cur, nonZero) }
            }
            scope.item(key = "othersites") { OtherSites(api) }
            // This is the heading above the past-contest cards.
            scope.item(key = "pasttitle", content = ComposableSingletons.Hub.lambda1)

            // Past contests as (slug, contest) pairs.
            val pastKeyedIndexed = keyed(past.items, "slug", "title")
            // Keys get a "p" prefix so a slug can never collide with the fixed section keys; a
            // slug "foot" becomes "pfoot". LazyColumn rejects repeated keys, so the slugs produced
            // by keyed need to be distinct.
            scope.items(
                pastKeyedIndexed.size,
                key = { i ->
                    "p${pastKeyedIndexed[i].first}"
                },
                contentType = { null },
            ) { i ->
                val (slug, c) = pastKeyedIndexed[i]
                DsCard(
                    dsItem().dsSize(),
                    onClick = { expanded.value = if (expanded.value == slug) null else slug },
                ) {
                    Column(verticalArrangement = Arrangement.spacedBy(Ds.space.xs)) {
                        val title = str(c, "title") ?: slug
                        Text(
                            title,
                            style = Ds.type.heading,
                        )
                        // A start time that is not numeric reaches istTime as null.
                        Text(
                            "${istTime(
                                str(
                                    c,
                                    "startTime",
                                )?.toLongOrNull(),
                            )} · ${str(
                                c,
                                "type",
                            )}",
                            style = Ds.type.secondary,
                            color = textLo,
                        )
                        // Solved count, shown only when the question count is
                        // known; grey when nothing is solved yet.
                        val qCount = int(c, "questionCount")
                        if (qCount != null) {
                            // A missing solved count becomes 0, so questionCount 4 with no
                            // solvedCount shows "0/4 solved" in grey.
                            val solved = int(c, "solvedCount") ?: 0
                            Text(
                                "$solved/$qCount solved",
                                style = Ds.type.label,
                                color = if (solved == 0) textLo else up,
                            )
                        }
                        if (expanded.value == slug) {
                            val qs = arr(detail.value, "questions")
                            // A null detail shows a shimmer, and an empty question list shows a
                            // message. Otherwise this block draws nothing, and the loop below
                            // renders the rows.
                            when {
                                detail.value == null ->
                                    // Skeleton while the detail loads.
                                    DsShimmer(
                                        lines = 3,
                                    )
                                qs.isEmpty() ->
                                    Text(
                                        "No question data for this contest yet.",
                                        style = Ds.type.body,
                                        color = textLo,
                                    )
                            }
                            for (q in qs) {
                                // An index "1" becomes "Q1", and "Q2" is kept as is. With no index
                                // the tag is empty, so the title begins with a space.
                                val tag = str(q, "problemIndex")?.let {
                                    // Prefix bare indices with "Q".
                                    if (it.startsWith("Q")) it else "Q$it"
                                } ?: ""
                                val qTitle = "$tag ${str(q, "title")}"
                                // The rating is truncated by toInt, so 1834.7 shows "rating 1834",
                                // and a missing rating shows "-". Without a titleSlug, onClick is
                                // null.
                                ProblemLine(
                                    qTitle,
                                    str(q, "difficulty"),
                                    solved = str(q, "userStatus") == "solved",
                                    detail = "rating ${dbl(q, "rating")?.toInt() ?: "-"}",
                                    onClick = str(q, "titleSlug")?.let { s -> { onOpen(s) } },
                                    slug = str(q, "titleSlug"),
                                )
                            }
                        }
                    }
                }
            }
            // The footer goes last and receives the past pager.
            scope.item(key = "foot") { Footer(past) }
        }
    }
}
