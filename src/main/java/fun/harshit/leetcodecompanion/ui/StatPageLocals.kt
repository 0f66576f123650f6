package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * True inside a stats page's grid cells and row cells: a card there fills its cell, so the cards
 * of one row line up; elsewhere a card keeps its content size.
 */
internal val LocalFillCell = staticCompositionLocalOf { false }
