package `fun`.harshit.core.ds

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.DoNotDisturbOn
import androidx.compose.material.icons.rounded.Palette
import androidx.compose.material.icons.rounded.Wifi
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/** The gallery's scrolling list: [content]'s items under [innerPadding], spaced by [verticalArrangement]. */
@Composable
internal fun CardComponent(
    innerPadding: PaddingValues,
    content: LazyListScope.() -> Unit,
    verticalArrangement: Arrangement.Vertical,
) {
    LazyColumn(Modifier.fillMaxSize(), contentPadding = innerPadding, verticalArrangement = verticalArrangement, content = content)
}

/** A gallery section at the page margin. */
@Composable
private fun GallerySection(title: String, content: @Composable () -> Unit) {
    Box(Modifier.padding(horizontal = Ds.layout.margin())) {
        DsSection(title) { content() }
    }
}

/** The gallery's fixed sections and row icons, in the order the gallery list places them. */
internal object `ComposableSingletons$DsClarityGalleryKt` {
    val lambda_2: @Composable LazyItemScope.() -> Unit = {
        GallerySection("Rows") { DsInsetGroup { RestyledRowsAndSwitch(remember { mutableStateOf(true) })() } }
    }
    val lambda_4: @Composable LazyItemScope.() -> Unit = {
        GallerySection("Chips") { DsChipRow { RestyledChipRow(remember { mutableIntStateOf(0) })(this) } }
    }
    val lambda_5: ImageVector = Icons.Rounded.Wifi
    val lambda_6: ImageVector = Icons.Rounded.DoNotDisturbOn
    val lambda_7: ImageVector = Icons.Rounded.Palette
    val lambda_8: @Composable LazyItemScope.() -> Unit = {
        GallerySection("Type") {
            Text("Large title", style = Ds.type.largeTitle, color = textHi)
            Text("Headline", style = Ds.type.headline, color = textHi)
            Text("Footnote", style = Ds.type.footnote, color = textLo)
        }
    }
    val lambda_10: @Composable LazyItemScope.() -> Unit = {
        GallerySection("Colour") {
            Row(horizontalArrangement = Arrangement.spacedBy(Ds.space.s)) {
                listOf(Look.p.accent, Look.p.up, Look.p.down, Look.p.warn, Look.p.info).forEach {
                    Box(Modifier.size(32.dp).background(it, Ds.shape.small))
                }
            }
        }
    }
    val lambda_11: @Composable LazyItemScope.() -> Unit = {
        GallerySection("Loading") { DsLoading("Loading") }
    }
    val lambda_12: @Composable LazyItemScope.() -> Unit = {
        Text("Clarity · ${Look.rev}", Modifier.padding(Ds.space.l), color = textDim, style = Ds.type.caption)
    }
}
