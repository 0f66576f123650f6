/*
 * Calls api.startPracticeOnPc with slugs, reading count from args only when slugs is empty; with
 * any slug given, count is null.
 */
package `fun`.harshit.leetcodecompanion.tools

suspend fun SuiteToolsProvider.startPracticeOnPc(slugs: List<String>, args: Args): Any {
    val count = if (slugs.isEmpty()) args.int("count", 5, 1, 30) else null
    return api.startPracticeOnPc(count, slugs)
}
