/*
 * Binds one list into a one-argument callback that forwards the list and the argument to one of
 * eight list operations chosen by mode.
 */
package fun.harshit.leetcodecompanion.ui;

import java.util.List;

public final class ListQueryAction implements I3.c_2 {
  // Selects which of the eight calls invoke() makes.
  public final int mode;

  public final List items;

  public ListQueryAction(List items, int mode) {
    this.mode = mode;
    this.items = items;
  }

  @Override
  public final Object invoke(Object rawValue) {
    int mode = this.mode;
    List items = this.items;
    switch (mode) {
      case 0:
        // Argument types depend on mode: Cond for 0, String for 1 and 3, WatchDoc for 2 and 4 to
        // 7, so a mismatched argument throws ClassCastException. String modes pass the argument
        // before the list; the others pass it after.
        return RulesKt$RuleEditor$1$2$3$1$2$1$1.withStringList(items, (Cond)rawValue);
      case 1:
        return WatchUi2Kt$LiveControlCard$1.acceptsInput((String) rawValue, items);
      case 2:
        return WatchUi2Kt.selectDoc(items, (WatchDoc) rawValue);
      case 3:
        return WatchUi2Kt.containsEntry((String) rawValue, items);
      case 4:
        return WatchUi2Kt.toggleDoc(items, (WatchDoc) rawValue);
      case 5:
        return WatchUi2Kt.removeDoc(items, (WatchDoc) rawValue);
      case 6:
        return WatchUi2Kt.openDoc(items, (WatchDoc) rawValue);
    }
    return WatchUiKt.docPackages(items, (WatchDoc) rawValue);
  }
}
