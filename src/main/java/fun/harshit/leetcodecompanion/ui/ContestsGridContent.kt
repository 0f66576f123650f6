/*
 * Shows the upcoming contests held by a Pager as an adaptive grid of cards, each with a badge, a
 * title, a start time and a length in minutes. Each card builds its button handlers in remembered
 * lambdas over the context, the start second, the contest and the snack. The two private methods
 * turn a contest into a calendar-insert intent or a set-alarm intent. Both pass the intent to
 * startSafely with a snack message for when no app can take it.
 */
package `fun`.harshit.leetcodecompanion.ui

import android.content.Context
import android.content.Intent
import android.provider.AlarmClock
import android.provider.CalendarContract
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsAdaptiveGrid
import `fun`.harshit.core.ds.DsBadge
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle
import `fun`.harshit.core.ds.DsCard
import `fun`.harshit.core.ds.DsChipFlow
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.DsSnack
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.core.ds.violet
import kotlinx.serialization.json.JsonElement

internal class ContestsGridContent(
    private val upcoming: Pager,
    private val ctx: Context,
    private val snack: DsSnack,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        val items = upcoming.items
        DsAdaptiveGrid(count = items.size) { i ->
            val c = items[i]
            DsCard(modifier = Modifier.fillMaxWidth()) {
                Column(verticalArrangement = Arrangement.spacedBy(Ds.space.xs)) {
                    DsBadge("UPCOMING", tint = violet)
                    Text(c.str("title") ?: "", style = Ds.type.heading)
                    val st = c.str("startTime")
                    // A start time that is missing or not numeric gives null, which hides both
                    // buttons below.
                    val stSec = st?.let { it.toLongOrNull() }
                    // Duration is read as seconds: 5400 shows as "90 min", and integer division
                    // turns 150 into "2 min"; a missing value shows "0 min".
                    val du = c.int("duration") ?: 0
                    Text(
                        "${istTime(stSec)} · ${du / 60} min",
                        style = Ds.type.secondary, color = textLo,
                    )
                    if (stSec != null) {
                        // Alarm is offered only for contests starting within the next 24 hours
                        val alarmEligible = stSec * 1000 - System.currentTimeMillis() in 600_000L..86_400_000L
                        DsChipFlow {
                            // Keying remember on these values rebuilds the handler only when the
                            // contest or its context changes.
                            val addOnClick: () -> Unit = remember(ctx, stSec, c, snack) {
                                { addContestToCalendar(ctx, stSec, c, snack) }
                            }
                            DsButton(
                                "Add to calendar",
                                onClick = addOnClick,
                                style = DsButtonStyle.Tonal,
                                leadingIcon = DsIcons.Calendar,
                            )
                            if (alarmEligible) {
                                val alarmOnClick: () -> Unit = remember(stSec, ctx, c, snack) {
                                    { setContestAlarm(ctx, stSec, c, snack) }
                                }
                                DsButton(
                                    "Alarm 10 min before",
                                    onClick = alarmOnClick,
                                    style = DsButtonStyle.Ghost,
                                    leadingIcon = DsIcons.Bell,
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    private fun addContestToCalendar(ctx: Context, stSec: Long, c: JsonElement, snack: DsSnack) {
        // Start and end are sent in milliseconds. The end is the start plus the duration in
        // seconds, and it falls back to 5400 s (90 minutes) when no duration is given.
        val intent = Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, stSec * 1000)
            .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, (stSec + (c.int("duration") ?: 5400)) * 1000)
            .putExtra(CalendarContract.Events.TITLE, c.str("title") ?: "LeetCode contest")
            .putExtra(CalendarContract.Events.DESCRIPTION, "https://leetcode.com/contest/${c.str("slug") ?: ""}")
        ctx.startSafely(intent, snack, "No calendar app found on this phone.")
    }

    private fun setContestAlarm(ctx: Context, stSec: Long, c: JsonElement, snack: DsSnack) {
        val cal = java.util.Calendar.getInstance()
        // Ten minutes before the start, read as hour and minute in the device's default time zone;
        // only those two fields go into the intent, with no date.
        cal.timeInMillis = stSec * 1000 - 10 * 60_000
        val intent = Intent(AlarmClock.ACTION_SET_ALARM)
            .putExtra(AlarmClock.EXTRA_HOUR, cal.get(java.util.Calendar.HOUR_OF_DAY))
            .putExtra(AlarmClock.EXTRA_MINUTES, cal.get(java.util.Calendar.MINUTE))
        val title = c.str("title") ?: "Contest"
        ctx.startSafely(
            intent.putExtra(AlarmClock.EXTRA_MESSAGE, "$title in 10 min"),
            snack, "No clock app found on this phone.",
        )
    }
}
