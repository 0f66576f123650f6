/*
 * Chooses one of thirty no-argument static providers by the integer id alone and returns what it
 * produces; it captures no state beyond the id. Ids 0 to 3 reach providers in this package, 4 to
 * 11 the CompanionSync and SyncRuntime accessors, 12 to 24 the study screen state factories, and
 * 25 onward the JsonElementSerializer helpers.
 */
package fun.harshit.core.suite;

import I3.a_2;

import fun.harshit.leetcodecompanion.sync.CompanionSync;
import fun.harshit.leetcodecompanion.sync.SyncRuntime;
import fun.harshit.leetcodecompanion.ui.study.StudyProjectsKt;
import fun.harshit.leetcodecompanion.ui.study.StudyScreenKt;
import fun.harshit.leetcodecompanion.ui.study.StudySubjectKt;

import kotlinx.serialization.json.JsonElementSerializer;

/** Zero-argument function that picks the provider to call by its id. */
public final class ZeroArgDispatch implements a_2 {
   /**
    * Fixed at construction, and the only input that decides which provider invoke reaches.
    */
   public final int id;

   public ZeroArgDispatch(int i) {
      this.id = i;
   }

   @Override
   public final Object invoke() {
      // Each call runs the chosen provider again. The id is never range-checked, so any value not
      // listed from 0 to 28, such as 29, 30 or -1, lands on the default JsonElementSerializer.f
      // call.
      switch (this.id) {
         case 0:
            return EventIngest.provideDefault();
         case 1:
            return HttpSwrFetcher.provideDefault();
         case 2:
            return Outbox.provideDefault();
         case 3:
            return Uploader.provideDefault();
         case 4:
            return CompanionSync.loadSnapshots();
         case 5:
            return CompanionSync.allSources();
         case 6:
            return CompanionSync.inboxItems();
         case 7:
            return SyncRuntime.getResolveResult();
         case 8:
            return SyncRuntime.getSources();
         case 9:
            return SyncRuntime.getStoreShared();
         case 10:
            return SyncRuntime.getBackfillShared();
         case 11:
            return SyncRuntime.getInitResult();
         case 12:
            return StudyProjectsKt.newUrlState();
         case 13:
            return StudyProjectsKt.newTextState();
         case 14:
            return StudyProjectsKt.newFlagState();
         case 15:
            return StudyScreenKt.newSelectedProjectState();
         case 16:
            return StudyScreenKt.newBooleanState();
         case 17:
            return StudyScreenKt.newSelectedSubjectState();
         case 18:
            return StudyScreenKt.newFilterState();
         case 19:
            return StudyScreenKt.newIndexState();
         case 20:
            return StudySubjectKt.newSelectedToolState();
         case 21:
            return StudySubjectKt.newIndexState();
         case 22:
            return StudySubjectKt.newAnswerState();
         case 23:
            return StudySubjectKt.newFlagState();
         case 24:
            return StudySubjectKt.newHistoryState();
         case 25:
            return JsonElementSerializer.b();
         case 26:
            return JsonElementSerializer.c();
         case 27:
            return JsonElementSerializer.d();
         case 28:
            return JsonElementSerializer.e();
         default:
            return JsonElementSerializer.f();
      }
   }
}
