/*
 * Defers one of four calls, each taking the stored one-argument callback and state holder. The
 * mode fixed at construction picks the call when the no-argument invoke runs.
 */
package fun.harshit.leetcodecompanion.ui;

public final class DeferredCallAction implements I3.a_2 {
  // Selects which of the four calls invoke() makes.
  public final int mode;

  public final I3.c_2 callback;

  public final P.l0_2 arg;

  public DeferredCallAction(I3.c_2 callback, P.l0_2 arg, int mode) {
    this.mode = mode;
    this.callback = callback;
    this.arg = arg;
  }

  @Override
  public final Object invoke() {
    int mode = this.mode;
    I3.c_2 callback = this.callback;
    P.l0_2 state = this.arg;
    switch (mode) {
      case 0:
        return RulesKt$RuleEditor$1$1.saveRule(callback, state);
      case 1:
        return SitesMoreUiKt$VerdictPickerSheet$1.closePicker(callback, state);
      case 2:
        return AmbientUiKt.confirmSelection(callback, state);
    }
    // Modes 0 to 2 have cases, so 3 and any other value reach applySelection.
    return AmbientUiKt.applySelection(callback, state);
  }
}
