/*
 * Dialog button listener that shows an interstitial ad from the network chosen by the app config.
 */
package com.zenlalix.audiwo.ui.activity;

import android.content.DialogInterface;

import com.zenlalix.audiwo.app.AudiwoApp;
import com.zenlalix.audiwo.util.AdMobManager;
import com.zenlalix.audiwo.util.FacebookAdManager;

class AdTypeDialogOkListener implements DialogInterface.OnClickListener{
    final AudioPlayActivity activity;

    AdTypeDialogOkListener(AudioPlayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the value 1 selects AdMob; any other type, such as 0 or 2, falls through to the
        // Facebook manager.
        if(AudiwoApp.getConfig().getADVType() == 1) {
            AdMobManager.getInstance().showInterstitial();
        } else {
            FacebookAdManager.getInstance().showInterstitial();
        }
    }
}
