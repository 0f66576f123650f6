/*
 * Starts the controller's polling loop only if the app is in the foreground at call time. The tab
 * and the stop condition are passed as lambdas, so the controller reads the latest tab and
 * foreground values each time it asks rather than values captured at start.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.MutableState

internal suspend fun pollAmbientWhileForeground(
    controller: AmbientController,
    foreground: MutableState<Boolean>,
    tab: MutableState<String>,
) {
    // screenVisible is fixed to true, so only the foreground flag decides; if the app is already
    // in the background, nothing is polled.
    if (AmbientPolling.shouldPoll(screenVisible = true, appForeground = foreground.value)) {
        controller.pollWhile(
            tab = {
                AmbientTab.entries.first { it.name == tab.value }
            },
            keepGoing = {
                AmbientPolling.shouldPoll(
                    screenVisible = true,
                    appForeground = foreground.value,
                )
            },
        )
    }
}
