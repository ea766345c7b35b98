/*
 * Two-method callback that reports whether a load finished or failed.
 */
package com.zenlalix.audiwo.ui.activity;

public interface LoadCallback {

    void onLoaded();

    void onFailed();
}
