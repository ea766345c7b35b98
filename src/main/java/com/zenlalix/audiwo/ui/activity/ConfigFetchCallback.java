/*
 * Handles the response to a config request made from the login screen. The body is decrypted with
 * AesCrypto and parsed into a ConfigBean with the shared Gson. The app-wide config and its saved
 * copy are replaced only when the fetched version is higher.
 */
package com.zenlalix.audiwo.ui.activity;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.zenlalix.audiwo.app.AppPreferences;
import com.zenlalix.audiwo.app.AudiwoApp;
import com.zenlalix.audiwo.model.ConfigBean;
import com.zenlalix.audiwo.util.AesCrypto;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class ConfigFetchCallback
        implements Callback {

    final LoginActivity activity;
    final Gson gson;

    ConfigFetchCallback(LoginActivity activity, Gson gson) {
        this.activity = activity;
        this.gson = gson;
    }

    @Override
    public void onFailure(Call call, IOException e) {}

    @Override
    public void onResponse(Call call, Response response)
    {
        // The body is read only when cacheResponse() returns null and networkResponse() returns non-null; any other response
        // is dropped.
        if ((response.cacheResponse() == null) && (response.networkResponse() != null)) {
            try
            {
                // The key's middle part (between the last '-' and the last '/') is passed as the second secret
                String keyPart = "ca-app-pub-0000000000000000/0000000000".substring("ca-app-pub-0000000000000000/0000000000".lastIndexOf("-") + 1, "ca-app-pub-0000000000000000/0000000000".lastIndexOf("/"));
                // Both secrets derive from the same constant: the whole string, and the slice that
                // the line above cuts from it.
                String json = AesCrypto.decrypt(response.body().string(), "ca-app-pub-0000000000000000/0000000000", keyPart);
                ConfigBean configBean = gson.fromJson(json, ConfigBean.class);
                // Example: a fetched version 5 against a current 4 is applied, while 4 or lower is
                // dropped, so fetching the same config twice changes nothing.
                if (configBean.getVersion() > AudiwoApp.getConfig().getVersion())
                {
                    AudiwoApp.setConfig(configBean);
                    // Stores the decrypted JSON text as received rather than re-serialising the
                    // bean, so a later load parses exactly what came from the server.
                    AppPreferences.getInstance().setConfig(json);
                }
            }
            catch (Exception e)
            {
                // Any exception from reading, decrypting or parsing is only logged, and the config
                // is left unchanged.
                Logger.d(e.getMessage());
            }
        }
    }
}
