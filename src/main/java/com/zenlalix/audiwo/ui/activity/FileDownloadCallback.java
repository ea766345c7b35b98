package com.zenlalix.audiwo.ui.activity;

import com.zenlalix.audiwo.R;
import com.zenlalix.library.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Writes a downloaded song to the given file. It then may toggle playback and copy the cache file
 * to the local path.
 */
class FileDownloadCallback implements Callback{
    final boolean playAfter;
    final AudioPlayActivity activity;
    final File file;
    final boolean copyToLocal;

    FileDownloadCallback(AudioPlayActivity activity, File file, boolean playAfter, boolean copyToLocal) {
        this.activity = activity;
        this.file = file;
        this.playAfter = playAfter;
        this.copyToLocal = copyToLocal;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // OkHttp calls this on its own thread, so the button is changed on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.downloadButton.setImageResource(R.mipmap.ic_file_download_black_24dp);
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) {
        InputStream input = response.body().byteStream();
        try (FileOutputStream output = new FileOutputStream(this.file)) {
            // An error status such as 404 is not the song, so its body is not saved.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            // The body is streamed in 2048-byte chunks until read returns -1.
            byte[] buffer = new byte[2048];
            while(true) {
                int read = input.read(buffer);
                if(read == -1) {
                    break;
                }

                output.write(buffer, 0, read);
            }

            output.flush();
            if(this.playAfter) {
                activity.togglePlayPause();
            }

            // The copy reads cacheFilePath, not this.file, so both must name the same file for the
            // copy to find the download.
            if(this.copyToLocal && FileUtils.copyFile(activity.cacheFilePath, activity.localFilePath)) {
                activity.onDownloadComplete();
            }
        }
        catch(IOException e) {
            // What was written is dropped, and the button is restored as for a failed request.
            this.file.delete();
            onFailure(call, e);
        }
        finally {
            response.close();
        }
    }
}
