/*
 * Asks the API to send a test alert for one rule in a coroutine on the given scope and reports the
 * outcome in a snackbar.
 */
package `fun`.harshit.leetcodecompanion.ui

import `fun`.harshit.core.ds.DsSnack
import `fun`.harshit.leetcodecompanion.data.Api
import kotlinx.coroutines.launch

internal class SendTestAction(
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val api: Api,
    private val rule: Rule,
    private val snack: DsSnack
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            try {
                val result = api.testRule(rule.id)
                // A "synthetic" value of "true" means an example alert was sent because nothing
                // has matched yet. Any other value means the latest real match was sent.
                snack.say(
                    if (str(result, "synthetic") == "true") "Sent an example alert (nothing has matched yet)"
                    else "Sent the latest real match"
                )
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Exception) {
                snack.say(friendlyError(e, "send the test"))
            }
        }
    }
}
