package com.fenlevia.ecotron.gk_energy.app;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.fenlevia.ecotron.gk_energy.app";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 12;
    public static final String VERSION_NAME = "3.3.1.gk";
}
