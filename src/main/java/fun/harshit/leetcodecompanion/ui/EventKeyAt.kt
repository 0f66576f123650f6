package `fun`.harshit.leetcodecompanion.ui

// Maps a list index to the key of the item at that index.
internal class EventKeyAt(
    @JvmField val key: Function1<Any?, Any?>,
    @JvmField val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // An index outside items throws IndexOutOfBoundsException from List.get.
        return key.invoke(items[index])
    }
}
