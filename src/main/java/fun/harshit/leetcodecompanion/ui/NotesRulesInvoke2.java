package fun.harshit.leetcodecompanion.ui;

import java.util.Set;

import kotlin.jvm.functions.Function2;
import kotlinx.serialization.json.JsonElement;

/**
 * Call shells into Kotlin functions that return a value and take two arguments.
 * kind picks the exact target method.
 */
public final class NotesRulesInvoke2 implements Function2 {
    public final int kind;

    /**
     * The shell has no captured state, so kind alone picks the target. Values of 3 and above, and
     * negative values, call wrapRuleJson.
     */
    public NotesRulesInvoke2(int kind) {
        this.kind = kind;
    }

    @Override public Object invoke(Object arg, Object arg2) {
        // The first argument is cast before the switch, so it must be a Y.q_2 for every kind.
        Y.q_2 p = (Y.q_2) arg;
        Object a1 = arg2;
        switch (kind) {
            case 0: return ExtraKt.saveStringSet(p, (Set) a1);
            case 1: return NotesKt.elementToStringList(p, (JsonElement) a1);
            case 2: return RulesKt.encodeRule(p, (Rule) a1);
            case 3:
            default: return RulesKt.wrapRuleJson(p, (Rule) a1);
        }
    }
}
