package `fun`.harshit.leetcodecompanion.ui.study.reels

import androidx.compose.ui.graphics.ImageBitmap
import `fun`.harshit.leetcodecompanion.study.reels.Chapter
import `fun`.harshit.leetcodecompanion.study.reels.Checkpoint
import `fun`.harshit.leetcodecompanion.study.reels.CheckState
import `fun`.harshit.leetcodecompanion.study.reels.PackState
import `fun`.harshit.leetcodecompanion.study.reels.ReelItem
import `fun`.harshit.leetcodecompanion.study.reels.ReelManifest

/**
 * The reel being shown, with what the screen needs beside it: its manifest (null until loaded, or
 * when [missing]), whether it is saved, its offline pack, its checkpoint state, its retrieval quiz
 * and its poster.
 */
data class CurrentReel(
    val item: ReelItem,
    val manifest: ReelManifest?,
    val missing: Boolean,
    val saved: Boolean,
    val packState: PackState,
    val checks: CheckState,
    val retrieval: RetrievalUi?,
    val poster: ImageBitmap?,
) {
    /** The manifest's chapters; none until the manifest arrives. */
    val chapters: List<Chapter> get() = manifest?.chapters.orEmpty()

    /** The reel's offline pack. */
    val pack: PackState get() = packState

    /** Playback waits on an answer: a checkpoint question or the spoiler gate is active. */
    val holding: Boolean get() = checks.holding

    /** The spoiler gate (the entry the controller calls "__gate") is the active one. */
    val gateOpen: Boolean get() = checks.active == GATE_ID

    /** The manifest's checkpoint question that is active, other than the spoiler gate. */
    val checkpoint: Checkpoint? get() = checks.active?.takeIf { it != GATE_ID }?.let { id -> manifest?.checkpoints?.firstOrNull { it.id == id } }

    /** Why the reel was picked. */
    val why: String get() = item.reason.headline

    /** The pattern the reel teaches. */
    val topic: String get() = item.pattern

    private companion object {
        const val GATE_ID = "__gate"
    }
}
