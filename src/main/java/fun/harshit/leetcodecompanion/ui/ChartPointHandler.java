/*
 * Holds the arguments for one of two chart drawing calls and supplies the missing scope argument
 * when invoked. The constructor used decides the call, because each constructor sets mode itself
 * instead of taking it as a parameter.
 */
package fun.harshit.leetcodecompanion.ui;

import java.util.List;

public final class ChartPointHandler implements I3.c_2 {
  // 0: source is a List, 1: source is a Double.
  public final int mode;

  public final double value;

  /**
   * Typed as Object because it holds a List in mode 0 and a Double in mode 1; invoke casts it back
   * according to mode.
   */
  public final Object source;

  public final long time;

  public ChartPointHandler(List list, double value, long time) {
    this.mode = 0;
    this.source = list;
    this.value = value;
    this.time = time;
  }

  public ChartPointHandler(double value, long time, Double reference) {
    this.mode = 1;
    this.value = value;
    this.time = time;
    this.source = reference;
  }

  @Override
  public final Object invoke(Object arg) {
    int mode = this.mode;
    double value = this.value;
    Object source = this.source;
    long time = this.time;
    switch (mode) {
      case 0:
        k0.f_2 contentScope = (k0.f_2) arg;
        return IntelChartsKt.sparkDrawScope((List) source, value, time, contentScope);
    }
    k0.f_2 contentScope2 = (k0.f_2) arg;
    return IntelChartsKt.barDrawScope(value, time, (Double) source, contentScope2);
  }
}
