/*
 * Zero-argument action that picks one of three static calls by kind and passes it the captured
 * flag, subject and callback. subject is stored as Object, so its real type must match the branch
 * that kind selects.
 */
package fun.harshit.leetcodecompanion.ui;

public final class ConditionalFunction0 implements I3.a_2 {
    public final int kind;
    public final Object subject;
    public final boolean flag;
    public final P.l0_2 callback;

    /**
     * General constructor, where kind chooses the branch in invoke.
     */
    public ConditionalFunction0(boolean flag, Object subject, P.l0_2 callback, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.subject = subject;
        this.callback = callback;
    }

    /**
     * Shortcut that fixes kind at 0, so subject is always a Cond and invoke always reaches
     * setBooleanValue.
     */
    public ConditionalFunction0(Cond cond, boolean flag, P.l0_2 callback) {
        this.kind = 0;
        this.subject = cond;
        this.flag = flag;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // Kind 0 casts subject to Cond, kind 1 to P.i0_2, and any other value, including
        // negatives, to I3.a_2. A subject of the wrong type for its kind throws ClassCastException
        // here.
        switch (this.kind) {
            case 0: {
                P.l0_2 callback = this.callback;
                return RulesKt$RuleEditor$1$2$3$1$2$1$1$1$7.setBooleanValue((Cond) this.subject, this.flag, callback);
            }
            case 1: {
                P.l0_2 callback = this.callback;
                return InboxKt.bumpRetryAndClear(this.flag, (P.i0_2) this.subject, callback);
            }
            default: {
                P.l0_2 callback = this.callback;
                return RulesKt.confirmDiscard(this.flag, (I3.a_2) this.subject, callback);
            }
        }
    }
}
