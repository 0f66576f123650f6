package `fun`.harshit.leetcodecompanion.media.reels

import android.content.Context
import `fun`.harshit.leetcodecompanion.study.reels.ReelItem
import `fun`.harshit.leetcodecompanion.study.reels.ReelManifest
import `fun`.harshit.leetcodecompanion.study.reels.ReelParse
import `fun`.harshit.leetcodecompanion.study.reels.ReelPaths
import java.io.File
import java.util.regex.Pattern
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Downloads and stores each reel's pack (manifest, item, captions, poster) on disk.
 */
class ReelsAssets private constructor(private val app: Context) {
    /**
     * Packs sit in filesDir, but posters sit in cacheDir, which the system may clear.
     */
    private fun getPackDir(): File = File(app.filesDir, "reels_pack").apply { mkdirs() }
    private fun getPosterDir(): File = File(app.cacheDir, "reels_posters").apply { mkdirs() }

    /** The stored poster for [key], or null. */
    fun posterFile(key: String): File? {
        // Prefer the poster stored with the pack over the cached one.
        File(dirOf(key), "poster.img").takeIf { it.exists() && it.length() > 0 }?.let { return it }
        // Falls back to the copy savePoster wrote. The key is reduced the same way dirOf does it,
        // so "a/b" maps to "a_b".
        return File(getPosterDir(), Pattern.compile("[^A-Za-z0-9@._-]").matcher(key).replaceAll("_"))
            .takeIf { it.exists() && it.length() > 0 }
    }

    fun savePoster(key: String, bytes: ByteArray) {
        // Write failures are swallowed, and posterFile then returns null.
        runCatching {
            File(getPosterDir(), Pattern.compile("[^A-Za-z0-9@._-]").matcher(key).replaceAll("_")).writeBytes(bytes)
        }
    }

    companion object {
        @Volatile private var inst: ReelsAssets? = null
        /**
         * Double-checked locking over the volatile field. Only the application context is kept, so
         * no Activity is retained.
         */
        fun get(ctx: Context): ReelsAssets = inst ?: synchronized(this) {
            inst ?: ReelsAssets(ctx.applicationContext).also { inst = it }
        }
    }

    // Per-key directory; the key is reduced to file-name-safe characters.
    private fun dirOf(key: String) =
        File(getPackDir(), Pattern.compile("[^A-Za-z0-9@._-]").matcher(key).replaceAll("_")).apply { mkdirs() }

    /**
     * A pack counts as present once manifest.json exists, because fetchPack writes it first and it
     * is the only required piece.
     */
    fun hasPack(key: String) = File(dirOf(key), "manifest.json").exists()
    fun manifestText(key: String): String? = runCatching {
        File(dirOf(key), "manifest.json").takeIf { it.exists() }?.readText()
    }.getOrNull()
    /** The item stored with the pack for [key]. */
    fun itemOf(key: String): ReelItem? = runCatching {
        File(dirOf(key), "item.json").takeIf { it.exists() }?.readText()
    }.getOrNull()?.let { ReelParse.root(it) }?.let { ReelParse.item(it) }
    fun manifest(key: String): ReelManifest? = manifestText(key)?.let(ReelParse::manifest)
    fun captionsFile(key: String) = File(dirOf(key), "captions.vtt").takeIf { it.exists() && it.length() > 0 }

    /** Fetch every piece of the pack and write it. True if the manifest (the essential) landed. */
    fun fetchPack(http: OkHttpClient, item: ReelItem, itemJson: String): Boolean {
        val dir = dirOf(item.key)
        // The manifest must download and parse before anything is written, so a failed fetch never
        // leaves a manifest.json behind.
        val manifestBytes = http.get(ReelPaths.manifest(item)) ?: return false
        val manifest = ReelParse.manifest(String(manifestBytes, Charsets.UTF_8)) ?: return false
        File(dir, "manifest.json").writeBytes(manifestBytes)
        File(dir, "item.json").writeText(itemJson)

        // Captions: best-effort; a missing caption never fails the pack.
        runCatching {
            http.get(ReelPaths.captions(item, manifest))?.let { File(dir, "captions.vtt").writeBytes(it) }
        }

        // Poster: best-effort.
        runCatching {
            http.get(ReelPaths.poster(item))?.let { File(dir, "poster.img").writeBytes(it) }
        }
        return true
    }

    /** The raw bytes at [path] on the server, or null. */
    fun getBytes(http: OkHttpClient, path: String): ByteArray? = http.get(path)

    private fun OkHttpClient.get(path: String): ByteArray? = runCatching {
        // Paths are appended to one fixed origin. A thrown error, a non-2xx reply or an empty body
        // all yield null.
        newCall(Request.Builder().url(`fun`.harshit.leetcodecompanion.BuildConfig.BASE_URL + path).build()).execute().use { r ->
            if (r.isSuccessful) r.body?.bytes() else null
        }
    }.getOrNull()

    /** Delete the whole pack. */
    fun clearPack() { runCatching { getPackDir().deleteRecursively() } }
}
