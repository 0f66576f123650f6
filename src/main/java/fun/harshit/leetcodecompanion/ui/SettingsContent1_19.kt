/*
 * Renders one single-line text field for each key in AmbientLimits.MODEL_KEYS, showing the model
 * stored for that key. Every edit goes through updateModel, which passes the key and the new text
 * to withModel.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsField
import java.util.Locale

/**
 * One model field for each key in [AmbientLimits.MODEL_KEYS].
 */
class SettingsContent1_19(private val settings: AmbientSettings, private val edit: ((AmbientSettings) -> AmbientSettings) -> Unit) {

    @Composable
    operator fun ColumnScope.invoke() {
        Column(verticalArrangement = Arrangement.spacedBy(Ds.space.s)) {
            AmbientLimits.MODEL_KEYS.forEach { kind ->
                val state = settings.model(kind)
                // Keyed on both edit and kind, so each field keeps its own callback, bound to its
                // own key, across recompositions.
                val onValueChange = remember(edit, kind) { { value: String -> edit { updateModel(kind, value, this) } } }
                // The label capitalizes the key's first character using Locale.ROOT, so a key such
                // as "fast" would show as "Fast model".
                DsField(value = state, onValueChange = onValueChange, modifier = Modifier.fillMaxWidth(), label = "${kind.replaceFirstChar { it.uppercase(Locale.ROOT) }} model", singleLine = true)
            }
        }
    }

    companion object {
        /**
         * Builds the next settings state after a model field changes.
         */
        fun updateModel(kind: String, value: String, settings: AmbientSettings): AmbientSettings =
            settings.withModel(kind, value)
    }
}
