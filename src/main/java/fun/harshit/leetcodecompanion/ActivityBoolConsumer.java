/*
 * Passes each received value, cast to Boolean, to MainActivity.onPermissionResult.
 */
package fun.harshit.leetcodecompanion;

import e.c_2;

public final class ActivityBoolConsumer implements c_2 {
   @Override
   public final void c(Object obj) {
      MainActivity.onPermissionResult((Boolean)obj);
   }
}
