/*
 * Loads site entries and linked accounts from the Api and holds them in Compose state, so readers
 * recompose when they change. load fetches both endpoints and tolerates failures, then parses the
 * results. Only when that parse yields entries does it publish them, pass names to
 * PlatformCatalogView and pass connected ids to SiteScope.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.mutableStateOf
import `fun`.harshit.leetcodecompanion.data.Api
import `fun`.harshit.leetcodecompanion.data.ApiException
import java.util.concurrent.CancellationException

object SiteDirectory {
    private val entriesState = mutableStateOf<List<SiteEntry>>(emptyList())
    private val accountsListState = mutableStateOf<List<AccountInfo>>(emptyList())
    /**
     * Null until known; true after the accounts fetch succeeds, false on a 404 or 501, otherwise
     * left unchanged.
     */
    private val accountsStateValue = mutableStateOf<Boolean?>(null)

    val entries: List<SiteEntry> get() = entriesState.value
    val accounts: List<AccountInfo> get() = accountsListState.value
    val accountsState: Boolean? get() = accountsStateValue.value

    suspend fun load(api: Api, force: Boolean = false) {
        // Skips the refetch once entries exist, unless force is set.
        if (entries.isNotEmpty() && !force) return
        val platformsJson = try { api.libraryPlatforms() } catch (e: CancellationException) { throw e } catch (e: Exception) { null }
        val accountsJson = try {
            api.libraryAccounts().also { accountsStateValue.value = true }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            if (e is ApiException && (e.code == 404 || e.code == 501)) accountsStateValue.value = false
            null
        }
        val accounts = accountsJson?.let(::parseAccounts)
        if (accounts != null) accountsListState.value = accounts
        val parsed = parseSiteEntries(platformsJson, accounts)
        // An empty parse keeps the previous entries, so a failed reload never blanks the
        // directory.
        if (parsed.isNotEmpty()) {
            entriesState.value = parsed
            PlatformCatalogView.names = parsed.associate { it.id to it.name }
            SiteScope.reconcile(parsed.filter { it.connected }.map { it.id })
        }
    }

    val picker: List<SiteEntry> get() = pickerSites(entries)
}
