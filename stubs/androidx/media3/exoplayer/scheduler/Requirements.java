// Stand-in for androidx.media3.exoplayer.scheduler.Requirements (androidx.media3 is not served here): the
// conditions downloads wait for, checked against the device's active network.
package androidx.media3.exoplayer.scheduler;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class Requirements {
    /** Any network connection. */
    public static final int NETWORK = 1;
    /** A network that is not metered (Wi-Fi, in practice). */
    public static final int NETWORK_UNMETERED = 1 << 1;

    private final int requirements;

    public Requirements(int requirements) {
        // An unmetered network is a network.
        this.requirements = (requirements & NETWORK_UNMETERED) != 0 ? requirements | NETWORK : requirements;
    }

    public int getRequirements() {
        return requirements;
    }

    public boolean isNetworkRequired() {
        return (requirements & NETWORK) != 0;
    }

    public boolean isUnmeteredNetworkRequired() {
        return (requirements & NETWORK_UNMETERED) != 0;
    }

    /** The requirements the device does not meet now, as flags; 0 when all are met. */
    @SuppressWarnings("deprecation") // NetworkInfo is what the connectivity check needs here.
    public int getNotMetRequirements(Context context) {
        if (!isNetworkRequired()) return 0;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return requirements & (NETWORK | NETWORK_UNMETERED);
        if (isUnmeteredNetworkRequired() && cm.isActiveNetworkMetered()) return NETWORK_UNMETERED;
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Requirements && ((Requirements) o).requirements == requirements;
    }

    @Override
    public int hashCode() {
        return requirements;
    }
}
