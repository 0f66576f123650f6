package `fun`.harshit.leetcodecompanion.ambient

/**
 * A pure, line-driven SSE parser with no IO: dispatch on a blank line, comment lines counted,
 * id/retry capture, multi-line data joined with newlines.
 */
class SseParser {
    private var event: String? = null
    private var data: StringBuilder? = null
    private var dataLines = 0
    var lastEventId: String? = null
        private set
    var retryMs: Long? = null
        private set
    /** Number of comment (heartbeat) lines swallowed. */
    var comments = 0
        private set

    /**
     * Feed one body line WITHOUT its terminator. Returns a dispatched event on the blank
     * terminator line, else null. A frame with no `data:` lines dispatches nothing.
     */
    fun feed(line: String): SseEvent? {
        if (line.isEmpty()) {
            val payload = data
            // With no event field, the type defaults to "message". Only event and data clear per
            // frame; lastEventId carries over.
            val kind = event ?: "message"
            event = null
            data = null
            // A frame with only id lines dispatches nothing but still updates lastEventId.
            return payload?.let { SseEvent(lastEventId, kind, it.toString()) }
        }
        if (line.startsWith(":")) {
            comments++
            return null
        }
        // A line with no colon is a field name with an empty value, so a bare "data" adds an empty
        // line.
        val colon = line.indexOf(':')
        val field = if (colon < 0) line else line.substring(0, colon)
        // Only one leading space is removed: "data:  x" gives " x".
        val value = if (colon < 0) "" else line.substring(colon + 1).removePrefix(" ")
        when (field) {
            "event" -> event = value
            "data" -> {
                val b = data ?: StringBuilder().also { data = it; dataLines = 0 }
                // Lines are joined by newlines: "data: a" and "data: b" give "a\nb".
                if (dataLines++ > 0) b.append('\n')
                b.append(value)
            }
            "id" -> if (!value.contains('\u0000')) lastEventId = value
            "retry" -> value.trim().toLongOrNull()?.takeIf { it >= 0 }?.let { retryMs = it }
            // unknown fields are ignored per spec
        }
        return null
    }

    /** The `Last-Event-ID` resume header value -- null when there is nothing to resume from. */
    fun resumeHeader(): String? = lastEventId?.takeIf { it.isNotEmpty() }
}
