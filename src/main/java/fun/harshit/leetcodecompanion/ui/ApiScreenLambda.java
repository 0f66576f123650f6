/*
 * Captures an Api and a flags value and, on invoke, forwards them with its two arguments to one of
 * seven functions across HubKt, LibraryKt, NotesKt, ScreensKt and StatsKt, picked by kind.
 */
package fun.harshit.leetcodecompanion.ui;

import fun.harshit.leetcodecompanion.data.Api;

public final class ApiScreenLambda implements I3.e_2 {
    // Selects which composable the lambda restarts.
    public final int kind;
    public final Api api;
    public final int flags;

    public ApiScreenLambda(Api api, int i, int i2) {
        this.kind = i2;
        this.api = api;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        // The cast and unboxing run before the switch, so a null second argument throws
        // NullPointerException whatever kind is set.
        P.n_2 p0 = (P.n_2) obj;
        // This local comes from the second argument and is passed last, while the captured
        // this.flags goes second.
        int flags = ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                return HubKt.restartHub(this.api, this.flags, p0, flags);
            case 1:
                return HubKt.restartHubDetails(this.api, this.flags, p0, flags);
            case 2:
                return LibraryKt.restartLibrary(this.api, this.flags, p0, flags);
            case 3:
                return NotesKt.restartNotes(this.api, this.flags, p0, flags);
            case 4:
                return ScreensKt.restartScreen(this.api, this.flags, p0, flags);
            case 5:
                return StatsKt.restartStats(this.api, this.flags, p0, flags);
            // Kinds 0 through 5 each have their own target; 6 and any value outside 0..5 land
            // here.
            default:
                return StatsKt.restartStatsDetails(this.api, this.flags, p0, flags);
        }
    }
}
