/*
 * Draws the topic report: one range row per difficulty label from the profile, then a block per
 * topic. Each block shows the topic's acceptance range against the catalog median and a caption of
 * ask statistics. The list is cut short unless the caller-owned all flag is set. The button flips
 * that flag through toggleShowAll.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsButtonStyle
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.dsTabular
import `fun`.harshit.core.ds.textHi
import `fun`.harshit.core.ds.textLo
import kotlinx.serialization.json.JsonElement

/** Difficulty bands, then per-topic bands on one scale. */
@Composable
internal fun topicBandsContent(
    d: JsonElement,
    topics: List<JsonElement>,
    all: MutableState<Boolean>,
) {
        H5("By difficulty label - is a \"Medium\" here harder or easier than a typical Medium?")
        // The difficulty rows and the topic rows pass the same 10.0 and 95.0 arguments, which puts
        // both sets on one scale for comparison.
        ja(jo(d, "profile"), "byDifficulty").forEach { b ->
            IntelRange(
                "${js(b, "difficulty")} (${js(b, "askedCount")} asked)",
                jo(b, "ac"), jd(b, "catalogMedianAc"), 10.0, 95.0,
                unit = "%",
            )
        }

        H5("By topic")
        // The collapsed view shows at most 18 topics and the expanded view at most 60. take
        // returns the whole list when it is shorter.
        topics.take(if (all.value) 60 else 18).forEach { t ->
            Column(
                verticalArrangement = Arrangement.spacedBy(Ds.space.xs),
                modifier = Modifier.fillMaxWidth().padding(vertical = Ds.space.xs),
            ) {
                Text(js(t, "label").orEmpty(), color = textHi, style = Ds.type.label)
                // The label is blank because the topic name is already drawn just above.
                IntelRange("", jo(t, "ac"), jd(t, "catalogMedianAc"), 10.0, 95.0, unit = "%")
                Text(
                    "${pct(jd(t, "shareAsks"))} of asks · ${inum(jd(t, "askedCount"))} of ${inum(jd(t, "catalogCount"))} asked (hit rate ${pct(jd(t, "hitRate"))}) · " +
                        "Q# median ${fnum(jd(jo(t, "id"), "p50"))} (${fnum(jd(jo(t, "id"), "p25"))}-${fnum(jd(jo(t, "id"), "p75"))}) · Easy/Hard ${js(t, "easyPct")}/${js(t, "hardPct")}%",
                    color = textLo, style = Ds.type.caption.merge(dsTabular),
                )
            }
        }
        // With 18 or fewer topics both views show the same rows, so the button is left out.
        if (topics.size > 18)
            DsButton(
                if (all.value) "Show top 18" else "Show all topics", { toggleShowAll(all) },
                Modifier.fillMaxWidth(), style = DsButtonStyle.Ghost,
            )
}

/**
 * Flips the caller-owned flag, which switches between the 18 and 60 limits on the next
 * composition.
 */
private fun toggleShowAll(all: MutableState<Boolean>) {
    all.value = !all.value
}
