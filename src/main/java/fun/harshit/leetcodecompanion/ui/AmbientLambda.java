/*
 * Bundles a text, a callback and an index with a kind code so one object can stand in for four
 * different two-argument callbacks. invoke casts its first argument to P.n_2 and unboxes its
 * second as an int, then forwards text, action, index and those two values to a row or picker
 * function in AmbientUiKt, WatchFacePickerKt or WatchUiKt. All fields are final and set once in
 * the constructor.
 */
package fun.harshit.leetcodecompanion.ui;

public final class AmbientLambda implements I3.e_2 {
    // Selects which function invoke() calls.
    public final int kind;
    public final String text;
    public final I3.c_2 action;
    public final int index;

    public AmbientLambda(String text_, int index_, int kind_, I3.c_2 action_) {
        this.kind = kind_;
        this.text = text_;
        this.action = action_;
        this.index = index_;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: return kind0((P.n_2) composerArg, (Integer) changedArg);
            case 1: return FeedbackRow2((P.n_2) composerArg, ((Integer) changedArg).intValue());
            case 2: return invokeWatchFacePicker((P.n_2) composerArg, ((Integer) changedArg).intValue());
        }
        // Any kind other than 0, 1 or 2, including negative values, lands here and runs
        // watchRowContent; a null second argument throws NullPointerException when it is unboxed.
        return watchRowContent((P.n_2) composerArg, ((Integer) changedArg).intValue());
    }

    private final Object kind0(P.n_2 composer, Integer changed) {
        int changedValue = changed.intValue();
        I3.c_2 action = this.action;
        int index = this.index;
        return AmbientUiKt.ambientRowContent(this.text, action, index, composer, changedValue);
    }

    private final Object FeedbackRow2(P.n_2 composer, int changed) {
        I3.c_2 onPick = this.action;
        int index = this.index;
        return AmbientUiKt.FeedbackRow2(this.text, onPick, index, composer, changed);
    }

    private final Object invokeWatchFacePicker(P.n_2 composer, int changed) {
        I3.c_2 onPick = this.action;
        int index = this.index;
        return WatchFacePickerKt.invokeWatchFacePicker(this.text, onPick, index, composer, changed);
    }

    private final Object watchRowContent(P.n_2 composer, int changed) {
        I3.c_2 action = this.action;
        int index = this.index;
        return WatchUiKt.watchRowContent(this.text, action, index, composer, changed);
    }
}
