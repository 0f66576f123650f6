/*
 * Replays one of four static calls from invoke(Object, Object). Four constructors each fix a
 * selector and spread their arguments across shared Object fields. Selector 0 calls
 * DsClarityComponentsKt.searchField, 1 calls SitesMoreUiKt.statsCard, 2 calls exportApiRow, and
 * any other value calls exportSectionCard. Each branch casts the fields back to the types its own
 * constructor stored, so a field's runtime type depends on which constructor built the instance.
 */
package fun.harshit.core.ds;

import I3.c_2;

import b0.q_2;

import fun.harshit.leetcodecompanion.data.Api;
import fun.harshit.leetcodecompanion.ui.ExportSection;
import fun.harshit.leetcodecompanion.ui.ExportState;
import fun.harshit.leetcodecompanion.ui.SitesMoreUiKt;

import java.util.List;

public final class SitesLambda implements I3.e_2 {
    // Picks which composable invoke() re-runs; each constructor sets its own value.
    public final int selector;
    /**
     * Holds a String for selectors 0 to 2 and an ExportSection for selector 3.
     */
    public final Object label;
    public final boolean flag;
    public final int flags;
    /**
     * Holds a String for selector 0, a List for 1, an Api for 2 and an I3.a_2 for 3.
     */
    public final Object source;
    /**
     * Holds a c_2 for selector 0, a Double for 1, an ExportSection for 2 and an ExportState for 3.
     */
    public final Object extra;
    /**
     * Holds a c_2 for selector 0, an Integer for 1 and an I3.a_2 for 2 and 3.
     */
    public final Object callback;
    /**
     * Holds a q_2 for selector 0, an I3.a_2 for 1 and an I3.f_2 for 2 and 3.
     */
    public final Object content;

    public SitesLambda(Api api, ExportSection query, String label, boolean flag, I3.a_2 callback, I3.f_2 content, int flags) {
        this.selector = 2;
        this.source = api;
        this.extra = query;
        this.label = label;
        this.flag = flag;
        this.callback = callback;
        this.content = content;
        this.flags = flags;
    }

    public SitesLambda(ExportSection section, boolean flag, I3.a_2 source, ExportState state, I3.a_2 callback, I3.f_2 content, int flags) {
        this.selector = 3;
        this.label = section;
        this.flag = flag;
        this.source = source;
        this.extra = state;
        this.callback = callback;
        this.content = content;
        this.flags = flags;
    }

    /**
     * Stores searchField's arguments out of name order. Source goes to extra, the q_2 to content,
     * value to source and msg to callback. The int named label becomes flags.
     */
    public SitesLambda(String store, c_2 source, q_2 extra, String value, c_2 msg, boolean played, int label) {
        this.selector = 0;
        this.label    = store;
        this.extra    = source;
        this.content  = extra;
        this.source   = value;
        this.callback = msg;
        this.flag     = played;
        this.flags    = label;
    }

    public SitesLambda(List items, Double value, Integer count, String label, boolean flag, I3.a_2 content, int flags) {
        this.selector = 1;
        this.source = items;
        this.extra = value;
        this.callback = count;
        this.label = label;
        this.flag = flag;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.selector) {
            case 0:
                P.n_2 composer = (P.n_2) p1;
                int changed = ((Integer) p2).intValue();
                return fun.harshit.core.ds.DsClarityComponentsKt.searchField((String) this.label, (c_2) this.extra, (q_2) this.content, (String) this.source, (c_2) this.callback, this.flag, this.flags, composer, changed);
            case 1:
                P.n_2 composer2 = (P.n_2) p1;
                int changed2 = ((Integer) p2).intValue();
                return SitesMoreUiKt.statsCard((List) this.source, (Double) this.extra, (Integer) this.callback, (String) this.label, this.flag, (I3.a_2) this.content, this.flags, composer2, changed2);
            case 2:
                P.n_2 composer3 = (P.n_2) p1;
                int changed3 = ((Integer) p2).intValue();
                return SitesMoreUiKt.exportApiRow((Api) this.source, (ExportSection) this.extra, (String) this.label, this.flag, (I3.a_2) this.callback, (I3.f_2) this.content, this.flags, composer3, changed3);
            default:
                P.n_2 composer4 = (P.n_2) p1;
                int changed4 = ((Integer) p2).intValue();
                return SitesMoreUiKt.exportSectionCard((ExportSection) this.label, this.flag, (I3.a_2) this.source, (ExportState) this.extra, (I3.a_2) this.callback, (I3.f_2) this.content, this.flags, composer4, changed4);
        }
    }
}
