// Stand-in for androidx.media3.datasource.DataSpec (androidx.media3 is not served here): which bytes of which
// resource to read, and the key they are cached under.
package androidx.media3.datasource;

import android.net.Uri;
import androidx.media3.common.C;

public final class DataSpec {
    public final Uri uri;
    /** Offset of the first byte to read. */
    public final long position;
    /** Bytes to read, or C.LENGTH_UNSET to read to the end. */
    public final long length;
    /** Cache key; null means the URI is the key. */
    public final String key;

    private DataSpec(Uri uri, long position, long length, String key) {
        this.uri = uri;
        this.position = position;
        this.length = length;
        this.key = key;
    }

    /** This spec moved on by [offset] bytes. */
    public DataSpec subrange(long offset) {
        long newLength = length == C.LENGTH_UNSET ? C.LENGTH_UNSET : length - offset;
        return new DataSpec(uri, position + offset, newLength, key);
    }

    public static final class Builder {
        private Uri uri;
        private long position;
        private long length = C.LENGTH_UNSET;
        private String key;

        public Builder setUri(Uri uri) {
            this.uri = uri;
            return this;
        }

        public Builder setPosition(long position) {
            this.position = position;
            return this;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public DataSpec build() {
            if (uri == null) throw new IllegalStateException("The uri must be set.");
            return new DataSpec(uri, position, length, key);
        }
    }
}
