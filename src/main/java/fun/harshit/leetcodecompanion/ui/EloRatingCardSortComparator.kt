package `fun`.harshit.leetcodecompanion.ui

import `fun`.harshit.leetcodecompanion.data.RatingMetric

// The "practice" metric comes first; the rest keep their order.
internal fun Iterable<RatingMetric>.sortedPracticeFirst(): List<RatingMetric> =
    sortedBy { it.id != "practice" }
