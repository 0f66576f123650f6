// Stand-in for the app's update server and reels media server, written for local runs and tests: manifests and files it generates.
package backend

import backend.Router.on
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.security.MessageDigest
import javax.imageio.ImageIO

object MediaRoutes {
    fun register() {
        // ---- update server: the manifest names a build one release above the installed one, so the app finds an update.
        on("GET", "/android/latest.json") {
            val base = System.getProperty("companion.baseUrl") ?: ""
            val apk = Update.apk()
            ok(mapOf("version" to Update.VERSION, "versionCode" to Update.CODE, "url" to "$base/android/${Update.file}",
                "sha256" to sha256(apk), "size" to apk.size, "notes" to "Build ${Update.VERSION} (${Update.CODE})."))
        }
        on("GET", "/android/{file}") { r ->
            if (r.p("file") != Update.file) notFound(r.p("file"))
            Resp(200, "application/vnd.android.package-archive", Update.apk())
        }

        // ---- reel assets
        on("GET", "/actions/study/reels/{id}/manifest") { r -> ok(Reels.manifest(Reels.problemOf(r.p("id")), r.q("revision") ?: "1")) }
        on("GET", "/actions/study/reels/{id}/captions") { r ->
            Resp(200, "text/vtt; charset=utf-8", Reels.captions(Reels.problemOf(r.p("id"))).toByteArray())
        }
        on("GET", "/actions/study/reels/{id}/media") { r -> Resp(200, "video/mp4", Reels.media(Reels.problemOf(r.p("id")))) }
        on("GET", "/actions/study/reels/{id}/poster") { r -> Resp(200, "image/png", Reels.poster(Reels.problemOf(r.p("id")))) }
    }

    /** A file of the reels media server (manifest, captions, media, poster). */
    fun isReelAsset(path: String) = Regex("/actions/study/reels/[^/]+/(manifest|captions|media|poster)").matches(path)

    fun sha256(b: ByteArray) = MessageDigest.getInstance("SHA-256").digest(b).joinToString("") { "%02x".format(it) }
}

object Update {
    /** The published build: the installed version name with its last part raised by one (0.53.1 -> 0.53.2). */
    val VERSION = `fun`.harshit.leetcodecompanion.BuildConfig.VERSION_NAME.let { v ->
        v.substringBeforeLast('.') + "." + (v.substringAfterLast('.').toInt() + 1)
    }
    /** The installed build's version code plus one. */
    const val CODE = `fun`.harshit.leetcodecompanion.BuildConfig.VERSION_CODE + 1
    val file = "app-$VERSION.apk"

    /** A zip holding a small text entry: a stand-in package with a stable checksum. */
    fun apk(): ByteArray {
        val out = ByteArrayOutputStream()
        java.util.zip.ZipOutputStream(out).use { z ->
            val e = java.util.zip.ZipEntry("stub-build.txt").apply { time = 0L }
            z.putNextEntry(e)
            z.write("stand-in build $VERSION ($CODE)\n".toByteArray())
            z.closeEntry()
        }
        return out.toByteArray()
    }
}

/** Reels: a daily feed picked from the learning state, and per-problem manifests, captions, media and posters. */
object Reels {
    private const val MS_PER_CHAR = 60L

    fun problemOf(id: String): Problem = Data.problem(id.removePrefix("reel-"))

    private fun chapters(p: Problem): List<Triple<String, String, String>> = listOf(
        Triple("understand", "The problem", ProblemRoutes.stripHtml(p.statement)),
        Triple("baseline", "The obvious way", "Try every candidate directly and check it; correct, but usually too slow for the limits."),
        Triple("better", "A better approach", p.editorial.substringBefore(". ") + "."),
        Triple("why", "Why it works", p.hints.joinToString(" ")),
        Triple("edge", "Cost and edge cases", Regex("O\\([^)]*\\)").findAll(p.editorial).joinToString(", ") { it.value }.ifEmpty { "Check empty input and single elements." }),
    )

    private fun timeline(p: Problem): List<Pair<Long, Long>> {
        var t = 0L
        return chapters(p).map { (_, _, text) -> val s = t; t += 2000L + text.length * MS_PER_CHAR; s to t }
    }

    fun duration(p: Problem) = timeline(p).last().second

    fun item(p: Problem, kind: String, text: String?, days: Long? = null): Map<String, Any?> = mapOf(
        "id" to "reel-${p.slug}", "revision" to "1", "problem_slug" to p.slug, "title" to p.title,
        "pattern" to (Data.sectors[p.sector] ?: p.sector), "difficulty" to p.difficulty, "duration_ms" to duration(p),
        "reason" to mapOf("kind" to kind, "text" to text, "days" to days), "download_bytes" to media(p).size,
    )

    /** Due revisions first, then recent mistakes, then recommendations, up to the daily count. */
    fun feed(date: String, tz: String): Map<String, Any?> {
        val n = (Store.reelPrefs["daily_count"] as? Number)?.toInt() ?: 5
        val now = Store.nowSec()
        val picked = LinkedHashMap<String, Map<String, Any?>>()
        Stats.accepted().groupBy { it["titleSlug"] as String }.map { (slug, l) -> slug to l.maxOf { it["at"] as Long } }
            .sortedBy { it.second }.forEach { (slug, at) ->
                val days = (now - at) / 86_400L - 3
                if (days >= 0 && picked.size < n) picked[slug] = item(Data.problem(slug), "due", null, days)
            }
        ProblemRoutes.mistakes().forEach { m -> if (picked.size < n) picked.putIfAbsent(m["titleSlug"] as String, item(Data.problem(m["titleSlug"] as String), "mistake", m["reason"] as String)) }
        Stats.recommendations(n).forEach { r -> if (picked.size < n) picked.putIfAbsent(r["titleSlug"] as String, item(Data.problem(r["titleSlug"] as String), "new", r["reason"] as String)) }
        val first = picked.keys.firstOrNull()?.let { Data.problem(it) }
        val optional = first?.let { Stats.similar(it, 2).map { s -> item(Data.problem(s["titleSlug"] as String), "similar", "Related to ${it.title}") } }.orEmpty()
        return mapOf("date" to date, "tz" to tz, "revision" to "${date}-${picked.keys.hashCode().toUInt()}", "generated_at" to Store.now(),
            "items" to picked.values.toList(), "optional_items" to optional)
    }

    fun manifest(p: Problem, revision: String): Map<String, Any?> {
        val ch = chapters(p)
        val tl = timeline(p)
        val id = "reel-${p.slug}"
        val others = Data.sectors.keys.filter { it != p.sector }.take(3)
        val choices = (others + p.sector).sorted()
        return mapOf(
            "reel_id" to id, "revision" to revision, "problem_slug" to p.slug, "duration_ms" to duration(p),
            "chapters" to ch.mapIndexed { i, (stage, title, _) -> mapOf("id" to "ch${i + 1}", "stage" to stage, "title" to title, "start_ms" to tl[i].first, "end_ms" to tl[i].second) },
            "checkpoints" to listOf(mapOf("id" to "cp1", "at_ms" to tl[0].second, "prompt" to "Which pattern fits ${p.title}?",
                "choices" to choices.map { Data.sectors[it] }, "correct_index" to choices.indexOf(p.sector), "explanation" to p.editorial.substringBefore(". ") + ".")),
            "retrieval" to mapOf("id" to "recall", "prompt" to "What is the key idea of ${p.title}?", "answer" to (p.hints.firstOrNull() ?: p.editorial), "explanation" to p.editorial),
            "media" to mapOf("path" to "/actions/study/reels/$id/media?revision=$revision&quality=720p", "sha256" to MediaRoutes.sha256(media(p)),
                "bytes" to media(p).size, "width" to 720, "height" to 1280),
            "captions" to mapOf("path" to "/actions/study/reels/$id/captions?revision=$revision"),
            "transcript" to ch.map { it.third },
        )
    }

    private fun vttTime(ms: Long) = "%02d:%02d:%02d.%03d".format(ms / 3_600_000, ms / 60_000 % 60, ms / 1000 % 60, ms % 1000)

    fun captions(p: Problem): String = buildString {
        append("WEBVTT\n\n")
        chapters(p).zip(timeline(p)).forEachIndexed { i, (c, t) ->
            append("${i + 1}\n${vttTime(t.first)} --> ${vttTime(t.second)}\n${c.third}\n\n")
        }
    }

    /** An MP4 container head (ftyp box) followed by a free box with the transcript: the player here is a stand-in device. */
    fun media(p: Problem): ByteArray {
        val out = ByteArrayOutputStream()
        fun box(type: String, payload: ByteArray) {
            val size = 8 + payload.size
            out.write(byteArrayOf((size ushr 24).toByte(), (size ushr 16).toByte(), (size ushr 8).toByte(), size.toByte()))
            out.write(type.toByteArray()); out.write(payload)
        }
        box("ftyp", "isom".toByteArray() + byteArrayOf(0, 0, 2, 0) + "isomiso2mp41".toByteArray())
        box("free", captions(p).toByteArray())
        return out.toByteArray()
    }

    /** A 360x640 poster: the difficulty's colour with one band per chapter. */
    fun poster(p: Problem): ByteArray {
        val img = BufferedImage(360, 640, BufferedImage.TYPE_INT_RGB)
        val g = img.createGraphics()
        g.color = when (p.difficulty) { "Easy" -> Color(0x2BA37A); "Medium" -> Color(0xE0A526); else -> Color(0xD9534F) }
        g.fillRect(0, 0, 360, 640)
        val tl = timeline(p)
        val total = duration(p).toDouble()
        tl.forEachIndexed { i, (s, e) ->
            g.color = Color(255, 255, 255, 60 + 30 * i)
            g.fillRect(24, 520, 0 + ((e * 312) / total).toInt(), 16)
            g.fillRect(24 + ((s * 312) / total).toInt(), 560 + i * 8, 4, 4)
        }
        g.dispose()
        return ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
    }

    /** Reels waiting for review: the latest accepted problems' reels that were neither approved nor rejected. */
    fun reviewQueue(): List<Map<String, Any?>> = Stats.solvedAt().entries.sortedByDescending { it.value }.take(3)
        .filter { Store.reelReview["reel-${it.key}"] == null }.map { (slug, at) ->
            val p = Data.problem(slug)
            item(p, "new", null) + mapOf("state" to "review_required", "problem_title" to p.title,
                "rendered_at" to java.time.Instant.ofEpochSecond(at).toString(), "qa" to "passed")
        }

    fun review(r: Req, state: String): Map<String, Any?> {
        val id = r.p("id")
        problemOf(id)
        val rev = r.bStr("revision") ?: "1"
        Store.reelReview[id] = linkedMapOf("state" to state, "revision" to rev, "reason" to r.bStr("reason"), "at" to Store.now())
        return mapOf("ok" to true, "state" to state, "revision" to rev)
    }
}
