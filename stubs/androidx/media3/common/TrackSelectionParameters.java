// Stand-in for androidx.media3.common.TrackSelectionParameters (androidx.media3 is not served here): which
// track types the player leaves out.
package androidx.media3.common;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class TrackSelectionParameters {
    public static final TrackSelectionParameters DEFAULT = new Builder().build();

    /** Track types (C.TRACK_TYPE_*) that are not played. */
    public final Set<Integer> disabledTrackTypes;

    private TrackSelectionParameters(Set<Integer> disabledTrackTypes) {
        this.disabledTrackTypes = Collections.unmodifiableSet(disabledTrackTypes);
    }

    public Builder buildUpon() {
        return new Builder(this);
    }

    public static class Builder {
        private final Set<Integer> disabledTrackTypes = new HashSet<>();

        public Builder() {}

        private Builder(TrackSelectionParameters from) {
            disabledTrackTypes.addAll(from.disabledTrackTypes);
        }

        public Builder setTrackTypeDisabled(int trackType, boolean disabled) {
            if (disabled) disabledTrackTypes.add(trackType);
            else disabledTrackTypes.remove(trackType);
            return this;
        }

        public TrackSelectionParameters build() {
            return new TrackSelectionParameters(new HashSet<>(disabledTrackTypes));
        }
    }
}
