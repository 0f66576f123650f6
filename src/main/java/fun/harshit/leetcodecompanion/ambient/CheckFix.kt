package `fun`.harshit.leetcodecompanion.ambient

/** The action behind a checklist row's button; [None] shows no button. */
enum class CheckFix {
    None,
    RequestMic,
    OpenAppSettings,
    RequestNotifications,
    RequestBattery,
    OpenBatterySettings,
    OpenAutoRevoke,
    OpenExactAlarm,
    OpenFullScreen,
    ToggleKeepAwake,
}
