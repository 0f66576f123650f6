/*
 * Two-argument function that casts its first argument to P.n_2 and its second to Integer. It then
 * calls one of four render methods chosen by kind, returning its result. Every branch passes the
 * captured item and context first, then startIndex and endIndex, then the composer and the unboxed
 * int. Only the casts of item and context and the target method differ.
 */
package fun.harshit.leetcodecompanion.ui;

import fun.harshit.leetcodecompanion.ambient.DataReport;
import fun.harshit.leetcodecompanion.data.Api;
import fun.harshit.leetcodecompanion.study.reels.ReelItem;
import fun.harshit.leetcodecompanion.ui.study.reels.ReelsPanelsKt;

public final class ItemBindFunction2 implements I3.e_2 {
    public final int kind;
    public final Object item;
    public final Object context;
    public final int startIndex;
    public final int endIndex;

    /**
     * The constructor lists the two indices first and kind third, unlike the field order. Callers
     * must pass startIndex, endIndex, kind, item, context in that sequence.
     */
    public ItemBindFunction2(int startIndex, int endIndex, int kind, Object item, Object context) {
        this.kind = kind;
        this.item = item;
        this.context = context;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                P.n_2 composer = (P.n_2) composerArg;
                // Unboxing the Integer throws NullPointerException if changedArg is null, and
                // ClassCastException if it is not an Integer.
                int changed = (Integer) changedArg;
                int start = this.startIndex;
                int end = this.endIndex;
                return ChatKt.renderBubble((ChatMsg) this.item, (b0.q_2) this.context, start, end, composer, changed);
            }
            case 1: {
                P.n_2 composer = (P.n_2) composerArg;
                int changed = (Integer) changedArg;
                int start = this.startIndex;
                int end = this.endIndex;
                // Kind 1 needs item to be a DataReport and context a b0.q_2.
                return DataUiKt.updateDataMeterBlock((DataReport) this.item, (b0.q_2) this.context, start, end, composer, changed);
            }
            case 2: {
                P.n_2 composer = (P.n_2) composerArg;
                int changed = (Integer) changedArg;
                int start = this.startIndex;
                int end = this.endIndex;
                // Kind 2 is the only branch whose context is cast to I3.a_2 rather than b0.q_2,
                // and whose item must be an Api.
                return WatchUiKt.rerunWatchScreen((Api) this.item, (I3.a_2) this.context, start, end, composer, changed);
            }
            default: {
                P.n_2 composer = (P.n_2) composerArg;
                int changed = (Integer) changedArg;
                int start = this.startIndex;
                int end = this.endIndex;
                // Any kind other than 0, 1 or 2 lands here and requires a ReelItem and a b0.q_2.
                return ReelsPanelsKt.renderReasonContent((ReelItem) this.item, (b0.q_2) this.context, start, end, composer, changed);
            }
        }
    }
}
