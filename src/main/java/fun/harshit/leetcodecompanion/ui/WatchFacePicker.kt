package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.DsIcon
import `fun`.harshit.core.ds.cardBg
import `fun`.harshit.core.ds.dsPressable
import `fun`.harshit.core.ds.line
import `fun`.harshit.core.ds.textHi
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.core.ds.violet
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/**
 * A horizontally scrolling row of face cards, one per face in [WatchFaces], with [current]
 * selected. Tapping a card passes its id to [onPick].
 */
@Composable
fun WatchFacePicker(
    current: String,
    onPick: (String) -> Unit,
) {
    // A face id the app does not know still gets a card, shown as selected, so it stays visible.
    val known = WatchFaces.isKnown(current)

    Row(
        horizontalArrangement = Arrangement.spacedBy(Ds.space.s),
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState())
            .padding(2.dp),
    ) {
        // The unknown face's card comes first, so it is the leftmost card and the first thing
        // seen.
        if (!known) {
            FaceCard(
                id = current,
                label = WatchFaces.labelFor(current),
                blurb = "Set by the server. Kept until you pick another.",
                selected = true,
                onClick = { onPick(current) },
            )
        }
        // When [current] is unknown, no catalogue card matches it, so only the extra card shows as
        // selected.
        WatchFaces.faces.forEach { face ->
            FaceCard(
                id = face.id,
                label = face.label,
                blurb = face.blurb,
                selected = face.id == current,
                onClick = { onPick(face.id) },
            )
        }
    }
}

// One catalogue entry: the face preview, a check and the label, the one-line description, and a
// border that marks the current face. It is announced as one selectable radio-button item.
@Composable
private fun FaceCard(
    id: String,
    label: String,
    blurb: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    val shape = Ds.shape.large
    Column(
        verticalArrangement = Arrangement.spacedBy(Ds.space.xs),
        horizontalAlignment = Alignment.End,
        modifier = Modifier
            .height(Ds.size.row * 3)
            .fillMaxWidth()
            .dsPressable(onClick, shape = shape, role = Role.RadioButton)
            .background(if (selected) violet.copy(alpha = 0.18f) else cardBg.copy(alpha = 0.5f), shape)
            .border(
                width = if (selected) 2.dp else 1.dp,
                color = if (selected) violet else line,
                shape = shape,
            )
            // Read as one item: the face name, its description and whether it is the current one.
            .semantics(mergeDescendants = true) {
                this.contentDescription = "$label watch face. $blurb"
                this.selected = selected
            }
            .padding(Ds.space.m),
    ) {
        WatchFaceThumb(id, Modifier.size(Ds.space.xl + Ds.size.row))
        Row(horizontalArrangement = Arrangement.spacedBy(Ds.space.xs), verticalAlignment = Alignment.Bottom) {
            if (selected) {
                // The check has no description of its own, because the merged semantics already
                // report the selected state.
                DsIcon(icon = DsIcons.check, contentDescription = null, tint = violet, size = Ds.size.icon - Ds.space.xs)
            }
            Text(label, color = textHi, textAlign = TextAlign.Center, style = Ds.type.label)
        }
        Text(blurb, color = textLo, textAlign = TextAlign.Center, style = Ds.type.caption)
    }
}

/**
 * Draws face [id] as a round thumbnail in the watch palette, centred in the canvas. An id without
 * a drawing of its own gets a plain dot in the middle.
 */
@Composable
fun WatchFaceThumb(
    id: String,
    modifier: Modifier = Modifier,
) {
    Canvas(modifier) {
        val c = center
        // Half the shorter side, so the round face fits a canvas that is not square.
        val r = size.minDimension / 2f
        val palette = WatchPalette
        val textCol = palette.text
        val dim = palette.dim
        val violetCol = palette.accent(WatchAccent.Amber)
        drawCircle(palette.face, r, c)
        // The stroke is centred on radius r, so half of it, 0.02r, lies beyond the filled face.
        drawCircle(palette.rim, r, c, style = Stroke(width = r * 0.04f))
        // Any id not listed here falls to the plain dot in the last branch.
        when (id) {
            "analog" -> {
                // Twelve hour marks, the quarters longer, then three hands.
                for (k in 0 until 12) {
                    // Radians: k = 0 is 3 o'clock and k = 3 (π/2) is 6 o'clock, because y grows
                    // downward.
                    val a = PI * k / 6
                    val major = k % 3 == 0
                    // Every mark ends at 0.82r. Quarter marks run in to 0.68r (0.14r long), the
                    // others to 0.76r (0.06r long).
                    drawSpoke(c, r, a, 0.82f, if (major) 0.68f else 0.76f, dim, r * 0.04f)
                }
                // The hand angles are fixed radians, so the preview always shows the same pose.
                drawSpoke(c, r, 5.340707511102648, 0f, 0.40f, textCol, r * 0.09f)
                drawSpoke(c, r, 0.3141592653589793, 0f, 0.62f, textCol, r * 0.06f)
                drawSpoke(c, r, 2.9845130209103035, 0f, 0.66f, violetCol, r * 0.03f)
            }
            "binary" -> {
                // A 4x3 grid of dots, some lit in the accent.
                for (col in 0 until 4) {
                    for (row in 0 until 3) {
                        // Each row has exactly one column whose sum is a multiple of 4, so 3 of
                        // the 12 dots stay dark, on a diagonal: (row 0, col 0) gives 0, (1, 1)
                        // gives 8 and (2, 2) gives 16.
                        val lit = (row * 3 + col * 5) % 4 != 0
                        // The offsets centre the grid: columns sit at -1.5 to 1.5 steps of 0.28r
                        // (±0.42r) and rows at -1 to 1 steps.
                        drawCircle(
                            if (lit) violetCol else palette.rim,
                            r * 0.075f,
                            Offset(c.x + (col - 1.5f) * r * 0.28f, c.y + (row - 1f) * r * 0.28f),
                        )
                    }
                }
            }
            "dots" -> {
                // Two digits on a 7x5 dot matrix, lit in the text colour.
                for (col in 0 until 7) {
                    for (row in 0 until 5) {
                        // Columns 0 to 2 form the left digit and 4 to 6 the right one. Column 3
                        // matches neither test, so it stays dark as the gap, and it sits on the
                        // centre line.
                        val left = col <= 2 && (row == 0 || row == 2 || row == 4 || col == 2 || (col == 0 && row < 3))
                        val right = col >= 4 && (col == 6 || row == 0 || row == 2 || row == 4)
                        drawCircle(
                            if (left || right) textCol else palette.rim,
                            r * 0.05f,
                            Offset(c.x + (col - 3f) * r * 0.17f, c.y + (row - 2f) * r * 0.17f),
                        )
                    }
                }
            }
            "orbit" -> {
                // Three dots on their own orbits around a hub: the first in the accent, the rest in
                // the text colour.
                listOf(0.80f to 0.9, 0.55f to 3.6, 0.30f to 5.4).forEachIndexed { i, (scale, angle) ->
                    val radius = r * scale
                    drawCircle(palette.rim, radius, c, style = Stroke(width = r * 0.03f))
                    val col = if (i == 0) violetCol else textCol
                    // The dot radius shrinks with the index: 0.10r, 0.085r, then 0.07r.
                    drawCircle(
                        col,
                        r * (0.10f - i * 0.015f),
                        Offset(
                            c.x + radius * cos(angle).toFloat(),
                            c.y + radius * sin(angle).toFloat(),
                        ),
                    )
                }
                // The hub is drawn after the orbits so it stays on top of them.
                drawCircle(dim, r * 0.06f, c)
            }
            "radar" -> {
                // Two range rings, a translucent sweep with its leading edge, and one blip.
                drawCircle(palette.rim, r * 0.75f, c, style = Stroke(width = r * 0.03f))
                drawCircle(palette.rim, r * 0.4f, c, style = Stroke(width = r * 0.03f))
                // With useCenter the arc is a filled wedge. Its bounds match the 0.75r ring, so
                // the wedge reaches that ring.
                drawArc(
                    color = violetCol.copy(alpha = 0.28f),
                    startAngle = -60f,
                    sweepAngle = 60f,
                    useCenter = true,
                    topLeft = Offset(c.x - r * 0.75f, c.y - r * 0.75f),
                    size = Size(r * 1.5f, r * 1.5f),
                )
                // The angle is in radians while drawArc takes degrees. -1.047 rad is -60°, so this
                // edge lies on the start of the sweep.
                drawSpoke(c, r, -1.0471975511965976, 0f, 0.75f, violetCol, r * 0.04f)
                drawCircle(textCol, r * 0.05f, Offset(c.x - r * 0.3f, c.y + r * 0.25f))
            }
            "rings" -> {
                // Three activity rings, each a rim track with a partial arc in its own accent.
                listOf(
                    Triple(0.78f, violetCol, 300f),
                    Triple(0.56f, palette.accent(WatchAccent.Green), 230f),
                    Triple(0.34f, palette.accent(WatchAccent.Blue), 160f),
                ).forEach { (scale, col, sweep) ->
                    val radius = r * scale
                    val w = r * 0.10f
                    drawCircle(palette.rim, radius, c, style = Stroke(width = w))
                    // Angles here are degrees clockwise from 3 o'clock, so -90 starts at 12
                    // o'clock. The bounds are the ring's own circle, so the arc sits on its track.
                    // The round cap extends each end by w/2.
                    drawArc(
                        color = col,
                        startAngle = -90f,
                        sweepAngle = sweep,
                        useCenter = false,
                        topLeft = Offset(c.x - radius, c.y - radius),
                        size = Size(radius * 2, radius * 2),
                        style = Stroke(width = w, cap = StrokeCap.Round),
                    )
                }
            }
            "words" -> {
                // Offsets and widths are fractions of r, not of the diameter. The accent bar is
                // the widest at 0.64r.
                drawBar(c, r, 0f, -0.32f, 0.50f, 0.07f, dim)
                drawBar(c, r, 0f, -0.10f, 0.64f, 0.09f, violetCol)
                drawBar(c, r, 0f, 0.14f, 0.40f, 0.07f, dim)
                drawBar(c, r, 0f, 0.34f, 0.56f, 0.07f, dim)
            }
            "minimal" -> {
                drawDigits(c, r, dy = 0f, scale = 0.36f, w = 0.035f, col = textCol)
                drawBar(c, r, 0f, 0.34f, 0.20f, 0.03f, dim)
            }
            "digital" -> {
                drawDigits(c, r, dy = -0.08f, scale = 0.5f, w = 0.1f, col = textCol)
                drawBar(c, r, 0f, 0.40f, 0.30f, 0.08f, violetCol)
            }
            else -> {
                drawCircle(dim, r * 0.12f, c)
            }
        }
    }
}

// A horizontal bar with rounded ends. [w] is the bar width as a fraction of the face (when [split],
// the total width of its two halves, with a small gap between them); [h] its height as a fraction
// of the face.
private fun DrawScope.drawBar(c: Offset, r: Float, dx: Float, dy: Float, w: Float, h: Float, col: Color, split: Boolean = false) {
    val barH = r * h
    // A corner radius of half the height gives the bar fully round ends.
    val cap = CornerRadius(barH / 2f, barH / 2f)
    val top = c.y + r * dy - barH / 2f
    if (split) {
        // The two halves together still span r * w. With r = 100 and w = 0.5, seg is 25, the gap
        // is 6 and each half is 22 wide, covering -25..-3 and 3..25 around the centre.
        val seg = (r * w) / 2f
        val gap = r * 0.06f
        val segW = seg - gap / 2f
        val cx = c.x + r * dx
        drawRoundRect(col, Offset(cx - seg, top), Size(segW, barH), cap)
        drawRoundRect(col, Offset(cx + gap / 2f, top), Size(segW, barH), cap)
    } else {
        val cx = c.x + r * dx
        val barW = r * w
        drawRoundRect(col, Offset(cx - barW / 2f, top), Size(barW, barH), cap)
    }
}

// Four digit blocks and a colon as rounded rects, so the preview reads as a clock at thumbnail
// scale. [dy] offsets the row from the centre, [scale] is the digit height and [w] sets the digit
// width (never below 0.08), all as fractions of the face; [col] is the colour.
private fun DrawScope.drawDigits(c: Offset, r: Float, dy: Float, scale: Float, w: Float, col: Color) {
    val a = r * scale // digit height
    // The width is 2.2 times [w], never under 0.08r. With w = 0.035 that gives 0.077, so it clamps
    // to 0.08r; with w = 0.1 it gives 0.22r.
    val t = (2.2f * w).coerceAtLeast(0.08f) * r // digit width
    val seg = r * 0.03f
    val align = r * dy // vertical offset from centre
    // The blocks sit at ±0.20r and ±0.42r, which leaves the middle clear for the colon dots at
    // ±0.07r.
    for (x in floatArrayOf(-0.42f, -0.20f, 0.20f, 0.42f)) {
        val cx = c.x + x * r
        val top = c.y + align - a / 2f
        drawRoundRect(col, Offset(cx - t / 2f, top), Size(t, a), CornerRadius(seg, seg))
    }
    // colon
    val cr = r * 0.03f
    drawCircle(col, cr, Offset(c.x, c.y + align - r * 0.07f))
    drawCircle(col, cr, Offset(c.x, c.y + align + r * 0.07f))
}

// A hand from [from]*r to [to]*r at angle [a] (0 = 3 o'clock, growing clockwise on screen).
private fun DrawScope.drawSpoke(c: Offset, r: Float, a: Double, from: Float, to: Float, col: Color, w: Float) {
    // With from = 0 the hand starts at the centre. Positive angles turn clockwise because screen y
    // points down.
    val p1 = Offset(c.x + r * from * cos(a).toFloat(), c.y + r * from * sin(a).toFloat())
    val p2 = Offset(c.x + r * to * cos(a).toFloat(), c.y + r * to * sin(a).toFloat())
    drawLine(col, p1, p2, strokeWidth = w, cap = StrokeCap.Round)
}
