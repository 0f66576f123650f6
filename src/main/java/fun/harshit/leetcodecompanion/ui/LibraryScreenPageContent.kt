package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.runtime.Composable

import `fun`.harshit.leetcodecompanion.data.Api

/**
 * Content of the library tab selected by [page]: delegates to the matching
 * sub-screen composable. Any page past the known ones shows system design.
 */
@Composable
fun LibraryPageContent(api: Api, onOpen: (String) -> Unit, page: Int) {
    // Pages 0 to 5 map to fixed screens. Any other value, including a negative one, falls through
    // to system design.
    when (page) {
        0 -> MapPage(api, onOpen)
        1 -> NotesScreen(api)
        2 -> LearnPage(api, onOpen)
        3 -> PlaybookPage(api, onOpen)
        4 -> ClustersPage(api, onOpen)
        5 -> GapsPage(api, onOpen)
        else -> SystemDesignPage(api)
    }
}
