package `fun`.harshit.leetcodecompanion.ui

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import `fun`.harshit.leetcodecompanion.sync.CompanionSync

object Srs {
  // days to wait after each "remembered" → 1, 3, 7, 14, 30 … then stays ~monthly
  private val steps = intArrayOf(1, 3, 7, 14, 30)

  private fun prefs(ctx: Context) = ctx.getSharedPreferences("srs", Context.MODE_PRIVATE)

  /**
   * Stored as "step:dueAt"; -1 when unrated or unparseable, so the first "remembered" lands on
   * step 0.
   */
  private fun step(ctx: Context, id: String): Int =
    prefs(ctx).getString(id, null)?.substringBefore(':')?.toIntOrNull() ?: -1

  /**
   * 0 when unrated or malformed, earlier than any real dueAt.
   */
  fun due(ctx: Context, id: String): Long =
    prefs(ctx).getString(id, null)?.substringAfter(':')?.toLongOrNull() ?: 0L

  /** Rate a solved problem: remembered advances the interval, forgot resets to daily. */
  fun rate(ctx: Context, id: String, remembered: Boolean) {
    // Step 2 remembered gives step 3 (14 days); at step 4 it stays at 30 days.
    val s = if (remembered) (step(ctx, id) + 1).coerceIn(0, steps.size - 1) else 0
    // The Long day length keeps this from overflowing Int: 30 days is 2,592,000,000 ms.
    val dueAt = System.currentTimeMillis() + steps[s] * 86_400_000L
    val raw = "$s:$dueAt"
    prefs(ctx).edit { putString(id, raw) }
    // Mirror the new interval through companion sync.
    CompanionSync.onMistake(id, remembered, raw)
  }

  /** The raw "step:dueAt" string for a problem, or null if it was never rated. */
  fun raw(ctx: Context, id: String): String? =
    prefs(ctx).getString(id, null)

  /** Restore a problem's interval to a raw "step:dueAt" string (or clear it when null). */
  fun restore(ctx: Context, id: String, raw: String?) {
    // Removing the key makes step read -1 and due read 0 again.
    prefs(ctx).edit { if (raw == null) remove(id) else putString(id, raw) }
  }
}
