package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle
import `fun`.harshit.core.ds.DsError
import `fun`.harshit.core.ds.DsIcon
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.DsListRow
import `fun`.harshit.core.ds.dsPageInset
import `fun`.harshit.core.ds.down
import `fun`.harshit.core.ds.info
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.core.ds.up
import `fun`.harshit.core.ds.violet
import `fun`.harshit.leetcodecompanion.data.ApiException
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.serialization.json.JsonElement

/**
 * Settings hand-off for [LoadFailure]. Null unless a host provides one, in which
 * case token failures offer a button that opens Settings.
 */
internal val LocalOpenSettings = staticCompositionLocalOf<(() -> Unit)?> { null }

/* ----------------------------- Icons --------------------------------- */

/**
 * Solved marker: a quiet check on rows the account has cleared, a faint ring on
 * the rest.
 */
@Composable
internal fun DoneMark(solved: Boolean, modifier: Modifier = Modifier) {
    if (solved) {
        DsIcon(
            DsIcons.check,
            "Solved",
            modifier,
            up,
            Ds.size.icon,
        )
    } else {
        Box(
            modifier
                .size(Ds.size.icon)
                .padding(Ds.space.xs)
                .border(Ds.border.hair, textLo, Ds.shape.circle)
                .semantics(mergeDescendants = false) {
                    contentDescription = "Not solved"
                },
        )
    }
}

/* ------------------------- Load failure ------------------------------ */

/**
 * The shared load-failure state: a friendly message under a short reason. When
 * the failure is a missing/rejected token and a Settings hand-off is provided,
 * a button takes the user straight to Settings.
 */
@Composable
internal fun LoadFailure(e: Throwable, onRetry: () -> Unit, modifier: Modifier = Modifier) {
    val openSettings = LocalOpenSettings.current
    val needsToken = e is ApiException &&
        (e.code == 401 || e.code == 403 || e.message?.contains("No API token") == true)
    // Short reason as the title, the friendly message as the body.
    val reason = when {
        // needsToken is tested first, so a 401/403 or a missing-token message never falls through
        // to the server or offline titles.
        needsToken -> "Token not accepted"
        e is ApiException && e.code >= 500 -> "The tracker has a problem"
        // `&&` binds tighter than `||`, so this reads as an ApiException with code 0, or any
        // IOException. Both count as offline, matching the last branch of friendlyMsg.
        e is ApiException && e.code == 0 || e is IOException -> "You're offline"
        else -> "Something went wrong"
    }
    Column(modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        DsError(friendlyMsg(e), onRetry = onRetry, title = reason)
        // The Settings button needs both a token failure and a host-provided hand-off. Without a
        // provider the user only gets Retry.
        if (needsToken && openSettings != null) {
            DsButton(
                "Fix in Settings",
                onClick = openSettings,
                style = DsButtonStyle.Ghost,
            )
        }
    }
}

/* ---------------------------- Rows ----------------------------------- */

/**
 * A problem row: the title, one meta line joining [meta] and [detail], the
 * solved mark when [solved] is known, and trailing actions when a [slug] is
 * given. The row is clickable only when [onClick] is set.
 */
@Composable
internal fun ProblemLine(
    title: String,
    meta: String?,
    solved: Boolean?,
    detail: String? = null,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    slug: String? = null,
    /** The problem's rating, shown after the detail. */
    zerotracRating: String? = null,
    /** The slug for the trailing actions, when a caller names it so. */
    lcUrl: String? = null,
) {
    val slug = slug ?: lcUrl
    // With meta "Medium" and no detail the line is "Medium". With neither, it is empty and the row
    // shows no meta line.
    val line = listOfNotNull(meta, detail, zerotracRating?.let { "rating $it" }).joinToString(" \u00b7 ")
    DsListRow(
        title,
        modifier,
        subtitle = line.takeUnless { it.isBlank() },
        leading = if (solved != null) { { DoneMark(solved) } } else null,
        trailing = if (!slug.isNullOrBlank()) { { ProblemTrailing(slug) } } else null,
        onClick = onClick,
        enabled = onClick != null,
    )
}

/** A violet section heading with a top margin, marked as a heading for accessibility. */
@Composable
internal fun SectionTitle(text: String, modifier: Modifier = Modifier, style: TextStyle = Ds.type.heading) {
    Text(
        text,
        modifier
            .padding(top = Ds.space.m)
            .semantics(mergeDescendants = false) { heading() },
        color = violet,
        style = style,
    )
}

/* ---------------------------- Status --------------------------------- */

/** A one-line status. A null status or an empty [Status.text] renders nothing,
 *  so callers can pass the status unconditionally. Changes are announced politely. */
@Composable
internal fun StatusLine(status: Status?, modifier: Modifier = Modifier) {
    // An empty text returns before any Text is composed. Whitespace-only text is not empty and
    // still renders.
    val s = status?.takeIf { it.text.isNotEmpty() } ?: return
    Text(
        s.text,
        modifier
            .semantics(mergeDescendants = false) { liveRegion = LiveRegionMode.Polite },
        color = when (s.ok) {
            true -> up
            false -> down
            null -> info
        },
        style = Ds.type.secondary,
    )
}

/* --------------------------- Practice -------------------------------- */

/**
 * What the status line says after starting a practice session: the message as
 * success when a session was created, otherwise a failure line.
 */
internal fun practiceStatus(message: String, session: Any?): Status =
    if (session != null) Status(message, true)
    else Status(friendlyPracticeFail(message), false)

/** Keeps messages that already mention the practice session; anything else gets a generic hint. */
private fun friendlyPracticeFail(message: String): String =
    if (!message.contains("Practice session"))
        "Could not start the practice session. Check your connection and try again."
    else message

/* ------------------------------ Loader ------------------------------- */

/** A [Loader] that runs in its soft mode unless told otherwise. */
@Composable
internal fun SoftLoader(
    load: suspend () -> JsonElement,
    label: String? = null,
    soft: Boolean = true,
    /** False for content that does not scroll, which then has no pull to refresh. */
    scrollable: Boolean = true,
    content: @Composable (JsonElement) -> Unit,
) {
    Loader(load, label, soft && scrollable, content)
}

/* ---- Friendly, actionable network error ----
 * Maps tracker failures to plain language: what to do, not why the server
 * failed. Other client errors with a detail show that detail, shortened. */
@JvmName("friendlyMsgOf")
internal fun Throwable.friendlyMsg(): String = friendlyMsg(this)

internal fun friendlyMsg(e: Throwable): String {
    if (e is ApiException) {
        // The missing-token message is checked before any code, so it wins whatever code the
        // exception carries.
        if (e.message?.contains("No API token") == true) {
            return "Add your tracker token in Settings to load this."
        }
        if (e.code == 401 || e.code == 403) {
            return "The tracker did not accept this phone's token. Check it in Settings."
        }
        // 404 is left out here so its fixed text below is used even when the server sent a detail.
        // Other 4xx details are cut to 160 characters.
        if (e.code in 400..499 && e.code != 404) {
            val detail = e.detail
            if (!detail.isNullOrBlank()) return detail.take(160)
        }
        if (e.code == 404) return "That is not available on the server yet."
        if (e.code >= 500) return "The tracker had a problem (${e.code}). Try again in a moment."
        // Reached only for a 4xx with a null or blank detail, since a non-blank one returned
        // above.
        if (e.code in 400..499) return "The tracker could not do that (${e.code})."
    }
    return if (e is ApiException && e.code == 0 || e is IOException)
        "No connection. Check your network and try again."
    else "Something went wrong. Try again."
}

/* ---------------------------- Utilities ------------------------------ */

/**
 * Pairs each element with a stable key: the first of [fields] that is present,
 * else "i<index>". Duplicate keys get "#<index>" appended.
 */
internal fun List<JsonElement>.keyed(vararg fields: String): List<Pair<String, JsonElement>> {
    val seen = HashSet<String>()
    return mapIndexed { i, element ->
        var key = fields.firstNotNullOfOrNull { element.str(it) } ?: "i$i"
        // add returns false for a key already taken, so the index is appended. For key values "a",
        // "a", "b" the keys are "a", "a#1", "b". The suffixed key is recorded too, so a later
        // element whose own key equals it also gets a suffix.
        if (!seen.add(key)) {
            key = "$key#$i"
            seen.add(key)
        }
        key to element
    }
}

/** List content padding: the page inset plus a large side gap, a medium gap top and bottom. */
@Composable
internal fun listPadding(maxWidth: Dp = 720.dp): PaddingValues {
    // The side gap adds Ds.space.l on top of the page inset computed for maxWidth.
    val side = dsPageInset(maxWidth) + Ds.space.l
    return PaddingValues(side, Ds.space.m, side, Ds.space.m)
}

/** Run [block], returning null on failure; cancellation is rethrown. */
internal inline fun <T> tryOrNull(block: () -> T): T? = try {
    block()
} catch (ce: CancellationException) {
    throw ce // never swallow structured cancellation
} catch (e: Exception) {
    null
}
