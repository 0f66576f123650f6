/*
 * Connects a watch-later controller to WatchLaterContent inside a Box. Each composition reads the
 * controller's rows, availability, loading, error and timestamp. The mark callbacks route back to
 * controller.set, and refresh goes to controller::refresh.
 */
package `fun`.harshit.leetcodecompanion.ui

import android.view.View
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.DsSnack

/** Pane content: reads the controller's state and wires its actions into WatchLaterContent. */
private class WatchLaterPaneSlot(
    private val controller: WatchLaterController,
    private val onOpenProblem: (String) -> Unit,
    private val say: DsSnack,
    private val view: View,
) {
    /**
     * Takes the enclosing BoxScope as receiver so the content is composed in that Box's scope.
     */
    @Composable
    operator fun invoke(scope: BoxScope) = with(scope) {
        // Both mark callbacks pass the same snackbar, view and trailing false to controller.set.
        // Only on differs: unavailable sends false and available sends true.
        WatchLaterContent(
            rows = controller.rows,
            availableRows = controller.available,
            loading = controller.loading,
            error = controller.error,
            updatedAt = controller.updatedAt,
            onOpenProblem = onOpenProblem,
            onMarkUnavailable = { slug ->
                controller.set(
                    slug = slug,
                    on = false,
                    say = say,
                    view = view,
                    false,
                )
            },
            onMarkAvailable = { slug ->
                controller.set(
                    slug = slug,
                    on = true,
                    say = say,
                    view = view,
                    false,
                )
            },
            onRefresh = controller::refresh,
        )
    }
}
