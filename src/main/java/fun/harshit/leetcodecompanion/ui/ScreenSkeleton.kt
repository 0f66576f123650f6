/*
 * Holds a composable lambda drawing a five-row DsSkeleton placeholder, offset by the medium top
 * spacing token.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsSkeleton

private val screenSkeleton: @Composable () -> Unit = {
    DsSkeleton(modifier = Modifier.padding(top = Ds.space.m), rows = 5)
}
