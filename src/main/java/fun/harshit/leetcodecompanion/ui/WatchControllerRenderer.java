/*
 * Binds a WatchController and an index into a two-argument callback. It renders one of three
 * sections picked by mode, passing the stored pair followed by the two invoke arguments.
 */
package fun.harshit.leetcodecompanion.ui;

public final class WatchControllerRenderer implements I3.e_2 {
  // Selects which of the three calls invoke() makes.
  public final int mode;

  public final WatchController controller;

  public final int index;

  public WatchControllerRenderer(WatchController controller, int index, int mode) {
    this.mode = mode;
    this.controller = controller;
    this.index = index;
  }

  @Override
  public final Object invoke(Object first, Object num) {
    int mode = this.mode;
    P.n_2 composer = (P.n_2) first;
    int intValue = ((Integer) num).intValue();
    WatchController controller = this.controller;
    switch (mode) {
      case 0:
        return WatchUi2Kt.renderAppsSection(controller, this.index, composer, intValue);
      case 1:
        return WatchUi2Kt.renderNotificationsSection(controller, this.index, composer, intValue);
    }
    // Modes 0 and 1 call WatchUi2Kt, while mode 2 or any other value reaches
    // WatchUiKt.rerunTilesSection.
    return WatchUiKt.rerunTilesSection(controller, this.index, composer, intValue);
  }
}
