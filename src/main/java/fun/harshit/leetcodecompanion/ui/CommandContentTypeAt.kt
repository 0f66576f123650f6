package `fun`.harshit.leetcodecompanion.ui

// Maps a list index to the content type of the item at that index.
internal class CommandContentTypeAt(
    @JvmField val contentType: Function1<Any?, Any?>,
    @JvmField val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // Index must be within items, or List.get throws IndexOutOfBoundsException.
        return contentType.invoke(items[index])
    }
}
