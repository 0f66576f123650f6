/*
 * Holds at most one banner message as Compose state, so anything reading current recomposes when
 * show replaces it or dismiss clears it.
 */
package `fun`.harshit.core.ds

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * Imperative banner state holder. Calling [show] replaces the current banner, if any.
 */
class DsBannerState {
  private var seq = 0
  var current: DsBannerMessage? by mutableStateOf(null)
    private set

  fun show(
    text: String,
    kind: DsBannerKind = DsBannerKind.Info,
    actionLabel: String? = null,
    onAction: (() -> Unit)? = null,
    durationMs: Long = DsBannerTiming.defaultMs(actionLabel != null),
  ) {
    // The pre-increment gives every message a fresh id starting at 1, so two banners with
    // identical text still differ.
    current = DsBannerMessage(
      id = ++seq,
      text = text,
      kind = kind,
      actionLabel = actionLabel,
      onAction = onAction,
      durationMs = durationMs,
    )
  }

  fun dismiss() { current = null }
}
