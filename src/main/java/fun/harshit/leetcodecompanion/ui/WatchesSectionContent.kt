/*
 * Builds the add-watch sheet body on state the section owns: each code edit keeps only digits, at
 * most six, and clears the previous error, while the name is cut to 40 characters. Approving
 * passes the code and the name, or null for a blank name, to the controller. Success closes the
 * sheet, resets the fields and error and shows the result text; failure keeps the sheet open with
 * that text as the code error.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import `fun`.harshit.core.ds.DsSnack

/**
 * The add-watch sheet body: the pairing code and name fields, wired to the section's state.
 */
internal class WatchesSectionContent(
    private val code: MutableState<String>,
    private val codeError: MutableState<String?>,
    private val name: MutableState<String>,
    private val controller: WatchController,
    private val sheet: MutableState<Boolean>,
    private val snack: DsSnack,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        val codeValue = code.value
        val onCodeChange = remember(code, codeError) { { c: String -> onCodeChanged(code, codeError, c) } }
        val nameValue = name.value
        val onNameChange = remember(name) { { n: String -> onNameChanged(name, n) } }
        AddWatchContent(
            codeValue,
            onCodeChange,
            nameValue,
            onNameChange,
            codeError.value,
            controller.busy,
            remember(controller, code, name, sheet, codeError, snack) { { onApprove(controller, code, name, snack, sheet, codeError) } },
        )
    }
}

private fun onApproveResult(snack: DsSnack, sheet: MutableState<Boolean>, code: MutableState<String>, name: MutableState<String>, codeError: MutableState<String?>, r: WatchOutcome) {
    if (r.ok) {
        sheet.value = false; code.value = ""; name.value = ""; codeError.value = null; snack.say(r.text)
    } else {
        codeError.value = r.text
    }
}

private fun onCodeChanged(code: MutableState<String>, codeError: MutableState<String?>, c: String) {
    // Example: pasting "12-34 567" keeps the digits "1234567", then take(6) stores "123456".
    code.value = c.filter { it.isDigit() }.take(6); codeError.value = null
}

private fun onNameChanged(name: MutableState<String>, n: String) {
    name.value = n.take(40)
}

private fun onApprove(controller: WatchController, code: MutableState<String>, name: MutableState<String>, snack: DsSnack, sheet: MutableState<Boolean>, codeError: MutableState<String?>) {
    // Fields are read when the button is pressed, not when the lambda was remembered, so approval
    // sends their current contents.
    val c = code.value
    val n = name.value
    controller.approve(c, n.ifBlank { null }) { r -> onApproveResult(snack, sheet, code, name, codeError, r) }
}
