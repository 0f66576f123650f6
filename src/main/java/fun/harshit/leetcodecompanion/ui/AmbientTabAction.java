/*
 * Binds an AmbientController and an AmbientTab into a no-argument action whose invoke opens the
 * tab when mode is 0 and selects it for every other mode.
 */
package fun.harshit.leetcodecompanion.ui;

public final class AmbientTabAction implements I3.a_2 {
  // Selects which of the two calls invoke() makes.
  public final int mode;

  public final AmbientController controller;

  public final AmbientTab tab;

  public AmbientTabAction(AmbientController controller, AmbientTab tab, int mode) {
    this.mode = mode;
    this.controller = controller;
    this.tab = tab;
  }

  @Override
  public final Object invoke() {
    int mode = this.mode;
    AmbientController controller = this.controller;
    AmbientTab tab = this.tab;
    // Only mode 0 has its own case, so 1 or any other value falls through to selectTab.
    switch (mode) {
      case 0:
        return AmbientUiKt.openTab(controller, tab);
    }
    return AmbientUiKt.selectTab(controller, tab);
  }
}
