/*
 * Adds a bearer token only to requests whose scheme and host HostAuth.shouldAttach approves, and
 * removes any Authorization header from all others. A request whose query HostAuth flags as
 * carrying a secret is failed before it is sent.
 */
package `fun`.harshit.leetcodecompanion.media.reels

import `fun`.harshit.leetcodecompanion.study.reels.HostAuth
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class FirstPartyAuthInterceptor(private val token: () -> String?) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url

        // Reject any URL whose query carries a secret.
        if (HostAuth.urlCarriesSecret(url.encodedQuery)) {
            // Throwing IOException fails the call through OkHttp's normal error path, so the
            // request is never sent.
            throw IOException("Refusing a URL that carries a secret")
        }

        val builder = request.newBuilder()
        if (HostAuth.shouldAttach(url.scheme, url.host)) {
            val accessToken = token()
            if (accessToken != null) {
                builder.header("Authorization", "Bearer $accessToken")
            } else {
                // Without a token, any Authorization header already on the request is dropped
                // instead of being forwarded.
                builder.removeHeader("Authorization")
            }
        } else {
            builder.removeHeader("Authorization")
        }

        return chain.proceed(builder.build())
    }
}
