package `fun`.harshit.leetcodecompanion.ui.cheat

/** Remote source of the cheat sheet. */
interface CheatRemote {
    suspend fun fetch(etag: String?): CheatFetch
}
