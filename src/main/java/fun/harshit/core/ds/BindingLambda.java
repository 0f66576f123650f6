/*
 * Stores arguments for one of two static calls and replays them from invoke(Object, Object):
 * DsClarityComponentsKt.topBarTitle when the selector is 0, ReelsFeedKt.bigPlayButton otherwise.
 * Each constructor fixes its own selector. The extra field holds an I3.f_2 for the first call and
 * a String for the second, and is cast back accordingly.
 */
package fun.harshit.core.ds;

import b0.q_2;

import fun.harshit.leetcodecompanion.ui.study.reels.ReelsFeedKt;

public final class BindingLambda implements I3.e_2 {
    // Picks which composable invoke() re-runs.
    public final int selector;
    public final I3.a_2 action;
    public final String label;
    public final q_2 modifier;
    public final Object extra;
    public final int flags;

    /**
     * Sets selector 1, so invoke calls bigPlayButton with the action before the label. The title
     * is kept in extra and cast back to String.
     */
    public BindingLambda(I3.a_2 api, String text, q_2 modifier, String title, int checked) {
        this.selector = 1;
        this.action = api;
        this.label = text;
        this.modifier = modifier;
        this.extra = title;
        this.flags = checked;
    }

    public BindingLambda(String label, q_2 query, I3.a_2 onClick, I3.f_2 content, int parentComposition) {
        this.selector = 0;
        this.label = label;
        this.modifier = query;
        this.action = onClick;
        this.extra = content;
        this.flags = parentComposition;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.selector) {
            case 0:
                P.n_2 $composer = (P.n_2) p1;
                int $changed = ((Integer) p2).intValue();
                return fun.harshit.core.ds.DsClarityComponentsKt.topBarTitle(this.label, this.modifier, this.action, (I3.f_2) this.extra, this.flags, $composer, $changed);
            default:
                P.n_2 $composer2 = (P.n_2) p1;
                int $changed2 = ((Integer) p2).intValue();
                return ReelsFeedKt.bigPlayButton(this.action, this.label, this.modifier, (String) this.extra, this.flags, $composer2, $changed2);
        }
    }
}
