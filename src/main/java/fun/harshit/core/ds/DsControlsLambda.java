/*
 * Defers one of four calls: titleBarRestart, bannerRestart, menu or insightCardRestart. Each takes
 * a label, a modifier, a second string and two further values, plus changed and defaults. Every
 * constructor fixes its own mode, and the two Object fields action and extra are reused for
 * whatever each target needs: a click handler, a banner kind, an options list, a header or content
 * block, or an icon. invoke casts them back by mode and appends its own arguments, casting the
 * first to n_2 and unboxing the second from Integer.
 */
package fun.harshit.core.ds;

import I3.Function0;
import I3.Function2;
import I3.Function3;

import b0.q_2;

import P.n_2;

import fun.harshit.leetcodecompanion.ui.IntelUiKt;

import java.util.List;

public final class DsControlsLambda implements Function2 {
    public final int mode;
    public final String label;
    public final q_2 modifier;
    /**
     * Holds a Function0 in modes 0 and 1, the options List in mode 2, and a Function2 header in
     * mode 3.
     */
    public final Object action;
    public final String secondaryLabel;
    /**
     * Holds a Function3 content block in modes 0 and 3, a DsBannerKind in mode 1, and an o0.g_2 in
     * mode 2.
     */
    public final Object extra;
    public final int changed;
    public final int defaults;

    /**
     * Mode 0: onClick goes to action and content goes to extra.
     */
    public DsControlsLambda(String label, q_2 modifier, Function0 onClick, String secondaryLabel, Function3 content, int changed, int defaults) {
        this.mode = 0;
        this.label = label;
        this.modifier = modifier;
        this.action = onClick;
        this.secondaryLabel = secondaryLabel;
        this.extra = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Mode 1: kind is stored in extra and onClick in action, the reverse of their parameter
     * positions. bannerRestart receives kind before onClick.
     */
    public DsControlsLambda(String label, q_2 modifier, DsBannerKind kind, String secondaryLabel, Function0 onClick, int changed, int defaults) {
        this.mode = 1;
        this.label = label;
        this.modifier = modifier;
        this.extra = kind;
        this.secondaryLabel = secondaryLabel;
        this.action = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Mode 3, which is handled by the default branch of invoke. header is stored in action and
     * content in extra.
     */
    public DsControlsLambda(String label, q_2 modifier, String secondaryLabel, Function2 header, Function3 content, int changed, int defaults) {
        this.mode = 3;
        this.label = label;
        this.modifier = modifier;
        this.secondaryLabel = secondaryLabel;
        this.action = header;
        this.extra = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Mode 2: the list is stored in action and the icon in extra. menu receives the list first and
     * the icon fifth.
     */
    public DsControlsLambda(List options, q_2 modifier, String label, String secondaryLabel, o0.g_2 icon, int changed, int defaults) {
        this.mode = 2;
        this.action = options;
        this.modifier = modifier;
        this.label = label;
        this.secondaryLabel = secondaryLabel;
        this.extra = icon;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        // Every branch forwards label, modifier and secondaryLabel unchanged. Only the casts of
        // action and extra differ, so their runtime types must match the mode set by the
        // constructor, or a ClassCastException follows.
        switch (this.mode) {
            case 0:
                return DsClarityBarsKt.titleBarRestart(
                    this.label,
                    this.modifier,
                    (Function0) this.action,
                    this.secondaryLabel,
                    (Function3) this.extra,
                    this.changed,
                    this.defaults,
                    (n_2) composer,
                    ((Integer) changedFlags).intValue()
                );
            case 1:
                return DsClarityOverlaysKt.bannerRestart(
                    this.label,
                    this.modifier,
                    (DsBannerKind) this.extra,
                    this.secondaryLabel,
                    (Function0) this.action,
                    this.changed,
                    this.defaults,
                    (n_2) composer,
                    ((Integer) changedFlags).intValue()
                );
            case 2:
                return DsControlsKt.menu(
                    (List) this.action,
                    this.modifier,
                    this.label,
                    this.secondaryLabel,
                    (o0.g_2) this.extra,
                    this.changed,
                    this.defaults,
                    (n_2) composer,
                    ((Integer) changedFlags).intValue()
                );
            // Reached for mode 3 and for any mode value outside 0 to 2.
            default:
                return IntelUiKt.insightCardRestart(
                    this.label,
                    this.modifier,
                    this.secondaryLabel,
                    (Function2) this.action,
                    (Function3) this.extra,
                    this.changed,
                    this.defaults,
                    (n_2) composer,
                    ((Integer) changedFlags).intValue()
                );
        }
    }
}
