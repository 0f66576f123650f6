/*
 * Captures two strings, an action, a flag and a count for a two-argument function that renders
 * text through either CheatUiKt.invokeBarText or ReelsFeedKt.textAction. The constructor used
 * fixes which one runs, since the two constructors differ only in the order of the boolean and
 * Function0 parameters.
 */
package fun.harshit.leetcodecompanion.ui.cheat;

import fun.harshit.leetcodecompanion.ui.study.reels.ReelsFeedKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import P.n_2;

public final class CheatFieldLambda implements Function2 {
    public final int kind;
    public final String first;
    public final String second;
    public final Function0 action;
    public final boolean flag;
    public final int count;

    /**
     * Taking the action before the flag sets kind 1, which routes invoke to
     * ReelsFeedKt.textAction.
     */
    public CheatFieldLambda(String first, String second, Function0 action, boolean flag, int count) {
        kind = 1;
        this.first = first;
        this.second = second;
        this.action = action;
        this.flag = flag;
        this.count = count;
    }

    /**
     * Taking the flag before the action sets kind 0, which routes invoke to
     * CheatUiKt.invokeBarText; kind cannot be passed directly, so callers pick the target only by
     * argument order.
     */
    public CheatFieldLambda(String first, String second, boolean flag, Function0 action, int count) {
        kind = 0;
        this.first = first;
        this.second = second;
        this.flag = flag;
        this.action = action;
        this.count = count;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (kind) {
            case 0:
                {
                    n_2 composer = (n_2) composerArg;
                    int changed = (Integer) changedArg;
                    Function0 action = this.action;
                    int count = this.count;
                    return CheatUiKt.invokeBarText(first, second, action, flag, count, composer, changed);
                }
            default:
                {
                    n_2 composer = (n_2) composerArg;
                    int changed = (Integer) changedArg;
                    boolean flag = this.flag;
                    int count = this.count;
                    return ReelsFeedKt.textAction(first, second, action, flag, count, composer, changed);
                }
        }
    }
}
