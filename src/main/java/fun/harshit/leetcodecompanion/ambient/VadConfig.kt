package `fun`.harshit.leetcodecompanion.ambient

/**
 * One source of truth for the audio-capture numbers shared by the VAD, the
 * segmenter, the WAV writer and the upload path.
 */
object VadConfig {

    /** 16 kHz sample rate. */
    const val RATE = 16_000

    /** 320 samples per frame. */
    const val FRAME = 320

    /** Derived from [RATE]/[FRAME] so the label can never drift from the math. */
    const val FRAME_MS = (1000 * FRAME) / RATE

    /** Longest segment: 750 frames = 15 s. */
    const val MAX_FRAMES = 750
    /**
     * Must equal MAX_FRAMES * FRAME (750 * 320), which is 15 s at 16 kHz.
     */
    const val MAX_SAMPLES = 240_000

    /** Frames kept from before the onset. */
    const val PRE_ROLL_FRAMES = 15

    /** Trailing-silence frames that close a segment (~800 ms of quiet). */
    const val END_SILENCE_FRAMES = 40

    const val HANGOVER_FRAMES = 10

    /** A segment must hold at least this many speech frames (~0.6 s) to seal. */
    const val MIN_SPEECH_FRAMES = 30

    /** Consecutive "LOUD" frames required to *start* a segment. */
    const val ONSET_FRAMES = 3

    /**
     * Only in use until the first frame; warmup then seeds the floor from that frame's RMS.
     */
    const val INITIAL_FLOOR_RAW = 30.0
    const val MIN_FLOOR_RAW = 6.0
    const val FLOOR_UP_SILENCE = 0.05
    /**
     * About 70 times slower than FLOOR_UP_SILENCE, so sustained speech barely lifts the floor.
     */
    const val FLOOR_UP_SPEECH = 0.0007
    const val FLOOR_DOWN = 0.02
    /**
     * Five 20 ms frames, i.e. 100 ms with no speech reported.
     */
    const val WARMUP_FRAMES = 5

    /** ZCR band that counts as "speech". */
    const val ZCR_MIN = 0.008
    const val ZCR_MAX_ON = 0.45
    /**
     * Above ZCR_MAX_ON, so an open segment tolerates noisier frames than an onset does.
     */
    const val ZCR_MAX_CONT = 0.55

    /** RMS-only bypass window, in frames (15 s). */
    const val BYPASS_FRAMES = 750
    const val BYPASS_MIN_SPEECH_FRAMES = 6
}
