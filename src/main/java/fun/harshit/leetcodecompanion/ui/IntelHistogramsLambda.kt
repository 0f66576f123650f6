package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import `fun`.harshit.core.ds.DsError
import `fun`.harshit.core.ds.DsShimmer

@Composable
private fun Histograms(
    st: IntelState
) {
    // The load error with a retry, else a loading placeholder.
    val err = st.pointsError
    // A retry calls ensurePoints again.
    if (err != null) {
        DsError(err, onRetry = { st.ensurePoints() }, title = "Couldn't load the distributions")
        return
    }
    // Without an error this always shows the placeholder.
    DsShimmer(lines = 5)
}
