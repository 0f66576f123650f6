/*
 * Lists question rows with optional metadata, showing 15 at first and letting the user expand to
 * the full list. The expand flag lives in a MutableState owned by the caller, so toggling it here
 * recomposes the list with the new slice.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.material3.Text
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsButtonStyle
import `fun`.harshit.core.ds.DsDivider
import `fun`.harshit.core.ds.textLo
import kotlinx.serialization.json.JsonElement

@Composable
internal fun qListContent(rows: List<JsonElement>, allDelegate: MutableState<Boolean>,
    withProb: Boolean) {
        // On empty input only this message appears; the loop draws nothing and the toggle button
        // stays hidden.
        if (rows.isEmpty()) {
            Text(text = "Nothing to list for this selection.",
                 color = textLo, style = Ds.type.body)
        }
        // When expanded, take(rows.size) keeps every row; otherwise at most the first 15.
        val shown = rows.take(
                 if (allDelegate.value) rows.size else 15)
        for (e in shown) {
            // The probability part is added only when withProb is set and "prob" is present; each
            // part is joined with a middle dot.
            val listOf = buildList {
                if (withProb) {
                    val prob = jd(e, "prob")
                    if (prob != null) add("P " + fnum(prob, 0) + "%")
                }
                val asks = jd(e, "asks")
                if (asks != null) add(inum(asks) + " reports")
            }.joinToString(" \u00b7 ")
            // With neither value present the joined text is empty, so the row gets null metadata.
            val meta = if (listOf.isEmpty()) null else listOf
            QuestionRow(e, meta)
            DsDivider()
        }
        // The toggle appears only past 15 rows; with 20 rows it reads "Show all 20", then "Show
        // fewer" once expanded.
        if (rows.size > 15) {
            val t = if (allDelegate.value) "Show fewer" else "Show all " + rows.size
            DsButton(t, {
                allDelegate.value = allDelegate.value.not()
            }, Modifier.fillMaxWidth(1f),
                 DsButtonStyle.Ghost)
        }
    }
