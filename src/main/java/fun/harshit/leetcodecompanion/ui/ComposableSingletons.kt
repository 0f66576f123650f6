/*
 * Holds ready-made composable lambdas for list items, grid cells, loading placeholders, empty
 * states and icons, grouped by the screen that uses them. Each nested object's fields are plain
 * values, so every use gets the same lambda instance. The receiver type of each field decides
 * which scope it can run in: lazy list items, lazy grid items, columns, boxes, or any composable
 * slot.
 */
package `fun`.harshit.leetcodecompanion.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import `fun`.harshit.core.ds.Ds
import `fun`.harshit.core.ds.DsCard
import `fun`.harshit.core.ds.DsEmpty
import `fun`.harshit.core.ds.DsHint
import `fun`.harshit.core.ds.DsIcon
import `fun`.harshit.core.ds.DsIcons
import `fun`.harshit.core.ds.DsShimmer
import `fun`.harshit.core.ds.down
import `fun`.harshit.core.ds.textLo

/**
 * Each lambda here captures nothing, so it is built once when the object loads and the same
 * instance is handed out on every use.
 * (The nested objects drop the compiler's "Kt": ComposableSingletons$HubKt is the class the Compose compiler makes for
 * Hub.kt's own lambdas.)
 */
internal object ComposableSingletons {

    // --- HubKt ---
    object Hub {
        /**
         * Section headings for lazy list items; the title text is fixed, so one shared lambda
         * covers every use.
         */
        internal val lambda1: @Composable LazyItemScope.() -> Unit =
            @Composable { SectionTitle("Past contests") }
        internal val lambda2: @Composable LazyItemScope.() -> Unit =
            @Composable { SectionTitle("In progress") }
    }

    // --- ChartsKt ---
    object Charts {
        /**
         * Loading placeholder of four bars, with one width fraction per bar: a half-width bar, two
         * full-width bars, then one at seventy percent.
         */
        internal val lambda1: @Composable ColumnScope.() -> Unit =
            @Composable { DsShimmer(bars = 4, itemSpacing = Ds.space.l, widthFractions = listOf(0.5f, 1f, 1f, 0.7f)) }

        /**
         * Box-scoped loading view built from the column-scoped shimmer in lambda1 of this same
         * object.
         */
        internal val lambda2: @Composable BoxScope.() -> Unit =
            @Composable {
                Column(Modifier.fillMaxWidth().padding(Ds.space.l), verticalArrangement = Arrangement.spacedBy(Ds.space.m)) {
                    // Draws three cards, each holding the four-bar shimmer from lambda1, so the
                    // loading view shows three placeholder cards.
                    repeat(3) { DsCard { lambda1() } }
                }
            }
    }

    // --- AmbientUiKt ---
    object AmbientUi {
        /**
         * Caption shown with the line list, telling the user that a long-press removes a line.
         */
        internal val lambda1: @Composable LazyItemScope.() -> Unit =
            @Composable { Text("Long-press a line to forget it.", color = textLo, style = Ds.type.caption) }

        internal val lambda2: @Composable LazyItemScope.() -> Unit =
            @Composable { DsShimmer(Modifier.fillMaxWidth(), bars = 3) }

        /**
         * Empty state for the conversation list, which explains when a conversation ends and gets
         * its summary.
         */
        internal val lambda3: @Composable LazyItemScope.() -> Unit =
            @Composable { DsEmpty(emoji = "💬", title = "No conversations yet", body = "A conversation ends after a few quiet minutes, then it gets a summary.") }

        internal val lambda4: @Composable LazyItemScope.() -> Unit =
            @Composable { Text("Long-press a conversation to forget it.", color = textLo, style = Ds.type.caption) }

        /**
         * No receiver, so this icon fits any composable slot; the clock icon is tinted with the
         * low-emphasis text color.
         */
        internal val lambda5: @Composable () -> Unit =
            @Composable { DsIcon(DsIcons.clock, null, tint = textLo) }

        /**
         * Warning icon tinted with the down color, for the same kind of receiver-free slot as
         * lambda5.
         */
        internal val lambda6: @Composable () -> Unit =
            @Composable { DsIcon(DsIcons.warning, null, tint = down) }

        /**
         * Same three-bar shimmer as lambda2, but typed for a column scope instead of a lazy list
         * item.
         */
        internal val lambda7: @Composable ColumnScope.() -> Unit =
            @Composable { DsShimmer(Modifier.fillMaxWidth(), bars = 3) }
    }

    // --- ExtraKt ---
    object Extra {
        /**
         * Grid cell with the notification permission card, given a small gap below it.
         */
        internal val lambda1: @Composable LazyGridItemScope.() -> Unit =
            @Composable { NotificationPermissionCard(Modifier.padding(bottom = Ds.space.s)) }

        internal val lambda2: @Composable LazyGridItemScope.() -> Unit =
            @Composable { DsHint("Get a push when a company newly asks a question. Nothing is sent until you pick something.", Modifier.padding(bottom = Ds.space.s)) }

        internal val lambda3: @Composable LazyGridItemScope.() -> Unit =
            @Composable { NotificationSettingsSection() }

        /**
         * Shown when no company matches the search text.
         */
        internal val lambda4: @Composable LazyGridItemScope.() -> Unit =
            @Composable { DsEmpty(emoji = "🏢", title = "No companies match", body = "Try a different spelling.") }
    }
}
