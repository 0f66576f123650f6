package `fun`.harshit.core.ds

/**
 * The snack primitive. [say] shows a transient message. [undo] is the
 * destructive-action entry point.
 */
interface DsSnack {
  /** Show a message; [onAction] (with [actionLabel]) is the optional action. */
  fun say(message: String, actionLabel: String? = null, onAction: (() -> Unit)? = null)

  /**
   * Show a message with an explicit duration. The default ignores
   * [durationMs] and delegates to [say].
   */
  fun sayFor(message: String, actionLabel: String?,
    durationMs: Long, onAction: (() -> Unit)?) =
    say(message, actionLabel, onAction)

  /** The undo affordance for destructive actions: a message + an "Undo" action. */
  fun undo(message: String, onUndo: () -> Unit) = say(message, actionLabel = "Undo", onAction = onUndo)
}
