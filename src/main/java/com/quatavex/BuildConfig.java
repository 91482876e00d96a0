package com.quatavex;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.quatavex";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "4.7.0";
  public static final int VERSION_CODE = 60;
}
