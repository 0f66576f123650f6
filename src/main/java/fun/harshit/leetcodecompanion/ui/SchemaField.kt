package `fun`.harshit.leetcodecompanion.ui

/**
 * A condition field of the rules schema; unit, bounds and description may be absent.
 */
class SchemaField(
    val id: String,
    val label: String,
    val group: String,
    val type: String,
    val ops: List<String>,
    val values: List<Pair<String, String>>,
    val unit: String?,
    val min: Double?,
    val max: Double?,
    val description: String?,
)
