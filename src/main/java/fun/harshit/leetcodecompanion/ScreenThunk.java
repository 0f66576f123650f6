/*
 * Holds a list and two states so that a no-argument invoke can run one of twelve selection or
 * tab-switch helpers, each given the same three values in the same order. Ids 0 and 1 reach
 * MainActivity$onCreate$5$1, ids 2 and 3 its screens$1 class, ids 4 to 7 the alerts, intel, stats
 * and watch selectors, and 8 onward the tab switchers.
 */
package fun.harshit.leetcodecompanion;

import I3.a_2;

import P.i0_2;

import java.util.List;

/** Zero-argument function bound to a list and two states; the id picks the screen action. */
public final class ScreenThunk implements a_2 {
   public final i0_2 otherState;
   public final List list;
   public final i0_2 state;
   public final int id;

   /**
    * The id comes second in the constructor, between the list and the states, so callers must not
    * assume the id-last order used by ScreenBuilderThunk.
    */
   public ScreenThunk(List list, int i, i0_2 state, i0_2 otherState) {
      this.id = i;
      this.list = list;
      this.state = state;
      this.otherState = otherState;
   }

   @Override
   public final Object invoke() {
      // Any id above 10 or below 0, such as 11 or 99, falls to the default and switches to the
      // inbox tab.
      switch (this.id) {
         case 0:
            return MainActivity$onCreate$5$1.selectItemSix(this.list, this.state, this.otherState);
         case 1:
            return MainActivity$onCreate$5$1.updateSelectedItems(this.list, this.state, this.otherState);
         case 2:
            return MainActivity$onCreate$5$1$screens$1.selectBarSix(this.list, this.state, this.otherState);
         case 3:
            return MainActivity$onCreate$5$1$screens$1.selectChipSix(this.list, this.state, this.otherState);
         case 4:
            return MainActivity$onCreate$5$1$screens$1$1$2.selectAlerts(this.list, this.state, this.otherState);
         case 5:
            return MainActivity$onCreate$5$1$screens$1$1$2.selectIntel(this.list, this.state, this.otherState);
         case 6:
            return MainActivity$onCreate$5$1$screens$1$1$2.selectStats(this.list, this.state, this.otherState);
         case 7:
            return MainActivity$onCreate$5$1$screens$1$1$2.selectWatch(this.list, this.state, this.otherState);
         case 8:
            return MainActivity$onCreate$5$1$screens$1$1$4$1.switchToAmbientTab(this.list, this.state, this.otherState);
         case 9:
            return MainActivity$onCreate$5$1$screens$1$1$4$1.switchToWatchTab(this.list, this.state, this.otherState);
         case 10:
            return MainActivity$onCreate$5$1$screens$1$1$4$1.switchToStudyTab(this.list, this.state, this.otherState);
         default:
            return MainActivity$onCreate$5$1$screens$1$1$4$1.switchToInboxTab(this.list, this.state, this.otherState);
      }
   }
}
