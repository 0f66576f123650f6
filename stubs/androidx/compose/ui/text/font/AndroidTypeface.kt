// Stand-in for Compose's Android-only FontFamily(android.graphics.Typeface) (Compose desktop draws with Skia and has no
// android.graphics.Typeface): a platform typeface becomes the desktop family of the same generic kind.
package androidx.compose.ui.text.font

import android.graphics.Typeface

fun FontFamily(typeface: Typeface): FontFamily = when (typeface) {
    Typeface.MONOSPACE -> FontFamily.Monospace
    Typeface.SERIF -> FontFamily.Serif
    else -> FontFamily.SansSerif
}
