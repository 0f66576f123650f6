/*
 * Private composable that passes the store and api to PushDiagCard.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import `fun`.harshit.leetcodecompanion.data.Api
import `fun`.harshit.leetcodecompanion.data.TokenStore

@Composable private fun PushDiagAt(store: TokenStore, api: Api) {
    PushDiagCard(store, api)
}
