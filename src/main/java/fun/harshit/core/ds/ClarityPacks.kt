package `fun`.harshit.core.ds

/**
 * The bundled Clarity theme packs, light and dark, as theme blobs read through [Look.fromJson].
 * Keys the blobs leave out take the default pack's values.
 */
object ClarityPacks {
    private const val FX = "\"fx\":{\"motionStyle\":\"clarity\",\"clarityType\":true,\"corner\":\"continuous\",\"expressive\":false}"

    private val blobs = mapOf(
        "clarity-light" to """{"version":1,"rev":"clarity-light","pack":"clarity-light","dark":false,"aurora":"off",$FX,
            "colors":{"ink":"#F2F2F7","inkRaised":"#FFFFFF","card":"#FFFFFF","line":"#D1D1D6","textHi":"#1C1C1E",
            "textLo":"#5E5E63","textDim":"#6E6E73","outline":"#AEAEB2","raisedHigh":"#E5E5EA","accent":"#5B4BC4",
            "accentDeep":"#4636A8","up":"#1E7F3C","down":"#C62828","warn":"#A15C00","info":"#0862C4",
            "aurora0":"#F2F2F7","aurora1":"#F2F2F7","aurora2":"#F2F2F7"}}""",
        "clarity-dark" to """{"version":1,"rev":"clarity-dark","pack":"clarity-dark","dark":true,"aurora":"off",$FX,
            "colors":{"ink":"#000000","inkRaised":"#1C1C1E","card":"#1C1C1E","line":"#38383A","textHi":"#FFFFFF",
            "textLo":"#AEAEB2","textDim":"#8E8E93","outline":"#636366","raisedHigh":"#2C2C2E","accent":"#8B7CF6",
            "accentDeep":"#5B4BC4","up":"#4ADE80","down":"#F87171","warn":"#F5A524","info":"#38BDF8",
            "aurora0":"#000000","aurora1":"#000000","aurora2":"#000000"}}""",
    )

    /** The bundled pack named [id], or null when none is bundled under that name. */
    fun pack(id: String): Pack? = blobs[id]?.let(Look::fromJson)
}
