/*
 * Shows the Chats tab as one lazy list driven by the controller's conversation list. ChatsTabBody
 * sets the list's size, padding and spacing, then hands the content to buildConversationList.
 * buildConversationList puts the header card with the chat settings first and follows it with one
 * of three states, depending on whether conversations are unknown, empty or present. The values
 * hide, reveal, now and onForget only pass through to each ConversationCard, while picking reaches
 * only the header's settings.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds

/**
 * Chats tab body: a full-size list with horizontal, top and bottom padding from the spacing
 * scale and a small gap between entries.
 */
@Composable
internal fun ChatsTabBody(
    ctl: AmbientController,
    hide: Boolean,
    reveal: RevealState,
    now: Long,
    onForget: (AmbientConversation) -> Unit,
    picking: MutableState<Boolean>,
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(
            start = Ds.space.m,
            top = Ds.space.xs,
            end = Ds.space.m,
            bottom = Ds.space.xl,
        ),
        verticalArrangement = Arrangement.spacedBy(Ds.space.s),
    ) {
        // The callee takes picking before now, so this argument order differs from this function's
        // own parameter order; the two types differ, so swapping them would not compile.
        buildConversationList(ctl, hide, reveal, picking, now, onForget)
    }
}

/**
 * List content: the header, then a loading line while conversations are unknown, an empty
 * state when there are none, or the conversations keyed by their id.
 */
private fun androidx.compose.foundation.lazy.LazyListScope.buildConversationList(
    ctl: AmbientController,
    hide: Boolean,
    reveal: RevealState,
    picking: MutableState<Boolean>,
    now: Long,
    onForget: (AmbientConversation) -> Unit,
) {
    // The header comes first in every state, so the chat settings stay reachable while loading and
    // when the log is empty.
    item { ChatsTabHeader(ctl, hide, reveal, picking) }
    // Reading the property into a local lets the null check below smart-cast it for isEmpty and
    // items.
    val convs = ctl.conversations
    when {
        // A null list means the conversations are not known yet, which is kept apart from a known
        // but empty list.
        convs == null -> item { LoadingLine() }
        convs.isEmpty() -> item {
            EmptyState("Nothing here yet.", "Ask something on LeetCode to fill the log.")
        }

        else -> {
            item {
                CaptionText("Conversations", tone = TextTone.Lo)
            }
            // Keying by id keeps each card's composition state and animation tied to its
            // conversation when entries move or are forgotten; the lazy list rejects duplicate
            // keys, so ids must be unique.
            items(
                convs,
                key = { conversation -> conversation.id },
            ) { conversation ->
                AnimatedListEntry {
                    // Each card gets the same hide, reveal, now and onForget values, so all cards
                    // follow one masking and timestamp setting.
                    ConversationCard(
                        conversation = conversation,
                        hide = hide,
                        reveal = reveal,
                        now = now,
                        onForget = onForget,
                    )
                }
            }
        }
    }
}

/** Chats tab header with the chat settings. */
@Composable
private fun ChatsTabHeader(
    ctl: AmbientController,
    hide: Boolean,
    reveal: RevealState,
    picking: MutableState<Boolean>,
) {
    InfoCard {
        Column(Modifier.padding(Ds.space.xs)) {
            HeadingText("Chats")
            Spacer(Modifier.height(Ds.space.xs))
            BodyText("Saved only on your phone until you Share.")
            Spacer(Modifier.height(Ds.space.xs))
            // The picking state is handed straight to the settings; this header never reads it.
            ChatSettings(ctl, hide, reveal, picking)
        }
    }
}
