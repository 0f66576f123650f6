/*
 * Defers one of three calls by storing its arguments in shared fields whose types depend on the
 * tag. Each constructor fixes the tag, and invoke casts the fields back to the types its target
 * expects. Field names therefore do not describe their contents for every tag; each constructor
 * shows what the fields hold for its tag.
 */
package fun.harshit.core.ds;

import I3.a_2;
import I3.c_2;
import I3.e_2;
import I3.f_2;
import P.n_2;
import b0.q_2;
import fun.harshit.leetcodecompanion.data.Api;
import fun.harshit.leetcodecompanion.ui.Rule;
import fun.harshit.leetcodecompanion.ui.RulesKt;
import fun.harshit.leetcodecompanion.ui.Schema;
import o0.g_2;

import java.util.List;

public final class DsRuleLambda implements e_2 {
    // Selects which composable is re-invoked; set by the constructor used.
    public final int tag;

    public final Object api;

    public final Object schema;

    public final Object rule;

    public final boolean expanded;

    public final a_2 onAction;

    public final Object extra;

    public final Object items;

    public final Object handler;

    public final int flags;

    /**
     * Tag 0: api, schema, rule and items take the four Strings, extra holds the second a_2 and
     * handler holds the f_2. The last int goes to flags.
     */
    public DsRuleLambda(String str, a_2 function0, String str2, a_2 function02, String str3, String str4, boolean z2, f_2 function3, int i2) {
        this.tag = 0;
        this.api = str;
        this.onAction = function0;
        this.schema = str2;
        this.extra = function02;
        this.rule = str3;
        this.items = str4;
        this.expanded = z2;
        this.handler = function3;
        this.flags = i2;
    }

    /**
     * Tag 1: items holds the q_2, extra the DsButtonStyle and handler the g_2. Schema and rule
     * take the second and third Strings.
     */
    public DsRuleLambda(String str, a_2 function0, q_2 modifier, DsButtonStyle dsButtonStyle, String str2, boolean z2, String str3, g_2 icon, int i2) {
        this.tag = 1;
        this.api = str;
        this.onAction = function0;
        this.items = modifier;
        this.extra = dsButtonStyle;
        this.schema = str2;
        this.expanded = z2;
        this.rule = str3;
        this.handler = icon;
        this.flags = i2;
    }

    /**
     * Tag 2: the two lists go to items and extra in that order, and handler holds the c_2 that is
     * passed on to recomposeRuleEditor.
     */
    public DsRuleLambda(Api api, Schema schema, Rule rule, boolean z2, List list, List list2, a_2 function0, c_2 function1, int i2) {
        this.tag = 2;
        this.api = api;
        this.schema = schema;
        this.rule = rule;
        this.expanded = z2;
        this.items = list;
        this.extra = list2;
        this.onAction = function0;
        this.handler = function1;
        this.flags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.tag) {
            case 0 -> {
                n_2 p0 = (n_2) obj;
                int p1 = ((Integer) obj2).intValue();
                return DsClarityComponentsKt.recomposeClarityActionCard((String) this.api, this.onAction, (String) this.schema, (a_2) this.extra, (String) this.rule, (String) this.items, this.expanded, (f_2) this.handler, this.flags, p0, p1);
            }
            case 1 -> {
                n_2 p0 = (n_2) obj;
                int p1 = ((Integer) obj2).intValue();
                return DsClarityComponentsKt.recomposeClarityButton((String) this.api, this.onAction, (q_2) this.items, (DsButtonStyle) this.extra, (String) this.schema, this.expanded, (String) this.rule, (g_2) this.handler, this.flags, p0, p1);
            }
            // Only tag 2 reaches this branch. The list stored in items is passed before the one in
            // extra, keeping the constructor's order.
            default -> {
                n_2 p0 = (n_2) obj;
                int p1 = ((Integer) obj2).intValue();
                return RulesKt.recomposeRuleEditor((Api) this.api, (Schema) this.schema, (Rule) this.rule, this.expanded, (List) this.items, (List) this.extra, this.onAction, (c_2) this.handler, this.flags, p0, p1);
            }
        }
    }
}
