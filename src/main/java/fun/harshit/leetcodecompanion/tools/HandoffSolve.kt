/*
 * Passes the slug read from args to api.handoffSolve and returns its result.
 */
package `fun`.harshit.leetcodecompanion.tools

suspend fun SuiteToolsProvider.handoffSolve(args: Args): Any {
    val s = slug(args)
    return api.handoffSolve(s)
}
