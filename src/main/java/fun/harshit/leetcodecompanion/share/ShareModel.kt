/*
 * Sends shared screenshots and a note through Api.uploadScreenshot one by one, exposing busy,
 * done, sent and status as Compose state for the screen.
 */
package `fun`.harshit.leetcodecompanion.share

import android.content.ContentResolver
import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import `fun`.harshit.leetcodecompanion.data.Api
import `fun`.harshit.leetcodecompanion.ui.Status
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

/** Uploads the shared screenshot(s) through the api, one at a time. */
class ShareModel : ViewModel() {
    var busy by mutableStateOf(false)
    var done by mutableStateOf(false)
    /**
     * Not reset on failure, so a retry resumes at the first unsent uri.
     */
    var sent by mutableIntStateOf(0)
    var status by mutableStateOf<Status?>(null)

    fun send(
        api: Api,
        resolver: ContentResolver,
        uris: List<Uri>,
        note: String,
        friendly: (Exception) -> String,
    ) {
        // A failed send clears busy, so only success blocks further calls.
        if (busy || done) return
        busy = true
        status = Status("Sending...")
        viewModelScope.launch {
            try {
                if (uris.isEmpty()) {
                    // With no uris, one upload carries only the note.
                    api.uploadScreenshot(resolver, null, note)
                } else {
                    // The shared note lands on the first screenshot only.
                    while (sent < uris.size) {
                        // With three uris, index 0 gets the note and 1 and 2 get blank captions; a
                        // retry past index 0 sends no note.
                        val caption = if (sent == 0) note else ""
                        api.uploadScreenshot(resolver, uris[sent], caption)
                        sent++
                    }
                }
                status = Status("Sent. Now tell Claude: check the screenshot.", true)
                done = true
            } catch (e: CancellationException) {
                // Rethrown so a cancelled scope is not shown as a failure.
                throw e
            } catch (e: Exception) {
                busy = false
                status = Status(friendly(e), false)
            }
        }
    }
}
