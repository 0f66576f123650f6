// Stand-in for androidx.media3.common.MimeTypes (androidx.media3 is not served here): the MIME types the app names.
package androidx.media3.common;

public final class MimeTypes {
    public static final String VIDEO_MP4 = "video/mp4";
    public static final String TEXT_VTT = "text/vtt";

    private MimeTypes() {}

    /** Lower-cases a MIME type; null stays null. */
    public static String normalizeMimeType(String mimeType) {
        return mimeType == null ? null : mimeType.trim().toLowerCase(java.util.Locale.ROOT);
    }
}
