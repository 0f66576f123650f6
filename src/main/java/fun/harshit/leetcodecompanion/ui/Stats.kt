/*
 * Shows the statistics screen: a tab strip selects one of nine titled pages, and a saveable state
 * holder keeps each page index's state apart. Each page shown here remembers a suspend loader that
 * requests several endpoints in one fetchAll call. The page passes that loader to ChartLoader with
 * a key joining the same paths with "|", then destructures the results, in request order, into a
 * content composable. Small helpers format epoch millis, fractions and slug-like names, and
 * StatMiniRow is a compact card row whose slots also accept alias parameters.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsCard
import `fun`.harshit.core.ds.DsPane
import `fun`.harshit.core.ds.DsTabs
import `fun`.harshit.core.ds.TextHi
import `fun`.harshit.core.ds.TextLo
import `fun`.harshit.core.ds.diffColor
import `fun`.harshit.leetcodecompanion.data.Api
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The locale is read once, when this property is first initialised, so month names follow the
 * default locale at that moment.
 */
private val dateFmt = SimpleDateFormat("d MMM yyyy", Locale.getDefault())
/**
 * A null timestamp yields "-" rather than a formatted day.
 */
internal fun day(ms: Long?): String = ms?.let { dateFmt.format(Date(it)) } ?: "-"
/**
 * Truncates toward zero, e.g. 0.456 gives "45%" and 0.999 gives "99%". Null gives "-". (Named apart from the intel
 * cards' pct, which takes a value already in percent.)
 */
internal fun fracPct(v: Double?): String = if (v == null) "-" else "${Math.round(v * 10000) / 100}%"
/**
 * Underscores and hyphens both become spaces and only the first character is uppercased, so
 * "two_pointers" gives "Two pointers".
 */
internal fun pretty(s: String) = s.replace('_', ' ').replace('-', ' ')
  .replaceFirstChar { it.uppercase() }

/** Compact card row: optional leading badge, title with optional tag, right-hand text and site badge. */
@Composable
fun StatMiniRow(
    title: String, sub: String? = null, right: String? = null,
    badge: (@Composable () -> Unit)? = null, onClick: (() -> Unit)? = null,
    site: String? = null,
    // The same slots under the names other screens call them by: tag or difficulty for sub,
    // detail, desc or subtitle for right, pill or action for badge. The slug names the row's
    // problem; the row's own onClick opens it.
    difficulty: String? = null, tag: String? = null,
    detail: String? = null, desc: String? = null, subtitle: String? = null,
    pill: (@Composable () -> Unit)? = null, action: (@Composable () -> Unit)? = null,
    titleSlug: String? = null, leetcodeSlug: String? = null,
) {
  // An explicit slot argument wins, and the aliases fill in only when it is null, in the listed
  // order. Passing both sub and tag therefore shows sub.
  val sub = sub ?: tag ?: difficulty
  val right = right ?: detail ?: desc ?: subtitle
  val badge = badge ?: pill ?: action
  // LocalFillCell decides whether the card stretches to full width, and a null onClick is passed
  // straight to DsCard.
  DsCard(if (LocalFillCell.current) Modifier.fillMaxWidth() else Modifier, onClick) {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(Ds.space.s)) {
      badge?.invoke()
      // Weight 1f lets the title column take the leftover width, which keeps the right text and
      // site badge at the end.
      Column(Modifier.weight(1f)) {
        Text(title, style = Ds.type.label, color = TextHi)
        // The colour is derived from the sub text itself, whichever alias supplied it.
        if (sub != null) Text(sub, style = Ds.type.secondary, color = diffColor(sub))
      }
      // Capping the width at 132dp stops long right-hand text from crowding out the title.
      if (right != null) Text(right, style = Ds.type.secondary, color = TextLo, modifier = Modifier.widthIn(max = 132.dp))
      // A null, empty or whitespace-only site shows no badge.
      if (!site.isNullOrBlank()) SiteBadge(site)
    }
  }
}

@Composable
fun StatsScreen(api: Api, onOpen: (String) -> Unit) {
  // The selected page is an index into this list; DsTabs reports the tapped index back through the
  // lambda.
  val titles = listOf("Overview", "Skills", "Exams", "Interviews", "History", "Plan", "Priority", "Progress", "Submissions")
  // rememberSaveable keeps the chosen tab across configuration changes and saved-state restore.
  var page by rememberSaveable { mutableIntStateOf(0) }
  val stateHolder = rememberSaveableStateHolder()

  DsPane(Modifier.fillMaxSize()) {
    Column(
      Modifier.fillMaxWidth().padding(horizontal = Ds.space.l, vertical = Ds.space.m), verticalArrangement = Arrangement.spacedBy(Ds.space.m)
    ) {
      DsTabs(titles, page, { page = it })
      Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(Ds.space.m)) {
        // Each tab keeps its own saved state while the user switches between tabs
        stateHolder.SaveableStateProvider(page) {
          StatsPage(page, api, onOpen)
        }
        // Leaves a gap below the page content.
        Spacer(Modifier.height(Ds.space.xl))
      }
    }
  }
}

@Composable
internal fun OverviewPage(api: Api, onOpen: (String) -> Unit) {
  // Keying remember on api recreates the loader only when api changes. The fetch itself runs only
  // when ChartLoader invokes it.
  val loader = remember(api) {
    // Only the profile path is scoped through SiteScope; learning-state is requested as given.
    suspend { api.fetchAll(SiteScope.path("/actions/profile"), "/actions/learning-state") }
  }
  ChartLoader(
    loader = loader,
    key = "/actions/profile|/actions/learning-state|" + SiteScope.key()
  ) { (profile, ls) -> OverviewContent(api, profile, ls, onOpen) }
}

@Composable
internal fun SkillsPage(api: Api) {
  val loader = remember(api) {
    suspend {
      api.fetchAll(
        "/actions/learning-state", "/actions/analytics/complexity",
        "/actions/analytics/topics", "/actions/analytics/rating-calibration"
      )
    }
  }
  // The key lists the four paths in fetch order, matching the four destructured results.
  ChartLoader(
    loader = loader,
    key = "/actions/learning-state|/actions/analytics/complexity|/actions/analytics/topics|/actions/analytics/rating-calibration"
  ) { (ls, cplx, topics, cal) -> SkillsContent(ls, cplx, topics, cal) }
}

@Composable
internal fun ExamsPage(api: Api) {
  val loader = remember(api) {
    suspend {
      api.fetchAll(
        "/actions/analytics/overview",
        "/actions/exams",
        "/actions/analytics/revision-queue"
      )
    }
  }
  // The three results arrive as overview, exams and queue, in request order.
  ChartLoader(
    loader = loader,
    key = "/actions/analytics/overview|/actions/exams|/actions/analytics/revision-queue"
  ) { (overview, exams, queue) ->
    ExamsContent(api, overview, exams, queue)
  }
}

@Composable
internal fun InterviewsPage(api: Api, onOpen: (String) -> Unit) {
  val loader = remember(api) {
    suspend { api.fetchAll("/actions/interview-frequency/insights", "/actions/companies") }
  }
  // Insights come first and companies second, matching the fetchAll order.
  ChartLoader(
    loader = loader,
    key = "/actions/interview-frequency/insights|/actions/companies"
  ) { (ins, companies) -> InterviewsContent(api, ins, companies, onOpen) }
}

@Composable
internal fun HistoryPage(api: Api, onOpen: (String) -> Unit) {
  val loader = remember(api) {
    suspend {
      api.fetchAll(
        "/actions/submission-history?limit=30",
        "/actions/focus-sessions?limit=200"
      )
    }
  }
  // The limit query strings are part of the key, so changing either limit also changes the key.
  ChartLoader(
    loader = loader,
    key = "/actions/submission-history?limit=30|/actions/focus-sessions?limit=200"
  ) { (hist, focus) ->
    HistoryContent(hist, focus, onOpen)
  }
}
