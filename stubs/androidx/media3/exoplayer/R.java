// Stand-in for androidx.media3.exoplayer.R (androidx.media3 is not served here): the ids of the media3 strings the
// app names. The strings themselves are in the app's res/values with these names and ids.
package androidx.media3.exoplayer;

public final class R {
    public static final class string {
        public static int exo_download_downloading = 0x7f0e0030;
        public static int exo_download_paused = 0x7f0e0031;
        public static int exo_download_paused_for_network = 0x7f0e0032;
        public static int exo_download_paused_for_wifi = 0x7f0e0033;
        public static int exo_download_removing = 0x7f0e0034;

        private string() {}
    }

    private R() {}
}
