// Stand-in for androidx.core.net (not served here): String.toUri() through android.net.Uri.parse.
@file:JvmName("UriStandInKt")

package androidx.core.net

import android.net.Uri

fun String.toUri(): Uri = Uri.parse(this)
