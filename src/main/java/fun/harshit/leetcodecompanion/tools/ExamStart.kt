/*
 * Starts an exam with count and minutes read through Args.int, which also receives 3, 1, 10 and
 * 90, 10, 300.
 */
package `fun`.harshit.leetcodecompanion.tools

suspend fun SuiteToolsProvider.examStart(args: Args): Any {
    val count = args.int("count", 3, 1, 10)
    val minutes = args.int("minutes", 90, 10, 300)
    return api.examStart(count, minutes)
}
