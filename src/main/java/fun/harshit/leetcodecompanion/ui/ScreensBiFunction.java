/*
 * Two-argument callback that captures a callback, a text, a success flag, an I3.f_2 content
 * function, and changed and defaults integers. On invoke it casts its arguments to P.n_2 and
 * Integer and passes everything to one of three loader renderers. Kind 0 calls renderSoftLoader,
 * kind 1 loaderAtWithHash, and any other kind loaderAt. All three receive the same eight arguments
 * in the same order, so only the chosen routine differs.
 */
package fun.harshit.leetcodecompanion.ui;

public final class ScreensBiFunction implements I3.e_2 {
    public final String text;
    public final I3.c_2 callback;
    public final I3.f_2 content;
    public final boolean success;
    public final int changed;
    public final int defaults;
    public final int kind;

    /**
     * Parameters arrive as callback, text, success, content, changed, defaults, kind. The fields
     * are declared in another order, but each is assigned by name, so declaration order does not
     * matter.
     */
    public ScreensBiFunction(I3.c_2 function1, String str, boolean z, I3.f_2 function3, int i, int i2, int i3) {
        this.kind = i3;
        this.callback = function1;
        this.text = str;
        this.success = z;
        this.content = function3;
        this.changed = i;
        this.defaults = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                P.n_2 $composer = (P.n_2) obj;
                // Unboxing throws NullPointerException on a null second argument.
                int $force = (Integer) obj2;
                boolean success = this.success;
                // The content field fills the parameter slot the local calls onRetry, and every
                // branch passes it in that same position.
                I3.f_2 onRetry = this.content;
                int changed = this.changed;
                int defaults = this.defaults;
                return DsExtraM2Kt.renderSoftLoader(this.callback, this.text, success, onRetry, changed, defaults, $composer, $force);
            }
            case 1: {
                P.n_2 $composer = (P.n_2) obj;
                int $force = (Integer) obj2;
                boolean success = this.success;
                I3.f_2 onRetry = this.content;
                int changed = this.changed;
                int defaults = this.defaults;
                return ScreensKt.loaderAtWithHash(this.callback, this.text, success, onRetry, changed, defaults, $composer, $force);
            }
            default: {
                P.n_2 $composer = (P.n_2) obj;
                int $force = (Integer) obj2;
                boolean success = this.success;
                I3.f_2 onRetry = this.content;
                int changed = this.changed;
                int defaults = this.defaults;
                return ScreensKt.loaderAt(this.callback, this.text, success, onRetry, changed, defaults, $composer, $force);
            }
        }
    }
}
