/*
 * Captures every input of the cheat list body and, when called with its single argument cast to
 * s_2, forwards them all in one call to buildCheatList, with that argument last.
 */
package fun.harshit.leetcodecompanion.ui.cheat;

import java.util.List;

import kotlin.jvm.functions.Function1;

import t.s_2;

public final class CheatSectionLambda implements Function1 {
    public final CheatSheet sheet;
    public final CheatPosition position;
    public final boolean visible;
    public final List items;
    public final float scale;
    public final CheatController controller;
    public final Function1 onFirst;
    public final Function1 onSecond;
    public final Function1 onThird;
    public final boolean enabled;
    public final String label;
    public final String hint;

    /**
     * The constructor order differs from the call order in invoke: scale and controller come first
     * here but fifth and sixth there, and items moves from ninth to fourth, so any new parameter
     * must be placed with both orders in mind.
     */
    public CheatSectionLambda(float scale, CheatController controller, CheatSheet sheet, CheatPosition position, boolean visible, Function1 onFirst, Function1 onSecond, Function1 onThird, List items, boolean enabled, String label, String hint) {
        this.sheet = sheet;
        this.position = position;
        this.visible = visible;
        this.items = items;
        this.scale = scale;
        this.controller = controller;
        this.onFirst = onFirst;
        this.onSecond = onSecond;
        this.onThird = onThird;
        this.enabled = enabled;
        this.label = label;
        this.hint = hint;
    }

    @Override
    public final Object invoke(Object arg) {
        s_2 scope = (s_2) arg;
        boolean enabled = this.enabled;
        String label = this.label;
        return CheatUiKt$CheatList$1$4.buildCheatList(sheet, position, visible, items, scale, controller, onFirst, onSecond, this.onThird, enabled, label, hint, scope);
    }
}
