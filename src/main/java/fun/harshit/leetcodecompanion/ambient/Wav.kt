package `fun`.harshit.leetcodecompanion.ambient

import java.io.ByteArrayOutputStream

/** 16-bit mono PCM in a RIFF/WAVE container, the format the recorder uploads. */
internal object Wav {
    const val MIME = "audio/wav"

    fun encode(samples: ShortArray, rate: Int = VadConfig.RATE): ByteArray {
        val dataBytes = samples.size * 2
        val out = ByteArrayOutputStream(44 + dataBytes)
        fun i32(v: Int) { out.write(v and 0xff); out.write((v shr 8) and 0xff); out.write((v shr 16) and 0xff); out.write((v shr 24) and 0xff) }
        fun i16(v: Int) { out.write(v and 0xff); out.write((v shr 8) and 0xff) }
        out.write("RIFF".toByteArray()); i32(36 + dataBytes); out.write("WAVE".toByteArray())
        out.write("fmt ".toByteArray()); i32(16); i16(1); i16(1); i32(rate); i32(rate * 2); i16(2); i16(16)
        out.write("data".toByteArray()); i32(dataBytes)
        for (s in samples) i16(s.toInt())
        return out.toByteArray()
    }
}
