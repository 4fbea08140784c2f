/*
 * Holds fixed constants for the release build: application id, build type, a false debug flag and
 * two key strings.
 */
package com.pelvalix.common;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class AppConfig {
  public static final String APPLICATION_ID = "com.pelvalix.common";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String API_KEY = "YOUR_API_KEY";
  public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
}
