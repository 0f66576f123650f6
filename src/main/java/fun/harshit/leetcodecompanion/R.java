package fun.harshit.leetcodecompanion;

/** App-level resource IDs. */
public final class R {
    /** Drawable resources. */
    public static final class drawable {
        public static int ic_launcher_background = 2131165211;
        public static int ic_launcher_foreground = 2131165212;
        public static int ic_notification = 2131165213;
        private drawable() {}
    }

    /** Font resources. */
    public static final class font {
        public static int inter_var = 2131230720;
        private font() {}
    }

    /** Mipmap (launcher icon) resources. */
    public static final class mipmap {
        public static int ic_launcher = 2131492864;
        public static int ic_launcher_round = 2131492865;
        private mipmap() {}
    }

    /** String resources. */
    public static final class string {
        public static int gcm_defaultSenderId = 2131623977;
        public static int google_api_key = 2131623978;
        public static int google_app_id = 2131623979;
        public static int google_crash_reporting_api_key = 2131623980;
        public static int google_storage_bucket = 2131623981;
        public static int project_id = 2131624043;
        public static int reels_download_channel = 2131624046;
        public static int reels_download_title = 2131624047;
        private string() {}
    }

    /** Style resources. */
    public static final class style {
        public static int Theme_Companion = 2131689482;
        public static int Theme_Companion_Share = 2131689483;
        private style() {}
    }

    /** XML resources. */
    public static final class xml {
        public static int data_extraction_rules = 2131820544;
        public static int share_paths = 2131820545;
        private xml() {}
    }

    private R() {}
}
