/*
 * Retention choices with their shown labels; of maps a stored day count back to one of them.
 */
package `fun`.harshit.leetcodecompanion.ui

enum class Retention(val label: String) {

    Forever("Forever"),

    D30("30 days"),

    D7("7 days"),

    Custom("Custom"),
    ;

    companion object {
        /**
         * Examples: of(30) gives D30, of(30, true) gives Custom, of(0) gives Forever, and of(14)
         * or of(-1) gives Custom.
         */
        fun of(days: Int, customPicked: Boolean = false): Retention = when {

            customPicked && days > 0 -> Custom
            days == 0 -> Forever
            days == 30 -> D30
            days == 7 -> D7
            else -> Custom
        }
    }
}
