/*
 * Holds one audio input device and classifies it by its numeric type code as built-in or
 * selectable.
 */
package `fun`.harshit.leetcodecompanion.ambient

data class InputDev(val id: Int, val type: Int, val name: String, val address: String = "") {
    // These match AudioDeviceInfo's public constants.
    val builtIn: Boolean get() = type == TYPE_BUILTIN_MIC
    /**
     * Any type code outside SELECTABLE reads as not selectable.
     */
    val selectable: Boolean get() = type in SELECTABLE
    companion object {
        const val TYPE_BUILTIN_MIC = 15
        val SELECTABLE = setOf(
            3, 5, 6, 7, 11, 12, 13, 15, 22, 23, 26,
        )
    }
}
