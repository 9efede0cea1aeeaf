package com.selnodor.apstanbluetooth;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.bluetooth.connectivity.app";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 16;

  public static final String VERSION_NAME = "16.0";

  public static final String MONTHLY_ID = "monthly-subscription";

  public static final String WEEKLY_ID = "weekly-subscription";

  public static final String MONTHLYSUB = "monthly_subscription";

  public static final String WEEKLYSUB = "weekly_subscription";
}
