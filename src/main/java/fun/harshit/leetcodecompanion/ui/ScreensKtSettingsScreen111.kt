/*
 * Renders the token-entry form and drives phone registration. TokenEntry shows an expiry warning
 * when the store asks for re-entry, a password-style single-line field with a paste button, a save
 * button and a result line. The keyboard Done action, the button and the retry callback all go
 * through attempt. attempt writes the candidate into the store, runs registerNow in the given
 * scope, and then either clears cached loads and calls onRegistered, restores the previous token,
 * or recomputes hasToken. All of this state lives in caller-owned MutableState holders.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsCard
import `fun`.harshit.core.ds.DsField
import `fun`.harshit.core.ds.DsText
import `fun`.harshit.leetcodecompanion.data.Api
import `fun`.harshit.leetcodecompanion.data.TokenStore
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable internal fun TokenEntry(
    store: TokenStore,
    text: MutableState<String>,
    scope: CoroutineScope,
    api: Api,
    context: Context,
    onRegistered: () -> Unit,
    busy: MutableState<Boolean>,
    result: MutableState<RegOutcome?>,
    hasToken: MutableState<Boolean>,
    clipboard: ClipboardManager,
) {
    Column(verticalArrangement = Arrangement.spacedBy(Ds.space.m)) {
        if (store.needsReentry) {
            DsCard {
                DsText(
                    "Access token expired — paste a new one from your tracker's link.",
                    role = "caption",
                    color = Ds.color.Danger
                )
            }
        }
        DsField(
            value = text.value,
            onValueChange = { text.value = it; result.value = null },
            modifier = Modifier.fillMaxWidth(),
            label = "Tracker API token",
            trailing = { PasteAction(clipboard, text, result) },
            singleLine = true,
    keyboardOptions = KeyboardOptions(
        autoCorrectEnabled = false,
        keyboardType = KeyboardType.Password,
        imeAction = ImeAction.Done
    ),
    keyboardActions = KeyboardActions(onDone = {
        if (text.value.isNotBlank()) attempt(
            store,
            scope,
            busy,
            result,
            api,
            context,
            onRegistered,
            hasToken,
            text,
            text.value
        )
    }),
            monospace = true,
)
        DsButton(
            text = if (busy.value) "Registering..." else "Save token",
            onClick = {
                attempt(
                    store,
                    scope,
                    busy,
                    result,
                    api,
                    context,
                    onRegistered,
                    hasToken,
                    text,
                    text.value
                )
            },
            modifier = Modifier.fillMaxWidth(), enabled = text.value.isNotBlank() && !busy.value
        )
        // Retry passes a null candidate, so it re-registers with the token already stored and
        // never writes to the store.
        RegResultLine(result.value, onRetry = {
            attempt(
                store,
                scope,
                busy,
                result,
                api,
                context,
                onRegistered,
                hasToken,
                text,
                null
            )
        })
    }
}

/**
 * Saves [candidate] (if any) as the token and registers this phone with it; a wrong candidate is
 * rolled back to the previous token. A null candidate retries with the stored token.
 */
private fun attempt(
    store: TokenStore,
    scope: CoroutineScope,
    busy: MutableState<Boolean>,
    result: MutableState<RegOutcome?>,
    api: Api,
    context: Context,
    onRegistered: () -> Unit,
    hasToken: MutableState<Boolean>,
    text: MutableState<String>,
    candidate: String?,
) {
    // busy is checked and set before the coroutine starts, so a second trigger during a request
    // returns here.
    if (busy.value) return
    busy.value = true
    result.value = null
    // prev is captured before the overwrite so that a WrongToken outcome can put it back.
    val prev = store.token
    if (candidate != null) {
        store.token = candidate
    }
    scope.launch {
        val outcome = registerNow(api, context)
        result.value = outcome
        busy.value = false
        when (outcome) {
            RegOutcome.Ok -> {
                hasToken.value = true
                if (candidate != null) {
                    // Cached responses were fetched with the earlier token.
                    LoadMemo.clear()
                    text.value = ""
                    // The 900 ms pause lets the Ok result show before onRegistered is called.
                    delay(900L)
                    onRegistered()
                }
            }

            RegOutcome.WrongToken -> if (candidate != null) {
                store.token = prev
                // After rollback, hasToken again shows whether a token existed before this
                // attempt. For example, on a first entry prev is null, so it stays false.
                hasToken.value = prev != null
            }

            is RegOutcome.Offline -> hasToken.value = store.token != null
        }
    }
}
