package com.lanvelin;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
