/*
 * Shows the face picker for the doc's current face, reporting picks through onFace.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable

@Composable
internal fun FacePickerContent(
    doc: WatchDoc,
    onFace: (String) -> Unit
) {
    WatchFacePicker(doc.face, onFace)
}
