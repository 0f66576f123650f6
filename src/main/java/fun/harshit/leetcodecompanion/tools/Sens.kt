package `fun`.harshit.leetcodecompanion.tools

/**
 * Sensitivity class of a tool (read, write or sensitive); tag is its JSON name.
 */
enum class Sens(val tag: String) { READ("read"), WRITE("write"), SENSITIVE("sensitive") }
