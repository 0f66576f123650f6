package `fun`.harshit.leetcodecompanion.ui.study.reels

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsChip
import `fun`.harshit.core.ds.DsChipFlow
import `fun`.harshit.core.ds.DsGroupRow
import `fun`.harshit.core.ds.DsInsetGroup
import `fun`.harshit.core.ds.DsLargeTitleScaffold
import `fun`.harshit.core.ds.DsSwitchRow
import `fun`.harshit.core.ds.layout
import `fun`.harshit.leetcodecompanion.study.reels.ReelPrefs
import `fun`.harshit.leetcodecompanion.study.reels.SpoilerMode

/** What the Reels preferences can ask of the screen. */
interface PrefsActions {
    /** Keep [prefs] as the new preferences. */
    fun change(prefs: ReelPrefs)
    fun downloadPack()
    fun removeDownloads()
    fun clearStream()
    fun clearRejected()
    fun back()
}

private fun mb(bytes: Long): String = "%.1f MB".format(bytes / 1_048_576.0)

/**
 * The Reels preferences: how many reels a day and how long, the spoiler protocol, captions,
 * downloads (today's pack, Wi-Fi only, automatic) and the storage they use. [expanded] shows the
 * storage details.
 */
@Composable
fun ReelsPrefsContent(
    prefs: ReelPrefs,
    info: PrefsInfo,
    actions: PrefsActions,
    expanded: Boolean,
    onExpanded: (Boolean) -> Unit,
) {
    DsLargeTitleScaffold(title = "Reel settings", onBack = actions::back, backLabel = "Reels") { pad ->
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = pad,
            verticalArrangement = Arrangement.spacedBy(Ds.layout.groupGap),
        ) {
            item("daily") {
                DsInsetGroup(header = "Reels a day") {
                    DsChipFlow {
                        ReelPrefs.DAILY_COUNTS.forEach { n ->
                            DsChip(text = "$n", selected = prefs.dailyCount == n, onClick = { actions.change(prefs.copy(dailyCount = n)) })
                        }
                    }
                }
            }
            item("budget") {
                DsInsetGroup(header = "Time a day") {
                    DsChipFlow {
                        ReelPrefs.BUDGETS.forEach { m ->
                            DsChip(text = "$m min", selected = prefs.timeBudgetMin == m, onClick = { actions.change(prefs.copy(timeBudgetMin = m)) })
                        }
                    }
                }
            }
            item("spoiler") {
                DsInsetGroup(header = "Before the solution") {
                    SpoilerMode.entries.forEach { mode ->
                        DsGroupRow(
                            title = mode.label,
                            trailing = if (prefs.spoiler == mode) ComposableSingletonsReelsPrefs.lambda_1 else null,
                            onClick = { actions.change(prefs.copy(spoiler = mode)) },
                        )
                    }
                }
            }
            item("captions") {
                DsInsetGroup(header = "Captions") {
                    DsSwitchRow(title = "Show captions", checked = prefs.captionsOn, onCheckedChange = { actions.change(prefs.copy(captionsOn = it)) })
                }
            }
            item("downloads") {
                DsInsetGroup(header = "Offline") {
                    DsGroupRow(
                        title = if (info.packBusy) "Downloading today's pack" else "Download today's pack",
                        leading = ComposableSingletonsReelsPrefs.lambda_2,
                        value = "${info.packReady} of ${info.packTotal}",
                        onClick = actions::downloadPack,
                        enabled = !info.packBusy,
                    )
                    DsSwitchRow(title = "Wi-Fi only", checked = prefs.wifiOnly, onCheckedChange = { actions.change(prefs.copy(wifiOnly = it)) })
                    DsSwitchRow(title = "Download each day's pack", checked = prefs.autoPack, onCheckedChange = { actions.change(prefs.copy(autoPack = it)) })
                }
            }
            item("storage") {
                DsInsetGroup(header = "Storage") {
                    DsGroupRow(
                        title = "Storage used",
                        leading = ComposableSingletonsReelsPrefs.lambda_3,
                        value = mb(info.downloadedBytes + info.streamedBytes),
                        onClick = { onExpanded(!expanded) },
                    )
                    if (expanded) {
                        DsGroupRow(title = "Downloaded reels", value = mb(info.downloadedBytes), onClick = actions::removeDownloads)
                        DsGroupRow(title = "Streaming cache (${prefs.streamMb} MB at most)", value = mb(info.streamedBytes), onClick = actions::clearStream)
                        if (info.rejected > 0) DsGroupRow(title = "Hidden lessons", value = "${info.rejected}", onClick = actions::clearRejected)
                        if (info.queued > 0) DsGroupRow(title = "Waiting to sync", value = "${info.queued}")
                    }
                }
            }
            item("end", content = ComposableSingletonsReelsPrefs.lambda_4)
        }
    }
}
