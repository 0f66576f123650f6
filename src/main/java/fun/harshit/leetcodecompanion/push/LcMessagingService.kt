package `fun`.harshit.leetcodecompanion.push

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.text.Html
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import `fun`.harshit.leetcodecompanion.MainActivity
import `fun`.harshit.leetcodecompanion.R
import `fun`.harshit.leetcodecompanion.data.Api
import `fun`.harshit.leetcodecompanion.data.InboxItem
import `fun`.harshit.leetcodecompanion.data.InboxQuestion
import `fun`.harshit.leetcodecompanion.data.InboxStore
import `fun`.harshit.leetcodecompanion.data.TokenStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class LcMessagingService : FirebaseMessagingService() {
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

  override fun onNewToken(token: String) {
    val t = TokenStore(applicationContext)
    // Nothing to re-register until a token has been stored.
    if (t.token == null) return
    // Registration runs off the main thread, and failures are swallowed.
    scope.launch { runCatching { Api(t).registerDevice(token) } }
  }

  override fun onMessageReceived(message: RemoteMessage) {
    // Drop a message that was already handled (same message id seen before).
    if (seenBefore(message.messageId)) return
    // Record the arrival time, type and command of every incoming message, plus a running count.
    getSharedPreferences("pushdiag", 0).edit()
      .putString("last", "${SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date())}  ${message.data["type"] ?: "?"}" + (message.data["command"]?.let { " / $it" } ?: ""))
      .putInt("count", getSharedPreferences("pushdiag", 0).getInt("count", 0) + 1)
      .apply()
    Push.ensureChannel(this)
    loadExtraRoutes()
    val data = message.data

    // The silent Keel refresh runs before, and in addition to, the normal route for this type.
    if (PushRegistry.alsoRefreshesKeel(data["type"])) { relaySilent(PushRegistry.PROGRESS_SILENT) }

    // PushRegistry.route() decides how the payload is handled; each branch below carries it out.
    when (val route = PushRegistry.route(data)) {
      Route.Assistant -> relayAssistant(data)
      is Route.Direct -> PushRegistry.plan(route.spec, data)?.let { p ->
        runCatching {
          // Failures building or sending the plan's broadcast are swallowed. Only receivers
          // holding p.permission get it.
          val i = Intent(p.action).setPackage(p.targetPackage)
          p.extras.forEach { (k, v) -> i.putExtra(k, v) }
          sendBroadcast(i, p.permission)
        }
      }
      Route.Alert -> relayAlert(data)
      Route.Command -> {
        relayCommand(data, message.sentTime)
        // Let the registrar check and repair the push registration, waiting at most 10s.
        runBlocking {
          withTimeoutOrNull(10_000) {
            Registrar.heal(applicationContext, true, Registrar.Source.PUSH)
          }
        }
      }
      Route.Exam -> relayExam(data)
      is Route.Silent -> relaySilent(route.spec)
      Route.Questions -> questions(data)
      is Route.Link -> link(data, route.kind ?: data["type"] ?: "other", route.channel)
      Route.Ignore -> Unit
      Route.RuleEvent -> {
        // A configured rule fired: label it daily, contest or rule, and post it on the rule's own channel.
        val kind = when {
          data["event"] == "daily_challenge" -> "daily"
          data["event"]?.startsWith("contest") == true -> "contest"
          else -> "rule"
        }
        // Without a ruleId, rule events fall back to the shared "contests" channel.
        val channel = data["ruleId"]?.let { Push.ruleChannel(this, it, data["ruleName"] ?: "Custom rule") } ?: "contests"
        link(data, kind, channel)
      }
    }
  }

  // Keeps the list of handled message ids in prefs and asks PushRegistry whether this one is a repeat.
  private fun seenBefore(id: String?): Boolean {
    val diag = getSharedPreferences("pushdiag", 0)
    // An empty stored string splits to [""]; the filter turns that into an empty list.
    val kept = diag.getString("msg_ids", "").orEmpty().split('|').filter { it.isNotBlank() }
    val (dup, next) = PushRegistry.dedupe(kept, id)
    // A null `next` means the id list needs no rewrite.
    next?.let { diag.edit().putString("msg_ids", it.joinToString("|")).apply() }
    return dup
  }

  private fun show(channel: String, id: Int, title: String, text: String, pi: PendingIntent) {
    val n = NotificationCompat.Builder(this, channel)
      .setSmallIcon(R.drawable.ic_notification).setContentTitle(title).setContentText(text)
      .setStyle(NotificationCompat.BigTextStyle().bigText(text))
      .setContentIntent(pi).setAutoCancel(true).build()
    // A refused post is dropped without surfacing an error.
    try {
      getSystemService(NotificationManager::class.java)!!.notify(id, n)
    } catch (e: SecurityException) {
    }
  }

  // Forwards an assistant directive to Keel; falls back to a plain notification when Keel
  // is not installed or the hand-off fails.
  private fun relayAssistant(data: Map<String, String>) {
    val type = data["type"].orEmpty()
    if (packageManager.getLaunchIntentForPackage("fun.harshit.studylauncher") == null) {
      link(data, type, "general")
      return
    }
    // Forward the whole payload as the command's params.
    val p = JSONObject()
    data.forEach { (k, v) -> p.put(k, v) }
    val params = p.toString()
    val send = Intent("fun.harshit.PHONE_COMMAND").setPackage("fun.harshit.studylauncher")
    val tag = data["tag"] ?: type
    // Without actionId or reminder_id, the time-based id differs on every push, so repeats are not
    // collapsed by id.
    val stableId = data["actionId"] ?: data["reminder_id"] ?: System.currentTimeMillis().toString()
    val command = when (type) {
      "keel_proposal" -> "assistant_proposal"
      "keel_briefing" -> "assistant_speak"
      else -> "assistant_reminder"
    }
    val fail = deliver(
      send.putExtra("id", "$tag-$stableId").putExtra("command", command)
        .putExtra("params", params)
        .putExtra("expiresAt", System.currentTimeMillis() + 21_600_000L)
        .putExtra("deviceId", TokenStore(applicationContext).deviceId),
    )
    // A failed hand-off still shows the directive as a plain notification.
    if (fail != null) link(data, type, "general")
  }

  // Forwards a PC command to the launcher, reporting back when it expired or could not be handed off.
  private fun relayCommand(data: Map<String, String>, sentTime: Long) {
    val now = System.currentTimeMillis()
    // Both times are derived from the payload's expiresAt, the FCM send time and now. Every later
    // check uses these, not the raw payload.
    val (sentAt, expiresAt) = PushRegistry.commandTimes(ms(data["expiresAt"]), sentTime, now)
    val id = data["id"]
    // Strictly greater, so a command arriving exactly at expiresAt is still delivered.
    if (now > expiresAt) {
      if (id != null) reportFailure(id, data["command"], "the command expired before it reached the phone")
      return
    }
    val send = Intent("fun.harshit.PHONE_COMMAND").setPackage("fun.harshit.studylauncher")
      .putExtra("id", id).putExtra("command", data["command"]).putExtra("params", data["params"])
      .putExtra("expiresAt", expiresAt).putExtra("sentAt", sentAt)
      .putExtra("deviceId", TokenStore(applicationContext).deviceId)
    // Pass a non-blank fetch pointer along unchanged.
    data["fetch"]?.takeUnless { it.isBlank() }?.let { send.putExtra("fetch", it) }
    // Only a failed hand-off is reported from here.
    val fail = deliver(send)
    // The hint is rate-limited; the failure report is sent for every failed command that carries
    // an id.
    if (fail != null) { hintLauncherDown(); if (id != null) reportFailure(id, data["command"], fail) }
  }

  private fun reportFailure(id: String, command: String?, detail: String) {
    val t = TokenStore(applicationContext)
    // Fire-and-forget on the IO scope; any network or API error is discarded.
    scope.launch { runCatching { Api(t).reportCommandFailure(id, command, detail) } }
  }

  // Tells the user to open Keel, at most once every 6 hours.
  private fun hintLauncherDown() {
    val p = getSharedPreferences("pushdiag", 0)
    val now = System.currentTimeMillis()
    // The default of 0 makes the first hint always pass. After that, one hint per 21_600_000 ms,
    // i.e. 6 hours.
    if (now - p.getLong("launcher_hint_at", 0L) < 21_600_000L) return
    p.edit().putLong("launcher_hint_at", now).apply()
    Registrar.note(applicationContext, 7105, "Keel isn't running",
      "Open Keel once so it can receive commands from the PC.")
  }

  // Relays an email alert to Keel, or shows it as a plain notification when Keel is not installed.
  private fun relayAlert(data: Map<String, String>) {
    if (packageManager.getLaunchIntentForPackage("fun.harshit.studylauncher") == null) {
      link(data, "email_watch", "general")
      return
    }
    val params = JSONObject()
      .put("title", data["title"] ?: "New email")
      .put("body", data["body"] ?: "")
      .put("url", data["url"] ?: "")
      .put("tag", data["tag"] ?: "")
      .toString()
    val send = Intent("fun.harshit.PHONE_COMMAND").setPackage("fun.harshit.studylauncher")
    deliver(
      send.putExtra("id", data["tag"] ?: System.currentTimeMillis().toString())
        .putExtra("command", "alert").putExtra("params", params)
        .putExtra("expiresAt", System.currentTimeMillis() + 600_000L)
        .putExtra("deviceId", TokenStore(applicationContext).deviceId),
    )
  }

  // Shows the exam event and, when Keel is installed, forwards it there as well.
  private fun relayExam(data: Map<String, String>) {
    link(data, "exam_event", "general")
    if (packageManager.getLaunchIntentForPackage("fun.harshit.studylauncher") == null) return
    val send = Intent("fun.harshit.PHONE_COMMAND").setPackage("fun.harshit.studylauncher")
      .putExtra("id", data["tag"] ?: System.currentTimeMillis().toString())
      .putExtra("command", "exam")
    deliver(
      send.putExtra("params", JSONObject().put("event", data["event"] ?: "").toString())
        .putExtra("expiresAt", System.currentTimeMillis() + 600_000L)
        .putExtra("deviceId", TokenStore(applicationContext).deviceId),
    )
  }

  // Sends a parameterless command to the launcher without posting any notification.
  private fun relaySilent(spec: LauncherSilent) {
    if (packageManager.getLaunchIntentForPackage("fun.harshit.studylauncher") == null) return // not installed
    val send = Intent("fun.harshit.PHONE_COMMAND").setPackage("fun.harshit.studylauncher")
      .putExtra("id", spec.idPrefix + "-" + System.currentTimeMillis())
      .putExtra("command", spec.command).putExtra("params", "{}")
      .putExtra("expiresAt", System.currentTimeMillis() + spec.ttlMs)
      .putExtra("deviceId", TokenStore(applicationContext).deviceId)
    deliver(send)
  }

  // Hands the intent to Keel's command receiver. Returns null once sent, otherwise the reason it could not be.
  private fun deliver(intent: Intent): String? {
    // An explicit component is required because Android 8 and later do not deliver implicit
    // broadcasts to manifest-declared receivers. FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast
    // reach Keel even if it has never been launched or was force-stopped.
    intent.setComponent(ComponentName("fun.harshit.studylauncher", "fun.harshit.studylauncher.PhoneCommandReceiver"))
    intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
    return try {
      // sendBroadcast gives no error when no receiver matches, so resolving the receiver first is
      // the only way to notice that Keel is missing.
      if (packageManager.queryBroadcastReceivers(intent, 0).isEmpty()) {
        "Keel is not installed or its receiver is missing"
      } else {
        // Only receivers that hold this permission get the intent.
        sendBroadcast(intent, "fun.harshit.permission.SHARE_TOKEN")
        null // handed off; says nothing about whether it ran
      }
    } catch (e: Exception) { "could not reach Keel (${e.javaClass.simpleName})" }
  }

  // Installs the extra routes bundled in assets, once per service instance.
  @Volatile
  private var extraLoaded = false
  private fun loadExtraRoutes() {
    if (extraLoaded) return
    // The flag is set before loading, so an asset that is missing or fails to parse is not retried
    // for this service instance.
    extraLoaded = true
    runCatching { PushRegistry.installExtra(PushRegistry.parseExtra(assets.open("push_routes.json").bufferedReader().use { it.readText() })) }
  }

  // Company questions: saved to the inbox as structured items and shown as one notification.
  private fun questions(data: Map<String, String>) {
    val company = data["companyName"] ?: data["companySlug"] ?: "a company"
    // Missing or malformed `items` becomes an empty array, so the push still produces a
    // notification.
    val qs = runCatching { Json.parseToJsonElement(data["items"].orEmpty()) as? JsonArray }.getOrNull() ?: JsonArray(emptyList())
    val first = qs.firstOrNull() as? JsonObject
    // `count` overrides the array length when present.
    val count = data["count"]?.toIntOrNull() ?: qs.size
    val titles = qs.mapNotNull { (it as? JsonObject)?.let { j -> jsonString(j, "title") } }
    // A `count` above 1 forces the multi-question form even when only one item parsed. For
    // example, count=5 with one item gives "X: 5 new questions".
    val single = count <= 1 && first != null
    // A named rule prefixes the title and gets its own channel.
    val ruleId = data["ruleId"]
    val ruleName = data["ruleName"]
    val rulePrefix = if (ruleName != null) "$ruleName · " else ""
    val title = rulePrefix + if (single) "$company asked: ${first?.let { q -> jsonString(q, "title") }}" else "$company: $count new questions"
    val body = titles.joinToString(", ")

    val save = qs.mapNotNull { q ->
      val o = q as? JsonObject ?: return@mapNotNull null
      val slug = jsonString(o, "titleSlug") ?: return@mapNotNull null
      InboxQuestion(slug, jsonString(o, "title") ?: slug, jsonString(o, "difficulty"))
    }
    // `single` implies `first` is non-null, which the `!!` relies on.
    InboxStore(this).add(InboxItem(System.currentTimeMillis(), "question", title, body, if (single) jsonString(first!!, "titleSlug") else null, null, company, save))

    val tap = Intent(this, MainActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
    if (single) {
      tap.putExtra("problem", jsonString(first!!, "titleSlug"))
      tap.putExtra("company", company)
    } else tap.putExtra("view", "inbox")
    val channel = if (ruleId != null) Push.ruleChannel(this, ruleId, ruleName ?: "Custom rule") else "new_questions"
    // The question titles are part of the id so different pushes don't replace each other.
    show(channel, "${data["companySlug"]}$body$ruleId".hashCode(), title, body,
      PendingIntent.getActivity(this, "${data["companySlug"]}$body".hashCode(), tap, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
  }

  /**
   * A JSON null yields the string "null". A nested object or array makes jsonPrimitive throw
   * IllegalArgumentException.
   */
  private fun jsonString(o: JsonObject, key: String): String? = o[key]?.jsonPrimitive?.content

  // Generic notification with an optional link: saved to the inbox and shown. A problem URL
  // opens that problem; otherwise the tap lands on the view matching `kind`.
  private fun link(data: Map<String, String>, kind: String, channel: String) {
    val title = plain(data["title"] ?: "LeetCode contest")
    val body = plain(data["body"].orEmpty())
    // A blank url counts as missing.
    val url = data["url"]?.takeIf { it.isNotBlank() } ?: if (kind == "contest") "https://leetcode.com/contest/" else null
    // For example, ".../problems/two-sum/" gives "two-sum". Uppercase slugs do not match, which
    // leaves slug null.
    val slug = url?.let { Regex("/problems/([a-z0-9-]+)").find(it)?.groups?.get(1)?.value }
    InboxStore(this).add(
      InboxItem(
        System.currentTimeMillis(), kind, title, body, slug, url, null,
        // Only a push that names a problem carries a question.
        slug?.let { listOf(InboxQuestion(it, body.ifBlank { it })) }.orEmpty(),
      ),
    )
    val tap = Intent(this, MainActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
    // A problem slug takes precedence over the kind-based view.
    if (slug != null) tap.putExtra("problem", slug)
    else tap.putExtra("view", when (kind) { "contest" -> "contests"; "daily" -> "daily"; else -> "inbox" })
    // The same title and body reuse the id, replacing the earlier notification instead of adding
    // one.
    show(channel, (title + body).hashCode(), title, body,
      PendingIntent.getActivity(this, (title + body).hashCode(), tap, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
  }

  // Strips HTML markup and collapses whitespace for display.
  private fun plain(s: String): String = s
    .let { Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY).toString().replace('\uFFFC', ' ') }
    .replace(Regex("\\s+"), " ").trim()
}
