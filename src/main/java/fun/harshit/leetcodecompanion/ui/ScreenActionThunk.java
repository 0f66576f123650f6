/*
 * Stores up to five values and runs one of seven screen actions on a no-argument invoke. The
 * actions are an update-card action, an exam panel action, an inbox question action, map controls,
 * a progress overview, a chat action and a rule request. The five fields are named after one
 * layout, but most kinds reuse them for other types, so the casts in invoke define what each field
 * really holds. Two constructors fix kind at 1 and 2, and two others take kind as an argument.
 */
package fun.harshit.leetcodecompanion.ui;

import android.content.Context;
import android.view.View;

import fun.harshit.core.ds.DsSnack;
import fun.harshit.leetcodecompanion.data.Api;
import fun.harshit.leetcodecompanion.update.Updater;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class ScreenActionThunk implements I3.a_2 {
    public final int kind;
    public final Object session;
    public final Object navigator;
    public final Object context;
    public final Object api;
    public final Object snackbar;

    // For kind 0 the fourth argument lands in snackbar and is cast to Updater in invoke. The fifth
    // lands in api and is passed last as a P.l0_2.
    public ScreenActionThunk(T3.C_2 session, P.l0_2 navigator,
                             P.l0_2 context, Object snackbarOrNull, P.l0_2 api,
                             int kind) {
        this.kind = kind;
        this.session = session;
        this.navigator = navigator;
        this.context = context;
        this.snackbar = snackbarOrNull;
        this.api = api;
    }

    // Kind 1: api and snackbar hold an Api and a String, and case 1 passes context last, after
    // both of them.
    public ScreenActionThunk(Y3.c_2 session, P.l0_2 navigator, Api api, String snackbar,
                             P.l0_2 context) {
        kind = 1;
        this.session = session;
        this.navigator = navigator;
        this.api = api;
        this.snackbar = snackbar;
        this.context = context;
    }

    // Kind 2: the names are crossed, with context holding the Api and api holding the String; case
    // 2 passes context first.
    public ScreenActionThunk(Api context, String api, T3.C_2 session,
                             P.l0_2 navigator, DsSnack snackbar) {
        kind = 2;
        this.context = context;
        this.api = api;
        this.session = session;
        this.navigator = navigator;
        this.snackbar = snackbar;
    }

    // Stores p0 to p4 in declared field order: session, navigator, context, api, snackbar. Every
    // value is taken as Object, so no type is checked until invoke casts it.
    public ScreenActionThunk(Object p0, Object p1, Object p2, Object p3, Object p4, int kind) {
        this.kind = kind;
        this.session = p0;
        this.navigator = p1;
        this.context = p2;
        this.api = p3;
        this.snackbar = p4;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return ExtraKt$UpdateCard$3$1$2.UpdateCard$lambda$30$lambda$29$lambda$28$lambda$21(
                        (T3.C_2) this.session,
                        (P.l0_2) this.navigator,
                        (P.l0_2) this.context,
                        (Updater) this.snackbar,
                        (P.l0_2) this.api);
            case 1:
                return HubKt$ExamActionsPage$2.AlgoPanel$lambda$34$lambda$7$lambda$6$lambda$5(
                        (Y3.c_2) this.session,
                        (P.l0_2) this.navigator,
                        (Api) this.api,
                        (String) this.snackbar,
                        (P.l0_2) this.context);
            case 2:
                return InboxKt$QuestionDetail$3$1.InboxScreen$lambda$6$lambda$3$lambda$2(
                        (Api) this.context,
                        (String) this.api,
                        (T3.C_2) this.session,
                        (P.l0_2) this.navigator,
                        (DsSnack) this.snackbar);
            // Kind 3 passes a View and three P.h0_2 values.
            case 3:
                return MapPlotsKt$MapView$controls$1.MapView$lambda$24$lambda$21(
                        (View) this.session,
                        (P.l0_2) this.navigator,
                        (P.h0_2) this.context,
                        (P.h0_2) this.api,
                        (P.h0_2) this.snackbar);
            case 4:
                return SitesMoreUiKt$ProgressOverviewScreen$1$1$1.ProgressOverviewScreen$lambda$18$lambda$2$lambda$1(
                        (T3.C_2) this.session,
                        (P.l0_2) this.navigator,
                        (Context) this.context,
                        (Api) this.api,
                        (DsSnack) this.snackbar);
            // Kind 5 reads navigator as a CoachSession and snackbar as a Context, so the field
            // names mean nothing for this branch.
            case 5:
                return ChatKt.ChatScreen$lambda$29$lambda$28(
                        (Y3.c_2) this.session,
                        (CoachSession) this.navigator,
                        (Api) this.context,
                        (String) this.api,
                        (android.content.Context) this.snackbar);
            // Used for kind 6 and any unknown kind. snackbar is cast to Api and api to P.l0_2, the
            // same slot use as kind 0 but with Api in place of Updater.
            default:
                return RulesKt.launchRuleRequest(
                        (T3.C_2) this.session,
                        (P.l0_2) this.navigator,
                        (P.l0_2) this.context,
                        (Api) this.snackbar,
                        (P.l0_2) this.api);
        }
    }
}
