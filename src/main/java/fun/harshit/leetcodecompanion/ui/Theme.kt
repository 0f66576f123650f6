package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import `fun`.harshit.core.ds.SuiteTheme
import `fun`.harshit.core.ds.amber
import `fun`.harshit.core.ds.bad
import `fun`.harshit.core.ds.cardBg
import `fun`.harshit.core.ds.ink
import `fun`.harshit.core.ds.line
import `fun`.harshit.core.ds.ok
import `fun`.harshit.core.ds.textHi
import `fun`.harshit.core.ds.textLo
import `fun`.harshit.core.ds.violet
import `fun`.harshit.core.ds.violetDeep

/**
 * Facade over the design-system suite tokens, so every colour traces to the SuiteTheme.
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) =
    SuiteTheme(content = content)

/**
 * These getters read the suite token on every access rather than capturing it once.
 */
val bg: Color get() = ink                 // app background
val surface1: Color get() = cardBg        // elevated card surface
val surface2: Color get() = line          // hairline divider

val textPrimary: Color get() = textHi
val textMuted: Color get() = textLo

val accent: Color get() = violet
val accentStrong: Color get() = violetDeep // strong variant

/** Difficulty pills */
val easy: Color get() = ok
val medium: Color get() = amber
val hard: Color get() = bad

/**
 * Matching ignores case, so "easy" and "Easy" both map to easy. Null or any other value falls back
 * to textMuted.
 */
fun difficultyColor(d: String?): Color = when (d?.uppercase()) {
    "EASY" -> easy
    "MEDIUM" -> medium
    "HARD" -> hard
    else -> textMuted
}

/** The same colour for a difficulty read off a row, called on it. */
@JvmName("difficultyColorOf")
fun String?.difficultyColor(): Color = difficultyColor(this)
