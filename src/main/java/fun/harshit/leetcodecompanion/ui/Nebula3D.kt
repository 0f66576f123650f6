package `fun`.harshit.leetcodecompanion.ui

/** Nebula geometry: the overlay and gap sprite batches plus the x, y and z coordinates of its points. */
private class Nebula3D(
    val overlay: Sprites,
    val gaps: Sprites,
    val px: FloatArray,
    val py: FloatArray,
    val pz: FloatArray,
)
