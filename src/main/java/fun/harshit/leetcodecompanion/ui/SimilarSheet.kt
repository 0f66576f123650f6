package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle
import `fun`.harshit.core.ds.DsListRow
import `fun`.harshit.core.ds.DsSheet
import `fun`.harshit.core.ds.DsSwitchRow
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.leetcodecompanion.data.Api
import `fun`.harshit.leetcodecompanion.data.ApiException
import kotlinx.coroutines.CancellationException

/** How many similar problems one page asks for; each "Show more" asks for one page more. */
private const val SIMILAR_PAGE = 8

/**
 * A bottom sheet with the problems most like [uid]. [title] names the problem in the header; picking
 * one calls [onOpen] with its slug.
 */
@Composable
internal fun SimilarSheet(api: Api, uid: String, title: String?, onDismiss: () -> Unit, onOpen: (String) -> Unit) {
    val opposite = remember(uid) { mutableStateOf(false) }
    val nonce = remember(uid) { mutableIntStateOf(0) }
    val state = produceState<SimilarState>(SimilarState.Loading, uid, nonce.intValue) {
        value = SimilarState.Loading
        value = loadSimilar(api, uid, SIMILAR_PAGE * (nonce.intValue + 1))
    }
    DsSheet(onDismiss) {
        remember(title, onOpen) {
            SimilarSheetLambda(title ?: ProblemLinks.pretty(uid.substringAfter(':')), onOpen, opposite, state, nonce)
        }.invoke(this)
    }
}

/** The reader's similar-problems sheet for [currentSlug]. */
@Composable
internal fun SimilarProblemsModal(api: Api, currentSlug: String, onClose: () -> Unit, onOpenProblem: (String) -> Unit) {
    SimilarSheet(api, Sites.uidOf(currentSlug), null, onClose, onOpenProblem)
}

/**
 * The sheet's body: the header, the order switch ([opposite] lists the least similar first), then
 * the list, or the loading, failure or not-offered line. [onNonce] asks for more (or again after a
 * failure).
 */
@Composable
internal fun SimilarContent(
    title: String,
    state: SimilarState,
    onNonce: () -> Unit,
    onOpen: (String) -> Unit,
    opposite: Boolean,
    onOppositeChanged: (Boolean) -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(Ds.space.s)) {
        Text("Similar to $title", style = Ds.type.title)
        DsSwitchRow("Least similar first", opposite, onOppositeChanged)
        when (state) {
            SimilarState.Loading -> Text("Loading similar problems…", color = textLo, style = Ds.type.body)
            SimilarState.Unavailable -> Text("Similar problems are not available on this server.", color = textLo, style = Ds.type.body)
            is SimilarState.Failed -> {
                Text(state.message, color = textLo, style = Ds.type.body)
                DsButton("Try again", onNonce, style = DsButtonStyle.Tonal)
            }
            is SimilarState.Ready -> {
                if (state.items.isEmpty()) {
                    Text("No similar problems found.", color = textLo, style = Ds.type.body)
                } else {
                    // The server sends the closest first; a missing similarity counts as the least.
                    val shown = if (opposite) state.items.sortedBy { it.similarity ?: 0f } else state.items
                    shown.forEach { p ->
                        val sim = p.similarity?.let { "${Math.round(it * 100)}% similar" }
                        DsListRow(
                            title = p.title,
                            subtitle = listOfNotNull(p.difficulty, sim).joinToString(" · ").ifEmpty { null },
                            onClick = { onOpen(p.slug) },
                            showChevron = true,
                        )
                    }
                    DsButton("Show more", onNonce, Modifier.fillMaxWidth(), style = DsButtonStyle.Ghost)
                }
            }
        }
    }
}

private suspend fun loadSimilar(api: Api, uid: String, limit: Int): SimilarState = try {
    val slug = uid.substringAfter(':')
    SimilarState.Ready(parseSimilar(api.fetch("/actions/problem/$slug/similar?space=statement&limit=$limit")))
} catch (e: CancellationException) {
    throw e
} catch (e: ApiException) {
    // 404 and 501 mean the server does not offer it, not that it failed.
    if (e.code == 404 || e.code == 501) SimilarState.Unavailable else SimilarState.Failed(friendlyMsg(e))
} catch (e: Exception) {
    SimilarState.Failed(friendlyMsg(e))
}
