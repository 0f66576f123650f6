package `fun`.harshit.leetcodecompanion.study.reels

/** Event vocabulary with the wire name each type is sent as. */
enum class EventType(val wire: String) {
    ViewStarted("view_started"),
    ViewCompleted("view_completed"),
    ChapterReplayed("chapter_replayed"),
    CheckpointAnswered("checkpoint_answered"),
    RetrievalAnswered("retrieval_answered"),
    Saved("saved"),
    TrySolving("try_solving"),
    Reported("reported");

    companion object {
        /**
         * Unknown wire names give null, and the match is case-sensitive.
         */
        fun of(w: String): EventType? = entries.firstOrNull { it.wire == w }
    }
}
