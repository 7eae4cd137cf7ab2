package com.selvolio.cibn;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.selvolio.cibn.cibntv";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "_002";
  public static final int VERSION_CODE = 6;
  public static final String VERSION_NAME = "V1.0.9";
}
