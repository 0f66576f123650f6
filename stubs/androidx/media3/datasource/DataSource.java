// Stand-in for androidx.media3.datasource.DataSource (androidx.media3 is not served here): reads the bytes a
// DataSpec names.
package androidx.media3.datasource;

import android.net.Uri;
import java.io.IOException;

public interface DataSource {
    /** Opens the source; returns the bytes that can be read, or C.LENGTH_UNSET when not known. */
    long open(DataSpec dataSpec) throws IOException;

    /** Reads up to [length] bytes; returns C.RESULT_END_OF_INPUT at the end. */
    int read(byte[] buffer, int offset, int length) throws IOException;

    /** The URI being read, or null when closed. */
    Uri getUri();

    void close() throws IOException;

    interface Factory {
        DataSource createDataSource();
    }
}
