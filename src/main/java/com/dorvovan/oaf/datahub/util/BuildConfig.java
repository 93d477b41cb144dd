package com.dorvovan.oaf.datahub.util;

public final class BuildConfig {
    /** Log tag of the SDK's shared classes. */
    public static final String TAG = "dorvovan";
}
