/*
 * Five stages, Idle through Done; no transitions are defined here.
 */
package `fun`.harshit.leetcodecompanion.study.reels

enum class Phase { Idle, Pending, Answered, Skipped, Done }
