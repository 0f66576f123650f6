package `fun`.harshit.leetcodecompanion.ui

import `fun`.harshit.leetcodecompanion.data.ApiException
import java.io.IOException

/**
 * An ApiException with code 0 counts as offline, as does any IOException.
 */
internal fun isOffline(e: Throwable) = e is ApiException && e.code == 0 || e is IOException

internal fun isUnsupported(e: Throwable) = e is ApiException && (e.code == 404 || e.code == 501)
