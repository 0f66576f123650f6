/*
 * Draws one row of the chats list by index. It looks up the conversation and renders it as a
 * ConversationCard whose forget action asks to forget only that conversation, by its id.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class ChatsItemContent(
    private val items: List<AmbientConversation>,
    private val now: Long,
    private val hide: Boolean,
    private val reveal: RevealState,
    private val onForget: (ForgetScope) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope, p2: Int) {
        val index = p2
        // items[index] throws if the index is outside the list, so the list must hold as many
        // entries as the lazy list counts.
        val conversation = items[index]
        ConversationCard(
            conversation = conversation,
            now = now,
            hide = hide,
            reveal = reveal,
            onForget = { onForget(ForgetScope.Conversation(it.id)) },
        )
    }
}
