/*
 * Publishes into a produceState scope whether the token store holds a token, reading it on the IO
 * dispatcher.
 */
package `fun`.harshit.leetcodecompanion

import androidx.compose.runtime.ProduceStateScope
import `fun`.harshit.leetcodecompanion.data.TokenStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun ProduceStateScope<Boolean>.hasTokenSuspend(tokens: TokenStore) {
    value = withContext(Dispatchers.IO) { tokens.token != null }
}
