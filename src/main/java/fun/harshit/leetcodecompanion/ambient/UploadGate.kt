package `fun`.harshit.leetcodecompanion.ambient

/** The policy gate's decision for the upload pump. */
enum class UploadGate { Go, WaitWifi, WaitCap }
