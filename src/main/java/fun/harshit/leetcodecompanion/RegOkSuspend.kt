/*
 * Publishes true only when the store holds both a token and a device token, reading both on the IO
 * dispatcher.
 */
package `fun`.harshit.leetcodecompanion

import androidx.compose.runtime.ProduceStateScope
import `fun`.harshit.leetcodecompanion.data.TokenStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun ProduceStateScope<Boolean>.regOkSuspend(tokens: TokenStore) {
    value = withContext(Dispatchers.IO) { tokens.token != null && tokens.deviceToken != null }
}
