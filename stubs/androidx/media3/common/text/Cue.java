// Stand-in for androidx.media3.common.text.Cue (androidx.media3 is not served here): one caption shown on screen.
package androidx.media3.common.text;

public final class Cue {
    /** The caption text, or null for a cue without text. */
    public final CharSequence text;

    private Cue(CharSequence text) {
        this.text = text;
    }

    public static final class Builder {
        private CharSequence text;

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Cue build() {
            return new Cue(text);
        }
    }
}
