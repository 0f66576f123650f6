@file:JvmName("DsEnvKt")

package `fun`.harshit.core.ds

import androidx.compose.ui.text.TextStyle

/** Tabular text style of the current look. */
val DsTabular: TextStyle
    get() = Look.p.type.tabular
