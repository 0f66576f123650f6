/*
 * Holds the arguments for one of two rendering calls and runs that call when invoke receives the
 * composer and change value. Kind 0, set by the AmbientSettings constructor, renders a settings
 * item. Kind 1, set by the String constructor, renders a code block. target and callback are typed
 * Object because they hold an AmbientSettings and an I3.c_2 in one case and a String and a b0.q_2
 * in the other.
 */
package fun.harshit.leetcodecompanion.ui;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class SettingsLambda implements I3.e_2 {
    public final int kind;
    public final Object target;
    public final int size;
    public final boolean enabled;
    public final String label;
    public final Object callback;
    public final int index;

    // Parameter order follows the kind 1 call in invoke, so label comes first and the sizes come
    // last.
    public SettingsLambda(String label, String target, b0.q_2 callback, boolean enabled, int size, int index) {
        this.kind = 1;
        this.label = label;
        this.target = target;
        this.callback = callback;
        this.enabled = enabled;
        this.size = size;
        this.index = index;
    }

    // Parameter order follows the kind 0 call, with target first and label fourth.
    public SettingsLambda(AmbientSettings target, int size, boolean enabled, String label, I3.c_2 callback, int index) {
        this.kind = 0;
        this.target = target;
        this.size = size;
        this.enabled = enabled;
        this.label = label;
        this.callback = callback;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (kind) {
            case 0:
                return AmbientUiKt.settingsScreen$lambda$6$lambda$5$item$8(
                        (AmbientSettings) target,
                        size,
                        enabled,
                        label,
                        (I3.c_2) callback,
                        index,
                        (P.n_2) composer,
                        (Integer) changed);
            // Reached for kind 1, the only other value the constructors set.
            default:
                return SyntaxKt.CodeBlock$lambda$17$lambda$16(
                        label,
                        (String) target,
                        (b0.q_2) callback,
                        enabled,
                        size,
                        index,
                        (P.n_2) composer,
                        (Integer) changed);
        }
    }
}
