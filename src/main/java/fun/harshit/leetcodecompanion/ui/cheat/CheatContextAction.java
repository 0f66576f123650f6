/*
 * Holds an action, a context object and a value, and on invoke runs one of two callbacks chosen by
 * kind. Kind 0 passes them to toggleCategory as a Function1, a String and a CheatCategory. Any
 * other kind passes them to copyCode as a Function0, an Android Context and a CheatCode.
 */
package fun.harshit.leetcodecompanion.ui.cheat;

import android.content.Context;

import u3.f_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CheatContextAction implements Function0 {
    public final int kind;
    public final f_2 action;
    public final Object context;
    public final Object value;

    public CheatContextAction(f_2 action, Object context, Object value, int kind) {
        this.kind = kind;
        this.action = action;
        this.context = context;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    CheatCategory value = (CheatCategory) this.value;
                    return CheatUiKt$CheatList$1$2$1.toggleCategory((Function1) action, (String) context, value);
                }
            default:
                {
                    CheatCode value = (CheatCode) this.value;
                    return CheatUiKt$CodeSection$1.copyCode((Function0) action, (Context) context, value);
                }
        }
    }
}
