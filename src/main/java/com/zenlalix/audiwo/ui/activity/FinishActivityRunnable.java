/*
 * Closes the activity held by the given popup-menu listener; it is posted 500 ms after a song file
 * is deleted.
 */
package com.zenlalix.audiwo.ui.activity;

class FinishActivityRunnable implements Runnable{
    final PopupMenuItemClickListener menuListener;

    FinishActivityRunnable(PopupMenuItemClickListener menuListener) {
        super();
        this.menuListener = menuListener;
    }

    @Override
    public void run() {
        menuListener.activity.finish();
    }
}
