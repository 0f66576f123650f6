package fun.harshit.leetcodecompanion;

public final class BuildConfig {
  /** The application ID. */
  public static final String APPLICATION_ID = "com.example.leetcodecompanion";

  /** The version code. */
  public static final int VERSION_CODE = 106;

  /** The version name. */
  public static final String VERSION_NAME = "0.53.1";

  /** The build type. */
  public static final String BUILD_TYPE = "release";

  /** Whether this is a debug or release build. */
  public static final boolean DEBUG = false;

  public static final String BASE_URL = "https://companion.example";
}
