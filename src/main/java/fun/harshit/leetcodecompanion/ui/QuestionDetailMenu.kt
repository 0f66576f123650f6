/*
 * Builds the overflow menu on a question's detail screen and the helpers its items call. The Watch
 * Later button is drawn first, then a DsMenu whose items each hand off to a private helper.
 * Opening and sharing go through open and share with the snack for feedback. Sending to the PC
 * goes through questionDetailRun with the caller's scope and busy state.
 */
package `fun`.harshit.leetcodecompanion.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.DsMenu
import `fun`.harshit.core.ds.DsMenuItem
import `fun`.harshit.core.ds.DsSnack
import `fun`.harshit.leetcodecompanion.data.Api
import kotlinx.coroutines.CoroutineScope

/**
 * The overflow menu: open the problem on the PC, solve it in the web tracker, open it on LeetCode
 * or its own site, and share the link.
 *
 * Watch Later sits beside the menu rather than inside it.
 */
@Composable
internal fun QuestionDetailMenu(
    slug: String,
    scope: CoroutineScope,
    snack: DsSnack,
    api: Api,
    context: Context,
    busy: MutableState<Boolean>,
) {
    WatchLaterButton(slug)
    // listOfNotNull drops both link items when PlatformCatalog.link(slug) returns null, leaving
    // only the PC and tracker entries. The open label switches on ProblemLinks.isExternal.
    DsMenu(
        listOfNotNull(
            DsMenuItem(
                label = "Open it on my PC",
                icon = DsIcons.play,
                onClick = { sendToDesktop(api, slug, scope, busy, snack) },
            ),
            // Opens the web tracker's practice view for this problem.
            DsMenuItem(
                label = "Solve in my tracker",
                icon = DsIcons.edit,
                onClick = { openPractice(context, snack, slug) },
            ),
            PlatformCatalog.link(slug)?.let { url ->
                DsMenuItem(
                    label = if (ProblemLinks.isExternal(slug)) "Open on its site" else "Open on LeetCode",
                    icon = DsIcons.share,
                    onClick = { openLink(context, snack, url) },
                )
            },
            PlatformCatalog.link(slug)?.let { url ->
                DsMenuItem(
                    label = "Share link",
                    icon = DsIcons.share,
                    onClick = { shareLink(context, snack, url) },
                )
            },
        ),
        contentDescription = "More actions",
    )
}

/**
 * The slug goes unchanged into the problem query value, and open receives the snack to report
 * through.
 */
private fun openPractice(context: Context, snack: DsSnack, slug: String) =
    open(context, "https://practice-tracker.example/?view=practice&problem=$slug", snack)

/**
 * These wrappers keep the (context, snack, …) argument order of openPractice, while open and share
 * take the url before the snack.
 */
private fun openLink(context: Context, snack: DsSnack, url: String) = open(context, url, snack)
private fun shareLink(context: Context, snack: DsSnack, url: String) = share(context, url, snack)

/**
 * The api.handoffSolve(slug) call runs as the block of questionDetailRun, which also receives
 * scope, busy, snack and the label and success texts.
 */
private fun sendToDesktop(
    api: Api,
    slug: String,
    scope: CoroutineScope,
    busy: MutableState<Boolean>,
    snack: DsSnack,
) = questionDetailRun(
    scope, busy, snack,
    label = "send it to your PC",
    success = "Sent. If the desktop agent is running, your PC opens it in a few seconds.",
) { api.handoffSolve(slug) }
