/*
 * Renders one of four screens when called with a Composer and an int, passing the captured Api,
 * Function0 and index to it. Selectors 0, 1 and 2 pick the alerts screen, the rules screen and the
 * alerts hub; every other value picks the connected-sites sheet.
 */
package fun.harshit.leetcodecompanion.ui;

import androidx.compose.runtime.Composer;
import fun.harshit.leetcodecompanion.data.Api;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Composable restart callback taking (Composer, int); the selector picks the screen to render.
 */
public final class ExtraRulesPairHandler implements Function2 {
    public final Api api;
    public final Function0 callback;
    public final int selector;
    public final int index;

    public ExtraRulesPairHandler(Api api, Function0 callback, int index, int selector) {
        this.api = api;
        this.callback = callback;
        this.selector = selector;
        this.index = index;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Both casts run before the switch, so a wrongly typed argument fails whatever the
        // selector is.
        Composer it = (Composer) p1;
        int int_ = (Integer) p2;
        switch (selector) {
            case 0: return ExtraKt.renderAlertsScreen(api, callback, index, it, int_);
            case 1: return RulesKt.rulesScreenRestart(api, callback, index, it, int_);
            case 2: return RulesKt.alertsHubRestart(api, callback, index, it, int_);
            // The index goes to each target in the same position, between the callback and the
            // Composer.
            default: return SitesMoreUiKt.connectedSitesSheet(api, callback, index, it, int_);
        }
    }
}
