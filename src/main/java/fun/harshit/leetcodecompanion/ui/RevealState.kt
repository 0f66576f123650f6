/*
 * Tracks revealed keys in a snapshot list, so Compose readers recompose when a key is added.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.snapshots.SnapshotStateList

class RevealState {

    val keys = SnapshotStateList<String>()

    /**
     * Skips duplicates, so each key is stored at most once.
     */
    fun show(k: String) { if (k !in keys) keys += k }

    fun shown(k: String): Boolean = k in keys
}
