/*
 * Draws one chip for each AmbientFilter entry, in declaration order. The chip whose entry equals
 * controller.filter is shown as selected. Clicking a chip assigns its entry to controller.filter.
 * Each chip's click lambda is stored in the composer and rebuilt only when the controller instance
 * or the entry changes.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import `fun`.harshit.core.ds.DsChip

internal class FilterChipsLambda(
    private val controller: AmbientController,
) : @Composable (RowScope) -> Unit {

    companion object {
        @JvmStatic
        private fun selectFilter(controller: AmbientController, filter: AmbientFilter) {
            controller.filter = filter
        }
    }

    @Composable
    override fun invoke(scope: RowScope) {
        val composer = currentComposer
        val entries = AmbientFilter.entries
        for (element in entries) {
            val label: String = element.label
            val selected: Boolean = controller.filter == element
            val composerImpl = composer
            // The group opens and closes once per loop pass with the same key, so each chip keeps
            // its own remembered slot.
            composerImpl.startReplaceGroup(-462909659)
            // The or evaluates both changed calls every pass, which keeps slot use the same for
            // each chip.
            val changed = composerImpl.changedInstance(controller) or composerImpl.changed(element)
            var onClick = composerImpl.rememberedValue()
            if (changed || onClick === Composer.Empty) {
                onClick = { selectFilter(controller, element) }
                composerImpl.updateRememberedValue(onClick)
            }
            composerImpl.endReplaceGroup()
            @Suppress("UNCHECKED_CAST")
            DsChip(label, selected, onClick as () -> Unit)
        }
    }
}
