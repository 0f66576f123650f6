/*
 * Runs one of two no-argument actions on its captured target. Id 0 treats the target as a
 * MainActivity and clears its open problem. Any other id treats it as a TokenStore and checks for
 * a device token.
 */
package fun.harshit.leetcodecompanion;

import I3.a_2;

import fun.harshit.leetcodecompanion.data.TokenStore;

public final class ActivityTokenThunk implements a_2 {
   public final int id;
   public final Object target;

   public ActivityTokenThunk(Object obj, int i) {
      this.id = i;
      this.target = obj;
   }

   @Override
   public final Object invoke() {
      switch (this.id) {
         case 0:
            return MainActivity$onCreate$5$1$detail$1$1.clearOpenProblem((MainActivity)this.target);
         default:
            return MainActivity$onCreate$5$1$screens$1$1$4$1.hasDeviceToken((TokenStore) this.target);
      }
   }
}
