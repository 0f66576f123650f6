/*
 * Defers one of three rendering calls. Each constructor fixes the tag and packs its arguments into
 * shared Object fields, so the same field can hold different types depending on the tag. Invoke
 * casts the first argument to n_2 and unboxes the second inside each branch, then casts the stored
 * fields back to the types its target expects.
 */
package fun.harshit.core.ds;

import I3.a_2;
import I3.e_2;
import I3.f_2;
import P.n_2;
import b0.q_2;
import fun.harshit.leetcodecompanion.study.reels.ReelItem;
import fun.harshit.leetcodecompanion.ui.study.reels.ReelActions;
import fun.harshit.leetcodecompanion.ui.study.reels.ReelsFeedKt;
import fun.harshit.leetcodecompanion.ui.study.reels.ReelsUiState;
import i0.B_2;

public final class DsRenderLambda implements e_2 {
    // Selects which composable is re-invoked; set by the constructor used.
    public final int tag;

    public final Object state;

    public final boolean flag;

    public final Object slot;

    public final a_2 callback;

    public final Object option;

    public final int position;

    public final Object actions;

    public final Object item;

    public final boolean enabled;

    /**
     * Tag 0 layout: state, item and actions hold Strings, slot holds the q_2 and option holds the
     * B_2, matching the casts in the first branch.
     */
    public DsRenderLambda(String str, boolean z2, a_2 function0, q_2 modifier, String str2, B_2 decoration, boolean z3, String str3, int i2) {
        this.tag = 0;
        this.state = str;
        this.flag = z2;
        this.callback = function0;
        this.slot = modifier;
        this.item = str2;
        this.option = decoration;
        this.enabled = z3;
        this.actions = str3;
        this.position = i2;
    }

    /**
     * Tag 1 layout: actions and option hold the two e_2 functions in that order, and flag and
     * enabled take the two booleans. The second branch forwards both booleans after the callback.
     */
    public DsRenderLambda(String str, q_2 modifier, String str2, e_2 function2, e_2 function22, a_2 function0, boolean z2, boolean z3, int i2) {
        this.tag = 1;
        this.state = str;
        this.slot = modifier;
        this.item = str2;
        this.actions = function2;
        this.option = function22;
        this.callback = function0;
        this.flag = z2;
        this.enabled = z3;
        this.position = i2;
    }

    /**
     * Tag 2 layout: state holds the ReelsUiState, item the ReelItem, slot the three-argument
     * function and option the second a_2 callback.
     */
    public DsRenderLambda(ReelsUiState reelsUiState, ReelItem reelItem, boolean z2, ReelActions reelActions, f_2 function3, boolean z3, a_2 function0, a_2 function02, int i2) {
        this.tag = 2;
        this.state = reelsUiState;
        this.item = reelItem;
        this.flag = z2;
        this.actions = reelActions;
        this.slot = function3;
        this.enabled = z3;
        this.callback = function0;
        this.option = function02;
        this.position = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.tag) {
            case 0 -> {
                n_2 p0 = (n_2) obj;
                int p1 = ((Integer) obj2).intValue();
                return DsClarityComponentsKt.recomposeClarityToggleCard((String) this.state, this.flag, this.callback, (q_2) this.slot, (String) this.item, (B_2) this.option, this.enabled, (String) this.actions, this.position, p0, p1);
            }
            case 1 -> {
                n_2 p0 = (n_2) obj;
                int p1 = ((Integer) obj2).intValue();
                return DsClarityComponentsKt.recomposeClaritySlotCard((String) this.state, (q_2) this.slot, (String) this.item, (e_2) this.actions, (e_2) this.option, this.callback, this.flag, this.enabled, this.position, p0, p1);
            }
            // Reached only by tag 2, since the constructors set no other value. In all three
            // branches, position is forwarded as the last captured int.
            default -> {
                n_2 p0 = (n_2) obj;
                int p1 = ((Integer) obj2).intValue();
                return ReelsFeedKt.recomposeReelPage((ReelsUiState) this.state, (ReelItem) this.item, this.flag, (ReelActions) this.actions, (f_2) this.slot, this.enabled, this.callback, (a_2) this.option, this.position, p0, p1);
            }
        }
    }
}
