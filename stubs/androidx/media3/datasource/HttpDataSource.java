// Stand-in for androidx.media3.datasource.HttpDataSource (androidx.media3 is not served here): a DataSource over
// HTTP and its failures.
package androidx.media3.datasource;

import androidx.media3.common.PlaybackException;

public interface HttpDataSource extends DataSource {
    interface Factory extends DataSource.Factory {
        @Override
        HttpDataSource createDataSource();
    }

    /** A failure to connect to, or read from, the server. */
    class HttpDataSourceException extends DataSourceException {
        public final DataSpec dataSpec;

        public HttpDataSourceException(String message, Throwable cause, DataSpec dataSpec, int reason) {
            super(message, cause, reason);
            this.dataSpec = dataSpec;
        }
    }

    /** The server answered with a status outside 2xx. */
    final class InvalidResponseCodeException extends HttpDataSourceException {
        public final int responseCode;
        public final String responseMessage;

        public InvalidResponseCodeException(int responseCode, String responseMessage, DataSpec dataSpec) {
            super("Response code: " + responseCode, null, dataSpec, PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS);
            this.responseCode = responseCode;
            this.responseMessage = responseMessage;
        }
    }
}
