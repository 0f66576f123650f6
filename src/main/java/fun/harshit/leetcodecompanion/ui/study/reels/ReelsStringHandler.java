/*
 * Single-argument setter callback that forwards its argument and the stored l0_2 value to one of
 * eight static handlers selected by kind. The kinds differ in the argument type they expect.
 */
package fun.harshit.leetcodecompanion.ui.study.reels;

import P.l0_2;

import java.util.List;

public final class ReelsStringHandler implements I3.c_2 {
    public final int kind;
    public final l0_2 state;

    public ReelsStringHandler(l0_2 state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object p0) {
        // Kinds 0 to 2 and 5 take a String, kind 3 a Boolean, and kinds 4 and 6 a raw List. Any
        // other kind, such as 7, takes a String and calls setNote. Kinds 0 to 3 go to ReelsHomeKt
        // and the rest go to ReelsReviewKt.
        switch (this.kind) {
            case 0: {
                String it = (String)p0;
                return ReelsHomeKt.setQuery(this.state, it);
            }
            case 1: {
                String it = (String)p0;
                return ReelsHomeKt.setTopic(this.state, it);
            }
            case 2: {
                String it = (String)p0;
                return ReelsHomeKt.setMessage(this.state, it);
            }
            case 3: {
                // Unboxing to a primitive boolean means a null argument throws
                // NullPointerException here.
                boolean it = (Boolean)p0;
                return ReelsHomeKt.setEnabled(this.state, it);
            }
            case 4: {
                List it = (List)p0;
                return ReelsReviewKt.setSelection(this.state, it);
            }
            case 5: {
                String it = (String)p0;
                return ReelsReviewKt.setComment(this.state, it);
            }
            case 6: {
                List it = (List)p0;
                return ReelsReviewKt.setTags(this.state, it);
            }
            default: {
                String it = (String)p0;
                return ReelsReviewKt.setNote(this.state, it);
            }
        }
    }
}
