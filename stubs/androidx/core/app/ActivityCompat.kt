// Stand-in for androidx.core.app.ActivityCompat (not served here): hands on to the platform Activity.
package androidx.core.app

import android.app.Activity
import androidx.core.content.ContextCompat

open class ActivityCompat protected constructor() : ContextCompat() {
    companion object {
        @JvmStatic
        fun shouldShowRequestPermissionRationale(activity: Activity, permission: String): Boolean =
            activity.shouldShowRequestPermissionRationale(permission)
    }
}
