package fun.harshit.core.suite;

import I3.a_2;

import kotlinx.serialization.descriptors.SerialDescriptorImpl;

/** Zero-argument function bound to one captured object; the id picks the call. */
public final class ObjectThunk implements a_2 {
   public final Object target;
   public final int id;

   public ObjectThunk(Object obj, int i) {
      this.id = i;
      this.target = obj;
   }

   @Override
   public final Object invoke() {
      // Only id 0 is matched. Every other id casts the target to SerialDescriptorImpl, which
      // throws ClassCastException for any other type.
      switch(this.id) {
         case 0:
            return EventIngest.invokeProvider((a_2)this.target);
         default:
            return SerialDescriptorImpl.a((SerialDescriptorImpl)this.target);
      }
   }
}
