/*
 * Turns one SystemState snapshot into an ordered list of diagnostic rows, and derives the
 * notification warning, the problem count and the summary line from that list. compute always
 * emits seven rows, plus the exact-alarm row from SDK 31 and the full-screen row from SDK 34. Only
 * the microphone, notification and battery rows are marked critical. The Samsung and auto-revoke
 * settings cannot be read by the code, so a user tick stands in for them. The other methods only
 * read rows built by compute, so they must be called on its result.
 */
package `fun`.harshit.leetcodecompanion.ambient

/**
 * Reliability checklist: every setting that decides whether the app can
 * keep listening, in one diagnostic list.
 */
object Checklist {
    /**
     * with(s) exposes the SystemState fields directly. The add order is fixed, and
     * notificationWarning depends on it: when several critical rows fail, the microphone row is
     * reported first, then notifications, then battery.
     */
    fun compute(s: SystemState): List<CheckRow> = with(s) {
        buildList {
            // A denial splits two ways: a permanently denied permission is sent to app settings
            // through OpenAppSettings, while any other denial gets a RequestMic fix labelled
            // Allow.
            add(if (micGranted) CheckRow(CheckId.Mic, "Microphone permission", CheckStatus.Ok, "Allowed. \"Only while using the app\" is the best Android offers: listening continues from the notification.", CheckFix.None, null, critical = true) else if (micPermanentlyDenied) CheckRow(CheckId.Mic, "Microphone permission", CheckStatus.Bad, "Blocked. Open the app settings and allow the microphone.", CheckFix.OpenAppSettings, "Open settings", critical = true) else CheckRow(CheckId.Mic, "Microphone permission", CheckStatus.Bad, "Not allowed, so nothing can be heard.", CheckFix.RequestMic, "Allow", critical = true))
            add(if (notifGranted) CheckRow(CheckId.Notifications, "Notifications", CheckStatus.Ok, "Allowed: the Listening notification and the Tap to resume reminder can show.", CheckFix.None, null, critical = true) else CheckRow(CheckId.Notifications, "Notifications", CheckStatus.Bad, "Off. Android may hide the Listening notification and the resume reminder.", CheckFix.RequestNotifications, "Allow", critical = true))
            add(if (batteryExempt) CheckRow(CheckId.Battery, "Battery: no optimisation", CheckStatus.Ok, "The app is exempt from battery optimisation.", CheckFix.None, null, critical = true) else CheckRow(CheckId.Battery, "Battery: no optimisation", CheckStatus.Bad, "Battery optimisation is on: Android can stop listening in the background.", CheckFix.RequestBattery, "Allow", critical = true))
            // Samsung never-sleeping-apps status cannot be read: the user ticks it.
            add(if (samsungAck) CheckRow(CheckId.Samsung, "Samsung: never sleeping apps", CheckStatus.Ok, "You set this up.", CheckFix.OpenBatterySettings, "Open battery settings", ackable = true) else CheckRow(CheckId.Samsung, "Samsung: never sleeping apps", CheckStatus.Warn, "Settings > Battery > Background usage limits: add this app to Never sleeping apps, and turn off Put unused apps to sleep and Auto optimize. Android cannot read this: tick it when done.", CheckFix.OpenBatterySettings, "Open battery settings", ackable = true))
            // Auto-revoke: null means the state is unknown, so the user's tick counts.
            add(when {
                // A known whitelist wins outright, whether or not the user ticked it.
                autoRevokeWhitelisted == true -> CheckRow(CheckId.AutoRevoke, "Pause app activity if unused: off", CheckStatus.Ok, "Permissions are not reset when the app is unused.", CheckFix.None, null)
                // The tick counts only while the real state is unknown. If autoRevokeWhitelisted
                // is false, a leftover autoRevokeAck is ignored, the row falls to Warn and ackable
                // becomes false.
                autoRevokeWhitelisted == null && autoRevokeAck -> CheckRow(CheckId.AutoRevoke, "Pause app activity if unused: off", CheckStatus.Ok, "You turned it off.", CheckFix.OpenAutoRevoke, "Open", ackable = true)
                else -> CheckRow(CheckId.AutoRevoke, "Pause app activity if unused: off", CheckStatus.Warn, if (autoRevokeWhitelisted == false) "On: Android can remove the microphone permission when the app is unused. Open it and turn it off." else "Open the app details, then Permissions, and turn Pause app activity if unused off. Android cannot read this: tick it when done.", CheckFix.OpenAutoRevoke, "Open", ackable = autoRevokeWhitelisted == null)
            })
            // Below SDK 31 this row is left out entirely, so it can never add to problems() on
            // older devices.
            if (sdk >= 31) add(if (exactAlarmAllowed) CheckRow(CheckId.ExactAlarm, "Exact alarms", CheckStatus.Ok, "Allowed: the watchdog checks every 5 minutes on time.", CheckFix.None, null) else CheckRow(CheckId.ExactAlarm, "Exact alarms", CheckStatus.Warn, "Off: the watchdog still works but may be a few minutes late in deep sleep.", CheckFix.OpenExactAlarm, "Allow"))
            if (sdk >= 34) add(if (fullScreenAllowed) CheckRow(CheckId.FullScreen, "Full-screen notifications", CheckStatus.Ok, "Allowed: the Tap to resume reminder can open the app by itself.", CheckFix.None, null) else CheckRow(CheckId.FullScreen, "Full-screen notifications", CheckStatus.Warn, "Off: the Tap to resume reminder is a normal notification you must tap.", CheckFix.OpenFullScreen, "Allow"))
            // Both states carry the ToggleKeepAwake fix; only the button label changes. An Ok row
            // here still offers an action.
            add(if (keepAwake) CheckRow(CheckId.KeepAwake, "Keep CPU awake while listening", CheckStatus.Ok, "On. Costs some battery, only while listening.", CheckFix.ToggleKeepAwake, "Turn off") else CheckRow(CheckId.KeepAwake, "Keep CPU awake while listening", CheckStatus.Warn, "Off: the phone may pause audio capture in deep sleep.", CheckFix.ToggleKeepAwake, "Turn on"))
            // When receivers are not ready, the row is only a Warn and has no fix or button.
            add(if (receiversReady) CheckRow(CheckId.Restart, "Restart after reboot and updates", CheckStatus.Ok, "The app tries to resume listening after a restart. Android 14 may need one tap on the Tap to resume notification.", CheckFix.None, null) else CheckRow(CheckId.Restart, "Restart after reboot and updates", CheckStatus.Warn, "Not ready.", CheckFix.None, null))
        }
    }

    /** Critical rows that are not OK. */
    fun criticalFailing(rows: List<CheckRow>): List<CheckRow> = rows.filter { it.critical && it.status != CheckStatus.Ok }

    /** Warning line for the notification, naming the first critical
     *  problem, or null when there is none. */
    fun notificationWarning(rows: List<CheckRow>): String? = criticalFailing(rows).firstOrNull()?.let {
        // The input is already narrowed to the first critical row that is not Ok. For rows from
        // compute that means Mic, Notifications or Battery, and the else branch covers any other
        // critical id.
        when (it.id) {
            CheckId.Notifications -> "Notifications are off"
            CheckId.Battery -> "Battery optimisation is on: listening can stop"
            CheckId.Mic -> "Microphone permission lost"
            else -> "A setting can stop listening"
        }
    }

    /** The number of rows that are not OK. */
    fun problems(rows: List<CheckRow>): Int = rows.count { it.status != CheckStatus.Ok }

    /** The overall verdict line. */
    fun summary(rows: List<CheckRow>): String {
        // This counts Warn as well as Bad rows, unlike criticalFailing. For example, a Samsung
        // Warn plus an ExactAlarm Warn gives 2, and the line reads "2 things can stop listening:
        // fix".
        val problems = problems(rows)
        return if (problems == 0) "Listening reliably: all checks passed"
        else "$problems ${if (problems == 1) "thing" else "things"} can stop listening: fix"
    }
}
