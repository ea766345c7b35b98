package com.zenlalix.audiwo.ui.activity;

class ShowStartRunnable
        implements Runnable
{
    final RingdroidEditActivity activing;
    ShowStartRunnable(RingdroidEditActivity activing) {
        this.activing = activing;
    }

    @Override
    public void run() {
        // The flag and full opacity are set together so the visibility state matches the marker.
        activing.startVisible = true;
        activing.startMarker.setAlpha(1.0F);
    }
}
