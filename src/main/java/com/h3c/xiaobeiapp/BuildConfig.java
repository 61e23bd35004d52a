package com.h3c.xiaobeiapp;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.h3c.xiaobeiapp";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "prod";
    public static final int VERSION_CODE = 270;
    public static final String VERSION_NAME = "2.7.0";
    public static final boolean DISABLE_SSL_ERROR = false;
    public static final String API_BASE_URL = "https://api.vendor.example/app/v1.0";
    public static final String H5_BASE_URL = "https://h5.vendor.example";
    public static final String MIVITIA_URL = "https://portal.vendor.example";
}
