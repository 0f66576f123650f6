package `fun`.harshit.core.ds

/**
 * Snapshot held in [DsBannerState]. [id] is incremented per [DsBannerState.show].
 */
class DsBannerMessage(
  val id: Int,
  val text: String,
  val kind: DsBannerKind,
  val actionLabel: String?,
  val onAction: (() -> Unit)?,
  val durationMs: Long,
)
