/*
 * Binds a CmdTrack, a slot and two indices into a two-argument callback that calls renderTrackCard
 * for mode 0 and renderTrackRow for any other mode.
 */
package fun.harshit.leetcodecompanion.ui;

public final class TrackSlotRenderer implements I3.e_2 {
  // Selects which of the two calls invoke() makes.
  public final int mode;

  public final CmdTrack track;

  public final b0.q_2 slot;

  public final int firstIndex;

  public final int secondIndex;

  public TrackSlotRenderer(CmdTrack track, b0.q_2 slot, int firstIndex, int secondIndex, int mode) {
    this.mode = mode;
    this.track = track;
    this.slot = slot;
    this.firstIndex = firstIndex;
    this.secondIndex = secondIndex;
  }

  @Override
  public final Object invoke(Object first, Object second) {
    int mode = this.mode;
    P.n_2 composer = (P.n_2) first;
    // The second argument is unboxed from Integer, so null fails with NullPointerException. It is
    // passed last, after the first argument.
    int num = ((Integer) second).intValue();
    CmdTrack track = this.track;
    b0.q_2 afterTrack = this.slot;
    switch (mode) {
    case 0:
        return WatchUi2Kt.renderTrackCard(track, afterTrack, this.firstIndex, this.secondIndex, composer, num);
    }
    return WatchUi2Kt.renderTrackRow(track, afterTrack, this.firstIndex, this.secondIndex, composer, num);
  }
}
