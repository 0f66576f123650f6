/*
 * Wraps an AmbientController and a state holder into a one-argument callback. Its invoke forwards
 * to one of two static handlers, and the mode fixed at construction decides which one.
 */
package fun.harshit.leetcodecompanion.ui;

import java.time.LocalDate;

public final class AmbientScopeHandler implements I3.c_2 {
  // Selects which of the two calls invoke() makes.
  public final int mode;

  public final AmbientController controller;

  public final P.l0_2 state;

  public AmbientScopeHandler(AmbientController controller, P.l0_2 state, int mode) {
    this.mode = mode;
    this.controller = controller;
    this.state = state;
  }

  @Override
  public final Object invoke(Object arg) {
    int mode = this.mode;
    AmbientController controller = this.controller;
    P.l0_2 state = this.state;
    switch (mode) {
      case 0:
        ForgetScope forgetScope = (ForgetScope)arg;
        return AmbientUiKt$AmbientReady$3.requestForgetFromSheet(controller, state, forgetScope);
    }
    // Any mode other than 0 lands here, so arg must be a LocalDate. For example, mode 1 given a
    // ForgetScope fails the cast with ClassCastException.
    LocalDate localDate = (LocalDate)arg;
    return AmbientUiKt.pickForgetDate(controller, state, localDate);
  }
}
