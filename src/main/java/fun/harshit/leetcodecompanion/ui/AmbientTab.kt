/*
 * Lists the ambient screen's tabs, each with its display title.
 */
package `fun`.harshit.leetcodecompanion.ui

enum class AmbientTab(val title: String) {
    Decisions("Decisions"),
    Transcript("Transcript"),
    Chats("Chats"),
    Data("Data"),
    Ask("Ask"),
    Settings("Settings")
}
