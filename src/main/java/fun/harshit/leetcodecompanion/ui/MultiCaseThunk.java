/*
 * Packs up to three captured values into the untyped fields f1, f2 and f3. On a no-argument invoke
 * it casts them to the types the selected handler expects and calls that handler. kind chooses
 * among twenty handlers spread over the inbox, intel, queues, recorder, rules, settings, sites,
 * ambient, hub, interview, library and watch screens. Values 0 through 18 each have a case, and
 * anything else falls to WatchUiKt.submitClockText. Because the fields are typed Object, a kind
 * that does not match what was stored fails only at invoke time.
 */
package fun.harshit.leetcodecompanion.ui;

import android.view.View;

import c.i_2;

import fun.harshit.core.ds.DsSnack;
import fun.harshit.leetcodecompanion.data.Api;

import java.util.List;

import kotlinx.serialization.json.JsonElement;

    public final class MultiCaseThunk implements I3.a_2 {
        // selects which handler invoke() runs
        public final int kind;
        /**
         * The role of each field depends on kind, and the constructor used decides which argument
         * lands in which field.
         */
        public final Object f1, f2, f3;

        /**
         * This three-state overload is fixed to kind 8, which hands f1, f2 and f3 to
         * RulesKt$RulesScreen$3.handleAction in that order.
         */
        public MultiCaseThunk(P.l0_2 f1, P.l0_2 f2, P.l0_2 f3) {
            this.kind = 8;
            this.f1 = f1;
            this.f2 = f2;
            this.f3 = f3;
        }

        /**
         * The third argument goes into f1 and must be a P.l0_2, while the first two go into f2 and
         * f3. This overload therefore suits only kinds whose case reads f1 as a P.l0_2.
         */
        public MultiCaseThunk(Object f2, Object f3, P.l0_2 f1, int kind) {
            this.kind = kind;
            this.f2 = f2;
            this.f3 = f3;
            this.f1 = f1;
        }

        /**
         * Uses the same mapping as the overload above, except that f1 accepts any Object. The
         * order is (f2, f1, f3, kind), so the first argument still lands in f2.
         */
        public MultiCaseThunk(Object f2, Object f1, Object f3, int kind) {
            this.kind = kind;
            this.f2 = f2;
            this.f1 = f1;
            this.f3 = f3;
        }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Inbox refresh: f2 is the coroutine scope and is passed first, followed by the f1
            // state and then the f3 P.i0_2 state.
            case 0: {
                P.l0_2 mutableState2 = (P.l0_2) this.f1;
                T3.C_2 coroutineScope = (T3.C_2) this.f2;
                P.i0_2 mutableState = (P.i0_2) this.f3;
                return InboxKt$InboxScreen$list$1.onRefresh(coroutineScope, mutableState2, mutableState);
            }
            // f2 is the IntelState whose filters are reset; the f1 and f3 states follow it in that
            // order.
            case 1: {
                IntelState intelState = (IntelState) this.f2;
                P.l0_2 mutableState6 = (P.l0_2) this.f1;
                P.l0_2 mutableState5 = (P.l0_2) this.f3;
                return IntelUiKt$IntelFilterBar$1.resetAll(intelState, mutableState6, mutableState5);
            }
            // f3 must be the clipboard handle here, and the f1 state is passed last.
            case 2: {
                P.l0_2 mutableState6 = (P.l0_2) this.f1;
                IntelState intelState = (IntelState) this.f2;
                A0.I0_2 clip = (A0.I0_2) this.f3;
                return IntelUiKt$IntelFilterBar$1.copyReport(intelState, clip, mutableState6);
            }
            // f3 is the topic string removed from the IntelState, and the f1 state goes last.
            case 3: {
                P.l0_2 mutableState4 = (P.l0_2) this.f1;
                IntelState intelState5 = (IntelState) this.f2;
                String str = (String) this.f3;
                return IntelUiKt$IntelFilterBar$1$10$5.removeTopicAndClearQuery(intelState5, str, mutableState4);
            }
            // f3 carries the selected JsonElement hit, which is passed between the IntelState and
            // the f1 state.
            case 4: {
                P.l0_2 mutableState4 = (P.l0_2) this.f1;
                IntelState intelState = (IntelState) this.f2;
                JsonElement jsonElement = (JsonElement) this.f3;
                return IntelUiKt$IntelFilterBar$1$5.onHitSelected(intelState, jsonElement, mutableState4);
            }
            // f2 is the WatchLaterController, and f3 is a P.i0_2 here rather than a P.l0_2.
            case 5: {
                P.l0_2 mutableState8 = (P.l0_2) this.f1;
                WatchLaterController watchLaterController2 = (WatchLaterController) this.f2;
                P.i0_2 mutableState3 = (P.i0_2) this.f3;
                return QueuesUiKt$QueuesPage$3.refreshWatchLater(watchLaterController2, mutableState8, mutableState3);
            }
            // f2 holds the i_2 value, which is passed first, followed by the f1 and f3 states.
            case 6: {
                i_2 channelHolder = (i_2) this.f2;
                P.l0_2 mutableState2 = (P.l0_2) this.f1;
                P.l0_2 mutableState = (P.l0_2) this.f3;
                return RecorderCardKt$RecorderCard$14.requestMicPermission(channelHolder, mutableState2, mutableState);
            }
            // f2 is the SchemaField being selected, and f1 and f3 are the state holders passed
            // after it.
            case 7: {
                P.l0_2 mutableState = (P.l0_2) this.f1;
                return RulesKt$RuleEditor$5.selectField((SchemaField) this.f2, mutableState, (P.l0_2) this.f3);
            }
            case 8: {
                P.l0_2 mutableState2 = (P.l0_2) this.f1;
                P.l0_2 mutableState = (P.l0_2) this.f2;
                return RulesKt$RulesScreen$3.handleAction(mutableState2, mutableState, (P.l0_2) this.f3);
            }
            // f2 is the clipboard handle read by pasteClipboardText, followed by the f1 state and
            // then the f3 state.
            case 9: {
                P.l0_2 mutableState6 = (P.l0_2) this.f1;
                A0.I0_2 clipboardHandle2 = (A0.I0_2) this.f2;
                P.l0_2 mutableState5 = (P.l0_2) this.f3;
                return ScreensKt$SettingsScreen$1$1$1$1$3.pasteClipboardText(clipboardHandle2, mutableState6, mutableState5);
            }
            // f2 is the callback and f1 the SubmissionFilter, the reverse of their field order; f3
            // is the site string.
            case 10: {
                I3.c_2 filter = (I3.c_2) this.f2;
                SubmissionFilter filter2 = (SubmissionFilter) this.f1;
                String str = (String) this.f3;
                return SitesMoreUiKt$SubmissionsContent$1$1$1$1$2.filterBySite(filter, filter2, str);
            }
            // f2 is the View, passed first, then the f1 callback and the f3 SiteEntry.
            case 11: {
                I3.c_2 function1 = (I3.c_2) this.f1;
                View view = (View) this.f2;
                SiteEntry siteEntry2 = (SiteEntry) this.f3;
                return SitesUiKt$SitePickerRow$2.tickAndSelectSite(view, function1, siteEntry2);
            }
            // f2 is the AmbientController, followed by the f1 and f3 states.
            case 12: {
                P.l0_2 mutableState5 = (P.l0_2) this.f1;
                AmbientController ambientController2 = (AmbientController) this.f2;
                P.l0_2 mutableState = (P.l0_2) this.f3;
                return AmbientUiKt.onControllerAction(ambientController2, mutableState5, mutableState);
            }
            // f3 is the MeterIp to select on the f2 controller, and the f1 state goes last.
            case 13: {
                P.l0_2 mutableState4 = (P.l0_2) this.f1;
                AmbientController ambientController = (AmbientController) this.f2;
                MeterIp meterIp = (MeterIp) this.f3;
                return AmbientUiKt.selectMeterIp(ambientController, meterIp, mutableState4);
            }
            // f2 is the Y3.c_2 value, f3 the Api client and f1 the state, passed in that order.
            case 14: {
                Api api = (Api) this.f3;
                Y3.c_2 apiHolder = (Y3.c_2) this.f2;
                P.l0_2 mutableState3 = (P.l0_2) this.f1;
                return HubKt.launchPracticeSync(apiHolder, api, mutableState3);
            }
            // f2 is a String, passed last to resetInterview after the f1 and f3 states.
            case 15: {
                String str2 = (String) this.f2;
                P.l0_2 mutableState2 = (P.l0_2) this.f1;
                P.l0_2 mutableState = (P.l0_2) this.f3;
                return InterviewKt.resetInterview(mutableState2, mutableState, str2);
            }
            // f2 is the JsonElement passed first, followed by the f1 and f3 states.
            case 16: {
                P.l0_2 mutableState2 = (P.l0_2) this.f1;
                JsonElement jsonElement2 = (JsonElement) this.f2;
                P.l0_2 stateArg3 = (P.l0_2) this.f3;
                return LibraryKt.clearLearnSelection(jsonElement2, mutableState2, stateArg3);
            }
            // f2 is the callback, f1 the DsSnack and f3 the View; the call order is callback,
            // snack, view.
            case 17: {
                DsSnack dsSnack = (DsSnack) this.f1;
                View view2 = (View) this.f3;
                I3.c_2 function12 = (I3.c_2) this.f2;
                return QueuesUiKt.notifyWatchLaterToggled(function12, dsSnack, view2);
            }
            // f2 is the keyword List and f3 the callback, with the f1 state passed last.
            case 18: {
                P.l0_2 mutableState2 = (P.l0_2) this.f1;
                List list = (List) this.f2;
                I3.c_2 function13 = (I3.c_2) this.f3;
                return RulesKt.addKeyword(list, function13, mutableState2);
            }
            // Any kind outside 0 through 18 lands here. f2 is the callback, and f1 and f3 are
            // P.i0_2 states, with f3 passed before f1.
            default: {
                P.i0_2 mutableState7 = (P.i0_2) this.f1;
                I3.c_2 function14 = (I3.c_2) this.f2;
                P.i0_2 mutableState5 = (P.i0_2) this.f3;
                return WatchUiKt.submitClockText(function14, mutableState5, mutableState7);
            }
        }
    }
}
