// Stand-in for Android's loading of Font(resId, ...) (Compose desktop makes the ResourceFont but cannot load it):
// ComposeHost provides androidResourceFontResolver(context) as LocalFontFamilyResolver. It is Compose desktop's own
// resolver over a typeface loader that hands every font on to the desktop (Skia) loader, with each ResourceFont
// replaced by a desktop font read from the Context's resources (res/font/..., opened with openRawResource), keeping
// its weight, style and variation settings.
@file:JvmName("AndroidResourceFontResolverStandInKt")
@file:OptIn(InternalComposeUiApi::class)

package androidx.compose.ui.text.font

import android.content.Context
import androidx.compose.ui.InternalComposeUiApi
import java.util.concurrent.ConcurrentHashMap

fun androidResourceFontResolver(context: Context): FontFamily.Resolver {
    // Compose desktop's own loader, as its default resolver holds it (the accessor is internal to compose-ui).
    val desktop = Class.forName("androidx.compose.ui.text.font.PlatformTypefacesLoader_nonAndroidKt")
        .getMethod("platformTypefacesLoader", FontFamily.Resolver::class.java)
        .invoke(null, createFontFamilyResolver()) as PlatformTypefacesLoader
    return createPlatformFontFamilyResolver(AndroidResourceTypefacesLoader(desktop, context))
}

private class AndroidResourceTypefacesLoader(
    private val base: PlatformTypefacesLoader,
    context: Context,
) : PlatformTypefacesLoader by base {
    private val app = context.applicationContext ?: context
    private val bytes = ConcurrentHashMap<Int, ByteArray>()
    private val fonts = ConcurrentHashMap<ResourceFont, Font>()

    private fun read(resId: Int): ByteArray =
        bytes.getOrPut(resId) { app.resources.openRawResource(resId).use { it.readBytes() } }

    private fun map(font: Font): Font =
        if (font is ResourceFont) {
            fonts.getOrPut(font) {
                val id = font.resId
                androidx.compose.ui.text.platform.Font(
                    identity = "android-res:$id:${font.weight.weight}:${font.style}:${font.variationSettings}",
                    getData = { read(id) },
                    weight = font.weight,
                    style = font.style,
                    variationSettings = font.variationSettings,
                )
            }
        } else font

    override fun loadBlocking(font: Font): Any? = base.loadBlocking(map(font))

    override suspend fun awaitLoad(font: Font): Any? = base.awaitLoad(map(font))
}
