/*
 * Renders the first-run state of the predictions screen. When modelError is set it shows an error
 * card whose retry calls refreshModel with force = true. Otherwise it shows a loading placeholder
 * while the models are fitted.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsCard
import `fun`.harshit.core.ds.DsError
import `fun`.harshit.core.ds.DsShimmer
import `fun`.harshit.core.ds.violet

@Composable
internal fun firstRunContent(state: IntelState) {
    when {
        // Show a model-build failure with a retry that re-runs the fit.
        state.modelError != null -> DsError(state.modelError!!, onRetry = { state.refreshModel(force = true) }, title = "Couldn't build the model")
        else -> {
            // The loading layout is a violet status line followed by placeholder cards, spaced by
            // the design system's small step and aligned to the start.
            Column(verticalArrangement = Arrangement.spacedBy(Ds.space.s), horizontalAlignment = Alignment.Start) {
                Text("Fitting models on the full catalog... about a second the first time.",
                    style = Ds.type.secondary, color = violet)
                // Three shimmer cards stand in for the result lists; each holds a default shimmer
                // bar and a 180 dp bar separated by a medium gap.
                repeat(3) { DsCard { DsShimmer(); Spacer(Modifier.height(Ds.space.m)); DsShimmer(Modifier.width(180.dp)) } }
            }
        }
    }
}
