/*
 * Returns a composable modifier builder for pressable elements, whose lambda runs in composition
 * and creates one interaction source. When dsClarity() is true, the whole job goes to
 * clarityPressable. Otherwise the code builds its own chain: it starts from dsFocusRing(shape),
 * adds an animated graphics-layer scale driven by the pressed state, clips to the shape, and ends
 * with either clickable or combinedClickable. Both click modifiers get the same interaction
 * source, so the scale animation follows the gestures they detect.
 */
package `fun`.harshit.core.ds

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.semantics

internal fun DsPressableLambda(
    onClick: () -> Unit,
    enabled: Boolean,
    shape: Shape,
    role: Role?,
    onClickLabel: String?,
    scale: Float,
    onLongClick: (() -> Unit)?,
    onLongClickLabel: String?,
): @Composable Modifier.() -> Modifier {
    return {
        // The source is remembered so the pressed state survives recomposition, and it is the same
        // one passed to the click modifier below.
        val interactionSource = remember { MutableInteractionSource() }

        if (dsClarity()) {
            clarityPressable(
                src = interactionSource,
                onClick = onClick,
                enabled = enabled,
                shape = shape,
                role = role,
                label = onClickLabel,
                pressScale = scale,
                onLongClick = onLongClick,
                longClickLabel = onLongClickLabel,
            )
        } else {
            val pressed by interactionSource.collectIsPressedAsState()
            // While disabled, the target stays 1f, so nothing shrinks; with scale 0.96, a press
            // animates toward 0.96 and a release animates back to 1.
            val target = if (pressed && enabled) scale else 1f
            val s by animateFloatAsState(
                targetValue = target,
                animationSpec = Ds.motion.spatialFast(),
                label = "dsPress",
            )

            val view = LocalView.current

            val withFocus = dsFocusRing(shape)

            // The scale is applied before the clip, and the click modifier comes after it, so the
            // content, the clip and the indication all scale together inside the shape.
            val base = withFocus
                .graphicsLayer {
                    scaleX = s
                    scaleY = s
                }
                .clip(shape)

            // A null onLongClick selects plain clickable, with no long-press label or custom
            // action.
            if (onLongClick == null) {
                base.clickable(
                    interactionSource = interactionSource,
                    indication = LocalIndication.current,
                    enabled = enabled,
                    onClickLabel = onClickLabel,
                    role = role,
                    onClick = onClick,
                )
            } else {
                // The fallback label is used both for combinedClickable's long-click label and for
                // the custom accessibility action.
                val defaultLabel = onLongClickLabel ?: "More options"
                // Long press plays a haptic before running the callback
                val stableOnLongClick = remember(view, onLongClick) {
                    {
                        DsHaptic.longPress(view)
                        onLongClick.invoke()
                    }
                }
                // Exposes the long press as a custom accessibility action
                val semanticsBlock = remember(defaultLabel, onLongClick) {
                    { semantics: SemanticsPropertyReceiver ->
                        semantics.customActions = listOf(
                            CustomAccessibilityAction(defaultLabel) { onLongClick.invoke(); true },
                        )
                    }
                }
                // remember keys on view and onLongClick, so the wrapped callback and the semantics
                // block are rebuilt only when those inputs or the label change; the custom action
                // returns true to report that it was handled.
                base
                    .combinedClickable(
                        interactionSource = interactionSource,
                        indication = LocalIndication.current,
                        enabled = enabled,
                        onClickLabel = onClickLabel,
                        role = role,
                        onLongClickLabel = defaultLabel,
                        onLongClick = stableOnLongClick,
                        onClick = onClick,
                    )
                    .semantics(mergeDescendants = false, properties = semanticsBlock)
            }
        }
    }
}
