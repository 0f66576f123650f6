/*
 * Renders a full-screen modal card that grows out of a given rectangle and shrinks back into it
 * before reporting that it has closed. One Animatable progress value from 0 to 1 drives the card's
 * size, position, corner radius, outline, scrim alpha and content alpha, and it is read only
 * inside layout, graphicsLayer and drawBehind lambdas. Because of that, frames update through
 * relayout and redraw instead of recomposition. Every close path sets a single closing flag, which
 * starts the reverse animation and then calls onClosed. A predictive-back gesture feeds a second
 * value that scales and fades the card until the gesture finishes or is cancelled.
 */
package `fun`.harshit.core.ds

import androidx.activity.compose.PredictiveBackHandler
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import kotlinx.coroutines.CancellationException
import kotlin.math.roundToInt

/**
 * [DsMorphScreen] is a full-screen modal that morphs out of the [from] bounds to
 * full-bleed and, on close, back into them. A scrim dims the screen behind the
 * card while it opens. Tapping the scrim, pressing Close or finishing a back
 * gesture starts the close morph.
 *
 * The morph itself is done with [Modifier.layout], [Modifier.graphicsLayer] and
 * [Modifier.drawBehind]; the content keeps its full-screen size throughout.
 */

private fun mix(a: Float, b: Float, t: Float): Float = a + (b - a) * t

@Composable
fun DsMorphScreen(
    // Bounds the card opens from and returns to.
    from: Rect,
    // Called once the close morph has finished.
    onClosed: () -> Unit,
    modifier: Modifier = Modifier,
    title: String? = null,
    actions: (@Composable RowScope.() -> Unit)? = null,
    dim: Float = 0.62f,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Read only inside layout and draw lambdas, so each animation frame reruns measurement or
    // drawing but not this composable. Readers clamp it to 0..1 in case the animation spec
    // overshoots.
    val progress = remember { Animatable(0f) } // 0 source → 1 full-screen
    // Holds the predictive-back gesture progress from 0 to 1. It is reset to 0 whether the gesture
    // finishes or is cancelled.
    val back = remember { mutableFloatStateOf(0f) }
    // Setting it to true again while already true does not change the state key, so the close
    // effect is not restarted.
    var closing by remember { mutableStateOf(false) }

    // Runs once on entry. If closing becomes true mid-open, the other effect's animateTo cancels
    // this animation, and the close reverses from the current progress.
    LaunchedEffect(Unit) { progress.animateTo(1f, Ds.motion.spatialSlow()) }
    LaunchedEffect(closing) {
        if (closing) {
            progress.animateTo(0f, Ds.motion.spatialDefault())
            // Reached only if the close animation finishes; if the effect is cancelled first,
            // animateTo throws and onClosed is skipped.
            onClosed() // the card is back at the source bounds
        }
    }

    // Platform width and insets are turned off so the window can span the whole screen edge to
    // edge. Outside clicks are ignored because the scrim below handles taps itself.
    Dialog(
        onDismissRequest = { closing = true },
        properties = DialogProperties(
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false,
            usePlatformInsets = false,
        ),
    ) {
        // Predictive-back progress shrinks and fades the card while the gesture runs.
        PredictiveBackHandler(enabled = !closing) { events ->
            try {
                // Suspends until the gesture is committed, updating the peel value on each event.
                events.collect { e -> back.floatValue = e.progress }
                // Returns the card to full scale and opacity before the close morph runs.
                back.floatValue = 0f
                closing = true
            } catch (e: CancellationException) {
                // A cancelled gesture leaves closing false, so the screen stays open. The
                // exception is rethrown so the cancellation propagates.
                back.floatValue = 0f
                throw e
            }
        }

        BoxWithConstraints(
            modifier = modifier
                .fillMaxSize()
                .semantics { contentDescription = title ?: "Full screen card" },
        ) {
            // Pixel size of the dialog window. It is the morph target, and the content is always
            // measured at this size.
            val fullWidth = constraints.maxWidth
            val fullHeight = constraints.maxHeight
            val density = LocalDensity.current
            val radiusPx = with(density) { Ds.radius.large.toPx() }
            val hairPx = with(density) { Ds.border.hair.toPx() }

            // Scrim: fades in with the morph and closes the screen on tap.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .drawBehind {
                        // For example, with dim 0.62 and progress 0.5, the scrim alpha is 0.31.
                        drawRect(Color.Black.copy(alpha = progress.value.coerceIn(0f, 1f) * dim))
                    }
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                    ) { closing = true },
            )

            // Card: grows from the source rect to the full screen.
            Box(
                modifier = Modifier
                    .layout { measurable, constraints ->
                        val t = progress.value.coerceIn(0f, 1f)
                        // For example, from.width 200, fullWidth 1080 and t 0.5 give 640. The
                        // floor of 1 keeps the size positive when from is empty at t 0.
                        val width = mix(from.width, fullWidth.toFloat(), t).roundToInt().coerceAtLeast(1)
                        val height = mix(from.height, fullHeight.toFloat(), t).roundToInt().coerceAtLeast(1)
                        val placeable = measurable.measure(Constraints.fixed(width, height))
                        // The card always reports the full size, so its parent layout never
                        // changes during the morph. It is placed at from.left and from.top at t 0
                        // and at the origin at t 1, which treats from as pixels in this box's
                        // coordinates.
                        layout(constraints.maxWidth, constraints.maxHeight) {
                            placeable.place(
                                mix(from.left, 0f, t).roundToInt(),
                                mix(from.top, 0f, t).roundToInt(),
                            )
                        }
                    }
                    .graphicsLayer {
                        val t = progress.value.coerceIn(0f, 1f)
                        val peel = back.floatValue
                        // The corners go from the full radius to square. For example, a 24px
                        // radius at t 0.25 gives 18px. Clipping keeps the full-size content inside
                        // the card's current bounds.
                        shape = RoundedCornerShape(CornerSize((1f - t) * radiusPx))
                        clip = true
                        // Scaling uses the layer's default centre origin. At full gesture
                        // progress, scale is 0.92 and alpha is 0.7.
                        val scale = 1f - 0.08f * peel
                        scaleX = scale
                        scaleY = scale
                        alpha = 1f - peel * 0.3f
                    }
                    .drawBehind {
                        val t = progress.value.coerceIn(0f, 1f)
                        drawRect(Ink)
                        // The outline's alpha and corner both fall to 0 as the card reaches full
                        // screen.
                        val remaining = 1f - t
                        val corner = radiusPx * remaining
                        drawRoundRect(
                            color = Violet.copy(alpha = 0.45f * remaining),
                            cornerRadius = CornerRadius(corner, corner),
                            style = Stroke(width = hairPx),
                        )
                    }
                    // Takes pointer hits on the card's own area so taps there do not reach the scrim.
                    .pointerInput(Unit) {},
            ) {
                // Content is always laid out at full-screen size and fades in late in the morph.
                Column(
                    modifier = Modifier
                        .layout { measurable, constraints ->
                            val placeable = measurable.measure(Constraints.fixed(fullWidth, fullHeight))
                            // The content is measured at full size whatever the card's current
                            // size, so text never reflows during the morph. It is pinned to the
                            // card's top-left, and the clip hides the rest.
                            layout(constraints.maxWidth, constraints.maxHeight) {
                                placeable.place(0, 0)
                            }
                        }
                        .graphicsLayer {
                            // Stays invisible up to progress 0.25, is half visible at 0.625 and
                            // fully visible at 1.
                            alpha = ((progress.value - 0.25f) / 0.75f).coerceIn(0f, 1f)
                        }
                        .windowInsetsPadding(WindowInsets.systemBars),
                ) {
                    // The header appears only when there is a title or actions. A missing title
                    // gives empty weighted text, which still pushes the actions to the end.
                    if (title != null || actions != null) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = Ds.space.l),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text(
                                text = title.orEmpty(),
                                style = Ds.type.heading,
                                modifier = Modifier.weight(1f),
                            )
                            actions?.invoke(this)
                        }
                    }
                    // The weight makes this area take all the height left under the header.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth(),
                    ) {
                        // The extra bottom padding lets the last content scroll clear of the
                        // floating Close button.
                        Column(
                            modifier = Modifier
                                .fillMaxSize()
                                .verticalScroll(rememberScrollState())
                                .padding(
                                    start = Ds.space.l,
                                    top = Ds.space.s,
                                    end = Ds.space.l,
                                    bottom = Ds.space.xl + Ds.size.minTouch,
                                ),
                            content = content,
                        )
                        // The button floats over the scroll area in the bottom-end corner. The
                        // pill background keeps scrolled content from showing through behind it.
                        Box(
                            modifier = Modifier
                                .align(Alignment.BottomEnd)
                                .padding(Ds.space.l)
                                .background(Ink, Ds.shape.pill),
                        ) {
                            DsButton(
                                text = "Close",
                                onClick = { closing = true },
                                style = DsButtonStyle.Tonal,
                                icon = DsIcons.Close,
                            )
                        }
                    }
                }
            }
        }
    }
}
