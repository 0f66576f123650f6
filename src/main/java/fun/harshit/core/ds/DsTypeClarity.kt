package `fun`.harshit.core.ds

import androidx.compose.ui.text.TextStyle

/** True when the current look asks for the clarity type scale. */
internal fun dsIsClarityType(): Boolean = Look.p.fx.clarityType

/** The clarity scale of the current look's type family. See [ClarityScale]. */
private val clarityOf: ClarityScale get() = Look.p.type.clarity

/** Clarity type roles, read from the current look's [ClarityScale]. */
val Ds.type.largeTitle: TextStyle get() = clarityOf.largeTitle
/**
 * Each getter re-reads the current look on every access and caches nothing, so a look change shows
 * on the next read.
 */
val Ds.type.title1: TextStyle get() = clarityOf.title1
val Ds.type.title2: TextStyle get() = clarityOf.title2
val Ds.type.title3: TextStyle get() = clarityOf.title3
val Ds.type.headline: TextStyle get() = clarityOf.headline
val Ds.type.bodyL: TextStyle get() = clarityOf.bodyL
val Ds.type.sectionHeader: TextStyle get() = clarityOf.sectionHeader
val Ds.type.callout: TextStyle get() = clarityOf.callout
val Ds.type.subhead: TextStyle get() = clarityOf.subhead
val Ds.type.footnote: TextStyle get() = clarityOf.footnote
val Ds.type.caption1: TextStyle get() = clarityOf.caption1
val Ds.type.caption2: TextStyle get() = clarityOf.caption2
