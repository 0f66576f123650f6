/*
 * Forwards a two-argument call to one of two static methods with an identical parameter list. Each
 * gets the eight stored values in field order, then the first argument cast to P.n_2 and the
 * second unboxed to int. Kind 0 selects otherSiteContestsBody and every other value selects
 * otherSiteContestsContent.
 */
package fun.harshit.leetcodecompanion.ui;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Call shells into Kotlin functions that return a value and take two arguments.
 * kind picks the exact target method; state is the object it was created from.
 */
public final class SiteContestsInvoke2 implements Function2 {
    public final int kind;
    public final SiteContestsState state;
    public final long id;
    public final I3.a_2 onChange;
    public final b0.q_2 callback;
    public final Function1 onStart;
    public final Function1 onEnd;
    public final int startIndex;
    public final int endIndex;

    public SiteContestsInvoke2(SiteContestsState state, long id, I3.a_2 onChange,
            b0.q_2 callback, Function1 onStart, Function1 onEnd,
            int startIndex, int endIndex, int kind) {
        // kind is the last constructor parameter but is stored first; it is not range-checked.
        this.kind = kind;
        this.state = state;
        this.id = id;
        this.onChange = onChange;
        this.callback = callback;
        this.onStart = onStart;
        this.onEnd = onEnd;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override public Object invoke(Object arg, Object arg2) {
        P.n_2 c = (P.n_2) arg;
        // Both casts run before the switch, so a wrong or null argument fails the same way
        // whichever method kind selects.
        int a1 = (int) arg2;
        switch (kind) {
            case 0: return SitesMoreUiKt.otherSiteContestsBody(state, id, onChange, callback, onStart, onEnd, startIndex, endIndex, c, a1);
            case 1:
            default: return SitesMoreUiKt.otherSiteContestsContent(state, id, onChange, callback, onStart, onEnd, startIndex, endIndex, c, a1);
        }
    }
}
