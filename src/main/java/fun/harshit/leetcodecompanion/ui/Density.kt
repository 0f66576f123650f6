package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.ui.graphics.ImageBitmap

/** A layout frame together with its overlay and gap geometry. */
internal class Density(
  val frame: Frame,
  val heat: ImageBitmap,
  val gaps: ImageBitmap,
)
