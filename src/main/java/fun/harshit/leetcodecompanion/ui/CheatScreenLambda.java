/*
 * Wraps the values for one of two UI functions, WatchUiKt.restartEditForm or
 * CheatUiKt.restartCheatCard, and forwards them with its two invoke arguments. The constructor
 * used fixes kind, and kind decides how the two Object fields are cast back, so the constructor
 * and invoke must agree.
 */
package fun.harshit.leetcodecompanion.ui;

import fun.harshit.leetcodecompanion.ui.cheat.CheatCard;
import fun.harshit.leetcodecompanion.ui.cheat.CheatController;
import fun.harshit.leetcodecompanion.ui.cheat.CheatUiKt;

public final class CheatScreenLambda implements I3.e_2 {
    // Selects which composable the lambda restarts.
    public final int kind;
    /**
     * Holds a CheatController when kind is 1 and a one-argument function when kind is 0; the field
     * is Object so both fit.
     */
    public final Object controller;
    /**
     * Holds a CheatCard for kind 1 and the second one-argument function for kind 0.
     */
    public final Object card;
    public final String title;
    public final String subtitle;
    public final String body;
    public final boolean enabled;
    public final I3.a_2 onClick;
    public final int flags;

    public CheatScreenLambda(CheatController cheatController, CheatCard cheatCard, String str, String str2, String str3, boolean z, I3.a_2 function0, int i) {
        this.kind = 1;
        this.controller = cheatController;
        this.card = cheatCard;
        this.title = str;
        this.subtitle = str2;
        this.body = str3;
        this.enabled = z;
        this.onClick = function0;
        this.flags = i;
    }

    /**
     * Starts with the title string, which is how its signature differs from the kind 1
     * constructor.
     */
    public CheatScreenLambda(String str, I3.c_2 function1, String str2, I3.c_2 function12, String str3, boolean z, I3.a_2 function0, int i) {
        this.kind = 0;
        this.title = str;
        this.controller = function1;
        this.subtitle = str2;
        this.card = function12;
        this.body = str3;
        this.enabled = z;
        this.onClick = function0;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                P.n_2 p0 = (P.n_2) obj;
                int i = ((Integer) obj2).intValue();
                return WatchUiKt.restartEditForm(this.title, (I3.c_2) this.controller, this.subtitle, (I3.c_2) this.card, this.body, this.enabled, this.onClick, this.flags, p0, i);
            // Kind 1 is the only value the constructors can send here; the casts succeed because
            // that constructor stored a CheatController and a CheatCard.
            default:
                P.n_2 p02 = (P.n_2) obj;
                int i2 = ((Integer) obj2).intValue();
                return CheatUiKt.restartCheatCard((CheatController) this.controller, (CheatCard) this.card, this.title, this.subtitle, this.body, this.enabled, this.onClick, this.flags, p02, i2);
        }
    }
}
