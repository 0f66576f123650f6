package `fun`.harshit.core.ds

import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

/**
 * Confirm button of the date picker: hands the selected date (read as a UTC day)
 * to [onPick] when there is one, then dismisses.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun dsDatePickerConfirm(
    text: String,
    state: DatePickerState,
    onPick: (LocalDate) -> Unit,
    onDismiss: () -> Unit,
) {
    // With no date selected, onPick is skipped but the picker still dismisses. The millis are read
    // as UTC so a local offset cannot shift the day.
    DsButton(
        text = text,
        onClick = {
            state.selectedDateMillis?.let { ms ->
                onPick(Instant.ofEpochMilli(ms).atZone(ZoneOffset.UTC).toLocalDate())
            }
            onDismiss()
        },
    )
}
