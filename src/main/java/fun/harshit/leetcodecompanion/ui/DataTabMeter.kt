package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable

/** Meter section: the per-device data meter for the phone's report. */
@Composable
internal fun DataTabMeter(phone: PhoneData) {
    // Only the report is passed on. The Wi-Fi setting is not used here.
    DataMeterBlock(phone.report)
}
