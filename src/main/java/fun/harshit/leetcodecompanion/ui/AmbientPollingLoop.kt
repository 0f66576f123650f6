package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.MutableState

internal suspend fun pollAmbientWhileForeground(
    controller: AmbientController,
    foreground: MutableState<Boolean>,
    tab: MutableState<String>,
) {
    // Authentication is always passed as true, so only the foreground state decides whether
    // polling starts.
    if (AmbientPolling.shouldPoll(isAuthenticated = true, screenInForeground = foreground.value)) {
        controller.pollWhile(
            activeTab = {
                AmbientTab.entries.first { it.name == tab.value }
            },
            foreground = {
                AmbientPolling.shouldPoll(
                    isAuthenticated = true,
                    screenInForeground = foreground.value,
                )
            },
        )
    }
}
