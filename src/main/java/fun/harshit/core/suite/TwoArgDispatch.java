/*
 * Binds one captured object to a one-argument invoke, and the integer id chooses which static
 * helper receives the captured object first and the call argument second. The id and target are
 * fixed at construction, so an instance routes to the same helper on every call. The target's
 * runtime type must match what that id's branch casts it to.
 */
package fun.harshit.core.suite;

import I3.c_2;

import fun.harshit.leetcodecompanion.ambient.DataLedger;
import fun.harshit.leetcodecompanion.study.reels.ReelPrefs;
import fun.harshit.leetcodecompanion.study.reels.ReelsLocal;
import fun.harshit.leetcodecompanion.tools.SuiteToolsProvider;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.List;
import java.util.Map;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.descriptors.SerialDescriptorImpl;
import kotlinx.serialization.internal.ObjectSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.TripleSerializer;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.modules.SerializersModuleCollector;

/** One-argument function bound to a captured object; the id picks the call. */
public final class TwoArgDispatch implements c_2 {
   public final int id;
   public final Object target;

   public TwoArgDispatch(Object obj, int i) {
      this.id = i;
      this.target = obj;
   }

   @Override
   public final Object invoke(Object obj) {
      // Ids 0 through 7 each have their own branch. Any other value, for example 8, 42 or -1,
      // falls to the default, which treats the target as a KSerializer and the argument as a List.
      switch(this.id) {
         case 0:
            // Casts happen only here, at call time, so a mismatched target or argument surfaces as
            // a ClassCastException when invoked, not when constructed.
            return MemoryOutboxStore.matchItem((List)this.target, (OutboxItem)obj);
         case 1:
            return DataLedger.isInMonth((YearMonth)this.target, (LocalDate)obj);
         case 2:
            return ReelsLocal.writePrefs((ReelPrefs)this.target, (Map)obj);
         case 3:
            return SuiteToolsProvider.summarizeDifficulty((JsonObject)this.target, (String)obj);
         case 4:
            return SerialDescriptorImpl.b((SerialDescriptorImpl)this.target, (Integer)obj);
         case 5:
            return ObjectSerializer.a((ObjectSerializer)this.target, (ClassSerialDescriptorBuilder)obj);
         case 6:
            return PluginGeneratedSerialDescriptor.a((PluginGeneratedSerialDescriptor)this.target, (Integer)obj);
         case 7:
            return TripleSerializer.a((TripleSerializer)this.target, (ClassSerialDescriptorBuilder)obj);
         default:
            return SerializersModuleCollector.DefaultImpls.a((KSerializer)this.target, (List)obj);
      }
   }
}
