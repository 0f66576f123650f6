package `fun`.harshit.leetcodecompanion.ambient

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import `fun`.harshit.leetcodecompanion.data.Api
import `fun`.harshit.leetcodecompanion.data.ApiException
import `fun`.harshit.leetcodecompanion.data.TokenStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject

/**
 * The card's Test: records 3 seconds, asks the server for its status and limits, and sends the clip
 * as a check upload (header X-Audio-Check) so the server says whether it accepts the format.
 * A pass is saved as [RecorderPrefs.formatOk]. Returns (ok, message for the card).
 */
object RecorderCheck {
    suspend fun run(ctx: Context, api: Api): Pair<Boolean, String> = withContext(Dispatchers.IO) {
        val c = ctx.applicationContext
        val prefs = RecorderPrefs(c)
        if (c.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            return@withContext false to "The microphone is not allowed."
        }
        val token = TokenStore(c).token ?: return@withContext false to "No token: add your token in Settings first."
        // The server's status: a rejected token or a server without the recorder ends the check.
        val status = try {
            api.requestLive("GET", "/actions/ambient/status")
        } catch (e: ApiException) {
            return@withContext false to when (e.code) {
                401, 403 -> "Token rejected. Fix it in Settings."
                404 -> "Your server has no ambient recorder."
                else -> "Server check failed: ${e.message}"
            }
        } catch (e: Exception) {
            return@withContext false to "Server not reachable: ${e.message ?: "no connection"}"
        }
        if (status is JsonObject) prefs.limits = EffectiveLimits.from(status)
        val pcm = Mic.recordSeconds(c, 3) ?: return@withContext false to "The microphone did not record. Another app may be using it."
        val rms = Dbfs.rmsDb(pcm)
        val headers = AudioHeaders.build(
            rmsDb = rms,
            peakDb = Dbfs.peakDb(pcm),
            source = MicSrc.VoiceRecognition.headerName,
            gainDb = 0.0,
            fold = FoldTracker.state(c),
            mode = prefs.capture.mode,
            chunkSecs = 3,
        ) + mapOf("X-Audio-Check" to "1", "X-Audio-Captured-At" to (System.currentTimeMillis() - 3_000L).toString())
        val reply = ChunkUpload.post(api.http, token, Wav.encode(pcm), headers, attempt = 0)
        when (reply.outcome) {
            is UploadOutcome.Sent -> {
                prefs.formatOk = true
                true to "Test passed: 3 seconds recorded (level ${LevelHints.db(rms)}) and accepted by your server."
            }
            UploadOutcome.StopFormat -> {
                prefs.formatOk = false
                false to "Your server does not accept this audio format."
            }
            UploadOutcome.StopToken -> false to "Token rejected. Fix it in Settings."
            UploadOutcome.StopServerOff -> false to "The server has the assistant turned off."
            is UploadOutcome.DailyLimit -> false to "The server's daily limit is reached."
            UploadOutcome.Drop -> false to "The server refused the test clip."
            is UploadOutcome.Retry -> false to "The server did not answer. Try again."
        }
    }
}
