// Stand-in for androidx.media3.common.MediaItem (androidx.media3 is not served here): what a player plays, its
// URI, cache key and side-loaded subtitles.
package androidx.media3.common;

import android.net.Uri;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MediaItem {
    public static final String DEFAULT_MEDIA_ID = "";

    public final String mediaId;
    /** Where the media is; null for an item without a URI. */
    public final LocalConfiguration localConfiguration;

    private MediaItem(String mediaId, LocalConfiguration localConfiguration) {
        this.mediaId = mediaId;
        this.localConfiguration = localConfiguration;
    }

    public static final class LocalConfiguration {
        public final Uri uri;
        public final String mimeType;
        public final String customCacheKey;
        public final List<SubtitleConfiguration> subtitleConfigurations;

        private LocalConfiguration(
                Uri uri, String mimeType, String customCacheKey, List<SubtitleConfiguration> subtitleConfigurations) {
            this.uri = uri;
            this.mimeType = mimeType;
            this.customCacheKey = customCacheKey;
            this.subtitleConfigurations = subtitleConfigurations;
        }
    }

    /** A subtitle file played beside the media. */
    public static final class SubtitleConfiguration {
        public final Uri uri;
        public final String mimeType;
        public final String language;
        public final int selectionFlags;

        private SubtitleConfiguration(Builder builder) {
            this.uri = builder.uri;
            this.mimeType = builder.mimeType;
            this.language = builder.language;
            this.selectionFlags = builder.selectionFlags;
        }

        public static final class Builder {
            private final Uri uri;
            private String mimeType;
            private String language;
            private int selectionFlags;

            public Builder(Uri uri) {
                this.uri = uri;
            }

            public Builder setMimeType(String mimeType) {
                this.mimeType = MimeTypes.normalizeMimeType(mimeType);
                return this;
            }

            public Builder setLanguage(String language) {
                this.language = language;
                return this;
            }

            public Builder setSelectionFlags(int selectionFlags) {
                this.selectionFlags = selectionFlags;
                return this;
            }

            public SubtitleConfiguration build() {
                return new SubtitleConfiguration(this);
            }
        }
    }

    public static final class Builder {
        private String mediaId;
        private Uri uri;
        private String customCacheKey;
        private List<SubtitleConfiguration> subtitleConfigurations = Collections.emptyList();

        public Builder setMediaId(String mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        public Builder setUri(Uri uri) {
            this.uri = uri;
            return this;
        }

        public Builder setCustomCacheKey(String customCacheKey) {
            this.customCacheKey = customCacheKey;
            return this;
        }

        public Builder setSubtitleConfigurations(List<SubtitleConfiguration> subtitleConfigurations) {
            this.subtitleConfigurations = Collections.unmodifiableList(new ArrayList<>(subtitleConfigurations));
            return this;
        }

        public MediaItem build() {
            LocalConfiguration local =
                    uri == null ? null : new LocalConfiguration(uri, null, customCacheKey, subtitleConfigurations);
            return new MediaItem(mediaId != null ? mediaId : DEFAULT_MEDIA_ID, local);
        }
    }
}
