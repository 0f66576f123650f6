/*
 * Reads count from args only when slugs is empty; with any slug given, count is null and the slugs
 * go to api.practiceStart unchanged.
 */
package `fun`.harshit.leetcodecompanion.tools

suspend fun SuiteToolsProvider.practiceStart(slugs: List<String>, args: Args): Any {
    val count = if (slugs.isEmpty()) args.int("count", 5, 1, 30) else null
    return api.practiceStart(count, slugs)
}
