/*
 * Delays rendering of one of six content blocks until invoke supplies the composer and change
 * value: a similar-problem sheet, a session pane, a submission detail, practice content, the study
 * home or a reel video. Three typed constructors fix kind at 2, 3 and 4. Each maps its arguments
 * onto the shared fields in the order the matching branch reads them. The general constructor
 * takes kind explicitly and is the only way to build kinds 0, 1 and 5. Fields are typed Object so
 * one class can hold every variant, and each branch casts them back.
 */
package fun.harshit.leetcodecompanion.ui;

import fun.harshit.leetcodecompanion.data.Api;
import fun.harshit.leetcodecompanion.study.StudyStore;
import fun.harshit.leetcodecompanion.study.reels.ReelItem;
import fun.harshit.leetcodecompanion.ui.study.StudyScreenKt;
import fun.harshit.leetcodecompanion.ui.study.reels.CurrentReel;
import fun.harshit.leetcodecompanion.ui.study.reels.ReelActions;
import fun.harshit.leetcodecompanion.ui.study.reels.ReelsFeedKt;
import fun.harshit.leetcodecompanion.ui.study.reels.ReelsUiState;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class PageContentLambda implements I3.e_2 {
    public final int kind;
    public final Object primary;
    public final Object item;
    public final Object secondary;
    // Every constructor can store an I3.a_2, I3.c_2 or u3.f_2 value here, and the branch in invoke
    // narrows it again.
    public final u3.f_2 callback;
    public final Object extra;
    // Passed to every target in the sixth argument slot, just before the composer.
    public final int position;

    // Kind 2: the three I3.a_2 actions go into secondary, extra and callback, and case 2 reads
    // them back in that order. Swapping constructor arguments changes which action each slot of
    // SubmissionDetailContent receives.
    public PageContentLambda(SubmissionRow primary, String item, I3.a_2 secondary, I3.a_2 extra, I3.a_2 callback, int position) {
        kind = 2;
        this.primary = primary;
        this.item = item;
        this.secondary = secondary;
        this.extra = extra;
        this.callback = callback;
        this.position = position;
    }

    // Kind 3: callback, extra and secondary all hold I3.c_2 handlers, and renderPracticeContent
    // receives them in this same parameter order.
    public PageContentLambda(WatchDoc primary, PracticeMirror item, I3.c_2 callback, I3.c_2 extra, I3.c_2 secondary, int position) {
        kind = 3;
        this.primary = primary;
        this.item = item;
        this.callback = callback;
        this.extra = extra;
        this.secondary = secondary;
        this.position = position;
    }

    // Kind 4: item holds an I3.e_2 rather than a data item, and case 4 passes it fourth, after
    // callback.
    public PageContentLambda(StudyStore primary, I3.a_2 secondary, I3.c_2 callback, I3.e_2 item, I3.c_2 extra, int position) {
        kind = 4;
        this.primary = primary;
        this.secondary = secondary;
        this.callback = callback;
        this.item = item;
        this.extra = extra;
        this.position = position;
    }

    // p2 goes to extra and p3 to secondary, which is not field declaration order. For kind 0, for
    // example, p1 and p2 are the two Strings and p3 is the I3.a_2 that similarSheetContent takes
    // fourth.
    public PageContentLambda(Object p0, Object p1, Object p2, Object p3, u3.f_2 p4, int position, int kind) {
        this.kind = kind;
        this.primary = p0;
        this.item = p1;
        this.extra = p2;
        this.secondary = p3;
        this.callback = p4;
        this.position = position;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // An out-of-range kind falls to the reel branch and throws on the first cast unless
        // primary happens to be a ReelsUiState.
        switch (kind) {
            case 0:
                return CatalogKt.similarSheetContent(
                        (Api) primary,
                        (String) item,
                        (String) extra,
                        (I3.a_2) secondary,
                        (I3.c_2) callback,
                        position,
                        (P.n_2) composer,
                        (Integer) changed);
            // Kind 1 reads extra as a QueueSummary rather than the String used by kind 0, so the
            // two kinds cannot share argument values.
            case 1:
                return QueuesUiKt.SessionPane(
                        (Api) primary,
                        (String) item,
                        (QueueSummary) extra,
                        (I3.a_2) secondary,
                        (I3.c_2) callback,
                        position,
                        (P.n_2) composer,
                        (Integer) changed);
            case 2:
                return SitesMoreUiKt.SubmissionDetailContent(
                        (SubmissionRow) primary,
                        (String) item,
                        (I3.a_2) secondary,
                        (I3.a_2) extra,
                        (I3.a_2) callback,
                        position,
                        (P.n_2) composer,
                        (Integer) changed);
            case 3:
                return WatchUi2Kt.renderPracticeContent(
                        (WatchDoc) primary,
                        (PracticeMirror) item,
                        (I3.c_2) callback,
                        (I3.c_2) extra,
                        (I3.c_2) secondary,
                        position,
                        (P.n_2) composer,
                        (Integer) changed);
            case 4:
                return StudyScreenKt.studyHomeUpdate(
                        (StudyStore) primary,
                        (I3.a_2) secondary,
                        (I3.c_2) callback,
                        (I3.e_2) item,
                        (I3.c_2) extra,
                        position,
                        (P.n_2) composer,
                        (Integer) changed);
            default:
                // Only this branch narrows callback to I3.f_2; the other branches use I3.a_2 or
                // I3.c_2.
                return ReelsFeedKt.reelVideo(
                        (ReelsUiState) primary,
                        (ReelItem) item,
                        (fun.harshit.leetcodecompanion.ui.study.reels.CurrentReel) extra,
                        (ReelActions) secondary,
                        (I3.f_2) callback,
                        position,
                        (P.n_2) composer,
                        (Integer) changed);
        }
    }
}
