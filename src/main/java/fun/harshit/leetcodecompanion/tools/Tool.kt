/*
 * Describes a named tool: its sensitivity, parameters and an args handler.
 */
package `fun`.harshit.leetcodecompanion.tools

class Tool(
    val name: String,
    val description: String,
    val sens: Sens,
    val params: List<ToolParam> = emptyList(),
    val handler: (Args) -> Any?,
)
