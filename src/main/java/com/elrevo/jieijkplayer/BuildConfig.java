package com.elrevo.jieijkplayer;

/**
 * 自动生成类
 */

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.elrevo.jieijkplayer";
  @Deprecated
  public static final String APPLICATION_ID = "com.elrevo.jieijkplayer";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
