/*
 * Captures one boolean and, on each no-argument invoke, builds a new state object from it through
 * one of three factory calls picked by mode.
 */
package fun.harshit.leetcodecompanion.ui;

public final class BooleanFlagAction implements I3.a_2 {
  // Selects which of the three calls invoke() makes.
  public final int mode;

  public final boolean flag;

  public BooleanFlagAction(boolean flag, int mode) {
    this.mode = mode;
    this.flag = flag;
  }

  @Override
  public final Object invoke() {
    int mode = this.mode;
    boolean flag = this.flag;
    switch (mode) {
      case 0:
        return ChatKt.createFlagState(flag);
      case 1:
        return ChatKt.createToggleState(flag);
    }
    // Modes other than 0 and 1 all reach this factory.
    return SitesMoreUiKt.newExportCardState(flag);
  }
}
