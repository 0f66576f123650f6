// Stand-in for androidx.media3.datasource.DefaultDataSource (androidx.media3 is not served here): reads file and
// content URIs locally and hands every other scheme to the base (network) source.
package androidx.media3.datasource;

import android.content.Context;
import android.net.Uri;
import androidx.media3.common.C;
import androidx.media3.common.PlaybackException;
import java.io.IOException;
import java.io.InputStream;

public final class DefaultDataSource implements DataSource {
    private final Context context;
    private final DataSource baseDataSource;
    private DataSource fileDataSource;
    private DataSource dataSource;
    private InputStream contentStream;
    private Uri contentUri;

    public DefaultDataSource(Context context, DataSource baseDataSource) {
        this.context = context.getApplicationContext();
        this.baseDataSource = baseDataSource;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        String scheme = dataSpec.uri.getScheme();
        if (scheme == null || scheme.isEmpty() || "file".equals(scheme)) {
            if (fileDataSource == null) fileDataSource = new FileDataSource();
            dataSource = fileDataSource;
        } else if ("content".equals(scheme)) {
            contentStream = context.getContentResolver().openInputStream(dataSpec.uri);
            if (contentStream == null) {
                throw new DataSourceException("No stream", null, PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND);
            }
            contentUri = dataSpec.uri;
            long skipped = 0;
            while (skipped < dataSpec.position) {
                long n = contentStream.skip(dataSpec.position - skipped);
                if (n <= 0) break;
                skipped += n;
            }
            return C.LENGTH_UNSET;
        } else {
            dataSource = baseDataSource;
        }
        return dataSource.open(dataSpec);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (contentStream != null) {
            int n = contentStream.read(buffer, offset, length);
            return n < 0 ? C.RESULT_END_OF_INPUT : n;
        }
        return dataSource.read(buffer, offset, length);
    }

    @Override
    public Uri getUri() {
        if (contentStream != null) return contentUri;
        return dataSource == null ? null : dataSource.getUri();
    }

    @Override
    public void close() throws IOException {
        try {
            if (contentStream != null) contentStream.close();
            if (dataSource != null) dataSource.close();
        } finally {
            contentStream = null;
            contentUri = null;
            dataSource = null;
        }
    }

    public static final class Factory implements DataSource.Factory {
        private final Context context;
        private final DataSource.Factory baseDataSourceFactory;

        public Factory(Context context, DataSource.Factory baseDataSourceFactory) {
            this.context = context.getApplicationContext();
            this.baseDataSourceFactory = baseDataSourceFactory;
        }

        @Override
        public DefaultDataSource createDataSource() {
            return new DefaultDataSource(context, baseDataSourceFactory.createDataSource());
        }
    }
}
