/*
 * Holds a Context, a Long id, a JsonElement and a DsSnack so a no-argument I3.a_2 callback can
 * later run one of two contest actions in HubKt$ContestsPage$4$1$1$1$1$1$1$1. The two constructors
 * differ only in parameter order, and that order fixes the kind. (context, id, element, snack)
 * gives kind 0 and setContestAlarm. (context, element, snack, id) gives kind 1 and
 * addContestToCalendar. Any other kind also reaches the calendar action.
 */
package fun.harshit.leetcodecompanion.ui;

import android.content.Context;

import fun.harshit.core.ds.DsSnack;

import kotlinx.serialization.json.JsonElement;

public final class ContextThunk implements I3.a_2 {
    // Selects which function invoke() calls.
    public final int kind;
    public final Context context;
    public final Long id;
    public final JsonElement element;
    public final DsSnack snack;

    public ContextThunk(Context context_, Long id_, JsonElement element_, DsSnack snack_) {
        this.kind = 0;
        this.context = context_;
        this.id = id_;
        this.element = element_;
        this.snack = snack_;
    }

    public ContextThunk(Context context_, JsonElement element_, DsSnack snack_, Long id_) {
        this.kind = 1;
        this.context = context_;
        this.element = element_;
        this.snack = snack_;
        this.id = id_;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: return kind0();
        }
        return kind1();
    }

    private final Object kind0() {
        return HubKt$ContestsPage$4$1$1$1$1$1$1$1.setContestAlarm(this.context, this.id, this.element, this.snack);
    }

    private final Object kind1() {
        return HubKt$ContestsPage$4$1$1$1$1$1$1$1.addContestToCalendar(this.context, this.id, this.element, this.snack);
    }
}
