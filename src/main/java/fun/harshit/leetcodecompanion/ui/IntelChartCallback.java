/*
 * Stores fifteen histogram drawing arguments. When invoked with a scope argument, it passes them
 * plus that scope to IntelChartsKt.drawHistogram.
 */
package fun.harshit.leetcodecompanion.ui;

public final class IntelChartCallback implements I3.c_2 {
  public final boolean flagA;

  public final HistModel primaryModel;

  public final HistModel secondaryModel;

  public final boolean flagB;

  public final long timeA;

  public final I0.S_2 range;

  public final boolean flagC;

  public final double ratio;

  public final long timeB;

  public final long timeC;

  public final I0.W_2 scale;

  public final HistCfg config;

  public final long timeD;

  public final I3.c_2 next;

  public final long timeE;

  /**
   * Constructor order differs from field declaration order. isContest is stored as next and days
   * as timeE, and invoke uses the field order drawHistogram takes.
   */
  public IntelChartCallback(HistModel primary, HistModel secondary, boolean flagA, long timeA, I0.S_2 range, I0.W_2 scale, boolean flagB, double ratio, HistCfg config, long timeB, boolean flagC, long timeC, long timeD, I3.c_2 isContest, long days) {
    this.primaryModel = primary;
    this.secondaryModel = secondary;
    this.flagA = flagA;
    this.timeA = timeA;
    this.range = range;
    this.scale = scale;
    this.flagB = flagB;
    this.ratio = ratio;
    this.config = config;
    this.timeB = timeB;
    this.flagC = flagC;
    this.timeC = timeC;
    this.timeD = timeD;
    this.next = isContest;
    this.timeE = days;
  }

  @Override
  public final Object invoke(Object scope) {
    k0.f_2 contentScope = (k0.f_2) scope;
    I0.W_2 scale = this.scale;
    long left = this.timeD;
    I3.c_2 dashDate = this.next;
    long top = this.timeE;
    // Arguments go in the order primaryModel, secondaryModel, flagA, timeA, range, scale, flagB,
    // ratio, config, timeB, flagC, timeC, timeD, next, timeE, then the scope. The locals left,
    // dashDate and top are just timeD, next and timeE.
    return IntelChartsKt.drawHistogram(primaryModel, secondaryModel, flagA, timeA, range, scale, flagB, ratio, config, timeB, flagC, timeC, left, dashDate, top, contentScope);
  }
}
