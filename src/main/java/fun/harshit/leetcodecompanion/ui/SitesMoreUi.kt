package `fun`.harshit.leetcodecompanion.ui

import android.content.Context
import android.content.Intent
import android.provider.CalendarContract
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsCard
import `fun`.harshit.core.ds.DsChipFlow
import `fun`.harshit.core.ds.DsError
import `fun`.harshit.core.ds.DsShimmer
import `fun`.harshit.core.ds.DsSnack
import `fun`.harshit.core.ds.LocalDsSnackbar
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.leetcodecompanion.data.Api
import `fun`.harshit.leetcodecompanion.data.ApiException
import kotlinx.coroutines.CancellationException

/** Contests on the other sites: each with its site, start, length and phase, a link and a calendar button. */
@Composable
internal fun OtherSites(api: Api) {
    val ctx = LocalContext.current
    val snack = LocalDsSnackbar.current
    val reload = remember { mutableIntStateOf(0) }
    val state by produceState<SiteContestsState>(SiteContestsState.Loading, api, reload.intValue) {
        value = SiteContestsState.Loading
        value = try {
            SiteContestsState.Ready(parseSiteContests(api.fetch("/actions/library/contests")))
        } catch (e: CancellationException) {
            throw e
        } catch (e: ApiException) {
            if (e.code == 404 || e.code == 501) SiteContestsState.Unavailable else SiteContestsState.Failed(friendlyMsg(e))
        } catch (e: Exception) {
            SiteContestsState.Failed(friendlyMsg(e))
        }
    }
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(Ds.space.s)) {
        SectionTitle("Other sites")
        when (val s = state) {
            SiteContestsState.Loading -> DsShimmer(rows = 2, height = Ds.space.xl)
            SiteContestsState.Unavailable -> Text("Not available on your server yet.", color = textLo, style = Ds.type.body)
            is SiteContestsState.Failed -> DsError(s.message, onRetry = { reload.intValue++ })
            is SiteContestsState.Ready -> {
                if (s.list.isEmpty()) Text("No contests on other sites.", color = textLo, style = Ds.type.body)
                val now = System.currentTimeMillis()
                s.list.forEach { c ->
                    val phase = c.phase ?: sitePhase(c, now)
                    DsCard(Modifier.fillMaxWidth()) {
                        Text(c.title, style = Ds.type.heading)
                        Text(
                            listOfNotNull(Sites.name(c.platform), c.startMs?.let { istTime(it / 1000) }, c.durationMin?.let { "$it min" }, phase)
                                .joinToString(" · "),
                            style = Ds.type.secondary,
                            color = textLo,
                        )
                        DsChipFlow { SiteContestCardContent(c, phase, { addSiteContestToCalendar(ctx, it, snack) }, { openUrl(ctx, it, snack) })() }
                    }
                }
            }
        }
    }
}

/** "upcoming" before the start, "running" until the end, then "past"; "upcoming" without a start. */
private fun sitePhase(c: SiteContest, now: Long): String {
    val start = c.startMs ?: return "upcoming"
    return when {
        now < start -> "upcoming"
        c.endMs?.let { now < it } ?: false -> "running"
        else -> "past"
    }
}

private fun addSiteContestToCalendar(ctx: Context, c: SiteContest, snack: DsSnack) {
    val start = c.startMs ?: return
    val intent = Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
        .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, start)
        .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, c.endMs ?: (start + 2 * 3_600_000L))
        .putExtra(CalendarContract.Events.TITLE, c.title)
    c.url?.let { intent.putExtra(CalendarContract.Events.DESCRIPTION, it) }
    ctx.startSafely(intent, snack, "No calendar app found on this phone.")
}
