/*
 * Classifies failures: offline means an IOException or an ApiException with code 0, and
 * unsupported means code 404 or 501.
 */
package `fun`.harshit.leetcodecompanion.ui

import `fun`.harshit.leetcodecompanion.data.ApiException
import java.io.IOException

internal fun Throwable.isOffline() = this is ApiException && code == 0 || this is IOException

internal fun Throwable.isUnsupported() = this is ApiException && (code == 404 || code == 501)
