package `fun`.harshit.leetcodecompanion.ui.study.reels

import `fun`.harshit.leetcodecompanion.study.reels.PreviewLesson
import `fun`.harshit.leetcodecompanion.study.reels.ReviewOutcome

/**
 * Applies a review decision. The busy flag is cleared on every path.
 *
 * Each outcome lands in a different place.
 * - A failure sends us to [setReviewError] and stays there.
 * - [ReviewOutcome.AlreadyDecided] and [ReviewOutcome.NotFound] are not errors. The list is
 *   fetched again with a note.
 */
public suspend fun ReelsController.decideReview(
  approve: Boolean,
  lesson: PreviewLesson,
  reason: String,
) {
  val outcome =
    try {
      if (approve) {
        store.approve(lesson.item.id, lesson.item.revision)
      } else {
        store.reject(lesson.item.id, lesson.item.revision, reason)
      }
    } catch (e: Throwable) {
      // Cleared before rethrowing so a throwing store call never leaves busy set; cancellation
      // also passes through here.
      reviewBusy = false
      throw e
    }
  // Cleared before branching, so every outcome, including refresh and error, starts with busy off.
  reviewBusy = false
  when (outcome) {
    is ReviewOutcome.Done ->
      afterDecision(lesson, if (approve) "Published. Next lesson." else "Sent back for changes. Next lesson.")
    ReviewOutcome.AlreadyDecided ->
      refreshReview(lesson, "Already decided. The list is up to date.")
    ReviewOutcome.NotFound ->
      refreshReview(lesson, "That revision is not waiting any more. The list is up to date.")
    is ReviewOutcome.Failed -> reviewError = outcome.message
  }
}
