package app.quanonex.church;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "app.example.congregation";
  public static final String BUILD_TYPE = "release";
  public static final String ENVIRONMENT = "production";
  public static final int VERSION_CODE = 93;
  public static final String VERSION_NAME = "2.15.0";
  public static final String FLAVOR = "congregation";
  public static final String CDN_ENDPOINT = "https://cdn.churchapp.example";
}
