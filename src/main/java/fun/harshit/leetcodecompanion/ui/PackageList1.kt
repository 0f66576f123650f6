/*
 * Edits a list of package names without owning it: each removal or addition is reported as a whole
 * new list through onChange, while the typed text and the "add was attempted" flag live in the
 * caller's MutableState holders. The caller computes err, and it is shown only after an Add press;
 * typing clears that flag, so the message hides again until the next press.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.material3.Text
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsButtonStyle
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.DsIconButton
import `fun`.harshit.core.ds.DsButton
import `fun`.harshit.core.ds.DsField
import `fun`.harshit.core.ds.textLo

/** Lists [items] with a remove button each, then a field and an Add button to append a package. */
private class PackageList1(
    val items: List<String>,
    val textState: MutableState<String>,
    val triedState: MutableState<Boolean>,
    val err: String?,
    val title: String,
    val onChange: (List<String>) -> Unit,
) {
    @Composable operator fun ColumnScope.invoke() {
        for (pkg in items) {
            Row(
                Modifier.fillMaxWidth().heightIn(min = Ds.size.row),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(pkg, Modifier.weight(1f).padding(horizontal = Ds.space.s), style = Ds.type.secondary)
                // items - pkg drops only the first matching entry, so when a name appears twice,
                // one press removes one copy.
                DsIconButton(
                    onClick = { onChange(items - pkg) },
                    contentDescription = "Remove $pkg",
                    icon = DsIcons.close,
                )
            }
        }
        if (items.isEmpty()) {
            Text("None yet.", color = textLo, style = Ds.type.secondary)
        }
        DsField(
            value = textState.value,
            onChange = {
                textState.value = it.trim()
                triedState.value = false
            },
            modifier = Modifier.fillMaxWidth(),
            label = "Package name",
            placeholder = "com.spotify.music",
            singleLine = true,
            isError = triedState.value && err != null,
            errorMessage = if (triedState.value) err else null,
        )
        DsButton(
            text = "Add",
            onClick = {
                val error: String? = err
                val failed = error != null
                if (error == null) {
                    onChange(items + textState.value.trim())
                    textState.value = ""
                }
                triedState.value = failed
            },
            modifier = Modifier.fillMaxWidth(),
            style = DsButtonStyle.Tonal,
            icon = DsIcons.add,
            contentDescription = "Add to $title",
        )
    }
}
