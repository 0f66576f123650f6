package `fun`.harshit.leetcodecompanion.ambient

/**
 * Extra request headers for one ambient chunk POST.
 *
 * - **X-Audio-Captured-At**: epoch ms of the chunk's capture time.
 * - **X-Audio-Network**: the network kind the upload goes over.
 * - **X-Audio-Prev-Upload-Ms**: how long the *previous* chunk took to upload.
 *   Omitted when unknown.
 */
object UploadHeaders {

    /**
     * A negative previous upload time is sent as 0. When prevUploadMs is null, the header is left
     * out entirely.
     */
    fun extra(
        capturedAtMs: Long,
        net: NetKind,
        prevUploadMs: Long? = null,
    ): Map<String, String> = buildMap {
        put("X-Audio-Captured-At", capturedAtMs.toString())
        put("X-Audio-Network", net.header)
        if (prevUploadMs != null) {
            put("X-Audio-Prev-Upload-Ms", prevUploadMs.coerceAtLeast(0).toString())
        }
    }
}
