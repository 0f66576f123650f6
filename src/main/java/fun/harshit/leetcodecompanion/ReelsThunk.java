/*
 * Wraps a captured state in a no-argument invoke. Id 0 calls setStateTrue on the state, any other
 * id calls closeReels on it, and invoke returns that helper's result.
 */
package fun.harshit.leetcodecompanion;

import I3.a_2;

import P.l0_2;

public final class ReelsThunk implements a_2 {
   public final int id;
   public final l0_2 state;

   public ReelsThunk(l0_2 mutableState, int i) {
      this.id = i;
      this.state = mutableState;
   }

   @Override
   public final Object invoke() {
      l0_2 mutableState;
      switch (this.id) {
         case 0:
            mutableState = this.state;
            return MainActivity$onCreate$5$1.setStateTrue(mutableState);
         default:
            mutableState = this.state;
            return MainActivity$onCreate$5$1$reels$1$1.closeReels(mutableState);
      }
   }
}
