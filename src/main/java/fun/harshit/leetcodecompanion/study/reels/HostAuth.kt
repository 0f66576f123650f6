package `fun`.harshit.leetcodecompanion.study.reels

/**
 * Egress policy: the bearer attaches ONLY when the request targets the one
 * sync host over https.
 */
object HostAuth {
    const val HOST = "sync.example"

    /**
     * The host must match exactly, ignoring case, so subdomains and plain http never get the
     * bearer.
     */
    fun shouldAttach(scheme: String, host: String, allowed: String = HOST): Boolean =
        scheme.equals("https", ignoreCase = true) && host.equals(allowed, ignoreCase = true)

    // Query parameters that look like they carry a credential.
    private val TOKENISH =
        Regex("(^|&)(access_)?(token|key|auth|bearer|authorization)=", RegexOption.IGNORE_CASE)

    /**
     * A name must start the query or follow '&', so "mytoken=" does not match but "access_token="
     * does.
     */
    fun urlCarriesSecret(query: String?): Boolean =
        query != null && TOKENISH.containsMatchIn(query)
}
