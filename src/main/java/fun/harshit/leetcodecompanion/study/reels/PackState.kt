/*
 * Models a pack's download lifecycle as a sealed hierarchy in which only Downloading and Failed
 * carry data, and label maps each state to card text.
 */
package `fun`.harshit.leetcodecompanion.study.reels

/** Download state of a pack, with the label the library card renders. */
sealed class PackState {
    object None : PackState(); object Queued : PackState(); data class Downloading(val percent: Int) : PackState()
    object WaitingForWifi : PackState(); object Paused : PackState()
    data class Failed(val kind: FailKind) : PackState(); object Ready : PackState()

    /**
     * The when covers every subclass, so no else is needed. A Failed label depends on its
     * FailKind, and Downloading shows percent as given, for example 42 gives "Downloading 42%".
     */
    val label: String get() = when (this) {
        None -> "Not downloaded"; Queued -> "Waiting"
        is Downloading -> "Downloading $percent%"; WaitingForWifi -> "Waiting for Wi-Fi"
        Paused -> "Paused"; is Failed -> when (kind) {
            FailKind.Expired -> "Updated on the server, refresh"
            FailKind.Network -> "Download failed, will retry"
            FailKind.Corrupt -> "File was damaged, download again"
            FailKind.Other -> "Download failed"
        }; Ready -> "Downloaded"
    }
}
