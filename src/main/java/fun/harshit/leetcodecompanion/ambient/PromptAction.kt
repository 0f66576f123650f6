/*
 * The action a prompt check chooses: nothing, a start prompt, or a missed-window note.
 */
package `fun`.harshit.leetcodecompanion.ambient

enum class PromptAction { None, StartPrompt, MissedNote }
