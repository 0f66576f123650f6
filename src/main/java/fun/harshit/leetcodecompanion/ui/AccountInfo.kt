package `fun`.harshit.leetcodecompanion.ui

/** One account as the rest of the app sees it — connected or not. */
data class AccountInfo(
    val platform: String,
    val name: String,
    val connected: Boolean,
    val user: String?,               // the handle the account is signed in as
    val sinceMs: Long?,              // when it connected
    val canSubmit: Boolean,          // can a solution be submitted to this site?
    val canSync: Boolean,            // is this site's own submit history synced?
    val pasteOnly: Boolean,          // connected without sign-in — a pasted session
)
