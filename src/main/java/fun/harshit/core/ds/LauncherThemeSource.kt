/*
 * Queries the launcher's content provider under the given authority for a single row holding a
 * theme rev and JSON, and exposes the same theme URI so callers can observe it.
 */
package `fun`.harshit.core.ds

import android.content.Context
import android.net.Uri

/**
 * Reads the active theme pack (its rev and JSON) from the launcher's theme
 * content provider.
 */
class LauncherThemeSource(
    context: Context,
    override val store: ThemeStore = PrefsThemeStore(context),
    private val authority: String = "com.example.studylauncher.theme",
) : ThemeSource {

    private val app = context.applicationContext

    override val observeUri: Uri get() = Uri.parse("content://$authority/theme")

    /**
     * Only the first row is read; a null cursor, an empty cursor, a missing column or any thrown
     * error all give null.
     */
    override fun read(): Pair<String, String>? = runCatching {
        app.contentResolver.query(
            Uri.parse("content://$authority/theme"), null, null, null, null,
        )?.use { cursor ->
            if (!cursor.moveToFirst()) return@runCatching null
            cursor.getString(cursor.getColumnIndexOrThrow("rev")) to
                cursor.getString(cursor.getColumnIndexOrThrow("json"))
        }
    }.getOrNull()
}
