/*
 * Pairs the stored String with a G0.A_2 argument and passes both to one of four helpers; kinds 0
 * to 2 go to feed helpers and any other kind goes to setChoiceContentDescription.
 */
package fun.harshit.leetcodecompanion.ui.study.reels;

import I3.Function1;

public final class ReelTextHandler implements Function1 {
    public final int kind;
    public final String query;

    public ReelTextHandler(String query, int kind) {
        this.kind = kind;
        this.query = query;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                return ReelsFeedKt.speedPill(query, (G0.A_2) value);
            case 1:
                return ReelsFeedKt.bigPlay(query, (G0.A_2) value);
            case 2:
                return ReelsFeedKt.textActionLabel(query, (G0.A_2) value);
            default:
                return ReelsPanelsKt.setChoiceContentDescription(query, (G0.A_2) value);
        }
    }
}
