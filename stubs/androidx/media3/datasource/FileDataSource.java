// Stand-in for androidx.media3.datasource.FileDataSource (androidx.media3 is not served here): reads a local file.
package androidx.media3.datasource;

import android.net.Uri;
import androidx.media3.common.C;
import androidx.media3.common.PlaybackException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class FileDataSource implements DataSource {
    private RandomAccessFile file;
    private Uri uri;
    private long bytesRemaining;

    public FileDataSource() {}

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        uri = dataSpec.uri;
        String path = uri.getPath();
        try {
            file = new RandomAccessFile(path == null ? uri.toString() : path, "r");
        } catch (FileNotFoundException e) {
            throw new DataSourceException(e.getMessage(), e, PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND);
        }
        if (dataSpec.position > file.length()) {
            throw new DataSourceException(
                    "Position past the end", null, PlaybackException.ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE);
        }
        file.seek(dataSpec.position);
        bytesRemaining = dataSpec.length == C.LENGTH_UNSET ? file.length() - dataSpec.position : dataSpec.length;
        return bytesRemaining;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (length == 0) return 0;
        if (bytesRemaining == 0) return C.RESULT_END_OF_INPUT;
        int read = file.read(buffer, offset, (int) Math.min(bytesRemaining, length));
        if (read < 0) return C.RESULT_END_OF_INPUT;
        bytesRemaining -= read;
        return read;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() throws IOException {
        uri = null;
        try {
            if (file != null) file.close();
        } finally {
            file = null;
        }
    }
}
