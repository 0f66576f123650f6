/*
 * Holds four objects whose types depend on kind and, when invoked with a t.s_2 scope, forwards
 * them to either a preferences section builder or a reel info item builder.
 */
package fun.harshit.leetcodecompanion.ui.study.reels;

import I3.Function0;
import I3.Function1;

import fun.harshit.leetcodecompanion.study.reels.ReelPrefs;

public final class PrefsContentHandler implements Function1 {
    public final int kind;
    public final Object subject;
    public final Object state;
    public final Object callback;
    public final Object actions;

    public PrefsContentHandler(Object subject, Object state, Object callback, Object actions, int kind) {
        this.kind = kind;
        this.subject = subject;
        this.state = state;
        this.callback = callback;
        this.actions = actions;
    }

    @Override
    public final Object invoke(Object value) {
        // The scope cast happens before the switch, so every kind requires a t.s_2 argument.
        t.s_2 scope = (t.s_2) value;
        switch (kind) {
            case 0:
                // For kind 0, state is read as PrefsActions and callback as PrefsInfo, while
                // actions must be a Function1.
                PrefsActions prefsActions = (PrefsActions) this.state;
                PrefsInfo info = (PrefsInfo) this.callback;
                return ReelsPrefsKt$ReelsPrefsContent$3.buildSections((ReelPrefs) subject, prefsActions, info, (Function1) actions, scope);
            default:
                return ReelsFeedKt.reelInfoItems((CurrentReel) subject, (ReelsUiState) state, (Function0) callback, (ReelActions) actions, scope);
        }
    }

}
