package com.cyterix.grabber.video;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
