/*
 * Defers a single call on one stored item until invoke, with kind choosing both the cast and the
 * target. Kind 0 counts cards from an F0_2, 1 reads the current page index from an I, 2 clears the
 * opened card and 3 shows the code-copied message on a DsSnack. Any other kind counts a List.
 */
package fun.harshit.leetcodecompanion.ui.cheat;

import P.l0_2;

import fun.harshit.core.ds.DsSnack;

import java.util.List;

import n.F0_2;

import w.I;

import kotlin.jvm.functions.Function0;

public final class CheatResultMapper implements Function0 {
    public final int kind;
    public final Object item;

    public CheatResultMapper(Object item, int kind) {
        this.kind = kind;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return CheatUiKt$CardPage$1$1.cardCount((F0_2) item);
            case 1:
                return CheatUiKt$CheatReader$2$1.currentPageIndex((I) item);
            case 2:
                return CheatUiKt$CheatScreen$3.clearOpenedCard((l0_2) item);
            case 3:
                return CheatUiKt$CheatScreen$3.sayCodeCopied((DsSnack) item);
            default:
                return CheatUiKt.countItems((List) item);
        }
    }
}
