package com.talsavo.rummydesicardgame;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
