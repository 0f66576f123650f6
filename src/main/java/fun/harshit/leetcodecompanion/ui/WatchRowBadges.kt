package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.DsBadge
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.core.ds.up
import `fun`.harshit.core.ds.warn

/**
 * The small labels on a watch row: the connection state and, when known and not revoked, the
 * push mode.
 */
internal class WatchRowBadges(
    private val status: String,
    private val device: WatchDevice,
    private val connected: Boolean,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Revoked is checked first, so a revoked device reads dim even while connected.
        DsBadge(text = status, color = when {
            device.revoked -> textLo
            connected -> up
            else -> warn
        })
        val push = device.push // smart cast does not reach across `device.push`, a getter
        // A null push mode means unknown, so no second badge shows.
        if (!device.revoked && push != null) {
            DsBadge(text = if (push) "Push on" else "Polling only", color = if (push) up else textLo)
        }
    }
}
