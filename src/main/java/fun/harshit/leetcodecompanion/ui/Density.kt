package `fun`.harshit.leetcodecompanion.ui

import i0.S_2

/** A layout frame together with its overlay and gap geometry. */
internal class Density(
  val frame: Frame,
  val overlay: S_2,
  val gaps: S_2,
)
