/*
 * Pairs a captured state with a one-argument invoke. Id 0 passes a layout value to
 * onBarLayoutChanged; any other id passes an Integer to setTabIndex, argument before state.
 */
package fun.harshit.leetcodecompanion;

import I3.c_2;

import P.i0_2;

import U0.q_2;

public final class OneArgDispatch implements c_2 {
   public final int id;
   public final i0_2 state;

   public OneArgDispatch(int i, i0_2 appState) {
      this.id = i;
      this.state = appState;
   }

   @Override
   public final Object invoke(Object obj) {
      switch (this.id) {
         case 0:
            return MainActivity$onCreate$5$1$4$1$1$1$2$2.onBarLayoutChanged(this.state, (q_2)obj);
         default:
            return MainActivity$onCreate$5$1$screens$1$1$4$1.setTabIndex((Integer) obj, this.state);
      }
   }
}
