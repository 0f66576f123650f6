package `fun`.harshit.leetcodecompanion.ambient

import kotlin.math.PI
import kotlin.math.sin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rules the recorder rests on: VAD thresholds, chunking, backoff, queue limits and the upload gate. */
class RecorderRulesTest {
    private fun tone(amplitude: Double, hz: Double = 200.0) =
        ShortArray(VadConfig.FRAME) { (amplitude * sin(2 * PI * hz * it / VadConfig.RATE)).toInt().toShort() }

    private val quiet = ShortArray(VadConfig.FRAME) { if (it % 2 == 0) 3 else -3 }

    @Test
    fun vadNeedsWarmupThenAnOnsetRunAndHoldsOnTheOffThreshold() {
        // Loud frames during the warmup never count as speech.
        val warming = Vad(Sensitivity.High)
        repeat(VadConfig.WARMUP_FRAMES) { assertFalse(warming.classify(tone(8000.0), inSpeech = false)) }
        val vad = Vad(Sensitivity.High)
        repeat(VadConfig.WARMUP_FRAMES + 5) { vad.classify(quiet, inSpeech = false) }
        // An onset takes ONSET_FRAMES loud frames in a row.
        val onset = (1..VadConfig.ONSET_FRAMES).map { vad.classify(tone(3000.0), inSpeech = false) }
        assertEquals(List(VadConfig.ONSET_FRAMES - 1) { false } + true, onset)
        // Once in speech, a frame just above the off-threshold keeps it open; silence closes it.
        assertTrue(vad.classify(tone(vad.offThreshold * 1.6), inSpeech = true))
        assertFalse(vad.classify(quiet, inSpeech = true))
    }

    @Test
    fun aFreshMicLabMeasurementIsKeptOverTheOldest() {
        fun stat(n: Int) = SourceStats(MicCandidate(deviceName = "mic$n"), FoldState.Unknown, -20.0, -3.0, -60.0, -30.0, true)
        val merged = ClipAnalysis.merge((1..80).map(::stat), listOf(stat(0)))
        assertEquals(80, merged.size)
        assertEquals(stat(0), merged.first())
    }

    @Test
    fun chunkerSplitsAcrossFramesAndDropsShortTails() {
        val chunker = RawChunker(1000)
        assertTrue(chunker.push(ShortArray(600) { 1 }).isEmpty())
        val out = chunker.push(ShortArray(1500) { 2 })
        assertEquals(2, out.size)
        assertEquals(1, out[0][599].toInt())
        assertEquals(2, out[0][600].toInt())
        assertEquals(100, chunker.pending)
        assertNull(chunker.flushPartial())

        val long = RawChunker(32000)
        long.push(ShortArray(16000))
        assertEquals(16000, long.flushPartial()!!.size)
    }

    @Test
    fun backoffQueueLimitsAndUploadGate() {
        assertEquals(1_000L, RecBackoff.delayMs(-1))
        assertEquals(10_000L, RecBackoff.delayMs(2))
        assertEquals(60_000L, RecBackoff.delayMs(99))

        assertEquals(QueueLimits(600, 150_000_000L, 12 * 3_600_000L), QueueLimitsPolicy.forMode(true, 40))
        assertEquals(QueueLimits(40, null, 2 * 3_600_000L), QueueLimitsPolicy.forMode(false, 40))

        assertEquals(UploadGate.WaitWifi, UploadPolicy.decide(wifiOnly = true, unmetered = false, capBlocked = true))
        assertEquals(UploadGate.WaitCap, UploadPolicy.decide(wifiOnly = true, unmetered = true, capBlocked = true))
        assertEquals(UploadGate.Go, UploadPolicy.decide(wifiOnly = false, unmetered = false, capBlocked = false))
        assertEquals("1 chunk waiting for Wi-Fi (2.5 MB)", UploadPolicy.waitingText(1, 2_500_000))
    }
}
