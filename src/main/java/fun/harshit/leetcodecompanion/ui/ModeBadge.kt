package `fun`.harshit.leetcodecompanion.ui

/** Texts and tones of the assistant mode badge. */
internal object ModeBadge {

    const val PAUSE_TITLE = "Pause answers to your watch?"
    const val PAUSE_BODY =
        "Switches the assistant to Shadow: it keeps listening and logging, " +
            "but nothing is sent to your watch until you resume."
    const val RESUME_TITLE = "Resume live answers?"
    const val RESUME_BODY =
        "Answers will go to your watch card with a vibration again, within your buzz budget."

    /**
     * A null mode reads "Mode unknown", not "Off".
     */
    fun text(m: AmbientMode?): String = when (m) {
        null -> "Mode unknown"
        AmbientMode.Live -> "LIVE: answers go to your watch"
        AmbientMode.Shadow -> "Shadow: logging only"
        AmbientMode.Off -> "Off"
    }

    fun tone(m: AmbientMode?): ModeTone = when (m) {
        null -> ModeTone.Unknown
        // Only Live gets the Alert tone.
        AmbientMode.Live -> ModeTone.Alert
        AmbientMode.Shadow -> ModeTone.Neutral
        AmbientMode.Off -> ModeTone.Off
    }

    /** Today's buzzes against the budget (missing values count as 0), plus the minimum gap if known;
     *  null without a status. */
    fun buzzLine(s: AmbientStatus?, minGapSec: Int?): String? =
        s?.let {
            // For example, buzzedToday 3, budget 10 and minGapSec 90 give "Buzzes today 3 of 10 ·
            // min gap 90 s".
            val today = "Buzzes today ${it.buzzedToday ?: 0} of ${it.budget ?: 0}"
            val gap = minGapSec?.let { sec -> "min gap $sec s" }
            listOfNotNull(today, gap).joinToString(" · ")
        }

    /** Live sub-line: streaming or chunks when known, otherwise the plain Live text. */
    fun liveText(streaming: Boolean?): String = when (streaming) {
        // With no streaming info, this falls back to the plain Live badge text.
        null -> text(AmbientMode.Live)
        true -> "LIVE · streaming: answers go to your watch"
        false -> "LIVE · chunks: answers go to your watch"
    }

    fun pushed(d: AmbientDecision): Boolean = d.pushed
}
