/*
 * Formats today's buzz count against the budget, showing missing values as 0, and builds a
 * one-field JSON body.
 */
package `fun`.harshit.leetcodecompanion.ui

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

fun budgetText(s: AmbientStatus): String = "Buzzed today ${s.buzzedToday ?: 0} of ${s.budget ?: 0}"

private fun emptyBody() = buildJsonObject { put("x", 0) }
