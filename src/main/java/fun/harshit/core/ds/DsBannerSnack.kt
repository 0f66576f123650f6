package `fun`.harshit.core.ds

/** Adapter that routes [DsSnack] messages into a [DsBannerState]. */
class DsBannerSnack(private val state: DsBannerState) : DsSnack {
  override fun say(message: String, actionLabel: String?, onAction: (() -> Unit)?) {
    // Every message becomes an Info banner and replaces any banner already shown.
    state.show(text = message, kind = DsBannerKind.Info, actionLabel = actionLabel, onAction = onAction)
  }
}
