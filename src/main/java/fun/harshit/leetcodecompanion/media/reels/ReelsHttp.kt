package `fun`.harshit.leetcodecompanion.media.reels

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

/** The OkHttp client used for reel media requests. */
object ReelsHttp {
    fun client(token: () -> String?): OkHttpClient {
        val auth = FirstPartyAuthInterceptor(token)
        // The network interceptor runs on every redirect hop, so the token is judged per host.
        // Redirects between https and http are not followed.
        return OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .callTimeout(0, TimeUnit.SECONDS) // no overall call timeout
            .followSslRedirects(false)
            .addNetworkInterceptor(auth)
            .build()
    }
}
