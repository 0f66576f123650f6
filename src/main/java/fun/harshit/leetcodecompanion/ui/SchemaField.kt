package `fun`.harshit.leetcodecompanion.ui

import common.Pair2

/**
 * Every property is nullable, so each one can be absent and must be checked before use.
 */
class SchemaField(
    val id: String?,
    val label: String?,
    val group: String?,
    val type: String?,
    val ops: List<String>?,
    val values: List<Pair2>?,
    val unit: String?,
    val min: Double?,
    val max: Double?,
    val description: String?,
)
