package `fun`.harshit.core.ds

import android.graphics.Typeface
import androidx.compose.ui.text.font.FontFamily

// Shared font families. The rounded family is resolved once, lazily, and is
// null when it cannot be created.
internal val SerifFam: FontFamily = FontFamily.Serif
internal val MonoFam: FontFamily = FontFamily.Monospace
/**
 * Null when creation throws, so callers need their own fallback family.
 */
internal val RoundedFam: FontFamily? by lazy {
  runCatching {
    FontFamily(Typeface.create("sans-serif-rounded", Typeface.NORMAL))
  }.getOrNull()
}
