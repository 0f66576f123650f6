package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import `fun`.harshit.core.ds.dsItem
import kotlinx.serialization.json.JsonElement

/** Header of a subject's topic list: the subject's name; tapping it goes back to the subjects. */
internal class ClearSubjectContent(
    private val s: String,
    private val subject: MutableState<String?>,
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        Tappable(nice(s), modifier = lazyItemScope.dsItem()) { subject.value = null }
    }
}

/** Opens topic h by saving its JSON text, which the Learn page reads back as the open topic. */
internal class OpenTopicAction(
    private val h: JsonElement,
    private val topicRaw: MutableState<String?>,
) : Function0<Unit> {

    override fun invoke() {
        topicRaw.value = h.toString()
    }
}
