package `fun`.harshit.leetcodecompanion.push

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Routing rules from an FCM push's data to a launcher surface. One FCM
 * message = at most one launcher surface.
 */

// permission attached to the broadcasts aimed at the keel suite apps.
const val PERM_SUITE = "example.studyapps.permission.SHARE_TOKEN"

object PushRegistry {
    const val LAUNCHER: String = "example.studyapps.studylauncher"

    /** number of message ids kept in the dedupe history */
    const val DEDUPE_KEEP: Int = 50

    /** command lifetime used when the push carries no expiry of its own */
    const val COMMAND_DEFAULT_TTL_MS: Long = 120_000L

    // keel assistant types, always routed to the assistant.
    val ASSISTANT_TYPES: Set<String> = setOf("keel_proposal", "keel_reminder", "keel_briefing")

    /** push types that should also refresh keel (see [alsoRefreshesKeel]). */
    val PROGRESS_RELAY_TYPES: Set<String> =
        setOf("solved", "daily", "contest", "rule_event", "new_questions")

    /** silent launcher refresh for progress updates. */
    val PROGRESS_SILENT: LauncherSilent =
        LauncherSilent(command = "refresh", ttlMs = 300_000L, idPrefix = "progress")

    /** keel push types that fire a targeted broadcast. */
    val BUILT_IN: List<DirectRoute> = listOf(
        DirectRoute(
            type = "keel_notes_changed",
            action = "example.studyapps.keelnotes.SYNC_NOW",
            targetPackage = "example.studyapps.keelnotes",
        ),
        DirectRoute(
            type = "deck_screenshot_ready",
            action = "example.studyapps.keeldeck.SCREENSHOT_READY",
            targetPackage = "example.studyapps.keeldeck",
            extras = listOf(ExtraSpec("job_id", required = true)),
        ),
        DirectRoute(
            type = "keel_notif_reply",
            action = "example.studyapps.studylauncher.NOTIF_REPLY",
            targetPackage = "example.studyapps.studylauncher",
            extras = listOf(
                ExtraSpec("request_id", required = true),
                ExtraSpec("key", required = true),
                ExtraSpec("package", required = true),
                ExtraSpec("text", required = true),
                ExtraSpec("sent_at_ms"),
            ),
        ),
        DirectRoute(
            type = "keel_call_action",
            action = "example.studyapps.studylauncher.CALL_ACTION",
            targetPackage = "example.studyapps.studylauncher",
            extras = listOf(
                ExtraSpec("call_id", required = true),
                ExtraSpec("action", required = true),
                ExtraSpec("request_id"),
            ),
        ),
    )

    /**
     * Parsed extra routes may only target packages under the suite prefix; anything else drops the
     * whole entry.
     */
    private val PACKAGE_PATTERN = Regex("^example\\.studyapps\\.[a-z0-9_.]+\$")
    /**
     * Actions are 3 to 120 characters of letters, digits, underscores and dots.
     */
    private val ACTION = Regex("^[A-Za-z0-9_.]{3,120}\$")

    /** every wire type this registry handles one way or another; extras can't
     * shadow any of these (see [installExtra]). */
    private fun reservedTypes(): Set<String> = buildSet {
        addAll(BUILT_IN.map { it.type })
        addAll(ASSISTANT_TYPES)
        addAll(SILENT_BY_TYPE.keys)
        addAll(PROGRESS_RELAY_TYPES)
        add("phone_command")
        add("phone_command_ref")
        add("email_watch")
        add("exam_event")
        // the built-in types are reserved by name as well
        add("keel_notes_changed")
        add("deck_screenshot_ready")
        add("keel_notif_reply")
        add("keel_call_action")
    }

    private val SILENT_BY_TYPE: Map<String, LauncherSilent> = mapOf(
        "progress_update" to PROGRESS_SILENT,
        "cricket_update" to LauncherSilent(command = "cricket_refresh", ttlMs = 120_000L, idPrefix = "cricket_refresh"),
        "news_update" to LauncherSilent(command = "news_refresh", ttlMs = 120_000L, idPrefix = "news_refresh"),
    )

    /** whether a just-received push type should also fire the keel refresh. */
    fun alsoRefreshesKeel(type: String?): Boolean = type in PROGRESS_RELAY_TYPES

    /** resolves a command's (sent, expires) times: the push's sent time when
     * set, else [now]; the given expiry when set, else sent + default TTL. */
    fun commandTimes(expiresAtMs: Long, sentTime: Long, now: Long): Pair<Long, Long> {
        // A zero or negative value means unset. With expiresAtMs 0, sentTime 1_000 and any now,
        // the result is (1_000, 121_000).
        val sent = sentTime.takeIf { it > 0L } ?: now
        val expires = expiresAtMs.takeIf { it > 0L } ?: (COMMAND_DEFAULT_TTL_MS + sent)
        return Pair(sent, expires)
    }

    /** (isDuplicate, updated history); the history is null when it doesn't change. */
    fun dedupe(known: List<String>, messageId: String?): Pair<Boolean, List<String>?> {
        // Blank or missing ids are never treated as duplicates and leave the history untouched.
        if (messageId == null || messageId.isBlank()) return Pair(false, null)
        // A repeat does not move its id to the end, so eviction order stays by first arrival.
        if (known.contains(messageId)) return Pair(true, null)
        // With 50 ids known, adding one drops the oldest.
        return Pair(false, (known + messageId).takeLast(DEDUPE_KEEP))
    }

    // extra routes installed at runtime, keyed by type.
    @Volatile private var extra: Map<String, DirectRoute> = emptyMap()

    /**
     * parse a setup shaped `{ "routes": [{type, action, package,
     * extras:[{from,to?,required?}]}] }`. A malformed entry is dropped
     * instead of failing the whole array. Never throws, never installs
     * anything.
     */
    fun parseExtra(json: String): List<DirectRoute> {
        val root = try {
            Json.parseToJsonElement(json) as? JsonObject
        } catch (e: Throwable) {
            return emptyList()
        } ?: return emptyList()
        // A missing or non-array "routes" yields no routes.
        val routes = root["routes"] as? JsonArray ?: return emptyList()
        return routes.mapNotNull { element ->
            try {
                val obj = element.jsonObject
                val type = obj["type"]?.jsonPrimitive?.contentOrNull?.takeIf { !it.isBlank() }
                    ?: return@mapNotNull null
                val action = obj["action"]?.jsonPrimitive?.contentOrNull?.takeIf { ACTION.matches(it) }
                    ?: return@mapNotNull null
                val pkg = obj["package"]?.jsonPrimitive?.contentOrNull?.takeIf { PACKAGE_PATTERN.matches(it) }
                    ?: return@mapNotNull null
                val extras = (obj["extras"] as? JsonArray)?.map {
                    val extraObj = it.jsonObject
                    // A missing "from" throws here, and the catch below drops the whole route, not
                    // just this extra.
                    val from = extraObj["from"]!!.jsonPrimitive.content
                    ExtraSpec(
                        from = from,
                        to = extraObj["to"]?.jsonPrimitive?.contentOrNull ?: from,
                        required = extraObj["required"]?.jsonPrimitive?.contentOrNull == "true",
                    )
                } ?: emptyList()
                // Parsed routes always carry PERM_SUITE.
                DirectRoute(type, action, pkg, PERM_SUITE, extras)
            } catch (e: Throwable) {
                null
            }
        }
    }

    fun directFor(type: String?): DirectRoute? {
        if (type == null) return null
        // Built-ins win over an extra of the same type.
        return BUILT_IN.firstOrNull { it.type == type } ?: extra[type]
    }

    /** install parsed extra routes, skipping any type that is reserved. */
    fun installExtra(routes: List<DirectRoute>) {
        val reserved = reservedTypes()
        // Each call replaces all earlier extras, and an empty list clears them. Among duplicate
        // types, the last route wins.
        extra = routes.filter { it.type !in reserved }.associateBy { it.type }
    }

    /**
     * plan the broadcast for a keel type, or null when a required field is
     * blank.
     */
    fun plan(spec: DirectRoute, data: Map<String, String>): BroadcastPlan? {
        val values = LinkedHashMap<String, String>()
        for (entry in spec.extras) {
            // A missing key counts as empty. Optional extras are still sent, as empty strings, in
            // spec order.
            val value = data[entry.from].orEmpty()
            if (entry.required && value.isBlank()) return null
            values[entry.to] = value
        }
        return BroadcastPlan(spec.action, spec.targetPackage, spec.permission, values)
    }

    internal fun route(data: Map<String, String>): Route {
        val type = data["type"]
        // assistant types are checked before everything else
        if (type in ASSISTANT_TYPES) return Route.Assistant
        // Direct routes come before the urgent check, so an urgent keel broadcast type still
        // broadcasts.
        directFor(type)?.let { return Route.Direct(it) }
        // Urgent needs the exact string "true". phone_command never becomes an alert, and an
        // urgent push without a title falls through.
        if (data["urgent"] == "true" && type != "phone_command") {
            val title = data["title"]
            if (!title.isNullOrBlank()) return Route.Alert
        }
        // Checked after urgent, so an urgent silent type with a title becomes an alert.
        SILENT_BY_TYPE[type]?.let { return Route.Silent(it) }
        return when (type) {
            "email_watch" -> Route.Alert
            "phone_command_ref" -> Route.Command
            "solved" -> Route.Link("solved", "solved")
            "rule_event" -> Route.RuleEvent
            "new_questions" -> Route.Questions
            "daily" -> Route.Link("daily", "contests")
            "contest" -> Route.Link("contest", "contests")
            "phone_command" -> Route.Command
            "exam_event" -> Route.Exam
            else -> {
                // anything else with a title becomes a generic link
                if (!data["title"].isNullOrBlank()) Route.Link(null, "general") else Route.Ignore
            }
        }
    }
}
