package com.rennorex.footapp.accountbook;

public class BuildConfig {
    public static final boolean DEBUG = true;
}
