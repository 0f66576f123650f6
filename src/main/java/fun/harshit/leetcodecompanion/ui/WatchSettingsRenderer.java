/*
 * Holds fourteen values for a watch settings block. When invoked with two arguments, it passes
 * them in declaration order to WatchUi2Kt.renderWatchSettings, followed by the first argument and
 * the unboxed second.
 */
package fun.harshit.leetcodecompanion.ui;

public final class WatchSettingsRenderer implements I3.e_2 {
  public final String label;

  public final I3.c_2 callbackA;

  public final boolean flagA;

  public final I3.c_2 callbackB;

  public final String key;

  public final boolean flagB;

  public final boolean flagC;

  public final boolean flagD;

  public final I3.e_2 renderA;

  public final I3.e_2 renderB;

  public final I3.a_2 action;

  public final int sizeA;

  public final int sizeB;

  public final int sizeC;

  /**
   * The stored callbacks, renderers and action are only handed on by invoke and never called here.
   */
  public WatchSettingsRenderer(String label, I3.c_2 callbackA, boolean flagA, I3.c_2 callbackB, String key, boolean flagB, boolean flagC, boolean flagD, I3.e_2 renderA, I3.e_2 renderB, I3.a_2 action, int sizeA, int sizeB, int sizeC) {
    this.label = label;
    this.callbackA = callbackA;
    this.flagA = flagA;
    this.callbackB = callbackB;
    this.key = key;
    this.flagB = flagB;
    this.flagC = flagC;
    this.flagD = flagD;
    this.renderA = renderA;
    this.renderB = renderB;
    this.action = action;
    this.sizeA = sizeA;
    this.sizeB = sizeB;
    this.sizeC = sizeC;
  }

  @Override
  public final Object invoke(Object first, Object num) {
    P.n_2 composer = (P.n_2) first;
    int intValue = ((Integer) num).intValue();
    // sizeA, sizeB and sizeC end the stored values and sit just before the two invoke arguments.
    // The second argument must be a non-null Integer or unboxing throws.
    int changed = this.sizeB;
    int changed1 = this.sizeC;
    return WatchUi2Kt.renderWatchSettings(this.label, this.callbackA, this.flagA, this.callbackB, this.key, this.flagB, this.flagC, this.flagD, this.renderA, this.renderB, this.action, this.sizeA, changed, changed1, composer, intValue);
  }
}
