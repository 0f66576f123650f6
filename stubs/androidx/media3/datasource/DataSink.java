// Stand-in for androidx.media3.datasource.DataSink (androidx.media3 is not served here): where read bytes are
// written; here only its Factory type, which CacheDataSource.Factory takes (null makes the cache read-only).
package androidx.media3.datasource;

public interface DataSink {
    interface Factory {}
}
