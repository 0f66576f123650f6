/*
 * Defers one of seven calls that each take eight leading arguments: emptyStateRestart,
 * labeledActionRestart, pickerListRestart, dropdownRestart, problemRowRestart, libraryCardRestart
 * and statTileRestart. The constructors either fix the mode themselves or, in one general form,
 * take it from the caller. They pack each call's arguments into the Object fields primary,
 * secondary, tertiary, extra and slot, plus callback. Which value sits in which field varies by
 * mode, so invoke casts each field back to the type its branch needs and forwards them in that
 * target's parameter order, followed by its own two arguments.
 */
package fun.harshit.core.ds;

import I3.Function0;
import I3.Function1;
import I3.Function2;
import I3.Function3;

import b0.q_2;

import P.n_2;

import fun.harshit.leetcodecompanion.ui.CatalogKt;
import fun.harshit.leetcodecompanion.ui.CatalogProblem;
import fun.harshit.leetcodecompanion.ui.LibraryKt;
import fun.harshit.leetcodecompanion.ui.StatsKt;

import java.util.List;

public final class DsLabelLambda implements Function2 {
    public final int mode;
    /**
     * A String title or label in every mode except 4, where it holds the CatalogProblem.
     */
    public final Object primary;
    /**
     * Holds a message, subtitle, value or other string in most modes. It is a Function1 in mode 4
     * and the items List in mode 2, and in mode 3 it is forwarded to dropdownRestart uncast.
     */
    public final Object secondary;
    /**
     * Holds an action label in mode 0, the leading Function3 in mode 1, the i0.t0_2 shape in mode
     * 2, the List in mode 3, a Function1 in mode 4, and a String in modes 5 and 6.
     */
    public final Object tertiary;
    /**
     * Holds the o0.g_2 icon in mode 0, the trailing Function3 in mode 1, the Function2 item
     * content in mode 2, a Function1 in modes 3 and 4, a Float in mode 5, and the footer String in
     * mode 6.
     */
    public final Object extra;
    /**
     * Typed u3.f_2, and the constructors fill it with Function0 or Function1 values. invoke casts
     * it back to Function1 in modes 3 and 4 and to Function0 in all other modes.
     */
    public final u3.f_2 callback;
    /**
     * Holds the q_2 modifier in modes 0 to 5. In mode 6 it holds the Function2 icon instead.
     */
    public final Object slot;
    public final int changed;
    public final int defaults;

    /**
     * Mode 4: the four Function1 values fill secondary, tertiary, extra and callback in order,
     * matching problemRowRestart's order. The modifier goes in slot.
     */
    public DsLabelLambda(CatalogProblem problem, Function1 first, Function1 second, Function1 third, Function1 fourth, q_2 modifier, int changed, int defaults) {
        this.mode = 4;
        this.primary = problem;
        this.secondary = first;
        this.tertiary = second;
        this.extra = third;
        this.callback = fourth;
        this.slot = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Mode 1: the leading and trailing blocks go in tertiary and extra.
     */
    public DsLabelLambda(String title, Function0 onClick, q_2 modifier, String subtitle, Function3 leading, Function3 trailing, int changed, int defaults) {
        this.mode = 1;
        this.primary = title;
        this.callback = onClick;
        this.slot = modifier;
        this.secondary = subtitle;
        this.tertiary = leading;
        this.extra = trailing;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Mode 0: actionLabel is stored in tertiary and icon in extra. emptyStateRestart still
     * receives the icon before the action label.
     */
    public DsLabelLambda(String title, q_2 modifier, String message, o0.g_2 icon, String actionLabel, Function0 onAction, int changed, int defaults) {
        this.mode = 0;
        this.primary = title;
        this.slot = modifier;
        this.secondary = message;
        this.extra = icon;
        this.tertiary = actionLabel;
        this.callback = onAction;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * The caller chooses mode. This layout of a label, three positional values, a modifier and a
     * callback suits modes 3 and 5. For mode 3, invoke casts the values to List and Function1. For
     * mode 5, it casts them to String, String and Float, and casts callback to Function0.
     */
    public DsLabelLambda(String label, Object second, Object third, Object fourth, q_2 modifier, u3.f_2 callback, int changed, int defaults, int mode) {
        this.mode = mode;
        this.primary = label;
        this.secondary = second;
        this.tertiary = third;
        this.extra = fourth;
        this.slot = modifier;
        this.callback = callback;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Mode 6: the icon goes in slot and the footer in extra, so slot holds no modifier in this
     * mode.
     */
    public DsLabelLambda(String title, String value, String caption, Function2 icon, Function0 onClick, String footer, int changed, int defaults) {
        this.mode = 6;
        this.primary = title;
        this.secondary = value;
        this.tertiary = caption;
        this.slot = icon;
        this.callback = onClick;
        this.extra = footer;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Mode 2: items go in secondary and title in primary. pickerListRestart takes the items first
     * and the title fifth.
     */
    public DsLabelLambda(List items, q_2 modifier, Function0 onDismiss, i0.t0_2 shape, String title, Function2 itemContent, int changed, int defaults) {
        this.mode = 2;
        this.secondary = items;
        this.slot = modifier;
        this.callback = onDismiss;
        this.tertiary = shape;
        this.primary = title;
        this.extra = itemContent;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        // A field whose value does not match its branch's cast throws ClassCastException. The
        // second invoke argument must be a non-null Integer.
        switch (this.mode) {
            case 0:
                return DsClarityStatesKt.emptyStateRestart(
                        (String) this.primary,
                        (q_2) this.slot,
                        (String) this.secondary,
                        (o0.g_2) this.extra,
                        (String) this.tertiary,
                        (Function0) this.callback,
                        this.changed,
                        this.defaults,
                        (n_2) composer,
                        ((Integer) changedFlags).intValue()
                );
            case 1:
                return DsExtraBKt.labeledActionRestart(
                        (String) this.primary,
                        (Function0) this.callback,
                        (q_2) this.slot,
                        (String) this.secondary,
                        (Function3) this.tertiary,
                        (Function3) this.extra,
                        this.changed,
                        this.defaults,
                        (n_2) composer,
                        ((Integer) changedFlags).intValue()
                );
            case 2:
                return DsExtraDKt.pickerListRestart(
                        (List) this.secondary,
                        (q_2) this.slot,
                        (Function0) this.callback,
                        (i0.t0_2) this.tertiary,
                        (String) this.primary,
                        (Function2) this.extra,
                        this.changed,
                        this.defaults,
                        (n_2) composer,
                        ((Integer) changedFlags).intValue()
                );
            case 3:
                // secondary is forwarded as a plain Object, without a cast.
                return DsExtraDKt.dropdownRestart(
                        (String) this.primary,
                        this.secondary,
                        (List) this.tertiary,
                        (Function1) this.extra,
                        (q_2) this.slot,
                        (Function1) this.callback,
                        this.changed,
                        this.defaults,
                        (n_2) composer,
                        ((Integer) changedFlags).intValue()
                );
            case 4:
                return CatalogKt.problemRowRestart(
                        (CatalogProblem) this.primary,
                        (Function1) this.secondary,
                        (Function1) this.tertiary,
                        (Function1) this.extra,
                        (Function1) this.callback,
                        (q_2) this.slot,
                        this.changed,
                        this.defaults,
                        (n_2) composer,
                        ((Integer) changedFlags).intValue()
                );
            case 5:
                return LibraryKt.libraryCardRestart(
                        (String) this.primary,
                        (String) this.secondary,
                        (String) this.tertiary,
                        (Float) this.extra,
                        (q_2) this.slot,
                        (Function0) this.callback,
                        this.changed,
                        this.defaults,
                        (n_2) composer,
                        ((Integer) changedFlags).intValue()
                );
            // Reached for mode 6 and for any other mode outside 0 to 5.
            default:
                return StatsKt.statTileRestart(
                        (String) this.primary,
                        (String) this.secondary,
                        (String) this.tertiary,
                        (Function2) this.slot,
                        (Function0) this.callback,
                        (String) this.extra,
                        this.changed,
                        this.defaults,
                        (n_2) composer,
                        ((Integer) changedFlags).intValue()
                );
        }
    }
}
