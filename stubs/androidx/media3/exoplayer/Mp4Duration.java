// Part of the androidx.media3 stand-in (androidx.media3 is not served here): finds an MP4's duration, the one
// thing the stand-in player needs from the container, in the "mvhd" box inside "moov".
package androidx.media3.exoplayer;

import androidx.media3.common.C;
import androidx.media3.datasource.DataSource;
import java.io.EOFException;
import java.io.IOException;

final class Mp4Duration {
    /** Largest "moov" box read into memory. */
    private static final long MAX_MOOV_SIZE = 32L * 1024 * 1024;

    private Mp4Duration() {}

    /** Reads top-level boxes from the open [source] until "moov" gives the duration (ms); C.TIME_UNSET if none. */
    static long read(DataSource source) throws IOException {
        byte[] header = new byte[16];
        while (true) {
            if (!readFully(source, header, 0, 8, true)) return C.TIME_UNSET;
            long size = readUInt32(header, 0);
            String type = new String(header, 4, 4, java.nio.charset.StandardCharsets.ISO_8859_1);
            int headerSize = 8;
            if (size == 1) {
                readFully(source, header, 8, 8, false);
                size = readInt64(header, 8);
                headerSize = 16;
            }
            if (!isBoxType(type)) return C.TIME_UNSET;
            if (size == 0) size = Long.MAX_VALUE; // the box runs to the end
            if (size < headerSize) return C.TIME_UNSET;
            long body = size - headerSize;
            if (type.equals("moov") && body <= MAX_MOOV_SIZE) {
                byte[] moov = new byte[(int) body];
                readFully(source, moov, 0, moov.length, false);
                return durationFromMoov(moov);
            }
            if (!skip(source, body)) return C.TIME_UNSET;
        }
    }

    private static long durationFromMoov(byte[] moov) {
        int offset = 0;
        while (offset + 8 <= moov.length) {
            long size = readUInt32(moov, offset);
            String type = new String(moov, offset + 4, 4, java.nio.charset.StandardCharsets.ISO_8859_1);
            if (size < 8) return C.TIME_UNSET;
            if (type.equals("mvhd") && offset + 8 + 32 <= moov.length) {
                int p = offset + 8;
                int version = moov[p] & 0xFF;
                long timescale;
                long duration;
                if (version == 1) {
                    timescale = readUInt32(moov, p + 4 + 16);
                    duration = readInt64(moov, p + 4 + 20);
                } else {
                    timescale = readUInt32(moov, p + 4 + 8);
                    duration = readUInt32(moov, p + 4 + 12);
                }
                // An all-ones duration means "not known".
                if (timescale == 0 || duration == -1 || (version == 0 && duration == 0xFFFFFFFFL)) return C.TIME_UNSET;
                return duration * 1000 / timescale;
            }
            offset += (int) size;
        }
        return C.TIME_UNSET;
    }

    private static boolean isBoxType(String type) {
        for (int i = 0; i < 4; i++) {
            char c = type.charAt(i);
            if (c < 0x20 || c > 0x7E) return false;
        }
        return true;
    }

    /** Reads exactly [length] bytes; false when the input ends before the first byte and [allowEnd]. */
    private static boolean readFully(DataSource source, byte[] buffer, int offset, int length, boolean allowEnd)
            throws IOException {
        int done = 0;
        while (done < length) {
            int n = source.read(buffer, offset + done, length - done);
            if (n == C.RESULT_END_OF_INPUT) {
                if (done == 0 && allowEnd) return false;
                throw new EOFException();
            }
            done += n;
        }
        return true;
    }

    /** Reads and drops [length] bytes; false when the input ended first. */
    private static boolean skip(DataSource source, long length) throws IOException {
        byte[] scratch = new byte[64 * 1024];
        while (length > 0) {
            int n = source.read(scratch, 0, (int) Math.min(scratch.length, length));
            if (n == C.RESULT_END_OF_INPUT) return false;
            length -= n;
        }
        return true;
    }

    private static long readUInt32(byte[] b, int p) {
        return ((b[p] & 0xFFL) << 24) | ((b[p + 1] & 0xFFL) << 16) | ((b[p + 2] & 0xFFL) << 8) | (b[p + 3] & 0xFFL);
    }

    private static long readInt64(byte[] b, int p) {
        return (readUInt32(b, p) << 32) | readUInt32(b, p + 4);
    }
}
