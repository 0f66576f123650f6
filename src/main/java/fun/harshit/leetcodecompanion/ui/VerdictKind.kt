/*
 * Lists four verdict kinds: All, Accepted, Failed and Picked.
 */
package `fun`.harshit.leetcodecompanion.ui

enum class VerdictKind { All, Accepted, Failed, Picked }
