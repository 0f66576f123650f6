/*
 * Binds the state of one of two screens into a two-argument call. kind is set by which constructor
 * ran: 0 for a PracticeSession, 1 for a CheatCard. invoke appends the two call arguments after the
 * stored values, the first cast to P.n_2 and the second unboxed to int, and returns the method's
 * result.
 */
package fun.harshit.leetcodecompanion.ui;

import fun.harshit.leetcodecompanion.ui.cheat.CheatCard;
import fun.harshit.leetcodecompanion.ui.cheat.CheatUiKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Call shells into Kotlin functions that return a value and take two arguments.
 * kind picks the exact target method; subject is the object it was created from.
 */
public final class PracticeInvoke2 implements Function2 {
    public final int kind;
    public final Object subject;
    public final String query;
    public final boolean flagA;
    public final boolean flagB;
    /**
     * Declared as Object because it holds a Function1 when kind is 0 and a String when kind is 1;
     * the cast in invoke follows kind.
     */
    public final Object primary;
    public final Object secondary;
    public final I3.a_2 handler;
    public final int limit;

    public PracticeInvoke2(PracticeSession subject, String query, boolean flagA,
            boolean flagB, Function1 primary, Function1 secondary,
            I3.a_2 handler, int limit) {
        kind = 0;
        this.subject = subject;
        this.query = query;
        this.flagA = flagA;
        this.flagB = flagB;
        this.primary = primary;
        this.secondary = secondary;
        this.handler = handler;
        this.limit = limit;
    }

    /**
     * The String primary comes third here, before the flags, while the other constructor takes the
     * flags before its callbacks.
     */
    public PracticeInvoke2(CheatCard subject, String query, String primary,
            boolean flagA, boolean flagB, b0.q_2 secondary,
            I3.a_2 handler, int limit) {
        kind = 1;
        this.subject = subject;
        this.query = query;
        this.primary = primary;
        this.flagA = flagA;
        this.flagB = flagB;
        this.secondary = secondary;
        this.handler = handler;
        this.limit = limit;
    }

    @Override public Object invoke(Object arg, Object arg2) {
        Object a0 = arg;
        Object a1 = arg2;
        switch (kind) {
            case 0: return QueuesUiKt.sessionContentRecompose((PracticeSession) subject, query, flagA, flagB, (Function1) primary, (Function1) secondary, handler, limit, (P.n_2) a0, (int) a1);
            case 1:
            default: return CheatUiKt.invokeCardRow((CheatCard) subject, query, (String) primary, flagA, flagB, (b0.q_2) secondary, handler, limit, (P.n_2) a0, (int) a1);
        }
    }
}
