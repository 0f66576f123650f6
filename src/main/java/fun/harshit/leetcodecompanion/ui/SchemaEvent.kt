/*
 * Describes one event by id, label and description, plus its field name strings.
 */
package `fun`.harshit.leetcodecompanion.ui

class SchemaEvent(
    val id: String,
    val label: String,
    val description: String,
    val fields: List<String>
)
