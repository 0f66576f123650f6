/*
 * Adapts six screen helpers to one single-argument callback type. The constructor stores up to
 * four captured values and a kind. Later, invoke casts those values and the incoming argument to
 * the types that kind needs and forwards them, with the argument always last. The fields are typed
 * Object, so one field carries unrelated values across kinds: context is a controller for kind 0,
 * a String for kind 1 and a JsonElement for kind 2. A value of the wrong type is not caught at
 * construction and shows up as a ClassCastException the first time invoke runs.
 */
package fun.harshit.leetcodecompanion.ui;

import fun.harshit.leetcodecompanion.data.Api;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;

import t.s_2;

/**
 * Single-argument callback whose target helper is chosen by {@code kind}.
 */
public final class CaseDispatchInput implements Function1 {
    /**
     * Selects the branch in invoke: 0 to 4 each pick their own case, and any other value, negative
     * ones included, takes the default branch.
     */
    public final int kind;
    public final Object firstState;
    public final Object secondState;
    public final Object payload;
    public final Object context;

    public CaseDispatchInput(Object payload, Object context, Object firstState, Object secondState, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.context = context;
        this.firstState = firstState;
        this.secondState = secondState;
    }

    /**
     * Always kind 3. The four values must be the state holders that the kind 3 branch casts them
     * back to, and they reach applyFilter in this same order, followed by the filter.
     */
    public CaseDispatchInput(P.l0_2 firstState, P.l0_2 secondState, P.l0_2 payload, P.l0_2 context) {
        this.kind = 3;
        this.firstState = firstState;
        this.secondState = secondState;
        this.payload = payload;
        this.context = context;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (kind) {
            case 0: {
                String text = (String) argument;
                AmbientController controller = (AmbientController) context;
                P.l0_2 firstState = (P.l0_2) this.firstState;
                return AmbientUiKt$DataTab$2$2.submitLabel((MeterIp) payload, controller, firstState, (P.l0_2) secondState, text);
            }
            case 1: {
                s_2 scope = (s_2) argument;
                String context = (String) this.context;
                P.l0_2 firstState = (P.l0_2) this.firstState;
                return LibraryKt$LearnPage$5.buildTopicList((JsonElement) payload, context, firstState, (P.l0_2) secondState, scope);
            }
            case 2: {
                s_2 scope = (s_2) argument;
                JsonElement context = (JsonElement) this.context;
                Api firstState = (Api) this.firstState;
                return ScreensKt$TodayScreen$2.buildTodayItems((JsonObject) payload, context, firstState, (Function1) secondState, scope);
            }
            case 3: {
                SubmissionFilter filter = (SubmissionFilter) argument;
                P.l0_2 secondState = (P.l0_2) this.secondState;
                P.l0_2 payload = (P.l0_2) this.payload;
                return SitesMoreUiKt$SubmissionsScreen$4.applyFilter((P.l0_2) this.firstState, secondState, payload, (P.l0_2) context, filter);
            }
            case 4: {
                StatPageScope scope = (StatPageScope) argument;
                List firstState = (List) this.firstState;
                return StatsKt$HistoryPage$2.buildHistoryPage((List) payload, (JsonElement) context, firstState, (Function1) secondState, scope);
            }
            default: {
                s_2 scope = (s_2) argument;
                IntelState context = (IntelState) this.context;
                b0.q_2 firstState = (b0.q_2) this.firstState;
                return IntelUiKt.overviewContent((JsonElement) payload, context, firstState, (IntelFilters) secondState, scope);
            }
        }
    }
}
