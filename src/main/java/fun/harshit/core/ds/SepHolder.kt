package `fun`.harshit.core.ds

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue

/** Mutable records of boundary positions and their insets, plus a tick that readers observe. */
private class SepHolder {
    var ys: FloatArray = FloatArray(0)
    var insets: FloatArray = FloatArray(0)
    /**
     * The arrays aren't snapshot state. Bump this after replacing them so readers recompose.
     */
    var tick by mutableIntStateOf(0) // bumped to invalidate readers
}
