package com.talsavo.rummydesicardgame;

public final class BuildConfig {
}
