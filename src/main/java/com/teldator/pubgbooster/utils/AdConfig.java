package com.teldator.pubgbooster.utils;

/**
 * The ad configuration. Its values are not part of this code base: the banner's unit id is unset
 * and the interstitial's unit id stays hidden (its encrypted form and key are not here either).
 */
public class AdConfig {

    public static String getBannerAdUnitId() {
        return null;
    }

    /** The interstitial's encrypted unit id. */
    public static String getNativeKey1() {
        return null;
    }

    /** The key for getNativeKey1. */
    public static String getI() {
        return null;
    }
}
