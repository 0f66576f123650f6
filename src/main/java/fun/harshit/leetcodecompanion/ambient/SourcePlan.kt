package `fun`.harshit.leetcodecompanion.ambient

/**
 * Audio source ORDERING only.
 *
 * - Voice communication is excluded from the candidates.
 */
object SourcePlan {

    /**
     * Ordered candidate sources for [choice]. [autoBest] is used for [MicChoice.Auto]
     * (falling back to Voice Recognition); a forced choice ignores it. Voice Recognition
     * and Mic follow as fallbacks, duplicates are removed, and Unprocessed is left out
     * when it is not supported.
     */
    fun candidates(
        choice: MicChoice,
        autoBest: MicSrc?,
        unprocessedSupported: Boolean,
    ): List<MicSrc> {
        val pinned = when (choice) {
            MicChoice.Auto -> (autoBest ?: MicSrc.VoiceRecognition)
            MicChoice.VoiceRecognition -> MicSrc.VoiceRecognition
            MicChoice.Mic -> MicSrc.Mic
            MicChoice.Unprocessed -> MicSrc.Unprocessed
            MicChoice.Camcorder -> MicSrc.Camcorder
        }
        // distinct keeps the first occurrence: Auto with no best gives [VoiceRecognition, Mic],
        // Mic gives [Mic, VoiceRecognition]. Voice Communication from autoBest, or an unsupported
        // forced Unprocessed, leaves [VoiceRecognition, Mic].
        return listOf(pinned, MicSrc.VoiceRecognition, MicSrc.Mic)
            .filter { it != MicSrc.VoiceCommunication }
            .distinct()
            .filterNot { it == MicSrc.Unprocessed && !unprocessedSupported }
    }

    /**
     * Ordered test list: Camcorder, Voice Communication, then Unprocessed (when
     * supported), Voice Recognition and Mic.
     */
    fun testOrder(unprocessedSupported: Boolean): List<MicSrc> {
        val base = listOf(MicSrc.VoiceRecognition, MicSrc.Mic)
        val withUnproc = if (unprocessedSupported) listOf(MicSrc.Unprocessed) + base else base
        val head = listOf(MicSrc.Camcorder, MicSrc.VoiceCommunication)
        // Unlike candidates, this list keeps Voice Communication; unsupported Unprocessed gives
        // [Camcorder, VoiceCommunication, VoiceRecognition, Mic].
        return head + withUnproc
    }
}
