/*
 * Binds a navigation callback to a fixed string, so it can later run without arguments.
 */
package `fun`.harshit.leetcodecompanion.ui

internal class NavigateAction(val onNavigate: (String) -> Unit, val qs: String): () -> Unit {
        override fun invoke() {
            onNavigate(qs)
        }
}
