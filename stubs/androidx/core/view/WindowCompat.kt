// Stand-in for androidx.core.view (not served here): WindowCompat and WindowInsetsControllerCompat over the
// platform Window and WindowInsetsController (API 30+). Where the window has no controller, the light-bar flags
// are kept on the compat object only.
package androidx.core.view

import android.view.View
import android.view.Window
import android.view.WindowInsetsController

class WindowCompat private constructor() {
    companion object {
        @JvmStatic
        fun getInsetsController(window: Window, view: View): WindowInsetsControllerCompat =
            WindowInsetsControllerCompat(window, view)

        @JvmStatic
        fun setDecorFitsSystemWindows(window: Window, decorFitsSystemWindows: Boolean) =
            window.setDecorFitsSystemWindows(decorFitsSystemWindows)
    }
}

class WindowInsetsControllerCompat(window: Window, view: View) {
    private val controller: WindowInsetsController? = runCatching { window.insetsController }.getOrNull()
    private var lightStatus = false
    private var lightNavigation = false

    private fun get(mask: Int, kept: Boolean): Boolean =
        controller?.let { (it.systemBarsAppearance and mask) != 0 } ?: kept

    private fun set(mask: Int, on: Boolean) {
        controller?.setSystemBarsAppearance(if (on) mask else 0, mask)
    }

    var isAppearanceLightStatusBars: Boolean
        get() = get(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, lightStatus)
        set(v) { lightStatus = v; set(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, v) }

    var isAppearanceLightNavigationBars: Boolean
        get() = get(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, lightNavigation)
        set(v) { lightNavigation = v; set(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, v) }
}
