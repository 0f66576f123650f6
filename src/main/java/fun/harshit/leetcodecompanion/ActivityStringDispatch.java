/*
 * Binds a MainActivity to a one-argument invoke that takes a String and hands both to one of five
 * problem-opening helpers chosen by the id. Id 0 goes to the reels helper, ids 1 to 3 go to the
 * screens helper, and any other id goes to openProblemFromLibrary.
 */
package fun.harshit.leetcodecompanion;

import I3.c_2;

public final class ActivityStringDispatch implements c_2 {
   public final int id;
   public final MainActivity activity;

   public ActivityStringDispatch(MainActivity mainActivity, int i) {
      this.id = i;
      this.activity = mainActivity;
   }

   @Override
   public final Object invoke(Object obj) {
      MainActivity mainActivity;
      // The argument is cast to String on every branch, so a non-String input fails with
      // ClassCastException whatever the id.
      switch (this.id) {
         case 0:
            mainActivity = this.activity;
            return MainActivity$onCreate$5$1$reels$1$1.openProblem(mainActivity, (String)obj);
         case 1:
            mainActivity = this.activity;
            return MainActivity$onCreate$5$1$screens$1$1$4$1.openProblemByName(mainActivity, (String)obj);
         case 2:
            mainActivity = this.activity;
            return MainActivity$onCreate$5$1$screens$1$1$4$1.openProblemFromHub(mainActivity, (String)obj);
         case 3:
            mainActivity = this.activity;
            return MainActivity$onCreate$5$1$screens$1$1$4$1.openProblemBySlug(mainActivity, (String)obj);
         default:
            mainActivity = this.activity;
            return MainActivity$onCreate$5$1$screens$1$1$4$1.openProblemFromLibrary(mainActivity, (String)obj);
      }
   }
}
