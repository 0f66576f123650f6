/*
 * Holds up to three captured values in Object fields plus flags, and on invoke casts them to the
 * types that one of twelve target functions needs, chosen by kind. The targets span ambient, map
 * plot, mistakes, reliability, screens, sites, watch, study project and reels code. The two
 * constructors fill second and third in opposite orders, so the caller must pick the constructor
 * that places each value where its kind's case reads it.
 */
package fun.harshit.leetcodecompanion.ui;

import fun.harshit.leetcodecompanion.ambient.CheckRow;
import fun.harshit.leetcodecompanion.data.Api;
import fun.harshit.leetcodecompanion.study.StudyStore;
import fun.harshit.leetcodecompanion.study.reels.PackState;
import fun.harshit.leetcodecompanion.ui.study.StudyProjectsKt;
import fun.harshit.leetcodecompanion.ui.study.reels.ReelActions;
import fun.harshit.leetcodecompanion.ui.study.reels.ReelsFeedKt;
import fun.harshit.leetcodecompanion.ui.study.reels.ReelsUiState;

import java.util.List;
import java.util.Map;

import kotlinx.serialization.json.JsonElement;

public final class MultiScreenLambda implements I3.e_2 {
    // Selects which composable the lambda restarts.
    public final int kind;
    /**
     * Always cast to the target's leading type, for example ForgetPending for kind 0 or StudyStore
     * for kinds 8 and 9.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final int flags;

    /**
     * Stores its second argument in second and its no-argument function in third.
     */
    public MultiScreenLambda(Object obj, Object obj2, I3.a_2 function0, int i, int i2) {
        this.kind = i2;
        this.first = obj;
        this.second = obj2;
        this.third = function0;
        this.flags = i;
    }

    /**
     * Stores its second argument in third and its third argument in second, the reverse of the
     * other constructor; for kind 5, invoke then reads third as the String and second as the
     * callback.
     */
    public MultiScreenLambda(Object obj, Object obj2, Object obj3, int i, int i2) {
        this.kind = i2;
        this.first = obj;
        this.third = obj2;
        this.second = obj3;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                P.n_2 p0 = (P.n_2) obj;
                int i = ((Integer) obj2).intValue();
                // The order passed differs from storage: third goes before second, so whatever
                // sits in third becomes the first function argument.
                return AmbientUiKt.restartForgetPending((ForgetPending) this.first, (I3.a_2) this.third, (I3.a_2) this.second, this.flags, p0, i);
            case 1:
                P.n_2 p02 = (P.n_2) obj;
                int i2 = ((Integer) obj2).intValue();
                return AmbientUiKt.restartMeterIp((MeterIp) this.first, (I3.c_2) this.second, (I3.a_2) this.third, this.flags, p02, i2);
            case 2:
                P.n_2 p03 = (P.n_2) obj;
                int i3 = ((Integer) obj2).intValue();
                return MapPlotsKt.restartMapPlot((MapData) this.first, (Map) this.third, (I3.c_2) this.second, this.flags, p03, i3);
            case 3:
                P.n_2 p04 = (P.n_2) obj;
                int i4 = ((Integer) obj2).intValue();
                return MistakesKt.restartMistakes((Api) this.first, (JsonElement) this.third, (I3.c_2) this.second, this.flags, p04, i4);
            case 4:
                P.n_2 p05 = (P.n_2) obj;
                int i5 = ((Integer) obj2).intValue();
                // Here second is cast to the two-argument function type I3.e_2, not I3.c_2, and
                // third is the one-argument function.
                return ReliabilityUiKt.restartCheckRow((CheckRow) this.first, (I3.c_2) this.third, (I3.e_2) this.second, this.flags, p05, i5);
            case 5:
                P.n_2 p06 = (P.n_2) obj;
                int i6 = ((Integer) obj2).intValue();
                return ScreensKt.restartJsonScreen((JsonElement) this.first, (String) this.third, (I3.c_2) this.second, this.flags, p06, i6);
            case 6:
                P.n_2 p07 = (P.n_2) obj;
                int i7 = ((Integer) obj2).intValue();
                return SitesMoreUiKt.restartExportSection((ExportSection) this.first, (Map) this.third, (I3.c_2) this.second, this.flags, p07, i7);
            case 7:
                P.n_2 p08 = (P.n_2) obj;
                int i8 = ((Integer) obj2).intValue();
                return WatchUi2Kt.restartListPair((List) this.first, (List) this.third, (I3.c_2) this.second, this.flags, p08, i8);
            case 8:
                P.n_2 p09 = (P.n_2) obj;
                int i9 = ((Integer) obj2).intValue();
                return StudyProjectsKt.restartProjects((StudyStore) this.first, (I3.a_2) this.third, (I3.a_2) this.second, this.flags, p09, i9);
            case 9:
                P.n_2 p010 = (P.n_2) obj;
                int i10 = ((Integer) obj2).intValue();
                // Kind 9 is the only case that reads second as a String and third as a no-argument
                // function.
                return StudyProjectsKt.restartProject((StudyStore) this.first, (String) this.second, (I3.a_2) this.third, this.flags, p010, i10);
            case 10:
                P.n_2 p011 = (P.n_2) obj;
                int i11 = ((Integer) obj2).intValue();
                // Third is cast to b0.q_2 only in this case.
                return ReelsFeedKt.restartPack((PackState) this.first, (b0.q_2) this.third, (ReelActions) this.second, this.flags, p011, i11);
            // Kind 11 and any value outside 0..10 reach restartFeed.
            default:
                P.n_2 p012 = (P.n_2) obj;
                int i12 = ((Integer) obj2).intValue();
                return ReelsFeedKt.restartFeed((ReelsUiState) this.first, (ReelActions) this.second, (I3.a_2) this.third, this.flags, p012, i12);
        }
    }
}
