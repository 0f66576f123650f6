/*
 * Captures a list, an index and two states so that a later no-argument call can run one of two
 * onTabSelected helpers with all four. Id 0 picks the helper in the $2$1$1$1 class, and any other
 * id picks the one in $2$2$2.
 */
package fun.harshit.leetcodecompanion;

import I3.a_2;

import P.i0_2;

import java.util.List;

/** Zero-argument function bound to a list, an index and two states. */
public final class ScreenBuilderThunk implements a_2 {
   public final int id;
   public final i0_2 state;
   public final List list;
   public final i0_2 otherState;
   public final int index;

   /**
    * The id is the last constructor parameter, unlike ScreenThunk, where it comes second.
    */
   public ScreenBuilderThunk(List list, int index, i0_2 state, i0_2 otherState, int i) {
      this.id = i;
      this.list = list;
      this.index = index;
      this.state = state;
      this.otherState = otherState;
   }

   @Override
   public final Object invoke() {
      switch (this.id) {
         case 0:
            return MainActivity$onCreate$5$1$4$1$1$1$2$1$1$1.onTabSelected(this.list, this.index, this.state, this.otherState);
         default:
            return MainActivity$onCreate$5$1$4$1$1$1$2$2$2.onTabSelected(this.list, this.index, this.state, this.otherState);
      }
   }
}
