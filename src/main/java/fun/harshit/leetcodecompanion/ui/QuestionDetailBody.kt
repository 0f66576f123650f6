package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsHint
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.DsSnack
import `fun`.harshit.core.ds.violet
import `fun`.harshit.leetcodecompanion.data.Api
import shared.practiceRequest

/**
 * The options you get when you tap a question: the company tag, a prompt, a button that opens the
 * in-app reader, and Practice on PC, which reports its result into [snack].
 */
@Composable
internal fun QuestionDetailBody(
    company: String?,
    reading: MutableState<Boolean>,
    api: Api,
    slug: String,
    snack: DsSnack,
) {
    // The company tag gets its own line.
    Column(verticalArrangement = Arrangement.spacedBy(Ds.space.m)) {
        // With no company, the tag line is left out entirely.
        company?.let { c ->
            Text("Recently asked at $c", color = violet, style = Ds.type.label)
        }
        DsHint("What do you want to do?")

        // This only flips reading. The caller owns that state and decides what to show.
        DsButton(
            "Read the problem, tests and editorial",
            { reading.value = true },
            Modifier.fillMaxWidth(),
            icon = DsIcons.book,
        )

        // request is a lambda, so practiceRequest(slug) is built only when PracticeOnPcButton
        // calls it, not during composition. notify ignores its second argument, so only the
        // message reaches the snack.
        PracticeOnPcButton(
            api,
            Modifier.fillMaxWidth(),
            request = { practiceRequest(slug) },
            notify = { msg, _ -> snack.say(msg) },
        )

        Spacer(Modifier.height(Ds.space.l))
    }
}
