/*
 * Holds eight values fixed at construction and, when invoked with one argument, casts that
 * argument to t.s_2 and passes it, last, after the eight values to
 * WatchUi2Kt$ActivityContent$1.buildContent, returning that call's result. The fields are final,
 * so every invocation forwards the same captured values.
 */
package fun.harshit.leetcodecompanion.ui;

import java.util.List;
import java.util.Map;

import t.s_2;

public final class ActivityContentFunction1 implements I3.c_2 {
    public final List items;
    public final String title;
    public final List extras;
    public final String subtitle;
    public final I3.a_2 onClick;
    public final long timestamp;
    public final Map attributes;
    public final Map metadata;

    /**
     * The parameter order differs from the forwarding order: onClick is third here but fifth in
     * the buildContent call, and attributes comes before timestamp here but after it there.
     * Callers must follow this signature, not the field list.
     */
    public ActivityContentFunction1(List items, String title, I3.a_2 onClick, Map attributes, long timestamp, List extras, String subtitle, Map metadata) {
        this.items = items;
        this.title = title;
        this.extras = extras;
        this.subtitle = subtitle;
        this.onClick = onClick;
        this.timestamp = timestamp;
        this.attributes = attributes;
        this.metadata = metadata;
    }

    @Override
    public final Object invoke(Object obj) {
        // An argument that is not a t.s_2 makes this cast throw ClassCastException before
        // buildContent runs.
        s_2 scope = (s_2) obj;
        long timestamp = this.timestamp;
        Map attributes = this.attributes;
        return WatchUi2Kt$ActivityContent$1.buildContent(this.items, this.title, this.extras, this.subtitle, this.onClick, timestamp, attributes, this.metadata, scope);
    }
}
