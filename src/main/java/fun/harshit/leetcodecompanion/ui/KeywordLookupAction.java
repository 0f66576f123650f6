/*
 * Binds a callback, a list and a string into a no-argument action. It calls removeKeyword for mode
 * 0 and addPackage for any other mode, with the same three values in both cases.
 */
package fun.harshit.leetcodecompanion.ui;

import java.util.List;

public final class KeywordLookupAction implements I3.a_2 {
  // Selects which of the two calls invoke() makes.
  public final int mode;

  public final I3.c_2 callback;

  public final List items;

  public final String query;

  public KeywordLookupAction(I3.c_2 callback, List items, String query, int mode) {
    this.mode = mode;
    this.callback = callback;
    this.items = items;
    this.query = query;
  }

  @Override
  public final Object invoke() {
    int mode = this.mode;
    String keyword = this.query;
    I3.c_2 callback = this.callback;
    List list = this.items;
    switch (mode) {
      case 0:
        return RulesKt$KeywordEditor$2.removeKeyword(callback, list, keyword);
    }
    // Mode 1 or any nonzero value reaches addPackage, with query as the third argument just as in
    // mode 0.
    return WatchUi2Kt$PackageList$1.addPackage(callback, list, keyword);
  }
}
