/*
 * Returns one of four initial values from the MainActivity$onCreate$5$1 factories, chosen by id,
 * with no captured state. Any id other than 0, 1 or 2 yields the false boolean state.
 */
package fun.harshit.leetcodecompanion;

import I3.a_2;

/** Zero-argument function that picks the initial-state factory by its id. */
public final class OnCreateThunk implements a_2 {
   public final int id;

   public OnCreateThunk(int i) {
      this.id = i;
   }

   @Override
   public final Object invoke() {
      switch (this.id) {
         case 0:
            return MainActivity$onCreate$5$1.createStudyTab();
         case 1:
            return MainActivity$onCreate$5$1.createInitialStudyTab();
         case 2:
            return MainActivity$onCreate$5$1.createZeroIndexState();
         default:
            return MainActivity$onCreate$5$1.createFalseBooleanState();
      }
   }
}
