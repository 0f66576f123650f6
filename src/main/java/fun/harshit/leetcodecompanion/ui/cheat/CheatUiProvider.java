/*
 * Creates one of four state objects from CheatUiKt per call, chosen by kind: 0 the query state, 1
 * the selected id state, 2 a flag state, and any other kind a state holding a null string.
 */
package fun.harshit.leetcodecompanion.ui.cheat;

import kotlin.jvm.functions.Function0;

public final class CheatUiProvider implements Function0 {
    public final int kind;

    public CheatUiProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return CheatUiKt.createQueryState();
            case 1:
                return CheatUiKt.createSelectedIdState();
            case 2:
                return CheatUiKt.createFlagState();
            default:
                return CheatUiKt.createNullStringState();
        }
    }
}
