/*
 * On the confirm button, spends one point from the stored integral count and then makes the song
 * available at the local path, either from the cache or by downloading.
 */
package com.zenlalix.audiwo.ui.activity;

import android.content.DialogInterface;

import com.zenlalix.audiwo.R;
import com.zenlalix.audiwo.app.AppPreferences;
import com.zenlalix.library.util.FileUtils;

import java.io.File;

class DeleteConfirmListener implements DialogInterface.OnClickListener{
    final AudioPlayActivity activity;

    DeleteConfirmListener(AudioPlayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int s = AppPreferences.getInstance().getIntegral();
        AppPreferences.getInstance().setIntegral(s - 1);
        File f = new File(((activity)).cacheFilePath);
        // With no cached file, the button icon switches and downloadSong fetches into that cache
        // path, with the flags false and true.
        if(f.exists()) {
            // onDownloadComplete runs only when the copy reports success; a failed copy leaves the
            // screen unchanged.
            if(FileUtils.copyFile(((activity)).cacheFilePath, ((activity)).localFilePath)) {
                ((activity)).onDownloadComplete();
            }
        } else {
            ((activity)).downloadButton.setImageResource(R.mipmap.ic_play_for_work_black_24dp);
            ((activity)).downloadSong(f, ((activity)).songUrl, false, true);
        }
    }
}
