package `fun`.harshit.leetcodecompanion.ui

// Maps a list index to the content type of the item at that index.
internal class EventContentTypeAt(
    @JvmField val contentType: Function1<Any?, Any?>,
    @JvmField val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // An index outside items throws IndexOutOfBoundsException from List.get.
        return contentType.invoke(items[index])
    }
}
