// Stand-in for androidx.media3.common.util.Util (androidx.media3 is not served here): the members the app calls.
package androidx.media3.common.util;

import android.os.Build;
import android.os.Looper;

public final class Util {
    /** The SDK level of the device (android.os.Build.VERSION.SDK_INT). */
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    private Util() {}

    /** The looper of the calling thread, or the main looper when the thread has none. */
    public static Looper getCurrentOrMainLooper() {
        Looper looper = Looper.myLooper();
        return looper != null ? looper : Looper.getMainLooper();
    }
}
