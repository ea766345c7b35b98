/*
 * Static helpers shared by every test in the JVM. One content server is held in static fields and
 * replaced only when a different config index is asked for. A fetch installs that server's config
 * into the app, and two polling loops drive Robolectric's paused main looper from the test thread
 * while the app's own background threads run in real time.
 */
package com.zenlalix.audiwo.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.zenlalix.audiwo.app.AppPreferences;
import com.zenlalix.audiwo.app.AudiwoApp;
import com.zenlalix.audiwo.model.ConfigBean;
import com.zenlalix.audiwo.util.AesCrypto;

import contentserver.ContentServer;

import java.time.Duration;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The host's part for tests: the content server on this machine, trusted by this JVM, and a way to
 * wait for background work while the paused main looper runs.
 */
public final class Host {
    private static ContentServer server;
    private static int serverIndex;

    private Host() {
    }

    /**
     * Starts the content server for the config index once per JVM (again when the index changes),
     * and trusts its certificate.
     */
    public static synchronized ContentServer server(int index) throws Exception {
        // Switching index stops the old server before starting the new one. Asking for the same
        // index again returns the running instance, so its state carries over between tests.
        if (server == null || serverIndex != index) {
            if (server != null) {
                server.stop();
            }
            server = new ContentServer(index, 2).start();
            serverIndex = index;
            // These are set after start so the trust store file exists. The JSSE properties point
            // the JVM's default SSL trust at the server's PKCS12 store.
            System.setProperty("javax.net.ssl.trustStore", server.trustStore().getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        }
        return server;
    }

    /**
     * The app's config as the content server for this index gives it, adopted and stored.
     */
    public static ConfigBean useServerConfig(int index) throws Exception {
        server(index);
        // A plain blocking call on the test thread. The body arrives encrypted and is decrypted
        // before anything is stored.
        String body = new OkHttpClient().newCall(new Request.Builder()
                .url("http://localhost:" + ContentServer.HTTP_PORT + "/config").build()).execute().body().string();
        String json = AesCrypto.decrypt(body, "ca-app-pub-0000000000000000/0000000000", "0000000000000000");
        // The decrypted JSON goes into preferences and, once parsed, into the app's static config,
        // so code reading either one sees the same values.
        AppPreferences.getInstance().setConfig(json);
        ConfigBean config = new Gson().fromJson(json, ConfigBean.class);
        AudiwoApp.setConfig(config);
        return config;
    }

    /**
     * Runs the main looper until the condition holds, or fails after ten seconds.
     */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // idle runs only what is already due; the simulated clock stays put, so delayed posts
            // wait for runUntil.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // The deadline is checked after the condition, so a condition that turns true on the
            // last pass still succeeds.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // The real sleep gives background threads time to post their results between passes.
            Thread.sleep(20);
        }
    }

    /**
     * Like idleUntil, but the main looper's clock runs on too, for delayed posts, frames and flings.
     */
    public static void runUntil(final Callable<Boolean> condition) throws Exception {
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Each pass moves simulated time on by 50 ms before asking, so posts delayed by up
                // to that much become due on every pass.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                return condition.call();
            }
        });
    }
}
