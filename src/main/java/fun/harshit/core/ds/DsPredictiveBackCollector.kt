package `fun`.harshit.core.ds

import androidx.activity.BackEventCompat
import androidx.compose.runtime.MutableFloatState
import kotlinx.coroutines.flow.Flow

/** Writes the progress of each predictive-back event into [progress]. */
internal suspend fun collectBackProgress(events: Flow<BackEventCompat>, progress: MutableFloatState) {
    // Progress runs from 0 to 1. This suspends until the flow ends or is cancelled.
    events.collect { event -> progress.floatValue = event.progress }
}
