// Stand-in for the app's backend server, written for local runs and tests: notes, alerts, practice, exams, devices, watch and coach chat.
package backend

import backend.Router.on
import backend.Stats.pretty
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import java.time.Instant

/** Plain Kotlin values from JSON (objects become mutable maps). */
fun plain(e: JsonElement?): Any? = when (e) {
    null, is JsonNull -> null
    is JsonObject -> LinkedHashMap<String, Any?>().also { m -> e.forEach { (k, v) -> m[k] = plain(v) } }
    is JsonArray -> e.map { plain(it) }.toMutableList()
    is JsonPrimitive -> if (e.isString) e.content else e.booleanOrNull ?: e.content.toLongOrNull() ?: e.doubleOrNull
}

object UserRoutes {
    fun register() {
        // ---- notes
        on("GET", "/actions/notes") { r ->
            val l = Store.notes.values.toList()
            val sorted = when (r.q("sort")) {
                "rating" -> l.sortedWith(compareByDescending<Rec> { it["rating"] as? Number as? Int ?: (it["rating"] as? Number)?.toInt() ?: 0 }.thenByDescending { it["updatedAt"] as Long })
                "title" -> l.sortedBy { (it["title"] as? String)?.lowercase() }
                "oldest" -> l.sortedBy { it["createdAt"] as Long }
                else -> l.sortedByDescending { it["updatedAt"] as Long }
            }.sortedByDescending { it["pinned"] == true }
            ok(mapOf("notes" to sorted))
        }
        on("POST", "/actions/notes") { r ->
            val title = r.bStr("title")?.takeIf { it.isNotBlank() } ?: bad("title is required")
            val now = Store.now()
            val n: Rec = linkedMapOf("id" to Store.id("note"), "title" to title, "body" to (r.bStr("body") ?: ""),
                "rating" to (r.bInt("rating") ?: 3).coerceIn(1, 5), "pinned" to (r.bBool("pinned") ?: false),
                "linkedSlug" to r.bStr("linkedSlug"), "createdAt" to now, "updatedAt" to now)
            Store.notes[n["id"] as String] = n
            ok(n, 201)
        }
        on("PATCH", "/actions/notes/{id}") { r ->
            val n = Store.notes[r.p("id")] ?: notFound("note ${r.p("id")}")
            r.bStr("title")?.let { n["title"] = it }
            r.bStr("body")?.let { n["body"] = it }
            r.bInt("rating")?.let { n["rating"] = it.coerceIn(1, 5) }
            r.bBool("pinned")?.let { n["pinned"] = it }
            if ((r.body as? JsonObject)?.containsKey("linkedSlug") == true) n["linkedSlug"] = r.bStr("linkedSlug")
            n["updatedAt"] = Store.now()
            ok(n)
        }
        on("DELETE", "/actions/notes/{id}") { r ->
            Store.notes.remove(r.p("id")) ?: notFound("note ${r.p("id")}")
            ok(mapOf("ok" to true))
        }

        // ---- alert rules and subscriptions
        on("GET", "/actions/rules/schema") { ok(Rules.schema()) }
        on("GET", "/actions/device-rules") { ok(mapOf("rules" to Store.rules)) }
        on("PUT", "/actions/device-rules") { r ->
            val l = r.bList("rules").map { plain(it) }
            if (l.any { (it as? Map<*, *>)?.get("id") == null }) bad("every rule needs an id")
            Store.rules.clear(); Store.rules.addAll(l)
            ok(mapOf("rules" to Store.rules))
        }
        on("POST", "/actions/device-rules/preview") { r ->
            val rule = plain(r.b("rule")) as? Map<*, *> ?: bad("rule is required")
            ok(Rules.preview(rule))
        }
        on("POST", "/actions/device-rules/{id}/test") { r ->
            val rule = Store.rules.firstOrNull { (it as? Map<*, *>)?.get("id") == r.p("id") } as? Map<*, *> ?: notFound("rule ${r.p("id")}")
            val hit = Data.problems.firstOrNull { Rules.matches(rule, Rules.fields(it)) }
            Rules.push("test", "${rule["name"]}: ${hit?.title ?: "example alert"}", rule["id"] as String, hit?.slug)
            ok(mapOf("ok" to true, "synthetic" to (hit == null), "titleSlug" to hit?.slug))
        }
        on("GET", "/actions/subscriptions") { ok(Store.subscriptions) }
        on("POST", "/actions/subscriptions") { r ->
            r.bBool("allCompanies")?.let { Store.subscriptions["allCompanies"] = it }
            r.bBool("contests")?.let { Store.subscriptions["contests"] = it }
            r.bBool("solves")?.let { Store.subscriptions["solves"] = it }
            if (r.b("companies") != null) Store.subscriptions["companies"] = r.bStrList("companies").map { it.lowercase().replace(' ', '-') }.distinct()
            ok(Store.subscriptions)
        }

        // ---- devices, pushes, screenshots
        on("POST", "/actions/devices") { r ->
            val token = r.bStr("token") ?: bad("token is required")
            val id = r.bStr("deviceId") ?: token.take(16)
            Store.devices[id] = linkedMapOf("deviceId" to id, "token" to token, "platform" to (r.bStr("platform") ?: "android"), "registeredAt" to Store.now())
            ok(mapOf("ok" to true, "deviceId" to id))
        }
        on("GET", "/actions/devices/pushes") { ok(mapOf("items" to Store.pushes.reversed())) }
        on("POST", "/actions/commands/{id}/failure") { r ->
            Store.commandFailures += linkedMapOf("id" to r.p("id"), "command" to r.bStr("command"), "detail" to r.bStr("detail"), "at" to Store.now())
            Store.watchCommands[r.p("id")]?.let { it["state"] = "failed"; it["detail"] = r.bStr("detail") }
            ok(mapOf("ok" to true))
        }
        // ---- the app's event queue (core/suite EventIngest): each event is kept once per key, a repeat replaces it.
        on("POST", "/actions/events") { r ->
            val events = r.bList("events")
            for (e in events) {
                @Suppress("UNCHECKED_CAST") val ev = plain(e) as? MutableMap<String, Any?> ?: bad("events must be objects")
                ev["app"] = r.bStr("app"); ev["deviceId"] = r.bStr("device_id")
                Store.syncEvents.removeAll { it["key"] != null && it["key"] == ev["key"] }
                Store.syncEvents += ev
            }
            ok(mapOf("ok" to true, "accepted" to events.size))
        }
        on("POST", "/actions/screenshots") { r ->
            val id = Store.id("shot")
            val img = r.bStr("image")
            Store.screenshots += linkedMapOf("id" to id, "note" to r.bStr("note"), "mime" to r.bStr("mime"),
                "bytes" to img?.let { runCatching { java.util.Base64.getDecoder().decode(it).size }.getOrNull() }, "at" to Store.now())
            ok(mapOf("ok" to true, "id" to id))
        }

        // ---- practice sessions, exams, watch later
        on("GET", "/actions/practice") { r -> ok(Practice.list(r.q("view") == "archived")) }
        on("POST", "/actions/practice") { r -> ok(Practice.session(Practice.create(r, pc = false))) }
        on("POST", "/actions/practice/open-on-pc") { r -> ok(Practice.session(Practice.create(r, pc = true))) }
        on("GET", "/actions/practice/{id}") { r -> ok(Practice.session(Practice.get(r.p("id")))) }
        on("POST", "/actions/practice/{id}/open") { r ->
            val s = Practice.get(r.p("id"))
            Store.activePractice = s["id"] as String; s["archived"] = false; Practice.touch(s)
            ok(Practice.session(s))
        }
        on("POST", "/actions/practice/{id}/goto") { r ->
            val s = Practice.get(r.p("id"))
            val q = s["queue"] as MutableList<String>
            val i = r.bInt("index") ?: bad("index is required")
            if (i !in q.indices) bad("index out of range 0..${q.size - 1}")
            s["currentIndex"] = i; Practice.touch(s)
            ok(Practice.session(s))
        }
        on("POST", "/actions/practice/{id}/skip") { r ->
            val s = Practice.get(r.p("id"))
            val q = s["queue"] as MutableList<String>
            val i = s["currentIndex"] as Int
            if (i in q.indices) (s["skipped"] as MutableSet<String>).add(q[i])
            s["currentIndex"] = (i + 1).coerceAtMost(q.size)
            Practice.touch(s)
            ok(Practice.session(s))
        }
        on("POST", "/actions/queue") { r ->
            val slug = Data.problem(r.bStr("slug") ?: bad("slug is required")).slug
            val s = Store.activePractice?.let { Store.practice[it] } ?: Practice.new(listOf(), "Queue", named = true)
            val q = s["queue"] as MutableList<String>
            if (slug !in q) q += slug
            Practice.touch(s)
            ok(mapOf("ok" to true, "queued" to slug, "session" to s["id"]))
        }
        on("POST", "/actions/solve-on-pc") { r ->
            val slug = Data.problem(r.bStr("slug") ?: bad("slug is required")).slug
            Rules.push("solve-on-pc", "Open ${Data.problem(slug).title} on the PC", null, slug)
            ok(mapOf("ok" to true, "slug" to slug))
        }
        on("GET", "/actions/watch-later") {
            val solved = Stats.solved()
            ok(mapOf("exists" to true, "slugs" to Store.watchLater, "items" to Store.watchLater.map { Stats.row(Data.problem(it), solved) }))
        }
        on("POST", "/actions/watch-later") { r ->
            val slug = Data.problem(r.bStr("slug") ?: bad("slug is required")).slug
            if (r.bBool("on") != false) { if (slug !in Store.watchLater) Store.watchLater += slug } else Store.watchLater.remove(slug)
            ok(mapOf("on" to (slug in Store.watchLater), "slugs" to Store.watchLater))
        }
        on("GET", "/actions/exams") { ok(Exams.list()) }
        on("POST", "/actions/exams") { r -> ok(Exams.create(r.bInt("count") ?: 3, r.bInt("minutes") ?: 90)) }
        on("GET", "/actions/exam/{id}") { r -> ok(Exams.view(Exams.get(r.p("id")))) }
        on("GET", "/actions/exam/{id}/assessment") { r -> ok(Exams.assessment(Exams.get(r.p("id")))) }
        on("POST", "/actions/exam/{id}/finish") { r -> ok(Exams.finish(Exams.get(r.p("id")))) }

        // ---- watch
        on("GET", "/actions/watch") {
            ok(mapOf("devices" to Store.watchDevices.values.toList(), "pending" to Store.watchCommands.values.count { it["state"] == "pending" },
                "pendingEnrollments" to Store.watchEnrollments.size, "configVersion" to Store.watchConfigVersion))
        }
        // The watch's side of pairing: it asks to enrol and shows the 6-digit code it gets until the phone approves it.
        on("POST", "/actions/watch/enroll") { r ->
            var code: String
            do code = (100000 + Store.watchCodes.nextInt(900000)).toString() while (code in Store.watchEnrollments)
            Store.watchEnrollments[code] = linkedMapOf("code" to code, "name" to r.bStr("name"), "appVersion" to (r.bStr("appVersion") ?: "1.0"), "at" to Store.now())
            ok(mapOf("code" to code))
        }
        on("POST", "/actions/watch/enroll/approve") { r ->
            val code = r.bStr("code")?.trim() ?: bad("code is required")
            val e = Store.watchEnrollments.remove(code)
                ?: if (Store.watchDevices.values.any { it["code"] == code }) throw HttpError(409, "That code was already approved.")
                else throw HttpError(404, "That code is not showing on a watch.")
            val id = Store.id("watch")
            val d: Rec = linkedMapOf("id" to id, "name" to (r.bStr("name") ?: e["name"] ?: "Watch"), "appVersion" to e["appVersion"], "createdAt" to Store.now(),
                "lastSeen" to Store.now(), "revoked" to false, "push" to true, "code" to code)
            Store.watchDevices[id] = d
            Store.watchEvents += linkedMapOf("id" to Store.id("wev"), "type" to "enrolled", "deviceId" to id, "name" to d["name"], "at" to Store.now())
            ok(mapOf("ok" to true, "device" to d))
        }
        on("POST", "/actions/watch/devices/{id}/revoke") { r ->
            val d = Store.watchDevices[r.p("id")] ?: notFound("watch device ${r.p("id")}")
            d["revoked"] = true; d["push"] = false
            Store.watchEvents += linkedMapOf("id" to Store.id("wev"), "type" to "revoked", "deviceId" to d["id"], "name" to d["name"], "at" to Store.now())
            ok(mapOf("ok" to true, "device" to d))
        }
        on("POST", "/actions/watch/commands") { r ->
            val kind = r.bStr("kind") ?: bad("kind is required")
            val dev = r.bStr("deviceId")
            if (dev != null && Store.watchDevices[dev]?.get("revoked") != false) bad("unknown or revoked watch device")
            val targets = if (dev != null) listOf(dev) else Store.watchDevices.values.filter { it["revoked"] == false }.map { it["id"] as String }
            val c: Rec = linkedMapOf("id" to Store.id("cmd"), "kind" to kind, "payload" to plain(r.b("payload")), "deviceId" to dev,
                "targets" to targets, "state" to if (targets.isEmpty()) "no_device" else "pending", "createdAt" to Store.now())
            Store.watchCommands[c["id"] as String] = c
            ok(c)
        }
        // The watch's side of a command: it fetches what is pending for it, which marks those delivered.
        on("GET", "/actions/watch/devices/{id}/commands") { r ->
            val d = Store.watchDevices[r.p("id")]?.takeIf { it["revoked"] == false } ?: notFound("watch device ${r.p("id")}")
            d["lastSeen"] = Store.now()
            val mine = Store.watchCommands.values.filter { it["state"] == "pending" && d["id"] in (it["targets"] as List<*>) }
            mine.forEach { it["state"] = "delivered"; it["deliveredAt"] = Store.now() }
            ok(mapOf("commands" to mine))
        }
        on("GET", "/actions/watch/commands") { r -> ok(mapOf("commands" to Store.watchCommands.values.reversed().take(r.qInt("limit", 20)))) }
        on("GET", "/actions/watch/commands/{id}") { r -> ok(Store.watchCommands[r.p("id")] ?: notFound("command ${r.p("id")}")) }
        on("GET", "/actions/watch/events") { r -> ok(mapOf("events" to Store.watchEvents.reversed().take(r.qInt("limit", 20)))) }
        on("GET", "/actions/watch/config") { ok(mapOf("doc" to Store.watchConfig, "version" to Store.watchConfigVersion)) }
        on("PUT", "/actions/watch/config") { r ->
            val doc = plain(r.b("doc")) as? Rec ?: bad("doc is required")
            val want = r.bInt("ifVersion")
            if (want != null && want != Store.watchConfigVersion)
                return@on ok(mapOf("error" to "version conflict", "doc" to Store.watchConfig, "version" to Store.watchConfigVersion), 409)
            Store.watchConfig = doc; Store.watchConfigVersion++
            ok(mapOf("doc" to Store.watchConfig, "version" to Store.watchConfigVersion))
        }

        // ---- coach chat
        on("POST", "/actions/problem/{slug}/chat") { r ->
            val p = Data.problem(r.p("slug"))
            val mode = r.bStr("mode") ?: "coach"
            val msgs = r.bList("messages").mapNotNull { m ->
                val o = m as? JsonObject ?: return@mapNotNull null
                ((o["role"] as? JsonPrimitive)?.contentOrNull ?: "user") to ((o["content"] as? JsonPrimitive)?.contentOrNull ?: "")
            }
            val reply = Coach.reply(p, mode, msgs)
            Store.chats["${p.slug}|$mode"] = (msgs + ("assistant" to reply)).toMutableList()
            if (r.header("Accept")?.contains("event-stream") == true) {
                Resp(200, "text/event-stream", stream = { out ->
                    for (piece in Regex("\\S+\\s*").findAll(reply).map { it.value }) {
                        out.write(("data: " + toJson(mapOf("delta" to piece)) + "\n\n").toByteArray()); out.flush()
                    }
                    out.write("data: [DONE]\n\n".toByteArray()); out.flush()
                })
            } else ok(mapOf("reply" to reply))
        }
        on("GET", "/actions/problem/{slug}/chat") { r ->
            val h = Store.chats["${r.p("slug")}|${r.q("mode") ?: "coach"}"] ?: notFound("chat history")
            ok(mapOf("messages" to h.map { (role, content) -> mapOf("role" to role, "content" to content) }))
        }
        on("DELETE", "/actions/problem/{slug}/chat") { r ->
            Store.chats.remove("${r.p("slug")}|${r.q("mode") ?: "coach"}")
            ok(mapOf("ok" to true))
        }
    }
}

/** Stand-in replies for what only a language model could answer: built from the question and the problem's data. */
object Coach {
    fun reply(p: Problem, mode: String, msgs: List<Pair<String, String>>): String {
        val q = msgs.lastOrNull { it.first == "user" }?.second?.trim().orEmpty()
        val turn = msgs.count { it.first == "assistant" }
        val topics = p.topics.joinToString(", ") { pretty(it) }
        return if (mode == "interview") {
            if (turn == 0) "Let's start. ${p.title} (${p.difficulty}): ${ProblemRoutes.stripHtml(p.statement)} Walk me through your first idea and its complexity."
            else "You said: \"${q.take(200)}\". For ${p.title}, what is the time and space cost of that, and which edge cases would you test first?"
        } else {
            val hint = p.hints.getOrNull(turn) ?: p.editorial.substringBefore(". ") + "."
            "You asked: \"${q.take(200)}\". ${p.title} is a ${p.difficulty} problem on $topics. Hint ${turn + 1}: $hint"
        }
    }
}

/** Alert rules: the schema, matching a rule against a problem, and the pushes they send. */
object Rules {
    fun schema(): Map<String, Any?> {
        val fields = listOf(
            mapOf("id" to "difficulty", "label" to "Difficulty", "group" to "Problem", "type" to "enum", "ops" to listOf("in", "not_in", "=="),
                "values" to listOf("Easy", "Medium", "Hard").map { mapOf("value" to it, "label" to it) }),
            mapOf("id" to "rating", "label" to "Rating", "group" to "Problem", "type" to "number", "ops" to listOf(">=", "<=", "between"), "min" to 800, "max" to 3000),
            mapOf("id" to "acRate", "label" to "Acceptance", "group" to "Problem", "type" to "number", "unit" to "%", "ops" to listOf(">=", "<="), "min" to 0, "max" to 100),
            mapOf("id" to "topics", "label" to "Topics", "group" to "Problem", "type" to "list", "ops" to listOf("contains_any", "contains_all", "none_of"),
                "values" to Data.problems.flatMap { it.topics }.toSortedSet().map { mapOf("value" to it, "label" to pretty(it)) }),
            mapOf("id" to "companies", "label" to "Companies", "group" to "Interview", "type" to "list", "ops" to listOf("contains_any", "contains_all", "none_of"),
                "values" to Data.companyNames.map { (k, v) -> mapOf("value" to k, "label" to v) }),
            mapOf("id" to "solved", "label" to "Solved by me", "group" to "Progress", "type" to "bool", "ops" to listOf("=="), "values" to listOf("true", "false")),
        )
        val all = fields.map { it["id"] }
        return mapOf("events" to listOf(
            mapOf("id" to "question_asked", "label" to "Question asked", "description" to "A company is reported to ask a problem.", "fields" to all),
            mapOf("id" to "question_solved", "label" to "Problem solved", "description" to "You get an accepted submission.", "fields" to all),
            mapOf("id" to "daily_posted", "label" to "Daily problem", "description" to "A new daily problem is posted.", "fields" to all),
        ), "fields" to fields)
    }

    fun fields(p: Problem): Map<String, Any?> = mapOf("difficulty" to p.difficulty, "rating" to p.rating, "acRate" to p.acceptance,
        "topics" to p.topics, "companies" to p.companies.map { it.slug }, "solved" to (p.slug in Stats.solved()))

    private fun num(v: Any?) = (v as? Number)?.toDouble() ?: v?.toString()?.toDoubleOrNull()
    private fun strs(v: Any?): List<String> = when (v) { is List<*> -> v.map { it.toString() }; null -> emptyList(); else -> listOf(v.toString()) }

    fun cond(c: Map<*, *>, f: Map<String, Any?>): Boolean {
        val have = f[c["field"]] ?: return false
        val v = c["value"]
        return when (c["op"]) {
            "==" -> have.toString().equals(v.toString(), true)
            "in" -> strs(v).any { it.equals(have.toString(), true) }
            "not_in" -> strs(v).none { it.equals(have.toString(), true) }
            ">=" -> (num(have) ?: return false) >= (num(v) ?: return false)
            "<=" -> (num(have) ?: return false) <= (num(v) ?: return false)
            "between" -> strs(v).mapNotNull { it.toDoubleOrNull() }.let { b -> b.size == 2 && num(have)!! in b[0]..b[1] }
            "contains_any" -> strs(v).any { it in strs(have) }
            "contains_all" -> strs(v).all { it in strs(have) }
            "none_of" -> strs(v).none { it in strs(have) }
            else -> false
        }
    }

    fun matches(rule: Map<*, *>, f: Map<String, Any?>): Boolean {
        val cs = (rule["conditions"] as? List<*>).orEmpty().filterIsInstance<Map<*, *>>()
        if (cs.isEmpty()) return true
        return if (rule["match"] == "any") cs.any { cond(it, f) } else cs.all { cond(it, f) }
    }

    /** How many problems of the data set the rule would have alerted on. */
    fun preview(rule: Map<*, *>): Map<String, Any?> {
        val hits = Data.problems.filter { matches(rule, fields(it)) }
        return mapOf("matched" to hits.size, "days" to 30, "total" to Data.problems.size,
            "examples" to hits.take(5).map { mapOf("title" to it.title, "titleSlug" to it.slug) })
    }

    fun push(kind: String, text: String, ruleId: String?, slug: String?) {
        Store.pushes += linkedMapOf("id" to Store.id("push"), "kind" to kind, "text" to text, "ruleId" to ruleId, "titleSlug" to slug,
            "devices" to Store.devices.keys.toList(), "at" to Store.now())
    }

    /** Runs the enabled rules for [event] on [p], recording a push for each match. */
    fun fire(event: String, p: Problem) {
        val f = fields(p)
        for (r in Store.rules.filterIsInstance<Map<*, *>>()) {
            if (r["enabled"] == false || r["event"] != event) continue
            if (matches(r, f)) push(event, "${r["name"]}: ${p.title}", r["id"]?.toString(), p.slug)
        }
        if (event == "question_solved" && Store.subscriptions["solves"] == true) push("solve", "Solved ${p.title}", null, p.slug)
    }
}

object Practice {
    fun new(slugs: List<String>, name: String?, named: Boolean, pc: Boolean = false): Rec {
        val now = Store.now()
        val id = "practice_$now" + if (Store.practice.containsKey("practice_$now")) "_${Store.practice.size}" else ""
        val s: Rec = linkedMapOf("id" to id, "name" to (name ?: ""), "named" to named, "createdAt" to now, "lastActivityAt" to now,
            "queue" to slugs.toMutableList(), "currentIndex" to 0, "skipped" to linkedSetOf<String>(), "archived" to false, "live" to pc,
            "onPc" to pc, "startSolved" to Stats.solved().toSet())
        Store.practice[id] = s
        Store.activePractice = id
        return s
    }

    fun create(r: Req, pc: Boolean): Rec {
        val slugs = r.bStrList("slugs").map { Data.problem(it).slug }
        val picked = slugs.ifEmpty { Stats.recommendations((r.bInt("count") ?: 5).coerceIn(1, 20)).map { it["titleSlug"] as String } }
        val s = new(picked, null, named = false, pc = pc)
        if (pc) Rules.push("practice-on-pc", "Practice session with ${picked.size} problems", null, picked.firstOrNull())
        return s
    }

    fun get(id: String): Rec = Store.practice[id] ?: notFound("practice session $id")

    fun touch(s: Rec) { s["lastActivityAt"] = Store.now() }

    private fun diffs(slugs: List<String>) = slugs.mapNotNull { Data.bySlug[it] }.groupingBy { it.difficulty }.eachCount()

    fun session(s: Rec): Map<String, Any?> {
        val q = s["queue"] as List<String>
        val solved = Stats.solved()
        val i = s["currentIndex"] as Int
        // Streaks: consecutive solved problems along the queue order.
        var cur = 0; var best = 0
        for (slug in q) { if (slug in solved) { cur++; best = maxOf(best, cur) } else cur = 0 }
        val d = diffs(q)
        return mapOf(
            "id" to s["id"], "name" to s["name"], "archived" to s["archived"], "live" to s["live"], "active" to (Store.activePractice == s["id"]),
            "total" to q.size, "solvedCount" to q.count { it in solved }, "currentIndex" to i, "current" to q.getOrNull(i),
            "currentStreak" to cur, "bestStreak" to best, "skippedSlugs" to (s["skipped"] as Set<*>).toList(),
            "queue" to q.map { slug -> Data.problem(slug).let { p -> mapOf("titleSlug" to p.slug, "title" to p.title, "difficulty" to p.difficulty, "alreadySolved" to (slug in solved)) } },
            "stats" to mapOf("total" to q.size, "done" to q.count { it in solved }) + d,
            "createdAt" to s["createdAt"], "lastActivityAt" to s["lastActivityAt"],
        )
    }

    fun list(archived: Boolean): Map<String, Any?> {
        val solved = Stats.solved()
        val all = Store.practice.values.toList()
        val shown = all.filter { (it["archived"] == true) == archived }.sortedByDescending { it["lastActivityAt"] as Long }
        return mapOf("queues" to shown.map { s ->
            val q = s["queue"] as List<String>
            mapOf("id" to s["id"], "name" to s["name"], "named" to s["named"], "createdAt" to s["createdAt"], "lastActivityAt" to s["lastActivityAt"],
                "active" to (Store.activePractice == s["id"]), "archived" to s["archived"], "live" to s["live"], "mine" to true,
                "currentIndex" to s["currentIndex"], "current" to q.getOrNull(s["currentIndex"] as Int), "total" to q.size,
                "done" to q.count { it in solved }) + diffs(q)
        }, "hidden" to 0, "archivedCount" to all.count { it["archived"] == true })
    }
}

object Exams {
    fun get(id: String): Rec = Store.exams[id] ?: notFound("exam $id")

    /** Picks unsolved problems close to the practice rating, a spread of difficulties. */
    fun create(count: Int, minutes: Int): Map<String, Any?> {
        if (count !in 1..8) bad("count must be 1 to 8")
        if (minutes !in 10..240) bad("minutes must be 10 to 240")
        val solved = Stats.solved()
        val my = Stats.practiceRating()
        val pool = Data.problems.filter { it.slug !in solved }.sortedBy { kotlin.math.abs(it.rating - (my + 100)) }
        if (pool.isEmpty()) return mapOf("error" to "every problem is solved already")
        val picked = pool.take(count).sortedBy { it.rating }
        val id = Store.id("exam")
        val e: Rec = linkedMapOf("id" to id, "status" to "active", "count" to picked.size, "minutes" to minutes, "startTime" to Store.nowSec(),
            "total" to picked.size, "durationMinutes" to minutes,
            "problems" to picked.map { it.slug }, "title" to "Mock exam: ${picked.size} problems, $minutes min")
        Store.exams[id] = e
        return view(e)
    }

    /** The submissions made on an exam's problems within its window. */
    fun submissions(): List<Map<String, Any?>> = Store.submissions.filter { s -> Store.exams.values.any { e ->
        val start = e["startTime"] as Long
        s["titleSlug"] in (e["problems"] as List<String>) && (s["at"] as Long) in start..((e["finishedAt"] as Long?) ?: (start + (e["minutes"] as Int) * 60L))
    } }

    fun verdicts(e: Rec): Map<String, String?> {
        val start = e["startTime"] as Long
        val end = (e["finishedAt"] as Long?) ?: (start + (e["minutes"] as Int) * 60L)
        return (e["problems"] as List<String>).associateWith { slug ->
            val subs = Store.submissions.filter { it["titleSlug"] == slug && (it["at"] as Long) in start..end }
            if (subs.any { it["status"] == "Accepted" }) "Accepted" else subs.maxByOrNull { it["at"] as Long }?.get("status") as String?
        }
    }

    fun view(e: Rec): Map<String, Any?> {
        val v = verdicts(e)
        val running = e["status"] == "active" && Store.nowSec() < (e["startTime"] as Long) + (e["minutes"] as Int) * 60L
        if (e["status"] == "active" && !running) finish(e)
        return LinkedHashMap(e) + mapOf("endsAt" to (e["startTime"] as Long) + (e["minutes"] as Int) * 60L,
            "problems" to (e["problems"] as List<String>).map { slug -> Stats.row(Data.problem(slug)) + ("verdict" to v[slug]) })
    }

    fun finish(e: Rec): Map<String, Any?> {
        if (e["status"] == "finished") return LinkedHashMap(e)
        e["finishedAt"] = Store.nowSec()
        val v = verdicts(e)
        val ps = (e["problems"] as List<String>).map { Data.problem(it) }
        val got = ps.filter { v[it.slug] == "Accepted" }
        // The grade the app shows as score/total: the problems accepted during the exam.
        e["score"] = got.size
        e["solved"] = got.size
        e["status"] = "finished"
        return LinkedHashMap(e)
    }

    fun assessment(e: Rec): Map<String, Any?> {
        val v = verdicts(e)
        val ps = (e["problems"] as List<String>).map { Data.problem(it) }
        val missed = ps.filter { v[it.slug] != "Accepted" }
        return mapOf("id" to e["id"], "status" to e["status"], "score" to e["score"],
            "perProblem" to ps.map { mapOf("titleSlug" to it.slug, "title" to it.title, "difficulty" to it.difficulty, "verdict" to (v[it.slug] ?: "not attempted")) },
            "weakTopics" to missed.flatMap { it.topics }.groupingBy { it }.eachCount().entries.sortedByDescending { it.value }.map { pretty(it.key) },
            "summary" to "${ps.size - missed.size} of ${ps.size} solved" + if (missed.isEmpty()) "." else "; review ${missed.joinToString(", ") { it.title }}.")
    }

    fun list(): Map<String, Any?> {
        val l = Store.exams.values.sortedByDescending { it["startTime"] as Long }.map { e ->
            mapOf("id" to e["id"], "title" to e["title"], "status" to e["status"], "count" to e["count"], "minutes" to e["minutes"],
                "total" to e["total"], "durationMinutes" to e["durationMinutes"],
                "score" to e["score"], "startTime" to e["startTime"], "startedAt" to Instant.ofEpochSecond(e["startTime"] as Long).toString())
        }
        return mapOf("exams" to l, "items" to l)
    }
}
