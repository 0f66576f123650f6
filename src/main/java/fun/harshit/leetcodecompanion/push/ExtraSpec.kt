/*
 * Pairs source and target extra keys, the same by default, with a required flag.
 */
package `fun`.harshit.leetcodecompanion.push

data class ExtraSpec(val from: String, val to: String = from, val required: Boolean = false)
