// Stand-in for androidx.media3.common.AudioAttributes (androidx.media3 is not served here): the attributes a
// player's audio is played with.
package androidx.media3.common;

public final class AudioAttributes {
    public static final AudioAttributes DEFAULT = new Builder().build();

    public final int usage;
    public final int contentType;

    private AudioAttributes(int usage, int contentType) {
        this.usage = usage;
        this.contentType = contentType;
    }

    /** The platform attributes, as given to the audio focus request. */
    public android.media.AudioAttributes getPlatformAudioAttributes() {
        return new android.media.AudioAttributes.Builder().setUsage(usage).setContentType(contentType).build();
    }

    public static final class Builder {
        private int usage = C.USAGE_MEDIA;
        private int contentType = C.AUDIO_CONTENT_TYPE_UNKNOWN;

        public Builder setUsage(int usage) {
            this.usage = usage;
            return this;
        }

        public Builder setContentType(int contentType) {
            this.contentType = contentType;
            return this;
        }

        public AudioAttributes build() {
            return new AudioAttributes(usage, contentType);
        }
    }
}
