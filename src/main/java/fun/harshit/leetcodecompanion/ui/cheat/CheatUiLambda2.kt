package `fun`.harshit.leetcodecompanion.ui.cheat

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import `fun`.harshit.core.ds.Ds

// Vertical gap between list items.
internal val CheatUiLambda2: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(Ds.space.xl))
}
