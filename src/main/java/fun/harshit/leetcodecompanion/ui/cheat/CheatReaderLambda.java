/*
 * Pairs one stored payload with the single invoke argument and forwards both to a helper picked by
 * kind. Kind 0 looks up an item key from an Integer index and a List, and 1 passes a String query
 * with an l0_2. Kind 2 describes a bar button from a String and an A_2, and any other kind sets
 * the keep-awake flag on a CheatController.
 */
package fun.harshit.leetcodecompanion.ui.cheat;

import G0.A_2;

import P.l0_2;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class CheatReaderLambda implements Function1 {
    public final int kind;
    public final Object payload;

    public CheatReaderLambda(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
            case 0:
                return CheatUiKt$CheatReader$4$2.itemKey((Integer) arg, (List) payload);
            case 1:
                return CheatUiKt$CheatScreen$2.onQueryChanged((l0_2) payload, (String) arg);
            case 2:
                return CheatUiKt.describeBarButton((String) payload, (A_2) arg);
            default:
                boolean booleanValue = ((Boolean) arg).booleanValue();
                return CheatUiKt.setKeepAwake((CheatController) payload, booleanValue);
        }
    }
}
