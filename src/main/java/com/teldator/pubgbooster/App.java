package com.teldator.pubgbooster;

import android.app.Application;

import app.booster.BoxStoreHolder;

/**
 * Opens the ObjectBox store before any screen or service needs it.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        BoxStoreHolder.initObjectBox(this);
    }
}
