/*
 * Pairs a stored string with one incoming argument and forwards both to one of thirty static
 * methods picked by kind. The string's position varies by method: for the filter methods it
 * follows the IntelFilters argument, and for the others it comes first. The argument is cast to
 * the type that method expects, so a wrong argument type throws a ClassCastException from invoke.
 * Each method's return value is returned as is.
 */
package fun.harshit.leetcodecompanion.ui;

import android.webkit.WebView;

import kotlin.jvm.functions.Function1;

/**
 * Call shells into Kotlin functions that return a value and take one argument.
 * kind picks the exact target method; text is the value it was created with.
 */
public final class TextInvoke1 implements Function1 {
    public final int kind;
    /**
     * Fixed at construction, so every call on one instance passes this same string and calls
     * differ only in the incoming argument.
     */
    public final String text;

    public TextInvoke1(String text, int kind) {
        this.kind = kind;
        this.text = text;
    }

    @Override public Object invoke(Object arg) {
        Object a0 = arg;
        switch (kind) {
            case 0: return AmbientUiKt$SettingsContent$1.applyUserName(text, (AmbientSettings) a0);
            // Cases 1 to 11 and 13 take the filter first and the string second, the reverse of the
            // other cases.
            case 1: return IntelUiKt$IntelFilterBar$1.withStatus((IntelFilters) a0, text);
            case 2: return IntelUiKt$IntelFilterBar$1.withRecency((IntelFilters) a0, text);
            case 3: return IntelUiKt$IntelFilterBar$1$1.withoutCompany((IntelFilters) a0, text);
            case 4: return IntelUiKt$IntelFilterBar$1$10.parseAcMax((IntelFilters) a0, text);
            case 5: return IntelUiKt$IntelFilterBar$1$10.parseAcMin((IntelFilters) a0, text);
            case 6: return IntelUiKt$IntelFilterBar$1$10.parseIdMin((IntelFilters) a0, text);
            case 7: return IntelUiKt$IntelFilterBar$1$10.parseIdMax((IntelFilters) a0, text);
            case 8: return IntelUiKt$IntelFilterBar$1$10$3.withoutTopic((IntelFilters) a0, text);
            case 9: return IntelUiKt$IntelFilterBar$1$10$5.withoutTopicMatch((IntelFilters) a0, text);
            case 10: return IntelUiKt$IntelFilterBar$1$2.toggleCompany((IntelFilters) a0, text);
            case 11: return IntelUiKt$IntelFilterBar$1$9.toggleDifficulty((IntelFilters) a0, text);
            case 12: return IntelUiKt$IntelOverview$1$1$2.applyLabel(text, (G0.A_2) a0);
            case 13: return IntelUiKt$TopicsCard$1.withFocusTopic((IntelFilters) a0, text);
            case 14: return MapPlotsKt$MapView$mapCanvas$1.applySummaryText(text, (G0.A_2) a0);
            case 15: return WatchUi2Kt$TimelineEditor$1.withName(text, (WatchTimeline) a0);
            case 16: return WatchUiKt$WatchFacePreview$1.applySemantics(text, (G0.A_2) a0);
            case 17: return ChartsKt.setDonutDescription(text, (G0.A_2) a0);
            case 18: return ChartsKt.setEmptyDescription(text, (G0.A_2) a0);
            case 19: return ChartsKt.setHeatmapDescription(text, (G0.A_2) a0);
            case 20: return ChartsKt.setSolvedDescription(text, (G0.A_2) a0);
            case 21: return ChartsKt.setRadarDescription(text, (G0.A_2) a0);
            case 22: return ChartsKt.setBarChartDescription(text, (G0.A_2) a0);
            case 23: return ChartsKt.setLineDescription(text, (G0.A_2) a0);
            case 24: return IntelChartsKt.xyTooltip(text, (G0.A_2) a0);
            case 25: return IntelChartsKt.histogramTooltip(text, (G0.A_2) a0);
            case 26: return QueuesUiKt.setCaptionText(text, (G0.A_2) a0);
            case 27: return RatingUiKt.logRatingChart(text, (G0.A_2) a0);
            // This is the only case whose argument is cast to WebView; the other non-filter cases
            // take G0.A_2, AmbientSettings or WatchTimeline.
            case 28: return ReaderKt.applyToWebView(text, (WebView) a0);
            // Kind 29 and any value outside 0 to 28 reach streakChipLabel.
            case 29:
            default: return SitesMoreUiKt.streakChipLabel(text, (G0.A_2) a0);
        }
    }
}
