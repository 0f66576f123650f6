package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle
import `fun`.harshit.core.ds.DsIcons

// Action buttons of a contest card: open the contest link, and add a contest that is
// not past and has a start time to the calendar.
internal class SiteContestCardContent(
    private val contest: SiteContest,
    private val phase: String,
    private val onCalendar: (SiteContest) -> Unit,
    private val onOpenUrl: (String) -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // A contest without a url shows no Open button.
        contest.url?.let { url ->
            val openLink = remember(onOpenUrl, url) { { onOpenUrl(url) } }
            // openLink is rebuilt only when onOpenUrl or url changes, so recompositions keep the
            // same click handler.
            DsButton(
                text = "Open",
                onClick = openLink,
                style = DsButtonStyle.Tonal,
                leadingIcon = DsIcons.share,
            )
        }
        // The calendar button needs a start time and any phase other than exactly "past", so an
        // unknown or empty phase still shows it.
        if (phase != "past" && contest.startMs != null) {
            // The key is the whole contest, so a changed contest value gives a new handler.
            val addToCalendar = remember(onCalendar, contest) { { onCalendar(contest) } }
            DsButton(
                text = "Add to calendar",
                onClick = addToCalendar,
                style = DsButtonStyle.Ghost,
                leadingIcon = DsIcons.calendar,
            )
        }
    }
}
