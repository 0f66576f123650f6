/*
 * Passes a slug straight to the onOpen callback, adding no logic.
 */
package `fun`.harshit.leetcodecompanion.ui

internal fun openSlug(onOpen: (String) -> Unit, sl: String) {
    onOpen(sl)
}
