package `fun`.harshit.leetcodecompanion.ambient

/** The platform audio-routing calls, behind an interface so they can be replaced. */
interface AudioRouteApi {
  fun clearCommunicationDevice()

  fun getMode(): Int

  fun setMode(mode: Int)

  fun setCommunicationSpeaker(): Boolean

  fun setSpeakerphone(on: Boolean)
}
