/*
 * Builds display text for accounts: a status line, ability labels and a connected count.
 */
package `fun`.harshit.leetcodecompanion.ui

object AccountLogic {

    /**
     * Uses whichever of user and sinceMs exist; with only sinceMs it reads "Connected since
     * <date>".
     */
    fun statusLine(a: AccountInfo, fmtDate: (Long?) -> String): String = when {
        !a.connected -> "Not connected"
        a.user != null && a.sinceMs != null -> "Connected as ${a.user} since ${fmtDate(a.sinceMs)}"
        a.user != null -> "Connected as ${a.user}"
        a.sinceMs != null -> "Connected since ${fmtDate(a.sinceMs)}"
        else -> "Connected"
    }

    /**
     * Empty when disconnected; otherwise two labels, and a third for a pasted session.
     */
    fun abilities(a: AccountInfo): List<String> = buildList {
        if (a.connected) {
            add(if (a.canSubmit) "Can submit" else "Can't submit from here")
            add(if (a.canSync) "Syncs your history" else "History is not synced")
            if (a.pasteOnly) add("Connected with a pasted session")
        }
    }

    fun connectedCount(list: List<AccountInfo>): Int =
        list.count { it.connected }
}
