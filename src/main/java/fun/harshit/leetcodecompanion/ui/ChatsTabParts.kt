package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle
import `fun`.harshit.core.ds.DsCard
import `fun`.harshit.core.ds.DsChip
import `fun`.harshit.core.ds.DsChipRow
import `fun`.harshit.core.ds.DsEmpty
import `fun`.harshit.core.ds.DsToggleRow
import `fun`.harshit.core.ds.dsEnterOnce
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.core.ds.warn
import java.time.LocalDate

/** The tone of a line of text. */
internal enum class TextTone { Lo }

/** A shimmering line while a list loads. */
@Composable
internal fun LazyItemScope.LoadingLine() = ComposableSingletons.AmbientUi.lambda2(this)

/** An empty list: a title and what fills it. */
@Composable
internal fun EmptyState(title: String, body: String) = DsEmpty(title = title, body = body)

/** A caption in the given [tone]. */
@Composable
internal fun CaptionText(text: String, tone: TextTone) =
    Text(text, color = when (tone) { TextTone.Lo -> textLo }, style = Ds.type.caption)

/** A list entry that comes in once, the first time it is shown. */
@Composable
internal fun AnimatedListEntry(content: @Composable () -> Unit) = Box(Modifier.dsEnterOnce()) { content() }

/** A card holding a header. */
@Composable
internal fun InfoCard(content: @Composable () -> Unit) = DsCard { content() }

/** A heading line. */
@Composable
internal fun HeadingText(text: String) = Text(text, Modifier.semantics { heading() }, style = Ds.type.heading)

/** A line of body text. */
@Composable
internal fun BodyText(text: String) = Text(text, style = Ds.type.body)

/**
 * The chat settings of the Chats tab: the day's recap; "Change day" opens the last seven days,
 * and picking one loads its recap.
 */
@Composable
internal fun ChatSettings(ctl: AmbientController, hide: Boolean, reveal: RevealState, picking: MutableState<Boolean>) {
    RecapCard(ctl, hide, reveal, onChangeSessions = { picking.value = true })
    if (picking.value) {
        val today = LocalDate.now()
        DsChipRow {
            (0..6).map { today.minusDays(it.toLong()).toString() }.forEach { day ->
                DsChip(day, selected = ctl.recap?.day == day, onClick = {
                    picking.value = false
                    ctl.loadRecap(day)
                })
            }
        }
    }
}

/** The recap of a day's conversations, asked of the server. */
@Composable
internal fun RecapCard(controller: AmbientController, hide: Boolean, reveal: RevealState, onChangeSessions: () -> Unit) {
    val recap = controller.recap
    if (recap != null) {
        Row(horizontalArrangement = Arrangement.spacedBy(Ds.space.xs), verticalAlignment = Alignment.CenterVertically) {
            ComposableSingletons.AmbientUi.lambda5()
            Text(
                listOfNotNull(recap.day, recap.conversations?.let { "$it conversations" }).joinToString(" · "),
                color = textLo,
                style = Ds.type.caption,
            )
        }
        PrivateText(recap.summary ?: "Nothing to recap.", hide, reveal, "recap", style = Ds.type.body)
    }
    controller.recapError?.let { e ->
        Row(horizontalArrangement = Arrangement.spacedBy(Ds.space.xs), verticalAlignment = Alignment.CenterVertically) {
            ComposableSingletons.AmbientUi.lambda6()
            Text(e, color = warn, style = Ds.type.secondary)
        }
    }
    Row(horizontalArrangement = Arrangement.spacedBy(Ds.space.s)) {
        DsButton(
            if (controller.recapBusy) "Summarising…" else "Recap today",
            { controller.loadRecap(LocalDate.now().toString()) },
            style = DsButtonStyle.Tonal,
            enabled = !controller.recapBusy,
        )
        DsButton("Change day", onChangeSessions, style = DsButtonStyle.Ghost, enabled = !controller.recapBusy)
    }
}

/**
 * Whether the assistant captures: on is Live, off is Off. Above the transcript, with the hint
 * that a line is forgotten by a long press.
 */
@Composable
internal fun LazyItemScope.CaptureToggle(ctl: AmbientController) {
    val mode = ctl.status?.mode
    DsToggleRow(
        "Capture",
        mode != null && mode != AmbientMode.Off,
        { ctl.setMode(if (it) AmbientMode.Live else AmbientMode.Off) },
        subtitle = mode?.blurb,
        enabled = mode != null && !ctl.modeBusy,
    )
    ComposableSingletons.AmbientUi.lambda1(this)
}
