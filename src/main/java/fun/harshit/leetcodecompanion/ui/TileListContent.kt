/*
 * Draws every tile row from the list it is given and turns each tap into a whole new list passed
 * to onTiles, never storing it itself. Moves go through WatchTileLogic.move and visibility changes
 * through WatchTileLogic.toggle.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsIcon
import `fun`.harshit.core.ds.DsIconButton
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.DsToggle
import `fun`.harshit.core.ds.TextHi
import `fun`.harshit.core.ds.TextLo
import `fun`.harshit.core.ds.Violet

/**
 * The tiles section as a flat list: every tile row with its visibility toggle and up/down buttons.
 * Tiles whose id has no known kind are skipped.
 */
@Composable
internal fun TileListContent(
    tiles: List<WatchTile>,
    onTiles: (List<WatchTile>) -> Unit
) {
    // The index is the tile's position in the full list, skipped tiles included. If the first tile
    // has no known kind, the first shown row still has its up button enabled.
    tiles.forEachIndexed { index, tile ->
        val kind = WatchTiles.kind(tile.id) ?: return@forEachIndexed
        Row(
            Modifier.fillMaxWidth().heightIn(min = Ds.size.row),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon gets a null description because the title text beside it already names the
            // tile. Violet marks an enabled tile and TextLo a hidden one, the same as the title
            // colour.
            DsIcon(
                tileIcon(tile.id),
                null,
                Modifier.padding(end = Ds.space.m),
                if (tile.enabled) Violet else TextLo
            )
            Text(
                kind.title,
                Modifier.weight(1f).padding(end = Ds.space.s),
                color = if (tile.enabled) TextHi else TextLo,
                style = Ds.type.body
            )
            // Shifts this tile one place toward the front. It is disabled at index 0, so it never
            // asks to move past the start.
            DsIconButton(
                onClick = { onTiles(WatchTileLogic.move(tiles, index, -1)) },
                contentDescription = "Move ${kind.title} up",
                enabled = index > 0,
                icon = DsIcons.ChevronUp
            )
            // It is disabled on the last index, so the last tile can't move down.
            DsIconButton(
                onClick = { onTiles(WatchTileLogic.move(tiles, index, 1)) },
                contentDescription = "Move ${kind.title} down",
                enabled = index < tiles.lastIndex,
                icon = DsIcons.ChevronDown
            )
            // The toggle finds the tile by id rather than by index.
            DsToggle(
                tile.enabled,
                { onTiles(WatchTileLogic.toggle(tiles, tile.id, it)) },
                Modifier.semantics { contentDescription = kind.title + " on the watch" }
            )
        }
    }
}
