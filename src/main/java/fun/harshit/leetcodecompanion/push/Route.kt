/*
 * Lists the actions an incoming push message can be dispatched to. Because the interface is
 * sealed, a when over it can be exhaustive.
 */
package `fun`.harshit.leetcodecompanion.push

/**
 * What an incoming push message should do.
 */
internal sealed interface Route {
    data object RuleEvent : Route
    data object Exam : Route
    data object Command : Route
    data object Assistant : Route
    data object Ignore : Route
    data object Alert : Route

    /**
     * Holds an optional kind and a required channel name.
     */
    data class Link(val kind: String?, val channel: String) : Route

    data class Silent(val spec: LauncherSilent) : Route

    data class Direct(val spec: DirectRoute) : Route

    data object Questions : Route
}
