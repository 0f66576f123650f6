/*
 * Captures a controller, an expanded flag, a reveal state, a timestamp, a follow-on I3.c_2 and a
 * callback. It forwards them with the one invoke argument, cast to t.s_2, to
 * AmbientUiKt$ChatsTab$3.buildConversationList and returns its result.
 */
package fun.harshit.leetcodecompanion.ui;

import t.s_2;

public final class AmbientSettingsFunction1 implements I3.c_2 {
    public final AmbientController controller;
    public final boolean expanded;
    public final RevealState revealState;
    public final P.l0_2 callback;
    public final long timestamp;
    public final I3.c_2 next;

    /**
     * The constructor takes timestamp and next before callback, while buildConversationList
     * receives callback before timestamp, so the two orders must not be mixed up when building an
     * instance.
     */
    public AmbientSettingsFunction1(AmbientController controller, boolean expanded, RevealState revealState, long timestamp, I3.c_2 next, P.l0_2 callback) {
        this.controller = controller;
        this.expanded = expanded;
        this.revealState = revealState;
        this.callback = callback;
        this.timestamp = timestamp;
        this.next = next;
    }

    @Override
    public final Object invoke(Object obj) {
        s_2 scope = (s_2) obj;
        P.l0_2 callback = this.callback;
        long timestamp = this.timestamp;
        return AmbientUiKt$ChatsTab$3.buildConversationList(this.controller, this.expanded, this.revealState, callback, timestamp, this.next, scope);
    }
}
