package `fun`.harshit.core.ds

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runComposeUiTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Clarity gallery's modes put their pack on [Look], and leaving the gallery puts the source back. */
@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalTestApi::class)
class DsClarityGalleryTest {
    @Test
    fun aModeShowsItsPackUntilTheGalleryLeaves() = runComposeUiTest {
        Look.source = null
        var shown by mutableStateOf(true)
        setContent { if (shown) DsClarityGallery() }
        onNodeWithText("Light").performClick()
        waitForIdle()
        assertEquals("clarity-light", Look.rev)
        assertFalse(Look.p.dark)
        onNodeWithText("Dark").performClick()
        waitForIdle()
        assertEquals("clarity-dark", Look.rev)
        assertTrue(Look.p.dark)
        shown = false
        waitForIdle()
        assertNull(Look.source)
    }

    @Test
    fun aThemeSheetRowPicksItsLook() = runComposeUiTest {
        Look.source = null
        setContent { DsClarityGallery() }
        onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Clarity"))
        onNode(hasText("Theme") and hasClickAction()).performClick()
        onNodeWithText("Clarity Light").performClick()
        waitForIdle()
        assertEquals("clarity-light", Look.rev)
        onNodeWithText("Clarity Light").assertDoesNotExist()
    }
}
