// Stand-in for androidx.core.content (not served here): ContextCompat.checkSelfPermission and the
// SharedPreferences.edit { } extension, handing on to the platform.
@file:JvmName("ContextCompatStandInKt")

package androidx.core.content

import android.content.Context
import android.content.SharedPreferences
import android.os.Process

open class ContextCompat protected constructor() {
    companion object {
        @JvmStatic
        fun checkSelfPermission(context: Context, permission: String): Int =
            context.checkPermission(permission, Process.myPid(), Process.myUid())
    }
}

/** Runs [action] on an editor, then commit() when [commit] is true, else apply(). */
inline fun SharedPreferences.edit(commit: Boolean = false, action: SharedPreferences.Editor.() -> Unit) {
    val editor = edit()
    action(editor)
    if (commit) editor.commit() else editor.apply()
}
