/*
 * Defers either a pager scroll or an EnumDescriptor call. Kind 0 calls scrollPagerToNext and 1
 * calls scrollPagerToCurrent, each with the c_2 holder, the e_2 pager and the page. The default
 * branch, reached by the three-argument constructor's fixed kind 2, calls the static
 * EnumDescriptor.e with the index, the String and the descriptor.
 */
package fun.harshit.leetcodecompanion.ui.cheat;

import kotlinx.serialization.internal.EnumDescriptor;

import kotlin.jvm.functions.Function0;

import w.e_2;

import Y3.c_2;

public final class ParamCallback implements Function0 {
    public final int kind;
    public final int index;
    // Holds a String for kind 2, otherwise the scope passed to the pager call.
    public final Object value;
    // Holds an EnumDescriptor for kind 2, otherwise the pager state.
    public final Object descriptor;

    public ParamCallback(int index, String value, EnumDescriptor descriptor) {
        kind = 2;
        this.index = index;
        this.value = value;
        this.descriptor = descriptor;
    }

    /**
     * The page is stored in index, so that field carries the page here and the element index for
     * kind 2.
     */
    public ParamCallback(c_2 holder, e_2 pager, int page, int kind) {
        this.kind = kind;
        value = holder;
        descriptor = pager;
        index = page;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    e_2 pager = (e_2) this.descriptor;
                    return CheatUiKt.scrollPagerToNext((c_2) value, pager, index);
                }
            case 1:
                {
                    e_2 pager = (e_2) this.descriptor;
                    return CheatUiKt.scrollPagerToCurrent((c_2) value, pager, index);
                }
            default:
                {
                    EnumDescriptor descriptor = (EnumDescriptor) this.descriptor;
                    return EnumDescriptor.e(index, (String) value, descriptor);
                }
        }
    }
}
