// Stand-in for androidx.media3.common.text.CueGroup (androidx.media3 is not served here): the captions shown at
// one media time.
package androidx.media3.common.text;

import java.util.Collections;
import java.util.List;

public final class CueGroup {
    public static final CueGroup EMPTY_TIME_ZERO = new CueGroup(Collections.emptyList(), 0);

    /** The cues shown, in display order. */
    public final List<Cue> cues;
    /** Media time (microseconds) of the group. */
    public final long presentationTimeUs;

    public CueGroup(List<Cue> cues, long presentationTimeUs) {
        this.cues = Collections.unmodifiableList(cues);
        this.presentationTimeUs = presentationTimeUs;
    }
}
