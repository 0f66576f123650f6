/*
 * Finishes an exam by passing the id read from args to api.examFinish.
 */
package `fun`.harshit.leetcodecompanion.tools

suspend fun SuiteToolsProvider.examFinish(args: Args): Any {
    val s = id(args)
    return api.examFinish(s)
}
