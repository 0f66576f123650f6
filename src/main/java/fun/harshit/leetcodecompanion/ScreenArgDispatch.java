/*
 * Casts the argument to A_2 before branching, so a wrong type fails whatever the id. Then id 0
 * passes it to onDismiss and any other id to resetScroll.
 */
package fun.harshit.leetcodecompanion;

import G0.A_2;

import I3.c_2;

public final class ScreenArgDispatch implements c_2 {
   public final int id;

   public ScreenArgDispatch(int i) {
      this.id = i;
   }

   @Override
   public final Object invoke(Object obj) {
      A_2 arg = (A_2)obj;
      switch (this.id) {
         case 0:
            return MainActivity$onCreate$5$1$4$1$1.onDismiss(arg);
         default:
            return MainActivity$onCreate$5$1$screens$1.resetScroll(arg);
      }
   }
}
