/*
 * Passes the id read from args to api.practiceSkip and returns its result.
 */
package `fun`.harshit.leetcodecompanion.tools

suspend fun SuiteToolsProvider.practiceSkip(args: Args): Any {
    val s = id(args)
    return api.practiceSkip(s)
}
