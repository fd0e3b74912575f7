package com.elderex.global.ygame;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.elderex.global.ygame";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 10544;

  public static final String VERSION_NAME = "11.5.1";
}
