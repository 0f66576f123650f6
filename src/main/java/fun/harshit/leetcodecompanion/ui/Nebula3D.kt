package `fun`.harshit.leetcodecompanion.ui

/** Nebula geometry: the overlay and gap sprite batches plus the x, y and z coordinates of its points. */
internal class Nebula3D(
    val cloud: Sprites,
    val gaps: Sprites,
    val x: FloatArray,
    val y: FloatArray,
    val z: FloatArray,
)
