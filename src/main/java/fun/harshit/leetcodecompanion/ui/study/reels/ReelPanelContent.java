/*
 * Holds three objects, an index and a page size, and when invoked with a composer and change flags
 * renders one of three panel pieces; kind decides both the renderer and how subject, state and
 * content are cast.
 */
package fun.harshit.leetcodecompanion.ui.study.reels;

import I3.Function0;
import I3.f_2;

import fun.harshit.leetcodecompanion.study.reels.SpoilerMode;

import P.Composer;

import I3.Function2;

public final class ReelPanelContent implements Function2 {
    public final int kind;
    public final Object subject;
    public final Object state;
    public final Object content;
    public final int index;
    public final int pageSize;

    /**
     * This typed constructor fixes kind at 0, so its String, ChoiceState and Function0 always
     * match the casts in the kind 0 branch; it takes index first, unlike the general constructor.
     */
    public ReelPanelContent(int index, String subject, ChoiceState state, Function0 content, int pageSize) {
        kind = 0;
        this.index = index;
        this.subject = subject;
        this.state = state;
        this.content = content;
        this.pageSize = pageSize;
    }

    /**
     * The general constructor accepts any objects, so the caller must supply types that fit the
     * kind, or invoke throws ClassCastException.
     */
    public ReelPanelContent(Object subject, Object state, Object content, int index, int pageSize, int kind) {
        this.kind = kind;
        this.subject = subject;
        this.state = state;
        this.content = content;
        this.index = index;
        this.pageSize = pageSize;
    }

    @Override
    public final Object invoke(Object value, Object value1) {
        switch (kind) {
            case 0:
                Composer composer = (Composer) value;
                int changed = (Integer) value1;
                Function0 content = (Function0) this.content;
                int pageSize = this.pageSize;
                return ReelsPanelsKt.renderChoiceRow(index, (String) subject, (ChoiceState) state, content, pageSize, composer, changed);
            case 1:
                composer = (Composer) value;
                changed = (Integer) value1;
                int index = this.index;
                pageSize = this.pageSize;
                // Kind 1 reads content as a b0.q_2, while the default branch reads state as b0.q_2
                // and content as f_2.
                return ReelsPanelsKt.renderSpoilerGatePanel((SpoilerMode) subject, (ReelActions) state, (b0.q_2) this.content, index, pageSize, composer, changed);
            default:
                composer = (Composer) value;
                changed = (Integer) value1;
                index = this.index;
                pageSize = this.pageSize;
                return ReelsPanelsKt.renderPanelCard((String) subject, (b0.q_2) state, (f_2) this.content, index, pageSize, composer, changed);
        }
    }

}
