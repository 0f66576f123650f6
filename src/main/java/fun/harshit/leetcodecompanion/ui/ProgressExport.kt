package `fun`.harshit.leetcodecompanion.ui

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import `fun`.harshit.core.ds.DsSnack
import `fun`.harshit.leetcodecompanion.data.Api
import `fun`.harshit.leetcodecompanion.data.ApiException
import kotlinx.coroutines.CancellationException
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/** Builds the progress export route and reads its response. */
internal object ProgressExport {
    const val ROUTE = "/actions/progress/export"

    fun path(section: ExportSection?, scope: String?): String {
        val params = buildList {
            if (section != null) add("sections=${section.param}")
            Sites.param(scope)?.let(::add)
        }
        return ROUTE + if (params.isEmpty()) "" else "?" + params.joinToString("&")
    }

    fun sections(data: JsonElement): JsonObject =
        data.mObj("sections") ?: (data as? JsonObject) ?: JsonObject(emptyMap())

    /** The section's members that are present and non-null in the export. */
    fun pick(data: JsonElement, section: ExportSection): Map<String, JsonElement> {
        val bag = sections(data)
        return section.keys.mapNotNull { key ->
            val value = bag[key]
            if (value == null || value is JsonNull) null else key to value
        }.toMap()
    }

    fun errorFor(data: JsonElement, section: ExportSection): String? {
        val errors = data.mObj("errors") ?: return null
        return section.keys.firstNotNullOfOrNull { key ->
            val message = (errors[key] as? JsonPrimitive)
                ?.takeIf { it !is JsonNull }?.content
            message?.takeIf { it.isNotBlank() }
        }
    }

    fun truncatedNote(value: JsonElement, shown: Int): String? {
        if (str(value, "truncated") != "true" || shown <= 0) return null
        return "Showing the first $shown. The full data is in the JSON export."
    }
}

/**
 * Shares the progress export as JSON and reports a failure through the
 * snackbar, then clears the exporting flag.
 */
internal suspend fun exportProgressJson(
  context: Context,
  api: Api,
  say: DsSnack,
  exporting: MutableState<Boolean>,
) {
  try {
    shareProgressJson(context, api, SiteScope.selected)
  } catch (e: CancellationException) { // must ALWAYS rethrow, else structured concurrency ignores cancellation
    throw e
  } catch (e: Exception) {
    // A not-found error gets a fixed message, and any other exception goes through friendlyMsg.
    say.say(
      if (isNotFound(e)) "This server has no progress export yet."
      else friendlyMsg(e),
    )
  }
  // Runs after success or a reported failure. Cancellation rethrows before this line, so the flag
  // stays true.
  exporting.value = false
}

/** True for the server's "no such route or record" answer (HTTP 404). */
internal fun isNotFound(e: Throwable): Boolean = (e as? ApiException)?.code == 404

/**
 * Fetches the whole progress export for the [site] scope and hands it to the system share sheet
 * as JSON text.
 */
internal suspend fun shareProgressJson(context: Context, api: Api, site: String?) {
    val data = api.fetch(ProgressExport.path(null, site))
    val send = Intent(Intent.ACTION_SEND).setType("application/json")
        .putExtra(Intent.EXTRA_SUBJECT, "Progress export")
        .putExtra(Intent.EXTRA_TEXT, data.toString())
    context.startActivity(Intent.createChooser(send, "Share progress").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
