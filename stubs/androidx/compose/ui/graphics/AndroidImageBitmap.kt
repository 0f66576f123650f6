// Stand-in for androidx.compose.ui.graphics.asImageBitmap (Android only): copies an android.graphics.Bitmap's
// pixels into a Skia image that Compose desktop draws.
@file:JvmName("AndroidImageBitmapStandInKt")

package androidx.compose.ui.graphics

import android.graphics.Bitmap
import org.jetbrains.skia.ColorAlphaType
import org.jetbrains.skia.ColorType
import org.jetbrains.skia.Image
import org.jetbrains.skia.ImageInfo
import java.nio.ByteBuffer
import java.nio.ByteOrder

fun Bitmap.asImageBitmap(): ImageBitmap {
    val w = width
    val h = height
    val px = IntArray(w * h)
    getPixels(px, 0, w, 0, 0, w, h)
    // An ARGB int written little-endian is the bytes B, G, R, A: Skia's BGRA_8888. getPixels is not premultiplied.
    val bytes = ByteBuffer.allocate(px.size * 4).order(ByteOrder.LITTLE_ENDIAN)
    bytes.asIntBuffer().put(px)
    val info = ImageInfo(w, h, ColorType.BGRA_8888, ColorAlphaType.UNPREMUL)
    return Image.makeRaster(info, bytes.array(), w * 4).toComposeImageBitmap()
}
