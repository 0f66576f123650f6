/*
 * Picks the Transcript tab body from the state of turns: null shows a four-line shimmer, an empty
 * list shows an empty-state message, and anything else becomes a lazy list of conversation groups.
 * The list's first item is the capture toggle, followed by one TurnGroupCard per group built by
 * groupTurns, with now, hide, reveal and onForget passed straight through. onForget is noinline
 * because it is handed as a value to TurnGroupCard inside the item lambda, which an inlined lambda
 * parameter cannot be.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsEmpty
import `fun`.harshit.core.ds.DsShimmer

/** The **Transcript** tab body: a shimmer while loading, an empty state, or the turns grouped by conversation. */
@Composable
@Suppress("NOTHING_TO_INLINE")
internal inline fun TranscriptTabContent(
    turns: List<AmbientTurn>?, now: Long, hide: Boolean, reveal: RevealState,
    noinline onForget: (ForgetScope) -> Unit, ctl: AmbientController,
) {
    // The null check must come first, so the isEmpty branch only sees a non-null list through the
    // smart cast.
    when {
        turns == null -> Column(
            modifier = Modifier.fillMaxSize().padding(Ds.space.m),
        ) { DsShimmer(modifier = Modifier.fillMaxWidth(), lines = 4) }

        // An empty list is kept apart from loading, and the message is centred in a full-size box
        // that scrolls vertically.
        turns.isEmpty() -> Box(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
            contentAlignment = Alignment.Center,
        ) {
            // The title reads the window length from ctl.minutes, so a value of 5 gives "Nothing
            // in the last 5 minutes".
            DsEmpty(
                icon = "\uD83D\uDD07",
                title = "Nothing in the last ${ctl.minutes} minutes",
                description = "Lines show up here a few seconds after they are heard.",
                modifier = Modifier.padding(horizontal = Ds.space.m),
            )
        }

        else -> LazyColumn(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(Ds.space.s),
            contentPadding = androidx.compose.foundation.layout.PaddingValues(
                start = Ds.space.m, end = Ds.space.m, bottom = Ds.space.xl,
            ),
        ) {
            // The capture toggle appears only in this branch, above the groups; it is absent while
            // loading or when there are no turns.
            item { CaptureToggle(ctl) }
            // Lazy list keys must be unique, so groupTurns may yield at most one group per
            // conversation value, with every null conversation sharing the key "none".
            items(
                items = groupTurns(turns),
                key = { it.conversation ?: "none" },
            ) { group ->
                TurnGroupCard(group, now = now, hide = hide, reveal = reveal, onForget = onForget)
            }
        }
    }
}
