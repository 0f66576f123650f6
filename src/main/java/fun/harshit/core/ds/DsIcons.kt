package `fun`.harshit.core.ds

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowRight
import androidx.compose.material.icons.automirrored.rounded.MenuBook
import androidx.compose.material.icons.automirrored.rounded.Send
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.AutoAwesome
import androidx.compose.material.icons.rounded.BarChart
import androidx.compose.material.icons.rounded.Bookmark
import androidx.compose.material.icons.rounded.BookmarkBorder
import androidx.compose.material.icons.rounded.CalendarMonth
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.material.icons.rounded.ChevronLeft
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Download
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material.icons.rounded.Error
import androidx.compose.material.icons.rounded.ErrorOutline
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.Inbox
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material.icons.rounded.Flag
import androidx.compose.material.icons.rounded.Handyman
import androidx.compose.material.icons.rounded.Home
import androidx.compose.material.icons.rounded.Inbox
import androidx.compose.material.icons.rounded.Info
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.material.icons.rounded.KeyboardArrowUp
import androidx.compose.material.icons.rounded.Link
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material.icons.rounded.Mic
import androidx.compose.material.icons.rounded.MoreVert
import androidx.compose.material.icons.rounded.Notifications
import androidx.compose.material.icons.rounded.Pause
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material.icons.rounded.Remove
import androidx.compose.material.icons.rounded.Schedule
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material.icons.rounded.Share
import androidx.compose.material.icons.rounded.SkipNext
import androidx.compose.material.icons.rounded.SkipPrevious
import androidx.compose.material.icons.rounded.Star
import androidx.compose.material.icons.rounded.Stop
import androidx.compose.material.icons.rounded.Warning
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp

/**
 * The app's icon set (rounded Material glyphs). Each icon answers to its lower-case name and to
 * its capitalised one.
 */
object DsIcons {
    val check: ImageVector get() = Icons.Rounded.Check
    val play: ImageVector get() = Icons.Rounded.PlayArrow
    val pause: ImageVector get() = Icons.Rounded.Pause
    val stop: ImageVector get() = Icons.Rounded.Stop
    val refresh: ImageVector get() = Icons.Rounded.Refresh
    val info: ImageVector get() = Icons.Rounded.Info
    val book: ImageVector get() = Icons.AutoMirrored.Rounded.MenuBook
    val add: ImageVector get() = Icons.Rounded.Add
    val remove: ImageVector get() = Icons.Rounded.Remove
    val calendar: ImageVector get() = Icons.Rounded.CalendarMonth
    val chevronDown: ImageVector get() = Icons.Rounded.KeyboardArrowDown
    val chevronUp: ImageVector get() = Icons.Rounded.KeyboardArrowUp
    val chevronRight: ImageVector get() = Icons.AutoMirrored.Rounded.KeyboardArrowRight
    val warning: ImageVector get() = Icons.Rounded.Warning
    val share: ImageVector get() = Icons.Rounded.Share
    val mic: ImageVector get() = Icons.Rounded.Mic
    val close: ImageVector get() = Icons.Rounded.Close
    val clock: ImageVector get() = Icons.Rounded.Schedule
    val star: ImageVector get() = Icons.Rounded.Star
    val sparkle: ImageVector get() = Icons.Rounded.AutoAwesome
    val send: ImageVector get() = Icons.AutoMirrored.Rounded.Send
    val edit: ImageVector get() = Icons.Rounded.Edit
    val pencil: ImageVector get() = edit
    val download: ImageVector get() = Icons.Rounded.Download
    val delete: ImageVector get() = Icons.Rounded.Delete
    val toolbox: ImageVector get() = Icons.Rounded.Handyman
    val more: ImageVector get() = Icons.Rounded.MoreVert
    val link: ImageVector get() = Icons.Rounded.Link
    val flag: ImageVector get() = Icons.Rounded.Flag
    val back: ImageVector get() = Icons.AutoMirrored.Rounded.ArrowBack
    val settings: ImageVector get() = Icons.Rounded.Settings
    val lock: ImageVector get() = Icons.Rounded.Lock
    val home: ImageVector get() = Icons.Rounded.Home
    val chart: ImageVector get() = Icons.Rounded.BarChart
    val bookmark: ImageVector get() = Icons.Rounded.Bookmark
    val bell: ImageVector get() = Icons.Rounded.Notifications
    val skipPrevious: ImageVector get() = Icons.Rounded.SkipPrevious
    val skipNext: ImageVector get() = Icons.Rounded.SkipNext

    @get:JvmName("getCheckIcon") val Check: ImageVector get() = check
    @get:JvmName("getPlayIcon") val Play: ImageVector get() = play
    @get:JvmName("getPauseIcon") val Pause: ImageVector get() = pause
    @get:JvmName("getRefreshIcon") val Refresh: ImageVector get() = refresh
    @get:JvmName("getInfoIcon") val Info: ImageVector get() = info
    @get:JvmName("getBookIcon") val Book: ImageVector get() = book
    @get:JvmName("getAddIcon") val Add: ImageVector get() = add
    @get:JvmName("getPlusIcon") val Plus: ImageVector get() = add
    @get:JvmName("getRemoveIcon") val Remove: ImageVector get() = remove
    @get:JvmName("getCalendarIcon") val Calendar: ImageVector get() = calendar
    @get:JvmName("getChevronDownIcon") val ChevronDown: ImageVector get() = chevronDown
    @get:JvmName("getChevronUpIcon") val ChevronUp: ImageVector get() = chevronUp
    @get:JvmName("getChevronRightIcon") val ChevronRight: ImageVector get() = chevronRight
    @get:JvmName("getShareIcon") val Share: ImageVector get() = share
    @get:JvmName("getMicIcon") val Mic: ImageVector get() = mic
    @get:JvmName("getCloseIcon") val Close: ImageVector get() = close
    @get:JvmName("getClockIcon") val Clock: ImageVector get() = clock
    @get:JvmName("getSparkleIcon") val Sparkle: ImageVector get() = sparkle
    @get:JvmName("getEditIcon") val Edit: ImageVector get() = edit
    @get:JvmName("getDownloadIcon") val Download: ImageVector get() = download
    @get:JvmName("getDeleteIcon") val Delete: ImageVector get() = delete
    @get:JvmName("getMoreIcon") val More: ImageVector get() = more
    @get:JvmName("getBackIcon") val Back: ImageVector get() = back
    @get:JvmName("getSettingsIcon") val Settings: ImageVector get() = settings
    @get:JvmName("getLockIcon") val Lock: ImageVector get() = lock
    @get:JvmName("getChartIcon") val Chart: ImageVector get() = chart
    @get:JvmName("getBookmarkIcon") val Bookmark: ImageVector get() = bookmark
    @get:JvmName("getBellIcon") val Bell: ImageVector get() = bell
    @get:JvmName("getSkipPreviousIcon") val SkipPrevious: ImageVector get() = skipPrevious
    @get:JvmName("getSkipNextIcon") val SkipNext: ImageVector get() = skipNext
}

/** A glyph in its two weights: outline ([regular]) and filled ([Fill], for selected states). */
class DsPhosphorGlyph(val regular: ImageVector, val Fill: ImageVector)

/** Thin-outline glyphs for the clarity tier, each with its filled twin. */
object DsPhosphor {
    val BookmarkSimple = DsPhosphorGlyph(Icons.Rounded.BookmarkBorder, Icons.Rounded.Bookmark)
    val CheckCircle = DsPhosphorGlyph(Icons.Outlined.CheckCircle, Icons.Rounded.CheckCircle)
    val Info = DsPhosphorGlyph(Icons.Outlined.Info, Icons.Rounded.Info)
    val WarningCircle = DsPhosphorGlyph(Icons.Rounded.ErrorOutline, Icons.Rounded.Error)
    val caretLeft = DsPhosphorGlyph(Icons.Rounded.ChevronLeft, Icons.Rounded.ChevronLeft)
    val gear = DsPhosphorGlyph(Icons.Outlined.Settings, Icons.Rounded.Settings)
    val house = DsPhosphorGlyph(Icons.Outlined.Home, Icons.Rounded.Home)
    val magnifyingGlass = DsPhosphorGlyph(Icons.Rounded.Search, Icons.Rounded.Search)
    val tray = DsPhosphorGlyph(Icons.Outlined.Inbox, Icons.Rounded.Inbox)
}

/** True when icons come from [DsPhosphor] (the clarity tier) rather than [DsIcons]. */
fun dsPhosphorIcons(): Boolean = dsClarity()

/** One tab of a tab bar: outline icon, filled icon when selected, and a count badge (0 = none). */
class DsTabItem(
    val label: String,
    val icon: ImageVector,
    val selectedIcon: ImageVector = icon,
    val badge: Int = 0,
    val contentDescription: String? = null,
) {
    companion object {
        fun of(label: String, glyph: DsPhosphorGlyph, badge: Int = 0): DsTabItem =
            DsTabItem(label, glyph.regular, glyph.Fill, badge)
    }
}

/** An icon at the design-system size, tinted (low-emphasis text by default). */
@Composable
fun DsIcon(
    icon: ImageVector,
    contentDescription: String? = null,
    modifier: Modifier = Modifier,
    tint: Color = textLo,
    size: Dp = Ds.size.icon,
    color: Color? = null,
) {
    Icon(icon, contentDescription = contentDescription, modifier = modifier.size(size), tint = color ?: tint)
}
