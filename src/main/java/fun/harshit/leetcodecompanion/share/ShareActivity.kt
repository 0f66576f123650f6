package `fun`.harshit.leetcodecompanion.share

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import `fun`.harshit.leetcodecompanion.R
import `fun`.harshit.leetcodecompanion.data.Api
import `fun`.harshit.leetcodecompanion.data.TokenStore
import `fun`.harshit.leetcodecompanion.ui.friendlyError
import java.io.File

/**
 * Receives images shared from another app (ACTION_SEND / ACTION_SEND_MULTIPLE) and sends them to
 * the tracker through [ShareModel], with a note that lands on the first one. Shown as a dialog
 * (Theme.Companion.Share).
 */
class ShareActivity : ComponentActivity() {
    private val model = ShareModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.Theme_Companion_Share)
        super.onCreate(savedInstanceState)
        val uris = sharedUris(intent)
        val api = Api(TokenStore(this), File(cacheDir, "api"))
        setContent {
            var note by rememberSaveable { mutableStateOf(intent.getStringExtra(Intent.EXTRA_TEXT).orEmpty()) }
            MaterialTheme {
                Surface {
                    Column(Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                        Text(
                            if (uris.size == 1) "Send 1 screenshot" else "Send ${uris.size} screenshots",
                            style = MaterialTheme.typography.titleMedium,
                        )
                        OutlinedTextField(
                            note, { note = it }, Modifier.fillMaxWidth(),
                            label = { Text("Note") }, enabled = !model.busy && !model.done,
                        )
                        model.status?.let { Text(it.text) }
                        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp, androidx.compose.ui.Alignment.End)) {
                            TextButton({ finish() }) { Text(if (model.done) "Close" else "Cancel") }
                            if (!model.done) {
                                Button({
                                    model.send(api, contentResolver, uris, note) { friendlyError(it, "send the screenshot") }
                                }, enabled = !model.busy) { Text("Send") }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun sharedUris(i: Intent): List<Uri> = when (i.action) {
        Intent.ACTION_SEND -> listOfNotNull(
            if (Build.VERSION.SDK_INT >= 33) i.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)
            else @Suppress("DEPRECATION") i.getParcelableExtra(Intent.EXTRA_STREAM),
        )
        Intent.ACTION_SEND_MULTIPLE -> (
            if (Build.VERSION.SDK_INT >= 33) i.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)
            else @Suppress("DEPRECATION") i.getParcelableArrayListExtra(Intent.EXTRA_STREAM)
            ).orEmpty()
        else -> emptyList()
    }
}
