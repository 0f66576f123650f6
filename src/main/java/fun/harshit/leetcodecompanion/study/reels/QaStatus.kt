/*
 * QA outcome: a pass flag that may be null, plus a label.
 */
package `fun`.harshit.leetcodecompanion.study.reels

data class QaStatus(val passed: Boolean?, val label: String)
