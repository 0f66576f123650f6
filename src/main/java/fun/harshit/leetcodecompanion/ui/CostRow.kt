package `fun`.harshit.leetcodecompanion.ui

/** One cost line: call kind, model, INR spent and tokens used. */
data class CostRow(val kind: String?, val model: String?, val inr: Double, val tokens: Long?)
