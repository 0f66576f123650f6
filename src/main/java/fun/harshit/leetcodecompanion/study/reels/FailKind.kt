/*
 * Failure causes for a pack download; PackState.Failed turns each into a label.
 */
package `fun`.harshit.leetcodecompanion.study.reels

enum class FailKind { Expired, Network, Corrupt, Other }
