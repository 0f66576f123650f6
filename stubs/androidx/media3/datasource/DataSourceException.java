// Stand-in for androidx.media3.datasource.DataSourceException (androidx.media3 is not served here): a read or
// open failure with the PlaybackException error code it maps to.
package androidx.media3.datasource;

import java.io.IOException;

public class DataSourceException extends IOException {
    /** A PlaybackException.ERROR_CODE_IO_* value. */
    public final int reason;

    public DataSourceException(String message, Throwable cause, int reason) {
        super(message, cause);
        this.reason = reason;
    }
}
