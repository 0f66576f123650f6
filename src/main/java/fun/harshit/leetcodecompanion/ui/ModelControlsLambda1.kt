/*
 * Draws two labelled segmented pickers bound to IntelState, one for the report window and one for
 * the minimum report count. Each picker shows the state's current value as selected and sends the
 * user's choice back through a chooser method on the same state.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.material3.Text
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsSegmented
import `fun`.harshit.core.ds.textHi

@Composable
internal fun modelControlsContent(st: IntelState) {
        Text(text = "Reported within",
             color = textHi,
             style = Ds.type.label)
        // Keys grow cumulatively, so picking "3 months" passes "1,2" to chooseWindow and "Any
        // time" passes "1,2,3,4".
        val windowOptions = listOf(
            Pair("1", "30 days"),
            Pair("1,2", "3 months"),
            Pair("1,2,3", "6 months"),
            Pair("1,2,3,4", "Any time"))
        DsSegmented(windowOptions, st.window,
             { st.chooseWindow(it) },
             Modifier.fillMaxWidth(1f))
        Text(
             text = "At least this many reports",
             modifier = Modifier.padding(top = Ds.space.s),
             color = textHi, style = Ds.type.label)
        val askOptions = listOf(
            Pair("1", "1"),
            Pair("2", "2"),
            Pair("3", "3"),
            Pair("5", "5"))
        // minAsks is an Int but segment keys are strings, so it is turned into a string for
        // selection; every key is numeric, so toInt on the choice always succeeds.
        DsSegmented(askOptions, st.minAsks.toString(),
             { st.chooseMinAsks(it.toInt()) },
             Modifier.fillMaxWidth(1f))
    }
