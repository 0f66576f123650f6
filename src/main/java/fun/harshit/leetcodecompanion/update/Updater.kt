/*
 * Declares MANIFEST_URL and the Updater: check the manifest, download, verify, install.
 */
package `fun`.harshit.leetcodecompanion.update

import android.app.Activity
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageInstaller
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.core.app.NotificationCompat
import `fun`.harshit.leetcodecompanion.BuildConfig
import `fun`.harshit.leetcodecompanion.R
import `fun`.harshit.leetcodecompanion.ambient.PlatformCompat
import java.io.File
import java.security.MessageDigest
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import okhttp3.OkHttpClient
import okhttp3.Request

/** The update manifest, on the host of the one base URL setting. */
val MANIFEST_URL: String get() = BuildConfig.BASE_URL.trimEnd('/') + "/android/latest.json"

/**
 * Self-update from our own host. The manifest carries what it takes to trust
 * what is downloaded:
 *
 * - the checksum is computed while downloading and compared before anything is
 *   handed to the installer;
 * - on API 28 and later the file is parsed before it is installed and must
 *   belong to this application, declare the version the manifest promised, and
 *   be signed with the same certificates as the installed copy;
 * - only the system installer puts it on the device.
 */
class Updater(private val context: Context, private val http: OkHttpClient) {

    /** Process-wide update state shared by every Updater. */
    companion object {

        private val _progress = MutableStateFlow(UpdateProgress())

        /** One download may be in progress at a time, for the whole process. */
        private val inFlight = AtomicBoolean(false)

        /** Observable textual progress. [UpdateProgress.percent] is the percent downloaded, -1 on error. */
        val progress: StateFlow<UpdateProgress> = _progress

        /**
         * SupervisorJob keeps one failed launch from cancelling later ones.
         */
        private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

        /**
         * Volatile because it is written on IO threads and read from main-thread lifecycle
         * callbacks.
         */
        @Volatile private var lastInfo: UpdateInfo? = null

        @Volatile private var hookInstalled = false

        @Volatile private var resumeAfterPermission = false

        /** The content of a primitive field, or null when it is missing or not a primitive. */
        private fun JsonObject.stringField(key: String): String? =
            (this[key] as? JsonPrimitive)?.contentOrNull

        fun notifyUpdate(c: Context, id: Int, title: String, text: String, pi: PendingIntent? = null) {
            val nm = c.getSystemService(NotificationManager::class.java)!!
            // Creating an existing channel again does not duplicate it, so this is safe on every
            // call.
            nm.createNotificationChannel(NotificationChannel("updates", "App updates", NotificationManager.IMPORTANCE_DEFAULT))
            val n = NotificationCompat.Builder(c, "updates").apply {
                setSmallIcon(R.drawable.ic_notification)
                setContentTitle(title)
                setContentText(text)
                setStyle(NotificationCompat.BigTextStyle().bigText(text))
                setAutoCancel(true)
                if (pi != null) setContentIntent(pi)
            }.build()
            // Posting may be refused, e.g. without the notification permission;
            // the notification is optional.
            try { nm.notify(id, n) } catch (_: SecurityException) {}
        }

        /**
         * Clear a finished result from the shared live progress, leaving any
         * download in flight alone.
         */
        fun reset() {
            if (!inFlight.get()) _progress.value = UpdateProgress()
        }
    }

    /**
     * Records an inactive error state before throwing, which the catch in downloadAndInstall
     * relies on.
     */
    private fun fail(info: UpdateInfo, msg: String, notify: Boolean): Nothing {
        _progress.value = UpdateProgress(false, info.version, -1, msg)
        if (notify) notifyUpdate(context, 8, "Update failed", msg)
        error(msg)
    }

    /** True when the system lets this app install packages at all. */
    fun canInstall(): Boolean = context.packageManager.canRequestPackageInstalls()

    /** Fetch metadata; null means no newer release published. */
    suspend fun check(): UpdateInfo? = withContext(Dispatchers.IO) {
        http.newCall(Request.Builder().url(MANIFEST_URL).build()).execute().use { r ->
            if (r.code == 404) return@withContext null
            if (!r.isSuccessful) error("Update check failed (${r.code})")
            // A missing body or malformed JSON both end up as null here, giving the "not valid"
            // error.
            val obj = runCatching { Json.parseToJsonElement(r.body!!.string()).jsonObject }.getOrNull()
                ?: error("Update manifest is not valid")
            val info = UpdateInfo(
                obj.stringField("version") ?: error("Update manifest is missing the version"),
                obj.stringField("versionCode")?.toIntOrNull()
                    ?: error("Update manifest is missing the version code"),
                obj.stringField("url") ?: error("Update manifest is missing the download url"),
                (obj.stringField("sha256") ?: error("Update manifest is missing the checksum")).lowercase(),
                obj.stringField("notes").orEmpty(),
            )
            // Only a build newer than this one counts.
            if (info.versionCode <= BuildConfig.VERSION_CODE) return@withContext null
            // Remembered so the resume hook can continue with this release after the permission
            // screen.
            lastInfo = info
            info
        }
    }

    /**
     * Download to cache and launch the installer. The result updates the
     * process-wide progress and, for a background request, a notification.
     *
     * @param interactive a user who tapped Install is watching the screen.
     *   False is a background request: failures are reported by notification.
     */
    suspend fun downloadAndInstall(info: UpdateInfo, interactive: Boolean = true) = withContext(Dispatchers.IO) {
        // The throw sits outside the try, so a rejected caller leaves the running download's flag
        // set; the finally below clears it only for the caller that won.
        if (!inFlight.compareAndSet(false, true)) error("An update is already downloading, please wait")
        val apk = File(context.cacheDir, "update.apk")
        try {
            // Checked inside the try, so the failure is reported and inFlight is still released.
            if (!info.url.startsWith(BuildConfig.BASE_URL.trimEnd('/') + "/")) fail(info, "Refusing to download the update from an unexpected address", !interactive)
            apk.delete()
            _progress.value = UpdateProgress(true, info.version, 0, "Downloading ${info.version}")
            val sha = MessageDigest.getInstance("SHA-256")
            // Redirects that switch between HTTP and HTTPS are not followed. No overall time
            // limit, so a large file is never cut off, but a read stalled for 60 seconds aborts.
            val dl = http.newBuilder().followSslRedirects(false)
                .callTimeout(0, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build()
                .newCall(Request.Builder().url(info.url).build()).execute()
            dl.use { r ->
                if (!r.isSuccessful) fail(info, "Download failed (${r.code})", !interactive)
                val body = r.body!!
                // This is -1 when the server sends no length; the percentage then stays at 0 until
                // the download ends.
                val total = body.contentLength()
                body.byteStream().use { input ->
                    apk.outputStream().use { out ->
                        val buf = ByteArray(64 * 1024)
                        var done = 0L
                        while (true) {
                            val n = input.read(buf); if (n < 0) break
                            sha.update(buf, 0, n); out.write(buf, 0, n); done += n
                            if (total > 0) {
                                // Long arithmetic. For example, 3_500_000 of 10_000_000 bytes
                                // gives 35.
                                val p = (done * 100 / total).toInt()
                                // Publishing only on change caps updates at about 101 per
                                // download.
                                if (p != _progress.value.percent) _progress.value =
                                    UpdateProgress(true, info.version, p, "Downloading ${info.version}")
                            }
                        }
                    }
                }
            }
            // Lowercase two-digit hex, for example byte 0x0a gives "0a", to match the lowercased
            // manifest checksum.
            if (sha.digest().joinToString("") { "%02x".format(it) } != info.sha256) {
                apk.delete(); fail(info, "Checksum mismatch; refusing to install", !interactive)
            }
            // On API 28+ the archive must be this app, at the promised version,
            // signed with the same certificates as the installed copy.
            val pm = context.packageManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val incoming = pm.getPackageArchiveInfo(apk.absolutePath, PackageManager.GET_SIGNING_CERTIFICATES)
                val installed = pm.getPackageInfo(context.packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                // An empty signer set is refused so that two empty sets never count as a match.
                if (incoming == null || incoming.packageName != context.packageName
                    || incoming.longVersionCode != info.versionCode.toLong()
                    || signers(incoming).isEmpty() || signers(incoming) != signers(installed)
                ) {
                    apk.delete(); fail(info, "The downloaded file is not a valid update for this app", !interactive)
                }
            }

            _progress.value = UpdateProgress(true, info.version, 100, "Installing ${info.version}")
            val installer = pm.packageInstaller
            val params = PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PlatformCompat.requireUserAction(params)
            }
            val id = installer.createSession(params)
            installer.openSession(id).use { session ->
                apk.inputStream().use { input ->
                    session.openWrite("app.apk", 0, apk.length()).use { out -> input.copyTo(out); session.fsync(out) }
                }
                // Using the session id as the request code keeps one pending intent per session;
                // FLAG_UPDATE_CURRENT replaces any stale extras.
                session.commit(
                    PendingIntent.getBroadcast(
                        context, id,
                        Intent(context, InstallResultReceiver::class.java)
                            .setPackage(context.packageName)
                            .putExtra("interactive", interactive)
                            .putExtra("version", info.version),
                        // The installer adds its result extras, so the intent must be mutable.
                        PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT).intentSender
                )
            }
            // The bytes now live in the committed session, so the cached copy is no longer needed.
            apk.delete()
            // The receiver reports the real outcome, this claims nothing.
            _progress.value = UpdateProgress(false, info.version, 100, "Waiting for Android to install ${info.version}")
        } catch (e: Exception) {
            // fail() has already stored an inactive state with its own message, so only errors
            // thrown while still active, such as I/O or installer errors, are written here.
            if (_progress.value.active) {
                _progress.value = UpdateProgress(false, info.version, -1, e.message ?: "Update failed")
                if (!interactive) notifyUpdate(context, 8, "Update failed", e.message ?: "Update failed")
            }
            apk.delete()
            // Rethrown so callers see the failure; the resume hook swallows it, since a background
            // request reports by notification.
            throw e
        } finally { inFlight.set(false) }
    }

    /** The signing certificates of one parsed build, as comparable hashes. */
    private fun signers(pi: PackageInfo?): Set<String> {
        // A null PackageInfo or missing signing info yields an empty set.
        val signing = pi?.signingInfo
        return (signing?.apkContentsSigners ?: emptyArray())
            .map { sig -> MessageDigest.getInstance("SHA-256").digest(sig.toByteArray())
                .joinToString("") { b -> "%02x".format(b) } }
            .toSet()
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context.
     */
    fun openInstallPermissionSettings() {
        // Armed before leaving so the next resume can pick up the install.
        resumeAfterPermission = true
        installResumeHook()
        context.startActivity(Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:${context.packageName}"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** Continue the install as soon as this process returns with the permission granted. */
    private fun installResumeHook() {
        // The callbacks are registered at most once per process. Later calls only re-arm
        // resumeAfterPermission.
        if (hookInstalled) return
        hookInstalled = true
        val app = context.applicationContext as? Application ?: return
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                if (!resumeAfterPermission) return
                val info = lastInfo ?: return
                // Without the permission the flag stays armed, so a later resume tries again.
                if (activity.packageName != context.packageName || !canInstall()) return
                // Cleared before launching so a second resume does not start another download.
                resumeAfterPermission = false
                // interactive = false, so any failure is reported by notification.
                scope.launch { runCatching { downloadAndInstall(info, interactive = false) } }
            }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }
}
