package `fun`.harshit.leetcodecompanion.ambient

/**
 * Data-bucket classification by URL path: [DataHub] meters; this only classifies. Pure string work
 * on the encoded path.
 */
internal object DataCategories {

    fun of(path: String): DataCat = when {
        // The specific ambient prefixes must stay above the generic /actions/ambient check, or
        // they would all classify as Viewer.
        path.startsWith("/actions/ambient/audio") -> DataCat.Recorder
        path.startsWith("/actions/ambient/stream") -> DataCat.Stream
        path.startsWith("/actions/ambient/answers") -> DataCat.Answers
        path.startsWith("/actions/ambient") -> DataCat.Viewer
        else -> DataCat.Other
    }
}
