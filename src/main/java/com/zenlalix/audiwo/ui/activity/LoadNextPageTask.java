package com.zenlalix.audiwo.ui.activity;

import com.zenlalix.audiwo.app.AudiwoApp;

/**
 * Advances the activity's page offset by one, then loads that page.
 */
class LoadNextPageTask implements Runnable{
    final AudioDetailScrollListener owner;

    LoadNextPageTask(AudioDetailScrollListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        ((owner.activity)).offset=((owner.activity)).offset + 1;
        try {
            String url = AudiwoApp.getConfig().getOnlineUrl();
            // The configured URL is a format string filled with the category first, then the
            // offset.
            String finalUrl = String.format(url, ((owner.activity)).category, ((owner.activity)).offset);
            ((owner.activity)).loadItems(finalUrl);
        } catch(Exception e) {
        }
    }
}
