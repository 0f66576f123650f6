/*
 * Calls into platform APIs newer than the app's minimum SDK, kept in one place so each caller
 * checks the API level before reaching them.
 */
package `fun`.harshit.leetcodecompanion.ambient

import android.content.pm.PackageInstaller
import android.os.Build
import androidx.annotation.RequiresApi

object PlatformCompat {
    /** Marks an install session as needing the user's confirmation (API 31 and later). */
    @RequiresApi(Build.VERSION_CODES.S)
    fun requireUserAction(params: PackageInstaller.SessionParams) {
        params.setRequireUserAction(PackageInstaller.SessionParams.USER_ACTION_REQUIRED)
    }
}
