/*
 * Declares four plain choice values with no data or behaviour attached.
 */
package `fun`.harshit.leetcodecompanion.ambient

enum class SwitchAction {
    Keep,
    FlushAndAdopt,
    Adopt,
    Wait,
}
