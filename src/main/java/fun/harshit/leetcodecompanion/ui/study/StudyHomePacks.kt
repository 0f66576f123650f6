package `fun`.harshit.leetcodecompanion.ui.study

import androidx.compose.runtime.ProduceStateScope
import `fun`.harshit.leetcodecompanion.study.StudyStore
import `fun`.harshit.leetcodecompanion.study.SubjectInfo
import `fun`.harshit.leetcodecompanion.study.SubjectPack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

// Loads every subject pack in parallel on the IO dispatcher and merges the loaded ones into the state.
internal suspend fun ProduceStateScope<Map<String, SubjectPack>>.loadPacks(
    native: List<SubjectInfo>,
    store: StudyStore,
) {
    // Nothing is merged until every load finishes; if any load throws, the other loads are
    // cancelled and no pack is added.
    val packs =
        coroutineScope {
            native
                .map { info ->
                    async(Dispatchers.IO) { loadSubjectPack(store, info) }
                }.awaitAll()
        }.filterNotNull()
    // Adds to entries already in the state; a later pack with the same id replaces the earlier
    // one.
    for (pack in packs) value = value + (pack.id to pack)
}
