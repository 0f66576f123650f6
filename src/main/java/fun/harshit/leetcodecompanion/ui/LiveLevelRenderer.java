/*
 * Binds a LiveLevel, a slot and two indices into a two-argument callback. It calls
 * renderLevelMeter for mode 0 and renderLevelBar for any other mode, passing the two invoke
 * arguments after the stored values.
 */
package fun.harshit.leetcodecompanion.ui;

import fun.harshit.leetcodecompanion.ambient.LiveLevel;

public final class LiveLevelRenderer implements I3.e_2 {
  // Selects which of the two calls invoke() makes.
  public final int mode;

  public final LiveLevel level;

  public final b0.q_2 slot;

  public final int firstIndex;

  public final int secondIndex;

  public LiveLevelRenderer(LiveLevel level, b0.q_2 slot, int firstIndex, int secondIndex, int mode) {
    this.mode = mode;
    this.level = level;
    this.slot = slot;
    this.firstIndex = firstIndex;
    this.secondIndex = secondIndex;
  }

  @Override
  public final Object invoke(Object first, Object num) {
    int mode = this.mode;
    P.n_2 composer = (P.n_2) first;
    // The second argument must be a non-null Integer; it is unboxed and passed as the last int.
    int intValue = ((Integer) num).intValue();
    LiveLevel level = this.level;
    b0.q_2 slot = this.slot;
    switch (mode) {
      case 0:
        return MicLabUiKt.renderLevelMeter(level, slot, this.firstIndex, this.secondIndex, composer, intValue);
    }
    return MicLabUiKt.renderLevelBar(level, slot, this.firstIndex, this.secondIndex, composer, intValue);
  }
}
