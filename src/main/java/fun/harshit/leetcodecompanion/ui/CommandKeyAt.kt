package `fun`.harshit.leetcodecompanion.ui

// Maps a list index to the key of the item at that index.
internal class CommandKeyAt(
    @JvmField val key: Function1<Any?, Any?>,
    @JvmField val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // Index must be within items, or List.get throws IndexOutOfBoundsException.
        return key.invoke(items[index])
    }
}
