/*
 * Packs the arguments of a cheat reader call into one two-argument function object so the call can
 * be made later. invoke casts its first argument to n_2 and its second to Integer, then forwards
 * them after the stored fields to CheatUiKt. The kind field picks the target: 0 calls
 * invokeCheatReaderCopy and every other value calls invokeCheatReader, with the same argument list
 * in the same order.
 */
package fun.harshit.leetcodecompanion.ui.cheat;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import P.n_2;

public final class CheatCompositeLambda implements Function2 {
    public final int kind;
    public final CheatController controller;
    public final CheatSheet sheet;
    public final List items;
    public final String title;
    public final String subtitle;
    public final boolean expanded;
    public final String query;
    public final Function1 onSelect;
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final int position;

    /**
     * kind is the last constructor parameter, and the list parameter is stored as items; because
     * every field is final, the captured values stay fixed for the life of the object.
     */
    public CheatCompositeLambda(CheatController controller, CheatSheet sheet, List list, String title, String subtitle, boolean expanded, String query, Function1 onSelect, Function0 onClick, Function0 onLongClick, int position, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.sheet = sheet;
        this.items = list;
        this.title = title;
        this.subtitle = subtitle;
        this.expanded = expanded;
        this.query = query;
        this.onSelect = onSelect;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.position = position;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        // This cast runs before the switch, so a first argument that is not an n_2 throws
        // ClassCastException for either kind; a null second argument fails later when the Integer
        // is unboxed.
        n_2 composer = (n_2) composerArg;
        switch (kind) {
            case 0:
                {
                    int changed = (Integer) changedArg;
                    Function0 onLongClick = this.onLongClick;
                    int position = this.position;
                    return CheatUiKt.invokeCheatReaderCopy(controller, sheet, items, title, subtitle, expanded, query, this.onSelect, onClick, onLongClick, position, composer, changed);
                }
            default:
                {
                    int changed = (Integer) changedArg;
                    Function0 onLongClick = this.onLongClick;
                    int position = this.position;
                    return CheatUiKt.invokeCheatReader(controller, sheet, items, title, subtitle, expanded, query, this.onSelect, onClick, onLongClick, position, composer, changed);
                }
        }
    }
}
