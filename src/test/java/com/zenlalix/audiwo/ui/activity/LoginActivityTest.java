/*
 * Drives the app's start-up path under Robolectric. The login screen fetches a config, adopts it
 * only when its version is newer, stores it as JSON in AppPreferences and then starts
 * MainActivity_. The first test follows that path into the main screen's four category buttons and
 * the categories page. The second calls ConfigFetchCallback.onResponse directly, once with an
 * equal-version reply and once with an unparsable body, and checks that neither the in-memory
 * config nor the stored one changes. The third points category_url at a closed port and checks the
 * network message. Each test calls Host.server or Host.useServerConfig with a number before it
 * reads AudiwoApp's config.
 */
package com.zenlalix.audiwo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zenlalix.audiwo.MainActivity_;
import com.zenlalix.audiwo.R;
import com.zenlalix.audiwo.app.AppPreferences;
import com.zenlalix.audiwo.app.AudiwoApp;
import com.zenlalix.audiwo.app.AudiwoApp_;
import com.zenlalix.audiwo.model.ConfigBean;
import com.zenlalix.audiwo.testing.Host;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void startFetchesNewerConfigSignsInAndShowsMainScreen() throws Exception {
        Host.server(1);
        // The application must be the generated AudiwoApp_ and must start at config version 0, so
        // the version 2 checked later can only have come from the fetch.
        assertTrue(RuntimeEnvironment.getApplication() instanceof AudiwoApp_);
        assertEquals(0, AudiwoApp.getConfig().getVersion());

        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The hand-over happens only after the fetch completes, so the wait uses
        // peekNextStartedActivity, which looks without consuming; the following
        // getNextStartedActivity then takes that same intent.
        Host.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity_.class.getName(), main.getComponent().getClassName());
        assertTrue(login.isFinishing());
        // The adopted version must show both in memory and in the JSON kept by AppPreferences.
        assertEquals(2, AudiwoApp.getConfig().getVersion());
        assertEquals(2, new Gson().fromJson(AppPreferences.getInstance().getConfig(), ConfigBean.class).getVersion());

        // The main screen is built from the exact intent the login screen started, extras
        // included.
        final MainActivity_ activity = Robolectric.buildActivity(MainActivity_.class, main).setup().get();
        final int[] pictures = {R.id.btnC1, R.id.btnC2, R.id.btnC3, R.id.btnC4};
        // Clicks are made only once the last button, btnC4, has a listener; a click before that
        // would start nothing, and getNextStartedActivity would return no intent.
        Host.idleUntil(() -> activity.findViewById(pictures[3]).hasOnClickListeners());
        String[] titles = {"Ringtones", "Notifications", "Alarms", "Effects"};
        // Button i must carry category i + 1 as a string, for example btnC1 gives "1" and
        // "Ringtones". Each getNextStartedActivity consumes its intent, so every pass sees only
        // the intent its own click started.
        for (int i = 0; i < 4; i++) {
            activity.findViewById(pictures[i]).performClick();
            Intent detail = shadowOf(activity).getNextStartedActivity();
            assertEquals(AudioDetailActivity_.class.getName(), detail.getComponent().getClassName());
            assertEquals(Integer.toString(i + 1), detail.getStringExtra("category"));
            assertEquals(titles[i], detail.getStringExtra("categoryTitle"));
        }

        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_categories);
        // The view lookup is null until the categories page is built, so it is checked before the
        // adapter is read; the page must show 6 categories.
        Host.idleUntil(() -> activity.findViewById(R.id.recyler_view) != null
                && ((RecyclerView) activity.findViewById(R.id.recyler_view)).getAdapter().getItemCount() == 6);
    }

    @Test
    public void configOfEqualVersionOrBadBodyIsNotAdopted() throws Exception {
        Host.server(1);
        // Version 2 equals the version the first test adopts from the same server setup, so the
        // real reply at the next step is not newer.
        ConfigBean current = new Gson().fromJson("{\"version\":2,\"index\":1}", ConfigBean.class);
        AudiwoApp.setConfig(current);
        // The stored JSON is read after setConfig, so the final comparison measures only the
        // effect of the two responses.
        String stored = AppPreferences.getInstance().getConfig();
        // The callback gets a null first argument and is later given a null Call, so only its
        // response handling runs.
        ConfigFetchCallback callback = new ConfigFetchCallback(null, new Gson());
        Request request = new Request.Builder().url(RuntimeEnvironment.getApplication().getString(R.string.config_url)).build();

        // A real synchronous request to config_url stands in for the asynchronous fetch.
        callback.onResponse(null, new OkHttpClient().newCall(request).execute());
        // This hand-built 200 response is set as its own networkResponse, as OkHttp does for a
        // reply fetched over the network, and its body "not a config" cannot be parsed into a
        // ConfigBean.
        Response network = new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK").build();
        callback.onResponse(null, network.newBuilder().networkResponse(network)
                .body(ResponseBody.create(null, "not a config")).build());

        // assertSame requires the very same ConfigBean object, not merely an equal one.
        assertSame(current, AudiwoApp.getConfig());
        assertEquals(stored, AppPreferences.getInstance().getConfig());
    }

    @Test
    public void categoriesThatFailToLoadShowTheNetworkMessageOnBothPages() throws Exception {
        // Port 1 on localhost normally has no listener, so every category request fails.
        Host.useServerConfig(1);
        JsonObject config = new Gson().fromJson(AppPreferences.getInstance().getConfig(), JsonObject.class);
        config.addProperty("category_url", "http://localhost:1/category");
        AudiwoApp.setConfig(new Gson().fromJson(config, ConfigBean.class));

        final MainActivity_ activity = Robolectric.buildActivity(MainActivity_.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_categories);
        // Two toasts are expected, one for each page whose categories fail to load.
        Host.idleUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(activity.getString(R.string.msg_003), ShadowToast.getTextOfLatestToast());
        // No OkHttp thread stays behind in the failure callback.
        Host.idleUntil(() -> !Thread.getAllStackTraces().values().stream().anyMatch(stack ->
                java.util.Arrays.toString(stack).contains("Callback.onFailure")));
    }
}
