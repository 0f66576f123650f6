/*
 * Maps stored accent ids to colour entries with display labels.
 */
package `fun`.harshit.leetcodecompanion.ui

enum class WatchAccent(val id: String, val label: String) {
    Amber("amber", "Amber"), Blue("blue", "Blue"), Violet("violet", "Violet"),
    Green("green", "Green"), Red("red", "Red"), White("white", "White");
    /**
     * A null or unrecognised id falls back to Amber, e.g. of("pink").
     */
    companion object { fun of(id: String?): WatchAccent = entries.firstOrNull { it.id == id } ?: Amber }
}
