package com.zenlalix.library.admobadapter;

/**
 * Mixes native ads into a list; the screens that hold one destroy it when they close.
 */
public class AdmobAdapter {

    /**
     * Holds no ads yet, so there is nothing to release.
     */
    public void destroy() {
    }
}
