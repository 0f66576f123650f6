package `fun`.harshit.leetcodecompanion.ui.study.reels

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsEmptyState
import `fun`.harshit.core.ds.DsGroupRow
import `fun`.harshit.core.ds.DsInsetGroup
import `fun`.harshit.core.ds.DsLargeTitleScaffold
import `fun`.harshit.core.ds.DsSkeleton
import `fun`.harshit.core.ds.layout
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.leetcodecompanion.study.reels.PreviewLesson
import `fun`.harshit.leetcodecompanion.study.reels.ReelsStore
import `fun`.harshit.leetcodecompanion.study.reels.ReviewFormat
import `fun`.harshit.leetcodecompanion.study.reels.ReviewLoad

/**
 * The lesson review console: the lessons waiting for approval, and one of them playing in a preview
 * feed with the decision bar under it. [lastInfo] is the last outcome shown; [onInfo] replaces it.
 * [suspended] pauses the preview while something covers it; [onClose] leaves the console.
 */
@Composable
fun ReviewFlow(lastInfo: String?, onInfo: (String?) -> Unit, suspended: Boolean, onClose: () -> Unit) {
    val ctx = LocalContext.current.applicationContext
    val store = remember { ReelsStore.get(ctx) }
    var list by remember { mutableStateOf<ReviewListState>(ReviewListState.Loading) }
    var reload by remember { mutableIntStateOf(0) }
    // The lesson a preview was opened on; null shows the list.
    var opened by remember { mutableStateOf<String?>(null) }
    val info by rememberUpdatedState(onInfo)

    LaunchedEffect(reload) {
        list = when (val load = store.previewList()) {
            is ReviewLoad.Loaded -> ReviewListState.Loaded(load.lessons)
            is ReviewLoad.Error -> ReviewListState.Error(load.message)
        }
    }

    val loaded = list as? ReviewListState.Loaded
    val start = opened
    if (start != null && loaded != null) {
        ReviewPreview(loaded.lessons, start, suspended, { info(it) }, {
            opened = null
            reload++
        })
        return
    }

    BackHandler { onClose() }
    DsLargeTitleScaffold(title = "Review lessons", onBack = onClose, backLabel = "Reels") { pad ->
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = pad,
            verticalArrangement = Arrangement.spacedBy(Ds.layout.groupGap),
        ) {
            item("intro", content = ComposableSingletonsReelsReview.lambda_1)
            lastInfo?.let { msg ->
                item("info") {
                    Text(msg, Modifier.padding(horizontal = Ds.layout.margin()), style = Ds.type.secondary, color = textLo)
                }
            }
            item("list") {
                when (val l = list) {
                    ReviewListState.Loading -> DsSkeleton(rows = 3)
                    is ReviewListState.Error -> DsEmptyState("Could not load the lessons", body = l.message, actionLabel = "Try again", onAction = { reload++ })
                    is ReviewListState.Loaded ->
                        if (l.lessons.isEmpty()) {
                            DsEmptyState("Nothing to review", body = "New lessons appear here before they are published.")
                        } else {
                            val now = remember(l) { System.currentTimeMillis() }
                            DsInsetGroup(header = if (l.lessons.size == 1) "1 lesson waiting" else "${l.lessons.size} lessons waiting") {
                                l.lessons.forEach { lesson ->
                                    DsGroupRow(
                                        title = lesson.item.title,
                                        subtitle = listOf(ReviewFormat.problemLine(lesson), ReviewFormat.detailLine(lesson, now))
                                            .filterNot { it.isBlank() }.joinToString("\n"),
                                        leading = ComposableSingletonsReelsReview.lambda_2,
                                        chevron = true,
                                        onClick = { opened = lesson.item.id },
                                    )
                                }
                            }
                        }
                }
            }
        }
    }
}

/** One lesson of [lessons], from [startId], playing in a preview feed; [onDone] goes back to the list. */
@Composable
private fun ReviewPreview(
    lessons: List<PreviewLesson>,
    startId: String,
    suspended: Boolean,
    onInfo: (String) -> Unit,
    onDone: () -> Unit,
) {
    val ctx = LocalContext.current.applicationContext
    val scope = rememberCoroutineScope()
    val done by rememberUpdatedState(onDone)
    val say by rememberUpdatedState(onInfo)
    val controller = remember {
        ReelsController(
            ctx,
            scope,
            { },
            { message -> say(message) },
            ReviewSetup(lessons, startId, onChanged = { }, onEmpty = { done() }),
        )
    }
    DisposableEffect(controller) { onDispose { controller.dispose() } }
    LaunchedEffect(suspended) { if (suspended) controller.pause() }
    val actions = remember(controller) {
        object : ReelActions by controller {
            override fun back() {
                controller.pause()
                done()
            }
        }
    }
    BackHandler { actions.back() }
    ReelsFeedContent(controller.uiState(), actions, reelSurface(controller))
}
