/*
 * Sends the id and an index read from args with 0, 0, 200 to api.practiceGoto.
 */
package `fun`.harshit.leetcodecompanion.tools

suspend fun SuiteToolsProvider.practiceGoto(args: Args): Any {
    val s = id(args)
    val index = args.int("index", 0, 0, 200)
    return api.practiceGoto(s, index)
}
