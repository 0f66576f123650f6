/*
 * Binds a JsonElement, an IntelState and an int so one I3.e_2 class can call any of three
 * IntelUiKt card functions. Kind 0 selects topicsCardComposable, kind 1 selects
 * drilldownCardComposable, and any other value selects planCardComposable. The chosen method
 * unboxes the Integer argument and forwards element, state, index, the P.n_2 value and the int in
 * that order.
 */
package fun.harshit.leetcodecompanion.ui;

import kotlinx.serialization.json.JsonElement;

public final class IntelStateLambda implements I3.e_2 {
    // Selects which function invoke() calls.
    public final int kind;
    public final JsonElement element;
    public final IntelState state;
    public final int index;

    public IntelStateLambda(JsonElement element_, IntelState state_, int index_, int kind_) {
        this.kind = kind_;
        this.element = element_;
        this.state = state_;
        this.index = index_;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: return kind0((P.n_2) composerArg, (Integer) changedArg);
            case 1: return kind1((P.n_2) composerArg, (Integer) changedArg);
            // The default branch means kinds 2, 3 or -1 all run the plan card; a null Integer
            // throws NullPointerException when unboxed.
            default: return kind2((P.n_2) composerArg, (Integer) changedArg);
        }
    }

    private final Object kind0(P.n_2 composer, Integer changed) {
        int changedValue = changed.intValue();
        IntelState state = this.state;
        int index = this.index;
        return IntelUiKt.topicsCardComposable(this.element, state, index, composer, changedValue);
    }

    private final Object kind1(P.n_2 composer, Integer changed) {
        int changedValue = changed.intValue();
        IntelState state = this.state;
        int index = this.index;
        return IntelUiKt.drilldownCardComposable(this.element, state, index, composer, changedValue);
    }

    private final Object kind2(P.n_2 composer, Integer changed) {
        int changedValue = changed.intValue();
        IntelState state = this.state;
        int index = this.index;
        return IntelUiKt.planCardComposable(this.element, state, index, composer, changedValue);
    }
}
