/*
 * Stores two untyped objects and a kind, and on invoke casts them to the types the chosen target
 * needs. Kind 0 clears filters with two Function1 values, 1 selects a CheatCategory, 2 opens the
 * String link with a v1_2 value, and any other kind toggles a card's star through a
 * CheatController. A mismatch between kind and the stored types surfaces as ClassCastException
 * only when invoke runs, not at construction.
 */
package fun.harshit.leetcodecompanion.ui.cheat;

import A0.v1_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CheatPairProvider implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    public CheatPairProvider(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return CheatUiKt$CheatList$1$2$1.clearFilters((Function1) first, (Function1) this.second);
            case 1:
                {
                    CheatCategory category = (CheatCategory) this.second;
                    return CheatUiKt$CheatList$1$4$1$1$4$1$1.selectCategory((Function1) first, category);
                }
            case 2:
                return CheatUiKt$CodeSection$1.openLink((v1_2) first, (String) this.second);
            default:
                {
                    CheatCard card = (CheatCard) this.second;
                    return CheatUiKt.toggleCardStar((CheatController) first, card);
                }
        }
    }
}
