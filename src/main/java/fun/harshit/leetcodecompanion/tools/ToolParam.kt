/*
 * Describes one tool parameter by its name, type and description; it is optional unless required
 * is set.
 */
package `fun`.harshit.leetcodecompanion.tools

class ToolParam(
    val name:        String,
    val type:        String,
    val description: String,
    val required:    Boolean = false,
)
