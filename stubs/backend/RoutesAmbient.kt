// Stand-in for the app's backend server, written for local runs and tests: the ambient assistant and the data meter.
package backend

import backend.Router.on
import kotlinx.serialization.json.JsonObject
import java.time.Instant
import java.time.ZoneOffset
import java.util.concurrent.atomic.AtomicInteger

object AmbientRoutes {
    private val openStreams = AtomicInteger(0)

    fun register() {
        on("GET", "/actions/ambient/status") {
            val today = Store.today()
            val dayStart = today.atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli()
            ok(mapOf("status" to mapOf("mode" to Store.ambientSettings["mode"], "geminiKey" to false, "groqKey" to false,
                "buzzedToday" to Store.decisions.count { (it["at"] as Long) >= dayStart && it["pushed"] == true },
                "budget" to Store.ambientSettings["dailyBudget"],
                "callsLast24h" to Store.decisions.count { (it["at"] as Long) >= Store.now() - 86_400_000L },
                "sttQueue" to 0, "turns" to Store.turns.size, "decisions" to Store.decisions.size)))
        }
        on("GET", "/actions/ambient/settings") { ok(mapOf("settings" to Store.ambientSettings)) }
        on("PUT", "/actions/ambient/settings") { r ->
            val doc = (r.body as? JsonObject)?.let { (it["settings"] as? JsonObject) ?: it } ?: bad("settings object required")
            doc.forEach { (k, v) -> Store.ambientSettings[k] = plain(v) }
            ok(mapOf("settings" to Store.ambientSettings))
        }
        on("POST", "/actions/ambient/ask") { r ->
            val q = r.bStr("question")?.trim()?.takeIf { it.isNotEmpty() } ?: bad("question is required")
            ok(Ambient.ask(q, r.bBool("push") == true, "app"))
        }
        on("POST", "/actions/ambient/feedback") { r ->
            val id = r.bStr("id") ?: bad("id is required")
            val d = Store.decisions.firstOrNull { it["id"].toString() == id } ?: notFound("decision $id")
            d["feedback"] = r.bStr("feedback")
            ok(mapOf("ok" to true, "id" to d["id"], "feedback" to d["feedback"]))
        }
        on("POST", "/actions/ambient/forget") { r -> ok(Ambient.forget(r)) }
        on("POST", "/actions/ambient/summary") { r -> ok(Ambient.recap(r.bStr("day") ?: Store.today().toString())) }
        on("GET", "/actions/ambient/decisions") { r -> ok(mapOf("decisions" to Store.decisions.sortedByDescending { it["at"] as Long }.take(r.qInt("limit", 50)))) }
        on("GET", "/actions/ambient/conversations") { r -> ok(mapOf("conversations" to Store.conversations.values.sortedByDescending { it["lastAt"] as Long }.take(r.qInt("limit", 20)))) }
        on("GET", "/actions/ambient/turns") { r ->
            val from = Store.now() - r.qInt("minutes", 30) * 60_000L
            ok(mapOf("turns" to Store.turns.filter { (it["at"] as Long) >= from }))
        }
        on("GET", "/actions/ambient/answers") { ok(mapOf("items" to Store.decisions.filter { it["answer"] != null })) }
        on("POST", "/actions/ambient/audio") { r ->
            // Audio is kept as a size record; no speech-to-text runs here.
            val id = Store.id("chunk")
            Store.audioChunks += linkedMapOf("id" to id, "bytes" to r.raw.size.toLong(), "at" to Store.now(), "type" to r.header("Content-Type"))
            ok(mapOf("ok" to true, "id" to id, "bytes" to r.raw.size, "transcribed" to false))
        }
        on("GET", "/actions/ambient/stream-status") { ok(mapOf("connections" to openStreams.get())) }
        on("GET", "/actions/ambient/answers/stream") { r ->
            val after = r.header("Last-Event-ID")?.toLongOrNull() ?: Store.decisions.maxOfOrNull { (it["id"] as Number).toLong() } ?: 0L
            Resp(200, "text/event-stream", headers = mapOf("Cache-Control" to "no-cache"), stream = { out -> Ambient.streamAnswers(out, after, openStreams) })
        }
        on("GET", "/actions/ambient/data") { r -> ok(Ambient.data(r.qInt("days", 7))) }
        on("GET", "/actions/ambient/cost") { r ->
            // No paid model runs here, so every day costs nothing; the calls are still listed.
            ok(mapOf("days" to Ambient.lastDays(r.qInt("days", 2)).map { d ->
                val n = Store.decisions.count { Stats.day((it["at"] as Long) / 1000).toString() == d }
                mapOf("day" to d, "totalInr" to 0.0, "calls" to n, "items" to listOf(mapOf("kind" to "answer", "model" to "stand-in", "inr" to 0.0, "tokens" to 0)))
            }))
        }

        on("GET", "/actions/datameter/summary") { r -> ok(Ambient.meter(r.qInt("days", 7))) }
        on("GET", "/actions/datameter/sessions") { r ->
            val from = Store.now() - r.qInt("days", 2) * 86_400_000L
            ok(mapOf("sessions" to synchronized(Meter) { Meter.sessions.filter { (it["endMs"] as Long) >= from }.map { s ->
                mapOf("start" to s["startMs"], "duration_s" to ((s["endMs"] as Long) - (s["startMs"] as Long)) / 1000, "in" to s["in"], "out" to s["out"],
                    "who" to (Store.meterLabels[s["who"]] ?: s["who"]), "ip" to s["who"])
            } }))
        }
        on("GET", "/actions/datameter/labels") { ok(mapOf("labels" to Store.meterLabels.map { (ip, l) -> mapOf("ip" to ip, "label" to l) })) }
        on("PUT", "/actions/datameter/labels") { r ->
            val ip = r.bStr("ip")?.trim()?.takeIf { it.isNotEmpty() } ?: bad("ip is required")
            val label = r.bStr("label")?.trim().orEmpty()
            if (label.isEmpty()) Store.meterLabels.remove(ip) else Store.meterLabels[ip] = label
            ok(mapOf("labels" to Store.meterLabels.map { (k, l) -> mapOf("ip" to k, "label" to l) }))
        }
    }
}

object Ambient {
    fun lastDays(n: Int) = (n.coerceIn(1, 90) - 1 downTo 0).map { Store.today().minusDays(it.toLong()).toString() }

    /**
     * The stand-in answer: names the problems and topics of the data set that the question mentions.
     * No language model runs here.
     */
    private fun answer(q: String): String {
        val l = q.lowercase()
        val ps = Data.problems.filter { l.contains(it.title.lowercase()) || l.contains(it.slug) }
        val ts = Data.problems.flatMap { it.topics }.toSet().filter { l.contains(it.replace('-', ' ')) }
        return when {
            ps.isNotEmpty() -> ps.joinToString(" ") { p -> "${p.title} (${p.difficulty}, ${p.topics.joinToString(", ") { Stats.pretty(it) }}): ${p.editorial.substringBefore(". ")}." }
            ts.isNotEmpty() -> "On ${ts.joinToString(", ") { Stats.pretty(it) }}: " + Data.problems.filter { p -> p.topics.any { it in ts } }.take(3).joinToString("; ") { it.title } + " are good practice."
            else -> "You asked: \"${q.take(160)}\". This local server has no assistant model; it can only point at problems and topics it knows."
        }
    }

    fun ask(q: String, push: Boolean, source: String): Map<String, Any?> {
        val t0 = System.nanoTime()
        val now = Store.now()
        val conv = Store.conversations.values.lastOrNull { now - (it["lastAt"] as Long) < 10 * 60_000L }
            ?: linkedMapOf<String, Any?>("id" to Store.id("conv"), "started" to now, "lastAt" to now, "turns" to 0, "summary" to null).also { Store.conversations[it["id"] as String] = it }
        conv["lastAt"] = now; conv["turns"] = (conv["turns"] as Int) + 1
        Store.turns += linkedMapOf("id" to Store.id("turn"), "at" to now, "source" to source, "lang" to "en", "text" to q, "conversation" to conv["id"])
        val a = answer(q)
        conv["summary"] = "Asked about: " + Store.turns.filter { it["conversation"] == conv["id"] }.joinToString("; ") { (it["text"] as String).take(60) }
        val d: Rec = linkedMapOf("id" to Store.decisionSeq++, "at" to now, "heard" to q, "source" to source, "mode" to Store.ambientSettings["mode"],
            "act" to 1.0, "route" to "LOCAL", "routeConf" to 1.0, "verdict" to "ACT", "answer" to a, "routeUsed" to "LOCAL",
            "ms" to ((System.nanoTime() - t0) / 1_000_000).toInt(), "pushed" to (push && Store.watchDevices.values.any { it["revoked"] == false }),
            "feedback" to null, "tokens" to 0, "note" to "stand-in answer", "conversationId" to conv["id"])
        Store.decisions += d
        return mapOf("id" to d["id"], "verdict" to d["verdict"], "route" to d["route"], "answer" to a, "ms" to d["ms"], "pushed" to d["pushed"])
    }

    fun forget(r: Req): Map<String, Any?> {
        val now = Store.now()
        val ids = r.bStrList("turnIds").toSet()
        val conv = r.bStr("conversationId")
        val minutes = r.bInt("minutes")
        val all = r.bBool("all") == true
        if (!all && ids.isEmpty() && conv == null && minutes == null) bad("give minutes, turnIds, conversationId or all")
        val turns = Store.turns.filter { t -> all || t["id"] in ids || (conv != null && t["conversation"] == conv) || (minutes != null && (t["at"] as Long) >= now - minutes * 60_000L) }
        val decs = Store.decisions.filter { d -> all || (conv != null && d["conversationId"] == conv) || (minutes != null && (d["at"] as Long) >= now - minutes * 60_000L) }
        val convs = Store.conversations.values.filter { c -> all || c["id"] == conv }
        val counts = mapOf("turns" to turns.size, "decisions" to decs.size, "conversations" to convs.size)
        if (r.bBool("confirm") != true) return mapOf("dryRun" to true, "wouldDelete" to counts)
        Store.turns.removeAll(turns.toSet()); Store.decisions.removeAll(decs.toSet()); convs.forEach { Store.conversations.remove(it["id"]) }
        return mapOf("dryRun" to false, "deleted" to counts)
    }

    fun recap(day: String): Map<String, Any?> {
        val turns = Store.turns.filter { Instant.ofEpochMilli(it["at"] as Long).atZone(ZoneOffset.UTC).toLocalDate().toString() == day }
        val convs = turns.map { it["conversation"] }.distinct()
        return mapOf("day" to day, "conversations" to convs.size,
            "summary" to if (turns.isEmpty()) "Nothing was recorded on $day." else "${turns.size} lines in ${convs.size} conversations. Topics: " +
                turns.joinToString("; ") { (it["text"] as String).take(50) }.take(400))
    }

    /** Sends each new answer as an `answer` event; keeps the stream open for up to 25 s, with comment keep-alives. */
    fun streamAnswers(out: java.io.OutputStream, after: Long, open: AtomicInteger) {
        open.incrementAndGet()
        try {
            var last = after
            val until = System.currentTimeMillis() + 25_000
            out.write("retry: 2000\n\n".toByteArray()); out.flush()
            while (System.currentTimeMillis() < until) {
                val fresh = synchronized(Store.lock) { Store.decisions.filter { (it["id"] as Number).toLong() > last && it["answer"] != null }.map { LinkedHashMap(it) } }
                for (d in fresh) {
                    val id = (d["id"] as Number).toLong()
                    val data = toJson(mapOf("decisionId" to id.toString(), "answer" to d["answer"], "route" to d["route"], "pushed" to d["pushed"], "ts" to d["at"]))
                    out.write("id: $id\nevent: answer\ndata: $data\n\n".toByteArray())
                    last = id
                }
                out.write(": keep-alive\n\n".toByteArray()); out.flush()
                Thread.sleep(500)
            }
        } finally {
            open.decrementAndGet()
        }
    }

    fun data(days: Int): Map<String, Any?> {
        val ds = lastDays(days)
        val rows = ds.map { d ->
            val cs = Store.audioChunks.filter { Stats.day((it["at"] as Long) / 1000).toString() == d }
            mapOf("day" to d, "bytes" to cs.sumOf { it["bytes"] as Long }, "chunks" to cs.size)
        }
        val all = Store.audioChunks
        val hour = all.filter { (it["at"] as Long) >= Store.now() - 3_600_000L }.sumOf { it["bytes"] as Long }
        val perDay = rows.sumOf { it["bytes"] as Long } / ds.size.toDouble()
        return mapOf("days" to rows, "avgChunkKb" to if (all.isEmpty()) null else all.sumOf { it["bytes"] as Long } / all.size / 1000.0,
            "lastHourMb" to hour / 1_000_000.0, "projectionMb" to perDay * 30 / 1_000_000.0)
    }

    fun meter(days: Int): Map<String, Any?> = synchronized(Meter) {
        val ds = lastDays(days)
        val today = Meter.byDay[Store.today().toString()]
        val perDay = ds.map { d -> Meter.byDay[d].let { mapOf("day" to d, "in" to (it?.bytesIn ?: 0L), "out" to (it?.bytesOut ?: 0L)) } }
        val total = perDay.sumOf { (it["in"] as Long) + (it["out"] as Long) }
        val hour = Meter.sessions.filter { (it["endMs"] as Long) >= System.currentTimeMillis() - 3_600_000L }.sumOf { (it["in"] as Long) + (it["out"] as Long) }
        mapOf("today" to mapOf("in" to (today?.bytesIn ?: 0L), "out" to (today?.bytesOut ?: 0L)), "last_hour" to hour, "per_day" to perDay,
            "top_ips" to Meter.byIp.map { (ip, r) -> mapOf("ip" to ip, "label" to Store.meterLabels[ip], "in" to r.bytesIn, "out" to r.bytesOut) },
            "by_label" to Meter.byIp.map { (ip, r) -> mapOf("label" to (Store.meterLabels[ip] ?: ip), "in" to r.bytesIn, "out" to r.bytesOut) },
            "by_service" to listOf(mapOf("service" to "companion", "in" to perDay.sumOf { it["in"] as Long }, "out" to perDay.sumOf { it["out"] as Long })),
            "avg_per_day_bytes" to total / ds.size, "projected_30d_bytes" to total / ds.size * 30)
    }
}
