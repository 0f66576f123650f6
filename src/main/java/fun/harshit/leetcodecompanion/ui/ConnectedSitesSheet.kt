package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle
import `fun`.harshit.core.ds.DsCard
import `fun`.harshit.core.ds.DsError
import `fun`.harshit.core.ds.DsLoading
import `fun`.harshit.core.ds.DsSheet
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.leetcodecompanion.data.Api
import kotlinx.coroutines.CancellationException

/**
 * The connected-sites sheet: each site's account (who it is signed in as, since when, what it
 * can do). A server that does not offer accounts (404/501) shows that instead of an error.
 */
@Composable
fun ConnectedSitesSheet(api: Api, onDismiss: () -> Unit) {
    var state by remember { mutableStateOf<AccountsState>(AccountsState.Loading) }
    var nonce by remember { mutableIntStateOf(0) }
    LaunchedEffect(nonce) {
        state = AccountsState.Loading
        state = try {
            AccountsState.Ready(parseAccounts(api.libraryAccounts()), emptyMap())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            val code = e.message.orEmpty()
            if ("404" in code || "501" in code) AccountsState.Unavailable else AccountsState.Failed(friendlyMsg(e))
        }
    }
    DsSheet(onDismiss) {
        Text("Connected sites", style = Ds.type.title)
        ConnectedSitesContent(state, onRefresh = { nonce++ }, nowMs = System.currentTimeMillis())
    }
}

/** The accounts list for [state]; [nowMs] dates "active ... ago". */
@Composable
fun ConnectedSitesContent(state: AccountsState, onRefresh: () -> Unit, nowMs: Long) {
    when (state) {
        AccountsState.Loading -> DsLoading()
        AccountsState.Unavailable -> Text("This server does not list connected accounts.", color = textLo, style = Ds.type.body)
        is AccountsState.Failed -> DsError(state.message, onRetry = onRefresh)
        is AccountsState.Ready -> Column(verticalArrangement = Arrangement.spacedBy(Ds.space.s)) {
            if (state.accounts.isEmpty()) Text("No sites connected yet.", color = textLo, style = Ds.type.body)
            state.accounts.forEach { a ->
                DsCard(Modifier.fillMaxWidth()) {
                    Text(a.name, style = Ds.type.label)
                    Text(accountLine(a, state.lastActive[a.platform], nowMs), color = textLo, style = Ds.type.secondary)
                }
            }
            DsButton("Refresh", onRefresh, style = DsButtonStyle.Ghost)
        }
    }
}

/** "Connected as x · can submit · history synced · active 3d ago", or "Not connected". */
internal fun accountLine(a: AccountInfo, lastActiveMs: Long?, nowMs: Long): String {
    if (!a.connected) return "Not connected"
    return buildList {
        add(if (a.user != null) "Connected as ${a.user}" else if (a.pasteOnly) "Connected with a pasted session" else "Connected")
        if (a.canSubmit) add("can submit")
        if (a.canSync) add("history synced")
        lastActiveMs?.let { add("active ${ago(nowMs - it)}") }
    }.joinToString(" · ")
}

private fun ago(ms: Long): String {
    val min = (ms / 60_000).coerceAtLeast(0)
    return when {
        min < 60 -> "${min}m ago"
        min < 24 * 60 -> "${min / 60}h ago"
        else -> "${min / (24 * 60)}d ago"
    }
}
