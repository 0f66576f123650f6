/*
 * Routes a single value to one of three setters on a MicLabCallbacks object. The mode decides both
 * the setter and the argument type expected.
 */
package fun.harshit.leetcodecompanion.ui;

public final class MicLabHandler implements I3.c_2 {
  // Selects which of the three calls invoke() makes.
  public final int mode;

  public final MicLabCallbacks callbacks;

  public MicLabHandler(MicLabCallbacks callbacks, int mode) {
    this.mode = mode;
    this.callbacks = callbacks;
  }

  @Override
  public final Object invoke(Object arg) {
    int mode = this.mode;
    MicLabCallbacks callbacks = this.callbacks;
    switch (mode) {
      case 0:
        return MicLabUiKt$MicLabContent$1$4.setSensitivity(callbacks, (String)arg);
      case 1:
        float boost = ((Float)arg).floatValue();
        return MicLabUiKt$MicLabContent$1$4.setBoost(callbacks, boost);
      default:
        // Every mode other than 0 and 1 lands here and needs a non-null Boolean, so a Float given
        // here fails the cast.
        boolean enabled = ((Boolean)arg).booleanValue();
        return MicLabUiKt$MicLabContent$1$4$1$4.setAutoBoost(callbacks, enabled);
    }
  }
}
