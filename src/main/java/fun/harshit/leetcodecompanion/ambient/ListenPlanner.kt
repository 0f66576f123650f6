package `fun`.harshit.leetcodecompanion.ambient

/**
 * Builds the ordered list of [MicCandidate]s to try when listening starts, from the saved
 * microphone, the per-orientation [PerFold] preference and the user's [MicChoice].
 *
 * Pure logic over device metadata snapshots — no Android API calls, no `AudioRecord`, no state —
 * so it can be driven with a plain list of [InputDev].
 */
object ListenPlanner {

    /** Notice carried by the plan when the saved microphone is no longer among the devices. */
    const val GONE = "The microphone you chose is not available. Listening automatically instead."

    /**
     * Build the ordered candidate list.
     *
     * Order:
     *  1. The voice-recognition and plain mic sources on the built-in device.
     *  2. The [saved] candidate if its device is still present; otherwise [PerFold.bestFor] for the
     *     current fold when `autoByFold` is on; otherwise the [SourcePlan.candidates] list.
     *
     * Unprocessed sources are left out when they aren't supported, and duplicates are dropped
     * (first occurrence wins) so the same candidate isn't probed twice.
     */
    fun plan(
        saved: MicCandidate?,
        autoByFold: Boolean,
        fold: FoldState,
        results: List<SourceStats>,
        choice: MicChoice,
        devices: List<InputDev>,
        unprocessedSupported: Boolean,
    ): ListenPlan {
        // Null when no device is flagged built-in; the two defaults are still built from it.
        val builtIn = devices.firstOrNull { it.builtIn }
        // The defaults always go first, so the saved, per-fold or chosen candidates are tried only
        // after them, and any that share a key with a default are dropped.
        val defaults = listOf(MicSrc.VoiceRecognition, MicSrc.Mic).map { MicCandidate.automatic(it, builtIn) }

        var notice: String? = null
        val chosen: List<MicCandidate> = run {
            if (saved != null) {
                // A default-device saved candidate needs no device lookup and is used as is.
                if (saved.isDefaultDevice) return@run listOf(saved)
                val dev = DeviceMatch.find(saved, devices)
                if (dev != null) {
                    // Take id, name and address from the matched live device so the plan carries
                    // the present values.
                    return@run listOf(saved.copy(deviceId = dev.id, deviceName = dev.name, address = dev.address))
                }
                // Set only when a saved mic was given but not found; the plan then falls through
                // to the fold or choice rules.
                notice = GONE
            }
            // With `autoByFold` off, the per-fold results are never consulted.
            val pinned = if (autoByFold) PerFold.bestFor(fold, results) else null
            if (pinned != null)
                listOf(resolveDevice(pinned, devices))
            else
                SourcePlan.candidates(choice, null, unprocessedSupported).map {
                    MicCandidate.automatic(it, builtIn)
                }
        }

        // dedupe by key, first occurrence wins.
        val candidates = (defaults + chosen)
            .filterNot { it.source == MicSrc.Unprocessed && !unprocessedSupported }
            .distinctBy { it.key }
        // `notice` stays null unless the saved mic was missing.
        return ListenPlan(candidates, notice)
    }

    /**
     * Resolve a candidate's device among [devices] if it's a specific (non-default) device,
     * otherwise leave it as the phone-wide default mic. A device that's no longer present falls
     * back to a default-device candidate with the same source and direction rather than being
     * dropped, so the pinned source still gets tried.
     */
    private fun resolveDevice(c: MicCandidate, devices: List<InputDev>): MicCandidate {
        if (c.isDefaultDevice) return c
        // Only source and direction survive; the device fields are left at their defaults.
        val dev = DeviceMatch.find(c, devices) ?: return MicCandidate(source = c.source, direction = c.direction)
        return c.copy(deviceId = dev.id, deviceName = dev.name, address = dev.address)
    }
}
