package `fun`.harshit.leetcodecompanion.ambient

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** What the recorder publishes for the UI: its state and the live microphone level. */
object RecorderBus {
    private val _status = MutableStateFlow(RecStatus())
    private val _level = MutableStateFlow(LiveLevel())

    val status: StateFlow<RecStatus> = _status.asStateFlow()
    val level: StateFlow<LiveLevel> = _level.asStateFlow()

    fun publish(s: RecStatus) { _status.value = s }

    fun publishLevel(l: LiveLevel) { _level.value = l }

    /** Back to the stopped state, with the level meter at rest. */
    fun reset() {
        _status.value = RecStatus()
        _level.value = LiveLevel()
    }
}
