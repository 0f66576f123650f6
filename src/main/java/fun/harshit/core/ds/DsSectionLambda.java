/*
 * Captures every argument of one grouped section call and replays it on invoke. It casts the first
 * invoke argument to n_2, unboxes the second as an int and appends both.
 */
package fun.harshit.core.ds;

import I3.e_2;
import P.n_2;
import b0.q_2;
import r.l_2;

public final class DsSectionLambda implements e_2 {
    public final String title;

    public final String subtitle;

    public final e_2 header;

    public final String description;

    public final long timestamp;

    public final e_2 footer;

    public final boolean enabled;

    public final boolean selected;

    public final boolean visible;

    public final int width;

    public final int height;

    public final boolean expanded;

    public final q_2 theme;

    public final l_2 state;

    public final int padding;

    public final int spacing;

    /**
     * Parameters are forwarded in exactly this order. The four trailing ints become padding,
     * spacing, width and height, so swapping any two here changes which value the section
     * receives.
     */
    public DsSectionLambda(q_2 modifier, l_2 sectionOptions, boolean z2, String str, String str2, e_2 function2, String str3, long j2, e_2 function22, boolean z3, boolean z4, boolean z5, int i2, int i3, int i4, int i5) {
        this.theme = modifier;
        this.state = sectionOptions;
        this.expanded = z2;
        this.title = str;
        this.subtitle = str2;
        this.header = function2;
        this.description = str3;
        this.timestamp = j2;
        this.footer = function22;
        this.enabled = z3;
        this.selected = z4;
        this.visible = z5;
        this.padding = i2;
        this.spacing = i3;
        this.width = i4;
        this.height = i5;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        n_2 p02 = (n_2) p0;
        int p12 = ((Integer) p1).intValue();
        // There is no tag, so every invoke calls dsGroupedSection with the same captured values.
        return DsGroupedKt.dsGroupedSection(this.theme, this.state, this.expanded, this.title, this.subtitle, this.header, this.description, this.timestamp, this.footer, this.enabled, this.selected, this.visible, this.padding, this.spacing, this.width, this.height, p02, p12);
    }
}
