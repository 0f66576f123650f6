/*
 * Binds three state holders and a Cond into a one-argument callback. It takes a String and passes
 * it to setRangeMax when mode is 0, or to setRangeMin otherwise.
 */
package fun.harshit.leetcodecompanion.ui;

public final class RuleConditionHandler implements I3.c_2 {
  // Selects which of the two calls invoke() makes.
  public final int mode;

  public final P.l0_2 stateA;

  public final Cond cond;

  public final P.l0_2 stateB;

  public final P.l0_2 stateC;

  public RuleConditionHandler(P.l0_2 rules, Cond cond, P.l0_2 rule, P.l0_2 destPkg, int mode) {
    this.mode = mode;
    this.stateA = rules;
    this.cond = cond;
    this.stateB = rule;
    this.stateC = destPkg;
  }

  @Override
  public final Object invoke(Object arg) {
    int mode = this.mode;
    // The cast to String happens before the switch, so a non-String argument fails whatever the
    // mode.
    String digits = (String)arg;
    switch (mode) {
      case 0:
        return RulesKt$RuleEditor$1$2$3$1$2$1$1.setRangeMax(this.stateA, this.cond, this.stateB, this.stateC, digits);
    }
    return RulesKt$RuleEditor$1$2$3$1$2$1$1.setRangeMin(this.stateA, this.cond, this.stateB, this.stateC, digits);
  }
}
