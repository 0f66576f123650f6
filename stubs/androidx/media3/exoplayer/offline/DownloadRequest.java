// Stand-in for androidx.media3.exoplayer.offline.DownloadRequest (androidx.media3 is not served here): what to
// download (id, URI, MIME type, cache key), Parcelable so it can travel in an Intent.
package androidx.media3.exoplayer.offline;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.media3.common.MimeTypes;

public final class DownloadRequest implements Parcelable {
    public final String id;
    public final Uri uri;
    public final String mimeType;
    /** Key the bytes are cached under; null means the URI. */
    public final String customCacheKey;
    public final byte[] data;

    private DownloadRequest(String id, Uri uri, String mimeType, String customCacheKey, byte[] data) {
        this.id = id;
        this.uri = uri;
        this.mimeType = mimeType;
        this.customCacheKey = customCacheKey;
        this.data = data != null ? data : new byte[0];
    }

    /** This request with the fields of [newRequest], which must have the same id. */
    public DownloadRequest copyWithMergedRequest(DownloadRequest newRequest) {
        if (!id.equals(newRequest.id)) throw new IllegalArgumentException("Ids differ");
        return new DownloadRequest(id, newRequest.uri, newRequest.mimeType, newRequest.customCacheKey, newRequest.data);
    }

    public static final class Builder {
        private final String id;
        private final Uri uri;
        private String mimeType;
        private String customCacheKey;
        private byte[] data;

        public Builder(String id, Uri uri) {
            this.id = id;
            this.uri = uri;
        }

        public Builder setMimeType(String mimeType) {
            this.mimeType = MimeTypes.normalizeMimeType(mimeType);
            return this;
        }

        public Builder setCustomCacheKey(String customCacheKey) {
            this.customCacheKey = customCacheKey;
            return this;
        }

        public Builder setData(byte[] data) {
            this.data = data;
            return this;
        }

        public DownloadRequest build() {
            return new DownloadRequest(id, uri, mimeType, customCacheKey, data);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(uri.toString());
        dest.writeString(mimeType);
        dest.writeString(customCacheKey);
        dest.writeByteArray(data);
    }

    public static final Creator<DownloadRequest> CREATOR = new Creator<DownloadRequest>() {
        @Override
        public DownloadRequest createFromParcel(Parcel in) {
            return new DownloadRequest(
                    in.readString(), Uri.parse(in.readString()), in.readString(), in.readString(), in.createByteArray());
        }

        @Override
        public DownloadRequest[] newArray(int size) {
            return new DownloadRequest[size];
        }
    };
}
