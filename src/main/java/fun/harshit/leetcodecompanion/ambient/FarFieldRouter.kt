package `fun`.harshit.leetcodecompanion.ambient

// routes audio to the speaker through the communication mode; restore() puts the mode back to normal
class FarFieldRouter(private val api: AudioRouteApi, private val sdk: Int) {

    var applied = false
        private set
    private var touched = false // did WE flip the mode, so restore() only undoes our own change
    private var speakerphone = false

    fun apply(): Boolean {
        if (applied) return true
        // a call already holds the mode, so leave it alone
        if (RecRules.callMode(api.getMode())) return false
        // set before the calls so a throw partway through still lets restore() undo the mode
        // change.
        touched = true
        val routed = try {
            api.setMode(MODE_IN_COMMUNICATION)
            // on 31+ the device call's result decides success; the older path only fails by
            // throwing.
            if (sdk >= 31) api.setCommunicationSpeaker()
            else { api.setSpeakerphone(true); speakerphone = true; true }
        } catch (e: Exception) {
            false
        }
        // a failed route is rolled back at once and applied stays false.
        if (!routed) { restore(); return false }
        applied = true
        return true
    }

    fun restore() {
        // when nothing was changed, repeat calls do nothing.
        if (!touched && !applied) return
        if (sdk >= 31) try { api.clearCommunicationDevice() } catch (e: Exception) {}
        if (speakerphone) try { api.setSpeakerphone(false) } catch (e: Exception) {}
        // only reset the mode if it is still the one we set
        try { if (api.getMode() == MODE_IN_COMMUNICATION) api.setMode(MODE_NORMAL) } catch (e: Exception) {}
        touched = false; applied = false; speakerphone = false
    }

    companion object {
        const val MODE_NORMAL = 0
        /**
         * these match AudioManager's mode values.
         */
        const val MODE_IN_COMMUNICATION = 3
    }
}
