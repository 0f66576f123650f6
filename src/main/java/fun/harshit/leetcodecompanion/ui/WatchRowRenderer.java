/*
 * Holds fifteen values for one watch row. When invoked with two arguments, it passes them in
 * declaration order to WatchUi2Kt.renderWatchRow, followed by the first argument and the unboxed
 * second.
 */
package fun.harshit.leetcodecompanion.ui;

public final class WatchRowRenderer implements I3.e_2 {
  public final WatchDoc doc;

  public final boolean flagA;

  public final boolean flagB;

  public final boolean flagC;

  public final int count;

  public final I3.e_2 renderA;

  public final I3.c_2 callbackA;

  public final I3.c_2 callbackB;

  public final I3.c_2 callbackC;

  public final I3.a_2 action;

  public final I3.e_2 renderB;

  public final I3.e_2 renderC;

  public final int sizeA;

  public final int sizeB;

  public final int sizeC;

  /**
   * The nested callbacks, renderers and action are only stored here and handed on by invoke; this
   * class never calls them itself.
   */
  public WatchRowRenderer(WatchDoc doc, boolean flagA, boolean flagB, boolean flagC, int count, I3.e_2 renderA, I3.c_2 callbackA, I3.c_2 callbackB, I3.c_2 callbackC, I3.a_2 action, I3.e_2 renderB, I3.e_2 renderC, int sizeA, int sizeB, int sizeC) {
    this.doc = doc;
    this.flagA = flagA;
    this.flagB = flagB;
    this.flagC = flagC;
    this.count = count;
    this.renderA = renderA;
    this.callbackA = callbackA;
    this.callbackB = callbackB;
    this.callbackC = callbackC;
    this.action = action;
    this.renderB = renderB;
    this.renderC = renderC;
    this.sizeA = sizeA;
    this.sizeB = sizeB;
    this.sizeC = sizeC;
  }

  @Override
  public final Object invoke(Object first, Object num) {
    P.n_2 composer = (P.n_2) first;
    int intValue = ((Integer) num).intValue();
    // sizeB and sizeC are copied to locals only to be passed on. They fill the int slots just
    // before the first argument, and the second argument must be a non-null Integer or unboxing
    // throws.
    int changed = this.sizeB;
    int changed1 = this.sizeC;
    return WatchUi2Kt.renderWatchRow(this.doc, this.flagA, this.flagB, this.flagC, this.count,
        this.renderA, this.callbackA, this.callbackB, this.callbackC, this.action,
        this.renderB, this.renderC,
        this.sizeA, changed, changed1, composer, intValue);
  }
}
