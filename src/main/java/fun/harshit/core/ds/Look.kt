/*
 * Resolves the theme pack the UI reads and turns theme JSON blobs into packs. Each read of p tries
 * the registered source first, then the snapshot installed from a blob, then the built-in default
 * pack. The default pack also supplies every value that a blob leaves out or gets wrong. The
 * snapshot lives in Compose state, so composables that read p recompose when install replaces it.
 * Parsing rejects a blob only for a wrong version or a missing or broken colors object; every
 * other field falls back to the default or is clamped.
 */
package `fun`.harshit.core.ds

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import org.json.JSONObject

/**
 * The active theme pack: the registered source when set, else the last
 * installed pack, else the built-in default.
 */
object Look {
    /**
     * Checked first on every read of p; a source that returns null falls through to the snapshot.
     * Volatile, so a source set on one thread is seen by readers on other threads.
     */
    @Volatile
    @JvmStatic
    var source: (() -> Pack?)? = null

    // The built-in default pack.
    private val default: Pack by lazy {
        val ink = Color(0xFF0C0A12)
        val inkRaised = Color(0xFF15111F)
        val card = Color(0xFF1B1628)
        val line = Color(0xFF2C2542)
        val textHi = Color(0xFFEDE9F8)
        val textLo = Color(0xFF9A93B5)
        val textDim = Color(0xFF8A83A6)
        val outline = Color(0xFF6B6485)
        val raisedHigh = Color(0xFF2A2340)
        val accent = Color(0xFF8B7CF6)
        val accentDeep = Color(0xFF5B4BC4)
        val up = Color(0xFF4ADE80)
        val down = Color(0xFFF87171)
        val warn = Color(0xFFF5A524)
        val info = Color(0xFF38BDF8)
        // Exactly eight entries, because parse indexes series0 through series7 into this list.
        val series = listOf(
            Color(0xFF8B7CF6),
            Color(0xFF2DD4BF),
            Color(0xFFFB7185),
            Color(0xFF38BDF8),
            Color(0xFFA3E635),
            Color(0xFFFB923C),
            Color(0xFFE879F9),
            Color(0xFFFACC15),
        )
        val candleUp = Color(0xFF26A69A)
        val candleDown = Color(0xFFEF5350)
        val chartInk = Color.White
        val shapes = ShapeSet(xs = 4.dp, small = 8.dp, medium = 12.dp, large = 16.dp, xl = 28.dp)
        val space = SpaceSet(xs = 4.dp, s = 8.dp, m = 12.dp, l = 16.dp, xl = 24.dp, xxl = 32.dp)
        // No font family for any role, so each role uses its default kind.
        val types = TypeSet(null, null, null, null, null)
        // Three entries, to match aurora0 through aurora2 in parse.
        val auroraBase = listOf(
            Color(0xFF05040A),
            Color(0xFF0B0913),
            Color(0xFF130D24),
        )
        Pack(
            rev = "default", id = "violet", dark = true,
            ink = ink, inkRaised = inkRaised, card = card, line = line,
            textHi = textHi, textLo = textLo, textDim = textDim,
            outline = outline, raisedHigh = raisedHigh,
            accent = accent, accentDeep = accentDeep, up = up, down = down,
            warn = warn, info = info,
            series = series,
            candleUp = candleUp, candleDown = candleDown, chartInk = chartInk,
            shapes = shapes, space = space, type = types,
            glassAlpha = 1f, borderStyle = 0, sheen = false, shadow = false,
            aurora = AuroraMode.Full, auroraBase = auroraBase,
            cloudMul = 1f,
        )
    }

    /**
     * Compose state with structural equality: readers in composition are notified only when the
     * new value is not equal to the old one.
     */
    private val snapState: MutableState<Pack?> = mutableStateOf(null, structuralEqualityPolicy())
    private var snap: Pack?
        get() = snapState.value
        set(value) { snapState.value = value }

    /** The active pack: the registered source when set, else the snapshot,
     *  else the factory set. */
    val p: Pack get() = source?.invoke() ?: snap ?: default

    val rev: String get() = p.rev

    /** Parses a theme blob; null when the version is unsupported or the blob
     *  is malformed. */
    fun fromJson(json: String): Pack? = runCatching { parse(json) }.getOrNull()

    /** Installs a posted blob as the snapshot. An identical rev is a no-op;
     *  a null or malformed blob is rejected and returns false. */
    internal fun install(json: String?): Boolean {
        if (json == null) return false
        val next = runCatching { parse(json) }.getOrNull() ?: return false
        // A blob whose rev matches the current snapshot keeps the old pack, so reposting the same
        // rev changes nothing even if other fields differ.
        if (snap?.rev == next.rev) return true
        snap = next
        return true
    }

    /** Each value comes from the blob when present and valid, else from the
     *  default pack; numerics are clamped. */
    private fun parse(json: String): Pack? {
        val o = JSONObject(json)
        // optInt gives 0 when the key is missing, so a blob with no version is rejected too.
        if (o.optInt("version") != 1) return null  // unknown version -> reject
        // Throws when colors is missing; fromJson and install catch this and return null or false.
        val c = o.getJSONObject("colors")
        // base is the lazy default pack, so the first parse builds it if nothing has read it yet.
        val base = default
        val shapeJson = o.optJSONObject("shape") ?: JSONObject()
        val spaceJson = o.optJSONObject("space") ?: JSONObject()
        // -1 marks an absent pill radius, which becomes null below; rd is never applied to it.
        val pillValue = shapeJson.optDouble("pill", -1.0)
        val defaultShape = base.shapes
        // Read before the shape and space values because rd and sd consult its scales.
        val extras = ThemeExtras.parse(o)
        // Radius and spacing are only rescaled when the extras change their scale.
        fun rd(v: Float): Float = if (extras.radiusScale != 1f) extras.radius(v) else v
        fun sd(v: Float): Float = if (extras.density != 1f) extras.space(v) else v
        // Defaults pass through rd too, so a radius scale also reshapes radii the blob does not
        // set.
        val shapeXs = rd(shapeJson.dpOrDefault("xs", defaultShape.xs))
        val shapeSmall = rd(shapeJson.dpOrDefault("small", defaultShape.small))
        val shapeMedium = rd(shapeJson.dpOrDefault("medium", defaultShape.medium))
        val shapeLarge = rd(shapeJson.dpOrDefault("large", defaultShape.large))
        val shapeXl = rd(shapeJson.dpOrDefault("xl", defaultShape.xl))
        // Example: 60 gives 48dp, 0 gives 0dp, and an absent key gives null.
        val pill = if (pillValue >= 0.0) {
            pillValue.toFloat().coerceAtMost(48f).dp
        } else {
            null
        }
        val defaultSpace = base.space
        val spaceXs = sd(spaceJson.dpOrDefault("xs", defaultSpace.xs))
        val spaceS = sd(spaceJson.dpOrDefault("s", defaultSpace.s))
        val spaceM = sd(spaceJson.dpOrDefault("m", defaultSpace.m))
        val spaceL = sd(spaceJson.dpOrDefault("l", defaultSpace.l))
        val spaceXl = sd(spaceJson.dpOrDefault("xl", defaultSpace.xl))
        val spaceXxl = sd(spaceJson.dpOrDefault("xxl", defaultSpace.xxl))
        val heading = fontFamilyOf(o, "heading")
        val body = fontFamilyOf(o, "body")
        val label = fontFamilyOf(o, "label")
        val figure = fontFamilyOf(o, "figure")
        val num = fontFamilyOf(o, "num")
        // Example: a scale of 2.0 becomes 1.4, and a missing scale stays 1.0.
        val typeScale = o.optDouble("scale", 1.0).toFloat().coerceIn(0.8f, 1.4f)
        val rev = o.optString("rev")
        // Missing pack and dark keys give violet and dark, which match the default pack.
        val packName = o.optString("pack", "violet")
        val dark = o.optBoolean("dark", true)
        val ink = c.colorOrDefault("ink", base.ink)
        val inkRaised = c.colorOrDefault("inkRaised", base.inkRaised)
        val card = c.colorOrDefault("card", base.card)
        val line = c.colorOrDefault("line", base.line)
        val textHi = c.colorOrDefault("textHi", base.textHi)
        val textLo = c.colorOrDefault("textLo", base.textLo)
        val textDim = c.colorOrDefault("textDim", base.textDim)
        val outline = c.colorOrDefault("outline", base.outline)
        val raisedHigh = c.colorOrDefault("raisedHigh", base.raisedHigh)
        val accent = c.colorOrDefault("accent", base.accent)
        val accentDeep = c.colorOrDefault("accentDeep", base.accentDeep)
        val up = c.colorOrDefault("up", base.up)
        val down = c.colorOrDefault("down", base.down)
        val warn = c.colorOrDefault("warn", base.warn)
        val info = c.colorOrDefault("info", base.info)
        val series = ArrayList<Color>(8)
        // Each key series0 to series7 falls back on its own, so a blob can override only some
        // entries.
        repeat(8) { i -> series.add(c.colorOrDefault("series$i", base.series[i])) }
        val candleUp = c.colorOrDefault("candleUp", base.candleUp)
        val candleDown = c.colorOrDefault("candleDown", base.candleDown)
        val chartInk = c.colorOrDefault("chartInk", base.chartInk)
        // A glassAlpha in the blob wins over the extras' glassOpacity, and either is clamped, so
        // 0.1 becomes 0.3.
        val glassAlpha = o.optDouble("glassAlpha", (extras.glassOpacity ?: 1f).toDouble())
            .toFloat()
            .coerceIn(0.3f, 1f)
        // Example: 7 becomes 3, and a missing key gives 0.
        val borderStyle = o.optInt("borderStyle", 0).coerceIn(0, 3)
        val sheen = o.optBoolean("sheen", false)
        val shadow = o.optBoolean("shadow", false)
        val auroraRaw = o.optString("aurora")
        // Any other value, including a missing key, selects Full.
        val aurora = when (auroraRaw) {
            "off" -> AuroraMode.Off
            "grid" -> AuroraMode.Grid
            else -> AuroraMode.Full
        }
        val auroraBase = ArrayList<Color>(3)
        repeat(3) { i -> auroraBase.add(c.colorOrDefault("aurora$i", base.auroraBase[i])) }
        // Example: 3.5 becomes 2, and -1 becomes 0.
        val cloudMul = o.optDouble("cloudMul", 1.0).toFloat().coerceIn(0f, 2f)
        val shapes = ShapeSet(shapeXs.dp, shapeSmall.dp, shapeMedium.dp, shapeLarge.dp, shapeXl.dp, pill)
        val space = SpaceSet(spaceXs.dp, spaceS.dp, spaceM.dp, spaceL.dp, spaceXl.dp, spaceXxl.dp)
        val types = TypeSet(heading, body, label, figure, num, typeScale, extras.clarityType)
        // The arguments are positional, so they must follow the order of Pack's parameters; extras
        // goes last here, while the default pack passes none.
        return Pack(rev, packName, dark, ink, inkRaised, card, line, textHi, textLo, textDim, outline, raisedHigh, accent, accentDeep, up, down, warn, info, series, candleUp, candleDown, chartInk, shapes, space, types, glassAlpha, borderStyle, sheen, shadow, aurora, auroraBase, cloudMul, extras)
    }

    /**
     * A missing font object or role gives null, and inter can also give null when InterFont.text
     * could not be built.
     */
    private fun fontFamilyOf(o: JSONObject, role: String): FontFamily? =
        when (o.optJSONObject("font")?.optString(role)) {
            "rounded" -> RoundedFam
            "serif" -> SerifFam
            "mono" -> MonoFam
            "inter" -> InterFont.text
            else -> null // null (or unsupported) = that role's default kind
        }

    private fun JSONObject.colorOrDefault(k: String, default: Color): Color {
        return runCatching {
            // A leading # is optional; OR-ing in 0xFF000000 makes the alpha byte opaque, so
            // #112233 becomes 0xFF112233. A missing key or non-hex text gives the default.
            Color((getString(k).removePrefix("#").toLong(16) or 0xFF000000L).toInt())
        }.getOrDefault(default)
    }

    /**
     * Missing or non-numeric values return the default's raw value without clamping; given values
     * are clamped to 0..48, so 60 gives 48 and -2 gives 0.
     */
    private fun JSONObject.dpOrDefault(key: String, default: Dp): Float {
        val value = optDouble(key, Double.NaN)
        return if (value.isNaN()) default.value else value.toFloat().coerceIn(0f, 48f)
    }
}
