package `fun`.harshit.core.ds

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

/** Animates the segmented indicator offset [px] to [target] on the DS spatial spring. */
internal suspend fun slideSegment(px: Animatable<Float, AnimationVector1D>, target: Float) {
    // Suspends until settled. A new call cancels any running animation of px, so the indicator
    // retargets.
    px.animateTo(target, Ds.motion.spatialDefault())
}
