// Stand-in for the app's backend server, written for local runs and tests: library, study subjects, projects, cheat sheet and reels.
package backend

import backend.Router.on
import backend.Stats.pretty
import kotlinx.serialization.json.JsonObject
import java.security.MessageDigest

object StudyRoutes {
    fun register() {
        // ---- library
        on("GET", "/actions/learn-subjects") { ok(Learn.subjects.keys.toList()) }
        on("GET", "/actions/learn/{subject}") { r ->
            val s = Learn.subjects[r.p("subject")] ?: notFound("subject ${r.p("subject")}")
            val solved = Stats.solved()
            ok(mapOf("topics" to s.map { (slug, t) ->
                // DSA topics are the sectors, counted from the problems; the others have no problems.
                val ps = if (r.p("subject") == "dsa") Data.problems.filter { it.sector == slug } else emptyList()
                val done = ps.count { it.slug in solved }
                mapOf("slug" to slug, "title" to t.first, "category" to r.p("subject").uppercase(),
                    "totalCount" to ps.size.takeIf { it > 0 }, "solvedCount" to done,
                    "effectiveMasteryScore" to if (ps.isEmpty()) null else done * 100 / ps.size)
            }))
        }
        on("GET", "/actions/learn/{subject}/{topic}") { r ->
            val t = Learn.subjects[r.p("subject")]?.get(r.p("topic")) ?: notFound("topic ${r.p("topic")}")
            ok("# ${t.first}\n\n${t.second}")
        }
        on("GET", "/actions/dsa-playbook") { ok(Learn.playbook()) }
        on("GET", "/actions/systemdesign") {
            ok(mapOf("topics" to Learn.systemDesign.map { (slug, t) -> mapOf("slug" to slug, "title" to t.first, "summary" to t.second,
                "category" to Learn.systemDesignCategory[slug], "done" to (slug in Store.systemDesignDone)) },
                "done" to Store.systemDesignDone.size, "total" to Learn.systemDesign.size))
        }
        on("POST", "/actions/systemdesign/{slug}/toggle") { r ->
            val slug = r.p("slug")
            if (slug !in Learn.systemDesign) notFound("system design topic $slug")
            if (!Store.systemDesignDone.remove(slug)) Store.systemDesignDone += slug
            ok(mapOf("slug" to slug, "done" to (slug in Store.systemDesignDone)))
        }

        // ---- study subjects, packs, progress and sessions
        on("GET", "/actions/study/subjects") {
            ok(mapOf("subjects" to Learn.packs().map { p ->
                mapOf("id" to p["id"], "name" to p["name"], "icon" to p["icon"], "color" to p["color"], "version" to p["version"],
                    "topic_count" to (p["topics"] as List<*>).size, "kind" to p["kind"], "updated_at" to Data.today.toString() + "T00:00:00Z")
            }))
        }
        on("GET", "/actions/study/subjects/{id}/pack") { r -> ok(Learn.packs().firstOrNull { it["id"] == r.p("id") } ?: notFound("subject ${r.p("id")}")) }
        on("GET", "/actions/study/progress") { r ->
            val subject = r.q("subject") ?: bad("subject is required")
            val since = r.q("since")?.toLongOrNull() ?: 0L
            val bag = Store.studyProgress[subject].orEmpty()
            ok(mapOf("subject" to subject, "items" to bag.values.filter { (it["updated_at"] as Long) > since }, "now" to Store.now()))
        }
        on("PUT", "/actions/study/progress") { r ->
            val subject = r.bStr("subject") ?: bad("subject is required")
            val bag = Store.studyProgress.getOrPut(subject) { LinkedHashMap() }
            // Last writer wins by updated_at; an older write gets the server's row back as a conflict.
            val results = r.bList("items").map { e ->
                val item = plain(e) as? Rec ?: bad("items must be objects")
                val topic = item["topic"]?.toString() ?: bad("every item needs a topic")
                val at = (item["updated_at"] as? Number)?.toLong() ?: Store.now()
                item["updated_at"] = at
                val have = bag[topic]
                if (have != null && (have["updated_at"] as Long) > at) mapOf("topic" to topic, "status" to "conflict", "item" to have)
                else { bag[topic] = item; mapOf("topic" to topic, "status" to "ok") }
            }
            ok(mapOf("results" to results, "now" to Store.now()))
        }
        on("POST", "/actions/study/sessions") { r ->
            val got = r.bList("sessions").mapNotNull { plain(it) as? Rec }
            val known = Store.studySessions.map { it["id"] }.toSet()
            val fresh = got.filter { it["id"] !in known }
            Store.studySessions += fresh
            ok(mapOf("ok" to true, "accepted" to fresh.size, "duplicates" to got.size - fresh.size))
        }

        // ---- projects: no code host is reachable from here, so status stays "stale" with zero counts.
        on("GET", "/actions/projects") { ok(mapOf("token_configured" to false, "projects" to Store.projects.values.toList())) }
        on("POST", "/actions/projects") { r ->
            val url = r.bStr("url")?.trim()?.trimEnd('/') ?: bad("url is required")
            val m = Regex("^https?://[^/]+/([^/]+)/([^/.]+)").find(url) ?: bad("url must look like https://host/owner/repo")
            Store.projects.values.firstOrNull { it["url"] == url }?.let { return@on ok(mapOf("duplicate" to true, "project" to it)) }
            val id = "${m.groupValues[1]}-${m.groupValues[2]}".lowercase()
            val p: Rec = linkedMapOf("id" to id, "name" to m.groupValues[2], "url" to url, "default_branch" to null, "added_at" to Store.now())
            Store.projects[id] = p
            ok(mapOf("duplicate" to false, "project" to p), 201)
        }
        on("DELETE", "/actions/projects/{id}") { r ->
            Store.projects.remove(r.p("id")) ?: notFound("project ${r.p("id")}")
            ok(mapOf("ok" to true))
        }
        on("GET", "/actions/projects/{id}/status") { r ->
            val p = Store.projects[r.p("id")] ?: notFound("project ${r.p("id")}")
            ok(mapOf("id" to p["id"], "state" to "stale", "commits_7d" to 0, "commits_7d_capped" to false, "open_issues" to 0, "open_prs" to 0,
                "ci_state" to "unknown", "todos_count" to null, "last_commit" to null, "updated_at" to Store.now(),
                "note" to "no code host token configured on this server"))
        }
        on("GET", "/actions/projects/{id}/commits") { r ->
            Store.projects[r.p("id")] ?: notFound("project ${r.p("id")}")
            ok(mapOf("commits" to emptyList<Any>()))
        }

        // ---- cheat sheet, with an ETag
        on("GET", "/actions/cheatsheet") { r ->
            val body = toJson(Cheat.sheet()).toString().toByteArray()
            val tag = "\"" + MessageDigest.getInstance("SHA-1").digest(body).joinToString("") { "%02x".format(it) }.take(16) + "\""
            if (r.header("If-None-Match") == tag) Resp(304, headers = mapOf("ETag" to tag))
            else Resp(200, "application/json", body, mapOf("ETag" to tag))
        }

        // ---- reels: feed, preferences, events, review queue
        on("GET", "/actions/study/reels/feed") { r -> ok(Reels.feed(r.q("date") ?: Store.today().toString(), r.q("tz") ?: "UTC")) }
        on("GET", "/actions/study/reels/preferences") { ok(Store.reelPrefs) }
        for (m in listOf("PUT", "POST")) on(m, "/actions/study/reels/preferences") { r ->
            (r.body as? JsonObject)?.forEach { (k, v) -> Store.reelPrefs[k] = plain(v) }
            (Store.reelPrefs["daily_count"] as? Number)?.let { Store.reelPrefs["daily_count"] = it.toInt().coerceIn(1, 7) }
            ok(Store.reelPrefs)
        }
        on("POST", "/actions/study/reels/events") { r ->
            val results = r.bList("events").map { e ->
                val o = plain(e) as? Rec ?: return@map mapOf("status" to "rejected", "reason" to "not an object")
                val id = o["id"]?.toString() ?: return@map mapOf("status" to "rejected", "reason" to "missing id")
                when {
                    Store.reelEvents.containsKey(id) -> mapOf("id" to id, "status" to "duplicate")
                    o["type"] == null -> mapOf("id" to id, "status" to "rejected", "reason" to "missing type")
                    else -> { Store.reelEvents[id] = o; mapOf("id" to id, "status" to "ok") }
                }
            }
            ok(mapOf("results" to results))
        }
        on("POST", "/actions/study/reels/{id}/report") { r ->
            val id = Store.id("reel-report")
            Store.reelEvents[id] = linkedMapOf("id" to id, "type" to "report", "reel" to r.p("id"), "body" to plain(r.body))
            ok(mapOf("ok" to true, "id" to id))
        }
        on("GET", "/actions/study/reels/preview") { ok(mapOf("items" to Reels.reviewQueue())) }
        on("POST", "/actions/study/reels/{id}/approve") { r -> ok(Reels.review(r, "approved")) }
        on("POST", "/actions/study/reels/{id}/reject") { r -> ok(Reels.review(r, "rejected")) }
    }
}

/** Library notes, study packs and the system design list. */
object Learn {
    /** Subject key to topic slug to (title, markdown). DSA is built from the problem data. */
    val subjects: Map<String, Map<String, Pair<String, String>>> by lazy {
        linkedMapOf(
            "dsa" to Data.sectors.mapValues { (id, name) ->
                val ps = Data.problems.filter { it.sector == id }.sortedBy { it.rating }
                name to ps.joinToString("\n\n") { "## ${it.title} (${it.difficulty}, ${it.rating})\n${it.editorial}" }
            },
            "os" to linkedMapOf(
                "processes-threads" to ("Processes and threads" to "A process owns an address space and resources; threads share them and each keep their own stack and registers. Switching threads of one process avoids the address-space switch, so it is cheaper than switching processes."),
                "scheduling" to ("CPU scheduling" to "FCFS is simple but suffers the convoy effect. SJF minimises average waiting time when burst lengths are known. Round robin gives each ready process a time slice; a small slice improves response time at the cost of more context switches."),
                "deadlocks" to ("Deadlocks" to "Four conditions must all hold: mutual exclusion, hold and wait, no preemption, circular wait. Breaking any one prevents deadlock; ordering lock acquisition globally breaks circular wait."),
            ),
            "dbms" to linkedMapOf(
                "normalisation" to ("Normal forms" to "1NF: atomic values. 2NF: no partial dependency on part of a composite key. 3NF: no transitive dependency of a non-key attribute on the key. BCNF: every determinant is a candidate key."),
                "transactions" to ("Transactions and isolation" to "ACID: atomicity, consistency, isolation, durability. Isolation levels from weakest: read uncommitted, read committed, repeatable read, serializable; each removes one more anomaly (dirty read, non-repeatable read, phantom)."),
            ),
            "cn" to linkedMapOf(
                "tcp-udp" to ("TCP and UDP" to "TCP is connection-oriented with a three-way handshake, ordered reliable delivery, flow control and congestion control. UDP sends independent datagrams with no delivery guarantee and lower overhead."),
                "dns" to ("DNS resolution" to "A resolver asks a root server, then the TLD server, then the authoritative server for the name, caching each answer for its TTL."),
            ),
        )
    }

    val systemDesign: Map<String, Pair<String, String>> = linkedMapOf(
        "url-shortener" to ("URL shortener" to "Base62 ids from a counter or hash, a key-value store, a cache for hot links, 301 vs 302 redirects."),
        "rate-limiter" to ("Rate limiter" to "Token bucket or sliding window counters kept per key in a shared store; decide fail-open or fail-closed."),
        "news-feed" to ("News feed" to "Fan-out on write for most users, fan-out on read for accounts with huge followings; rank and paginate with cursors."),
        "chat-system" to ("Chat system" to "Persistent connections through a gateway, per-conversation ordering with sequence numbers, an inbox for offline delivery."),
        "distributed-cache" to ("Distributed cache" to "Consistent hashing for placement, replication for availability, LRU eviction, cache-aside reads and TTLs."),
    )

    val systemDesignCategory = mapOf("url-shortener" to "Storage", "rate-limiter" to "Infrastructure",
        "news-feed" to "Product", "chat-system" to "Product", "distributed-cache" to "Infrastructure")

    /**
     * The DSA playbook: one chapter per sector in the plan order, its problems easiest first with
     * the user's progress, the user's accepted code of each sector as its template, sectors not
     * started as notes and finished sectors due a review a week after their last solve.
     */
    fun playbook(): Map<String, Any?> {
        val solvedAt = Stats.solvedAt()
        val acc = Stats.accepted().sortedByDescending { it["at"] as Long }
        val chapters = Data.sectors.entries.mapIndexed { i, (id, name) ->
            val ps = Data.problems.filter { it.sector == id }.sortedBy { it.rating }
            val lead = ps.maxByOrNull { it.asks }
            mapOf("n" to i + 1, "title" to name, "sectorId" to id, "problemCount" to ps.size,
                "doneCount" to ps.count { it.slug in solvedAt },
                "mustRemember" to lead?.editorial?.substringBefore(". ")?.let { "$it." },
                "recognitionRows" to ps.flatMap { p -> p.topics.map { it to p } }.distinctBy { it.first }.take(3).map { (t, p) ->
                    mapOf("pattern" to pretty(t), "rule" to (p.hints.firstOrNull() ?: p.editorial.substringBefore(". ")), "target" to p.title)
                },
                "problems" to ps.map { mapOf("title" to it.title, "difficulty" to it.difficulty, "titleSlug" to it.slug, "done" to (it.slug in solvedAt)) })
        }
        val templates = Data.sectors.mapNotNull { (id, name) ->
            acc.firstOrNull { s -> Data.problem(s["titleSlug"] as String).sector == id }?.let { mapOf("title" to name, "code" to it["code"], "lang" to it["lang"]) }
        }
        val review = Data.sectors.mapNotNull { (id, name) ->
            val ps = Data.problems.filter { it.sector == id }
            if (ps.isEmpty() || ps.any { it.slug !in solvedAt }) null
            else mapOf("title" to name, "due" to Stats.day(ps.maxOf { solvedAt.getValue(it.slug) }).plusDays(7).toString())
        }
        val done = chapters.sumOf { it["doneCount"] as Int }
        val total = chapters.sumOf { it["problemCount"] as Int }
        return mapOf("meta" to mapOf("title" to "DSA playbook"), "chapters" to chapters,
            "progress" to mapOf("doneProblems" to done, "totalProblems" to total),
            "sinceDate" to solvedAt.values.minOrNull()?.let { Stats.day(it).toString() },
            "templates" to templates,
            "notes" to chapters.filter { it["doneCount"] == 0 }.map { "Not started: ${it["title"]}" },
            "review" to review,
            "footer" to "$done of $total problems in ${chapters.size} chapters")
    }

    /** The study packs: DSA generated from the problem data, OS written out, the tracker as an adapter subject. */
    fun packs(): List<Map<String, Any?>> {
        val sectorNames = Data.sectors
        val dsaTopics = sectorNames.map { (id, name) ->
            val ps = Data.problems.filter { it.sector == id }.sortedBy { it.rating }
            // Each practice question asks which technique a problem of this sector needs; the
            // wrong choices are other sectors.
            val others = sectorNames.keys.filter { it != id }
            mapOf("id" to id, "title" to name, "prereqs" to emptyList<String>(), "estimated_minutes" to 10 + ps.size * 5,
                "lesson_md" to ps.joinToString("\n\n") { "**${it.title}**: ${it.editorial}" }, "adapter_tag" to id,
                "practice" to ps.take(3).mapIndexed { i, p ->
                    val wrong = others.shuffled(java.util.Random((p.slug + i).hashCode().toLong())).take(3)
                    val choices = (wrong + id).sortedBy { it.hashCode() }
                    mapOf("type" to "mcq", "prompt_md" to "Which technique fits **${p.title}**? ${ProblemRoutes.stripHtml(p.statement)}",
                        "choices" to choices.map { mapOf("id" to it, "text" to sectorNames[it]) }, "answer" to id,
                        "explanation_md" to p.editorial, "difficulty" to when (p.difficulty) { "Easy" -> 1; "Medium" -> 2; else -> 3 })
                })
        }
        val dsa = mapOf("id" to "dsa", "name" to "Algorithms", "icon" to "code", "color" to "#4F7DF3", "version" to 1, "kind" to "native",
            "description" to "Patterns of the problem set, one topic per sector.",
            "review" to mapOf("intervals_days" to listOf(1, 3, 7, 14, 30), "on_wrong" to "reset", "on_right" to "advance"),
            "goals" to listOf(mapOf("id" to "all-sectors", "title" to "Every sector at 80% mastery", "rule" to "mastery>=0.8:all")),
            "tools" to listOf(mapOf("id" to "complexity", "title" to "Complexity table", "content_md" to "| n | feasible |\n|---|---|\n| 10^5 | O(n log n) |\n| 10^3 | O(n^2) |\n| 20 | O(2^n) |")),
            "topics" to dsaTopics)
        val os = mapOf("id" to "os", "name" to "Operating systems", "icon" to "memory", "color" to "#2BA37A", "version" to 1, "kind" to "native",
            "description" to "Core OS ideas for interviews.", "review" to mapOf("intervals_days" to listOf(1, 4, 10), "on_wrong" to "reset", "on_right" to "advance"),
            "goals" to emptyList<Any>(), "tools" to emptyList<Any>(),
            "topics" to subjects.getValue("os").entries.mapIndexed { i, (id, t) ->
                mapOf("id" to id, "title" to t.first, "prereqs" to if (i == 0) emptyList() else listOf(subjects.getValue("os").keys.first()),
                    "estimated_minutes" to 12, "lesson_md" to t.second, "practice" to listOf(
                        mapOf("type" to "truefalse", "prompt_md" to "True or false: ${t.second.substringBefore(". ")}.", "answer" to "true",
                            "explanation_md" to t.second, "difficulty" to 1)))
            })
        // The tracker itself as an adapter subject: the app draws it as shortcuts into its own screens.
        val tracker = mapOf("id" to "leetcode", "name" to "LeetCode", "icon" to "code", "color" to "#F5A623", "version" to 1, "kind" to "adapter",
            "description" to "Your problem tracker.", "goals" to emptyList<Any>(), "tools" to emptyList<Any>(),
            "topics" to sectorNames.map { (id, name) -> mapOf("id" to id, "title" to name, "adapter_tag" to id) })
        return listOf(dsa, os, tracker)
    }
}

/** The cheat sheet: one category per sector, built from the problems and the user's accepted code. */
object Cheat {
    fun sheet(): Map<String, Any?> {
        val acc = Stats.accepted().sortedByDescending { it["at"] as Long }
        val cats = Data.sectors.entries.mapIndexed { i, (id, name) ->
            val ps = Data.problems.filter { it.sector == id }.sortedBy { it.rating }
            val lead = ps.maxByOrNull { it.asks }!!
            val code = acc.firstOrNull { s -> ps.any { it.slug == s["titleSlug"] } }
            val codeP = code?.let { c -> Data.problem(c["titleSlug"] as String) }
            mapOf("id" to id, "" to id, "title" to name, "order" to i + 1, "cards" to listOf(mapOf(
                "id" to "card-$id", "" to "card-$id", "title" to name,
                "trigger" to "Reach for it on: ${ps.flatMap { it.topics }.toSet().take(4).joinToString(", ") { pretty(it) }}",
                "idea" to lead.editorial.substringBefore(". ") + ".",
                "steps" to ps.flatMap { it.hints }.distinct().take(4),
                "complexity" to Regex("O\\([^)]*\\)").findAll(lead.editorial).map { it.value }.firstOrNull(),
                "pitfall" to ps.firstOrNull { it.difficulty == "Hard" }?.hints?.lastOrNull(),
                "code" to code?.let { mapOf("lang" to it["lang"], "problemNumber" to codeP!!.id.toString(), "problemTitle" to codeP.title,
                    "slug" to codeP.slug, "text" to it["code"], "source" to "your accepted submission") },
                "questions" to ps.map { mapOf("number" to it.id.toString(), "title" to it.title, "difficulty" to it.difficulty) },
                "levelRefs" to ps.map { it.difficulty }.distinct(),
            )))
        }
        val checklist = mapOf("id" to "checklist", "" to "checklist", "title" to "Interview checklist", "order" to 0, "cards" to listOf(
            mapOf("id" to "check-1", "" to "check-1", "title" to "Before coding",
                "steps" to listOf("Restate the problem and the input limits", "Work one example by hand", "Say the brute force and its cost", "Agree on the approach before typing"))))
        return mapOf("version" to "1", "updatedAt" to Data.today.toString() + "T00:00:00Z", "categories" to listOf(checklist) + cats)
    }
}
