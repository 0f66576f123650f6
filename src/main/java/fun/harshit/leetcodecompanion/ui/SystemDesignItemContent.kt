/*
 * Draws one system design topic as a card with a done toggle, a premium marker when flagged, and a
 * title that opens the topic's url. Done comes from doneState first and the JSON "done" field
 * second, so local toggles win. A tap flips doneState at once and calls the Api in scope, rolling
 * the entry back and posting a Status if the call fails. SystemDesignTopicRow feeds a single topic
 * through this class, with StatusForward turning status writes into callback calls.
 */
package `fun`.harshit.leetcodecompanion.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import `fun`.harshit.core.ds.DsCard
import `fun`.harshit.core.ds.DsIcon
import `fun`.harshit.core.ds.DsIconButton
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.DsSnack
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.dsItem
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.core.ds.up
import `fun`.harshit.core.ds.warn
import `fun`.harshit.leetcodecompanion.data.Api
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonElement
import java.util.concurrent.CancellationException

/**
 * items holds (slug, topic JSON) pairs read by index; doneState entries override the JSON and are
 * written on every tap.
 */
class SystemDesignItemContent(
    private val items: List<Pair<String, JsonElement>>,
    private val doneState: MutableMap<String, Boolean>,
    private val scope: CoroutineScope,
    private val api: Api,
    private val context: Context,
    private val snackbar: DsSnack,
    private val statusDelegate: MutableState<Status?>,
) {
    @Composable
    operator fun invoke(item: LazyItemScope, index: Int) {
        val (slug, element) = items[index]
        // Example: with no map entry and a "done" field of "true", done is true; one tap stores
        // false, which then wins over the JSON.
        val done = doneState[slug] ?: (str(element, "done") == "true")
        val premium = str(element, "premium") == "true"
        val url = str(element, "url")
        // done is a key so the lambda is rebuilt after each toggle; a stale capture would keep
        // writing the same value instead of flipping.
        val onTap = remember(done, slug, scope, api) {
            {
                // Flip the local state first; restore it if the server call fails.
                val next = !done
                doneState[slug] = next
                scope.launch {
                    try {
                        api.toggleSystemDesign(slug)
                    } catch (ce: CancellationException) {
                        // Cancellation is rethrown rather than treated as a failure, so it neither
                        // rolls back the flip nor posts a status.
                        throw ce
                    } catch (t: Exception) {
                        // Restores the value from before the tap, since next was its inverse.
                        doneState[slug] = !next
                        statusDelegate.value = Status(friendlyMsg(t), false)
                    }
                }
                // Ends with Unit so the lambda is () -> Unit instead of returning the launched
                // Job.
                Unit
            }
        }
        val openLink = remember(context, url, snackbar) {
            {
                context.startSafely(
                    Intent(Intent.ACTION_VIEW, Uri.parse(url)), snackbar,
                    "No browser found to open that link."
                )
                // Unit keeps this a () -> Unit whatever startSafely returns.
                Unit
            }
        }
        DsCard(modifier = item.dsItem()) {
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                DsIconButton(
                    onClick = onTap,
                    label = if (done) "Mark not done" else "Mark done",
                    icon = DsIcons.Check,
                    selected = done,
                    tint = if (done) up else textLo,
                )
                // The column is clickable only when url is non-null, so openLink never runs
                // without a link.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .defaultMinSize(minWidth = Ds.size.minTouch)
                        .clickable(enabled = url != null, role = Role.Button, onClick = openLink)
                        .padding(start = Ds.space.s),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Row(horizontalArrangement = Arrangement.spacedBy(Ds.space.xs), verticalAlignment = Alignment.CenterVertically) {
                        if (premium) {
                            DsIcon(DsIcons.Lock, "Premium", tint = warn, size = Ds.size.icon - Ds.space.xs)
                        }
                        // Falls back to nice(slug) when the topic has no title.
                        Text(str(element, "title") ?: nice(slug), Modifier.weight(1f), style = Ds.type.label)
                    }
                    if (premium) {
                        Text("Behind HelloInterview's paywall", color = textLo, style = Ds.type.caption)
                    }
                }
            }
        }
    }
}

/**
 * One system design topic as a row of the page's list: [SystemDesignItemContent] for this topic,
 * its failures handed to [onStatus].
 */
@Composable
internal fun LazyItemScope.SystemDesignTopicRow(
    slug: String,
    topic: JsonElement,
    done: MutableMap<String, Boolean>,
    scope: CoroutineScope,
    api: Api,
    ctx: Context,
    dsSnack: DsSnack,
    onStatus: (Status?) -> Unit,
) {
    // Keeps one forwarder per onStatus callback across recompositions.
    val status = remember(onStatus) { StatusForward(onStatus) }
    // Wraps the topic in a one-item list and draws index 0 in this item scope.
    SystemDesignItemContent(listOf(slug to topic), done, scope, api, ctx, dsSnack, status)(this, 0)
}

/** A status holder whose writes go on to [onStatus]. */
private class StatusForward(private val onStatus: (Status?) -> Unit) : MutableState<Status?> {
    /**
     * Starts null; every assignment, including through component2, reaches onStatus, even when the
     * value is unchanged.
     */
    override var value: Status? = null
        set(v) {
            field = v
            onStatus(v)
        }

    override fun component1(): Status? = value
    override fun component2(): (Status?) -> Unit = { value = it }
}
