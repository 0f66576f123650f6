package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.ui.graphics.Color

/**
 * Equality and hashing cover all six fields, including label and detail.
 */
data class Bubble(val x : Double, val y : Double, val size : Double, val color : Color, val label : String, val detail : String) {
    /** For callers that name the size r and the detail sub. */
    constructor(x: Double, y: Double, color: Color, label: String, r: Double, sub: String) : this(x, y, r, color, label, sub)
}
