/*
 * Adapts an integer argument into a navigateTo call that also receives the captured list and both
 * states, so callers supply only the index.
 */
package fun.harshit.leetcodecompanion;

import I3.c_2;

import P.i0_2;

import java.util.List;

/** Takes an index and navigates using the captured list and states. */
public final class IndexedScreenThunk implements c_2 {
   public final i0_2 otherState;
   public final List list;
   public final i0_2 state;

   public IndexedScreenThunk(List list, i0_2 state, i0_2 otherState) {
      this.list = list;
      this.state = state;
      this.otherState = otherState;
   }

   @Override
   public final Object invoke(Object obj) {
      // A null argument fails on intValue with NullPointerException.
      return MainActivity$onCreate$5$1$screens$1$1$4$1.navigateTo(this.list, ((Integer)obj).intValue(), this.state, this.otherState);
   }
}
