/*
 * Adapts a one-argument callback to calls that also need two stored objects. Kinds 0 and 1 pass
 * two l0_2 values with the String argument or the Boolean starred flag. Any other kind treats the
 * argument as a K_2 and starts the keep-screen-awake effect for a CheatController and an Activity.
 */
package fun.harshit.leetcodecompanion.ui.cheat;

import P.K_2;
import P.l0_2;

import android.app.Activity;

import kotlin.jvm.functions.Function1;

public final class CheatScreenLambda implements Function1 {
    public final int kind;
    public final Object first;
    public final Object second;

    public CheatScreenLambda(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
            case 0:
                {
                    String str = (String) arg;
                    return CheatUiKt$CheatScreen$2.onCardOpened((l0_2) first, (l0_2) second, str);
                }
            case 1:
                {
                    // Unboxing throws NullPointerException if the argument is null.
                    boolean booleanValue = ((Boolean) arg).booleanValue();
                    return CheatUiKt$CheatScreen$2.onStarredToggled((l0_2) first, (l0_2) second, booleanValue);
                }
            default:
                {
                    K_2 scope = (K_2) arg;
                    return CheatUiKt.keepScreenAwakeEffect((CheatController) first, (Activity) second, scope);
                }
        }
    }
}
