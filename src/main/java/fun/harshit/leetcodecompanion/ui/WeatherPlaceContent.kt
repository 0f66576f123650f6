/*
 * Shows the weather place field filled from the doc, reporting edits through onPlace.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable

@Composable
internal fun WeatherPlaceContent(
    doc: WatchDoc,
    onPlace: (String) -> Unit
) {
    WeatherPlaceField(doc.weatherPlace, onPlace)
}
