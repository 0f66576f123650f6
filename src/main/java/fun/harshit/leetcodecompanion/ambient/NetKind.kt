package `fun`.harshit.leetcodecompanion.ambient

/**
 * label is for display and header is a separate lowercase key, so changing a label leaves header
 * values alone.
 */
enum class NetKind(val label: String, val header: String) {
    Mobile("Mobile", "mobile"),
    Wifi("Wi-Fi", "wifi"),
    Other("Other", "other"),
}
