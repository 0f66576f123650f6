/*
 * Holds the system AccessibilityManager, fetched once from the given Context when the holder is
 * built, and exposes it as AccessibilityManagerProvider.
 */
package app.ui

import android.content.Context
import android.view.accessibility.AccessibilityManager

// AccessibilityManager を保持するクラス
class AccessibilityManagerHolder(context: Context) : AccessibilityManagerProvider {
    // AccessibilityManager を取得します
    val accessibilityManager: AccessibilityManager =
        context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

    private companion object
}
