/*
 * Maps one argument through a helper chosen by kind and keeps no other state. Kinds 2 to 6 take a
 * D_2 and call the key and rank functions of CheatParse or CheatSearch. Kind 0 takes a CheatCard
 * for cardKey. Kinds 1 and 7 through 9 take an A_2, as does any kind above 9 or below 0, which
 * falls to describeKeepAwake.
 */
package fun.harshit.leetcodecompanion.ui.cheat;

import G0.A_2;

import v3.D_2;

import kotlin.jvm.functions.Function1;

public final class CheatParseMapper implements Function1 {
    public final int kind;

    public CheatParseMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
            case 0:
                return CheatUiKt$CheatList$1$4.cardKey((CheatCard) arg);
            case 1:
                return CheatUiKt$CheatList$1$4$1$1$1.logOfflineNotice((A_2) arg);
            case 2:
                return CheatParse.checklistRank((D_2) arg);
            case 3:
                return CheatParse.orderKey((D_2) arg);
            case 4:
                return CheatParse.indexKey((D_2) arg);
            case 5:
                return CheatSearch.negScore((D_2) arg);
            case 6:
                return CheatSearch.firstKey((D_2) arg);
            case 7:
                return CheatUiKt.markPageHeading((A_2) arg);
            case 8:
                return CheatUiKt.markCardHeading((A_2) arg);
            case 9:
                return CheatUiKt.markSectionHeading((A_2) arg);
            default:
                return CheatUiKt.describeKeepAwake((A_2) arg);
        }
    }
}
