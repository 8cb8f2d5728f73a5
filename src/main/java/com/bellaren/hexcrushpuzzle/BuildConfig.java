package com.bellaren.hexcrushpuzzle;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
