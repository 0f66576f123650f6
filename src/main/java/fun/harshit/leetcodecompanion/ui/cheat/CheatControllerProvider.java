/*
 * Wraps one CheatController in a no-argument function whose kind selects the call made on invoke:
 * 0 and 1 both refresh cheats through different CheatUiKt entry points, 2 shrinks the text, and
 * any other value, negatives included, enlarges it.
 */
package fun.harshit.leetcodecompanion.ui.cheat;

import kotlin.jvm.functions.Function0;

public final class CheatControllerProvider implements Function0 {
    public final int kind;
    public final CheatController controller;

    public CheatControllerProvider(CheatController controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return CheatUiKt$CheatList$1$1.refreshCheats(controller);
            case 1:
                return CheatUiKt.refreshCheats(controller);
            case 2:
                return CheatUiKt.shrinkText(controller);
            default:
                return CheatUiKt.enlargeText(controller);
        }
    }
}
