/*
 * Builds SubjectPack values in two ways: in bulk and without suspending, from each subject's
 * cached pack, or for one subject through a suspending refresh. In the bulk path, subjects with no
 * cache entry or an unparsable pack are dropped. Packs sharing an id keep the last one.
 */
package `fun`.harshit.leetcodecompanion.ui.study

import `fun`.harshit.leetcodecompanion.study.StudyParse
import `fun`.harshit.leetcodecompanion.study.StudyStore
import `fun`.harshit.leetcodecompanion.study.SubjectInfo
import `fun`.harshit.leetcodecompanion.study.SubjectPack

/** Parses each subject's cached pack, keyed by the pack's id. */
internal fun loadSubjectPacks(native: List<SubjectInfo>, store: StudyStore): Map<String, SubjectPack> =
    native.mapNotNull { s ->
        store.cachedPack(s.id)?.let { StudyParse.pack(it) }
    }.associateBy { it.id }

/**
 * This returns null when the refresh throws or its value is null; otherwise the payload is parsed
 * as in the cached path.
 */
internal suspend fun loadSubjectPack(store: StudyStore, subject: SubjectInfo): SubjectPack? =
    runCatching { store.refreshPack(subject.id).value }.getOrNull()
        ?.let { StudyParse.pack(it) }
