/*
 * Renders a notification settings section as list rows. The first row opens the app-wide
 * notification settings, and each channel in the list adds a row that opens that channel's own
 * settings. The class is a composable lambda over ColumnScope, so an instance can be passed
 * wherever column content is expected.
 */
package `fun`.harshit.leetcodecompanion.ui

import android.app.NotificationChannel
import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import `fun`.harshit.core.ds.DsListRow

private class NotificationSettingsSectionContent(
    private val context: Context,
    private val channels: List<NotificationChannel>,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(
        scope: ColumnScope,
    ) {
        val onAppClick =
            remember(context) {
                {
                    openAppNotificationSettings(context)
                }
            }
        DsListRow(
            title = "All notifications from this app",
            subtitle = "Turn everything on or off",
            onClick = onAppClick,
            showChevron = true,
        )
        // Rows follow the list's order. Each click handler is remembered on the context and the
        // channel, so it is rebuilt only when one of them changes. The subtitle comes from
        // importanceLabel applied to the channel's importance.
        channels.forEach { channel ->
            val onClick =
                remember(context, channel) {
                    {
                        openChannelSettings(context, channel.id)
                    }
                }
            DsListRow(
                title = channel.name.toString(),
                subtitle = importanceLabel(channel.importance),
                onClick = onClick,
                showChevron = true,
            )
        }
    }
}
