/*
 * Fixed English text for the meter: the two direction headings and an explanatory footer.
 */
package `fun`.harshit.leetcodecompanion.ui

internal object MeterWords {
    /**
     * MeterText lowercases these for per-client lines.
     */
    const val UP = "Uploaded"
    const val DOWN = "Downloaded"
    const val FOOTER =
        "All devices on your home router share one public IP, so the server tells them apart " +
            "only by client type. The phone's mobile vs Wi-Fi split can only come from the " +
            "phone: shown below from this app's own counter."
}
