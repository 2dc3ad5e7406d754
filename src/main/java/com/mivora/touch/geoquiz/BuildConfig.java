package com.mivora.touch.geoquiz;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
