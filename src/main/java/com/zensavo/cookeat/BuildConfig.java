package com.zensavo.cookeat;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zensavo.autocuiseur";
  public static final String BUILD_TYPE = "release";
  public static final long TIMESTAMP = 1558538425534L;
  public static final String VERSION_NAME = "11.0.2-RC533";
  public static final int VERSION_CODE  = 533;
  // Fields from product flavor: autocuiseurProdCdn
  public static final String FLAVOR_cdn = "cdn";  public static final String FLAVOR_domain = "autocuiseur";  public static final String FLAVOR_environment = "prod";
  public static final String FLAVOR = "autocuiseurProdCdn";
}
