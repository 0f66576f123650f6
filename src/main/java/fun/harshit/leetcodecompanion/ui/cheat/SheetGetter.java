/*
 * Defers building cards from one CheatSheet: kind 0 calls buildOrdered and any other kind calls
 * buildAllCards, each time invoke runs, so no result is cached here.
 */
package fun.harshit.leetcodecompanion.ui.cheat;

import kotlin.jvm.functions.Function0;

public final class SheetGetter implements Function0 {
    public final int kind;
    public final CheatSheet sheet;

    public SheetGetter(CheatSheet sheet, int kind) {
        this.kind = kind;
        this.sheet = sheet;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return CheatSheet.buildOrdered(sheet);
            default:
                return CheatSheet.buildAllCards(sheet);
        }
    }
}
