package `fun`.harshit.leetcodecompanion.ambient

/**
 * Traffic category, classified client-side from the local request path (see [DataCategories]).
 */
enum class DataCat(val label: String) {
    /**
     * Labels are display text only; path prefixes are matched in DataCategories.
     */
    Recorder("Recorder uploads"),   // /actions/ambient/audio
    Viewer("Ambient viewer"),       // other /actions/ambient paths
    Other("Other app traffic"),
    // /actions/ambient/stream
    Stream("Streaming audio"),
    // /actions/ambient/answers
    Answers("Answer channel"),
}
