package `fun`.harshit.leetcodecompanion

import java.net.InetAddress
import java.net.ServerSocket
import org.junit.runner.notification.RunListener

/**
 * Surefire's run listener: before any test class creates the application, reserves a free port on 127.0.0.1 for the
 * stub backend and points the base URL setting at it, so BuildConfig.BASE_URL (read once) names the stub whichever
 * test runs first.
 */
class StubPort : RunListener() {
    init {
        if (System.getProperty("companion.baseUrl") == null)
            ServerSocket(0, 0, InetAddress.getLoopbackAddress()).use {
                System.setProperty("companion.baseUrl", "http://127.0.0.1:${it.localPort}")
            }
    }
}
