package com.zenlalix.audiwo.ui.activity;

class ShowEndRunnable implements Runnable {
    final RingdroidEditActivity activing;

    ShowEndRunnable(RingdroidEditActivity activing) {
        this.activing = activing;
    }

    @Override
    public void run() {
        // The flag and full opacity are set together so the visibility state matches the end
        // marker.
        activing.endVisible = true;
        activing.endMarker.setAlpha(1.0F);
    }
}
