// Stand-in for androidx.media3.datasource.okhttp.OkHttpDataSource (androidx.media3 is not served here): reads an
// HTTP resource through an OkHttp Call.Factory, from the DataSpec's position on (a Range request).
package androidx.media3.datasource.okhttp;

import android.net.Uri;
import androidx.media3.common.C;
import androidx.media3.common.PlaybackException;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.HttpDataSource;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpDataSource implements HttpDataSource {
    private final Call.Factory callFactory;
    private final String userAgent;
    private DataSpec dataSpec;
    private Response response;
    private InputStream responseStream;
    private long bytesToRead;
    private long bytesRead;

    private OkHttpDataSource(Call.Factory callFactory, String userAgent) {
        this.callFactory = callFactory;
        this.userAgent = userAgent;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        this.dataSpec = dataSpec;
        bytesRead = 0;
        Request.Builder request = new Request.Builder().url(dataSpec.uri.toString());
        if (userAgent != null) request.header("User-Agent", userAgent);
        if (dataSpec.position != 0 || dataSpec.length != C.LENGTH_UNSET) {
            String range = "bytes=" + dataSpec.position + "-";
            if (dataSpec.length != C.LENGTH_UNSET) range += (dataSpec.position + dataSpec.length - 1);
            request.header("Range", range);
        }
        try {
            response = callFactory.newCall(request.build()).execute();
        } catch (IOException e) {
            int reason = e instanceof SocketTimeoutException || e instanceof InterruptedIOException
                    ? PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT
                    : PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED;
            throw new HttpDataSourceException("Unable to connect", e, dataSpec, reason);
        }
        int code = response.code();
        if (code < 200 || code > 299) {
            String message = response.message();
            closeQuietly();
            throw new InvalidResponseCodeException(code, message, dataSpec);
        }
        ResponseBody body = response.body();
        responseStream = body.byteStream();
        // A server that ignores the Range header sends the whole resource: skip to the position.
        long skip = code == 200 && dataSpec.position != 0 ? dataSpec.position : 0;
        long contentLength = body.contentLength();
        if (dataSpec.length != C.LENGTH_UNSET) {
            bytesToRead = dataSpec.length;
        } else {
            bytesToRead = contentLength != -1 ? contentLength - skip : C.LENGTH_UNSET;
        }
        try {
            while (skip > 0) {
                long n = responseStream.skip(skip);
                if (n <= 0) throw new IOException("Unexpected end of stream while skipping");
                skip -= n;
            }
        } catch (IOException e) {
            closeQuietly();
            throw new HttpDataSourceException(
                    e.getMessage(), e, dataSpec, PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED);
        }
        return bytesToRead;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (length == 0) return 0;
        if (bytesToRead != C.LENGTH_UNSET) {
            long remaining = bytesToRead - bytesRead;
            if (remaining == 0) return C.RESULT_END_OF_INPUT;
            length = (int) Math.min(length, remaining);
        }
        int read;
        try {
            read = responseStream.read(buffer, offset, length);
        } catch (IOException e) {
            int reason = e instanceof SocketTimeoutException
                    ? PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT
                    : PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED;
            throw new HttpDataSourceException(e.getMessage(), e, dataSpec, reason);
        }
        if (read == -1) return C.RESULT_END_OF_INPUT;
        bytesRead += read;
        return read;
    }

    @Override
    public Uri getUri() {
        return response == null ? null : Uri.parse(response.request().url().toString());
    }

    @Override
    public void close() {
        closeQuietly();
    }

    private void closeQuietly() {
        if (response != null) response.close();
        response = null;
        responseStream = null;
    }

    public static final class Factory implements HttpDataSource.Factory {
        private final Call.Factory callFactory;
        private String userAgent;

        public Factory(Call.Factory callFactory) {
            this.callFactory = callFactory;
        }

        /** The User-Agent header sent with each request. */
        public Factory setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        @Override
        public OkHttpDataSource createDataSource() {
            return new OkHttpDataSource(callFactory, userAgent);
        }
    }
}
