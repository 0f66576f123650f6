/*
 * Packages the arguments of one of four drawing calls into a reusable two-argument function. A
 * constructor records the arguments and a mode number, and invoke later forwards them, together
 * with its own two arguments, to the static method that mode selects. Because subject and payload
 * are typed Object, the same pair of fields can hold a modifier and a content block, or a list and
 * a label, and invoke casts them back according to mode. The second invoke argument must be an
 * Integer, because it is unboxed before forwarding.
 */
package fun.harshit.core.ds;

import I3.Function2;
import I3.Function3;

import b0.q_2;

import P.n_2;

import fun.harshit.leetcodecompanion.ui.ChartsKt;

import java.util.List;

public final class ChatStreamer implements Function2 {
    /**
     * Selects the target in invoke: 0 is adaptiveContainerRestart, 1 is claritySegmentsRestart, 2
     * is snackbarRestart, and anything else is donutRestart. It is fixed by the constructor that
     * built the object.
     */
    public final int mode;
    /**
     * Holds a q_2 for modes 0 to 2 and a List for the donut branch. invoke casts it to match, so a
     * mismatched mode and value throws ClassCastException.
     */
    public final Object subject;
    public final float amount;
    /**
     * Mode 0 expects a Function3, mode 1 a List, mode 2 a Function2 and the default branch a
     * String. The first constructor accepts it as a u3.f_2, so for modes 0 and 2 that object must
     * also be a Function3 or a Function2.
     */
    public final Object payload;
    public final int number;
    public final int flags;

    /**
     * The caller supplies mode. invoke's casts line up with these argument types only for modes 0
     * and 2.
     */
    public ChatStreamer(q_2 modifier, float amount, u3.f_2 content, int number, int flags, int mode) {
        this.mode = mode;
        this.subject = modifier;
        this.amount = amount;
        this.payload = content;
        this.number = number;
        this.flags = flags;
    }

    /**
     * Always mode 1. Here number comes before amount, which matches the argument order of
     * claritySegmentsRestart.
     */
    public ChatStreamer(q_2 modifier, int number, float amount, List items, int flags) {
        this.mode = 1;
        this.subject = modifier;
        this.number = number;
        this.amount = amount;
        this.payload = items;
        this.flags = flags;
    }

    /**
     * Always mode 3, which invoke handles in its default branch. values goes in subject and label
     * goes in payload.
     */
    public ChatStreamer(List values, String label, float amount, int number, int flags) {
        this.mode = 3;
        this.subject = values;
        this.payload = label;
        this.amount = amount;
        this.number = number;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        // Each branch passes the stored fields in the order its target expects, then composer cast
        // to n_2 and changedFlags unboxed. A null changedFlags throws NullPointerException.
        switch (this.mode) {
            case 0:
                return DsAdaptiveKt.adaptiveContainerRestart(
                        (q_2) this.subject,
                        this.amount,
                        (Function3) this.payload,
                        this.number,
                        this.flags,
                        (n_2) composer,
                        ((Integer) changedFlags).intValue()
                );
            case 1:
                return DsClarityComponentsKt.claritySegmentsRestart(
                        (q_2) this.subject,
                        this.number,
                        this.amount,
                        (List) this.payload,
                        this.flags,
                        (n_2) composer,
                        ((Integer) changedFlags).intValue()
                );
            case 2:
                return DsSnackbarKt.snackbarRestart(
                        (q_2) this.subject,
                        this.amount,
                        (Function2) this.payload,
                        this.number,
                        this.flags,
                        (n_2) composer,
                        ((Integer) changedFlags).intValue()
                );
            // Reached for mode 3 and for any other mode value outside 0 to 2.
            default:
                return ChartsKt.donutRestart(
                        (List) this.subject,
                        (String) this.payload,
                        this.amount,
                        this.number,
                        this.flags,
                        (n_2) composer,
                        ((Integer) changedFlags).intValue()
                );
        }
    }
}
