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

  /** The backend's base URL: the JVM system property companion.baseUrl, read once. */
  public static final String BASE_URL = System.getProperty("companion.baseUrl", "https://companion.example");
}
