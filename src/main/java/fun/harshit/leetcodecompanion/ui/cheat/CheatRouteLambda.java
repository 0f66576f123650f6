/*
 * Defers one of four calls, each taking a payload, a callback and an index followed by the two
 * invoke arguments cast to n_2 and Integer. Kinds 0 and 1 render a String section or a CheatCode
 * section from CheatUiKt, and 2 updates the study screen from an Api. Any other kind draws a reels
 * poster placeholder. Both casts run before the switch, so bad argument types fail for every kind.
 */
package fun.harshit.leetcodecompanion.ui.cheat;

import fun.harshit.leetcodecompanion.data.Api;
import fun.harshit.leetcodecompanion.ui.study.StudyScreenKt;
import fun.harshit.leetcodecompanion.ui.study.reels.ReelsFeedKt;

import i0.S_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import P.n_2;

import u3.f_2;

public final class CheatRouteLambda implements Function2 {
    public final int kind;
    public final Object callback;
    public final Object payload;
    public final int index;

    /**
     * This overload always sets kind 3, the default branch, whose call takes the S_2 callback
     * before the String payload, the reverse of the order the other branches use.
     */
    public CheatRouteLambda(S_2 callback, String payload, int index) {
        kind = 3;
        this.callback = callback;
        this.payload = payload;
        this.index = index;
    }

    /**
     * The callback is declared as f_2 but later cast to Function2, Function0 or Function1
     * according to kind, so the value passed must implement the interface that kind expects.
     */
    public CheatRouteLambda(Object payload, f_2 callback, int index, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.callback = callback;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        n_2 composer = (n_2) composerArg;
        int changed = (Integer) changedArg;
        switch (kind) {
            case 0:
                {
                    Function2 callback = (Function2) this.callback;
                    int index = this.index;
                    return CheatUiKt.invokeSection((String) this.payload, callback, index, composer, changed);
                }
            case 1:
                {
                    Function0 callback = (Function0) this.callback;
                    int index = this.index;
                    return CheatUiKt.invokeCodeSection((CheatCode) this.payload, callback, index, composer, changed);
                }
            case 2:
                {
                    Function1 callback = (Function1) this.callback;
                    int index = this.index;
                    return StudyScreenKt.studyScreenUpdate((Api) this.payload, callback, index, composer, changed);
                }
            default:
                {
                    String payload = (String) this.payload;
                    int index = this.index;
                    return ReelsFeedKt.posterPlaceholder((S_2) this.callback, payload, index, composer, changed);
                }
        }
    }
}
