/*
 * List operations on tiles that never mutate their input; each returns a new list or the original
 * one.
 */
package `fun`.harshit.leetcodecompanion.ui

object WatchTileLogic {
    /**
     * Keeps enabled tiles in order, drops ids unknown to WatchTiles, and stops after n.
     */
    fun preview(list: List<WatchTile>, n: Int = 4): List<TileKind> =
        list.filter { it.enabled }.mapNotNull { WatchTiles.kind(it.id) }.take(n)

    fun move(list: List<WatchTile>, from: Int, delta: Int): List<WatchTile> {
        if (from !in list.indices) return list
        // The target is clamped, so moving index 1 by −5 lands at 0. A clamp back onto from
        // returns the original list.
        val to = (from + delta).coerceIn(0, list.lastIndex)
        if (to == from) return list
        return list.toMutableList().apply { add(to, removeAt(from)) }
    }

    fun toggle(list: List<WatchTile>, id: String, on: Boolean): List<WatchTile> =
        list.map { if (it.id == id) it.copy(enabled = on) else it }
}
