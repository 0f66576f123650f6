package fun.harshit.core.ds;

import I3.a_2;

import I3.c_2;

import L.W0;

import P.l0_2;

/**
 * The constructor used fixes the selector: the W0 overload gives 0 and the state overload gives 1.
 * The data and content fields hold different kinds of object in each case.
 */
public final class NullaryPairCall implements a_2 {
    public final Object content;
    public final c_2 action;
    public final int selector;
    public final Object data;

    public NullaryPairCall(W0 colorScheme, c_2 function1, a_2 function0) {
        this.selector = 0;
        this.data = colorScheme;
        this.action = function1;
        this.content = function0;
    }

    /**
     * The action comes first here, unlike the other overload. The content holds the state that
     * selectOption receives.
     */
    public NullaryPairCall(c_2 function1, Object obj, l0_2 mutableState) {
        this.selector = 1;
        this.action = function1;
        this.data = obj;
        this.content = mutableState;
    }

    @Override // I3.a_2
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return DsControlsKt$DsDatePicker$1.confirmDate((W0) this.data, this.action, (a_2) this.content);
            default:
                return DsExtraDKt$DsChipMenu$2$3.selectOption(this.action, this.data, (l0_2) this.content);
        }
    }
}
