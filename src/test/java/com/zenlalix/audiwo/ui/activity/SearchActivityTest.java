/*
 * Checks the search screen used when the config index is 1, and the toolbar routing to it. A query
 * in simplified characters must find titles written in traditional characters; the first page
 * holds 10 items, a drag past the end loads the second page to 20, tapping a row opens
 * AudioPlayActivity_ with the item as JSON, and a query with no match shows msg_001. The second
 * test makes the main screen's search action open SearchActivity_ or SearchV2Activity_ according
 * to the config's index. The two static helpers are shared with SearchV2ActivityTest.
 */
package com.zenlalix.audiwo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenlalix.audiwo.MainActivity_;
import com.zenlalix.audiwo.R;
import com.zenlalix.audiwo.app.AudiwoApp;
import com.zenlalix.audiwo.model.ConfigBean;
import com.zenlalix.audiwo.model.ItemDetail;
import com.zenlalix.audiwo.testing.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void simplifiedQueryFindsTraditionalTitlesPagesAndOpensPlayer() throws Exception {
        Host.useServerConfig(1);
        final SearchActivity_ activity = Robolectric.buildActivity(SearchActivity_.class,
                new Intent().putExtra("SEARCH", "铃声")).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyler_view);
        // Waits both for the first page and for row 0 to be bound, since the click below needs its
        // view holder.
        Host.runUntil(() -> activity.items.size() == 10 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("經典鈴聲 01", activity.items.get(0).getSong());
        assertEquals("Classic", activity.items.get(0).getAlbum());
        assertEquals("s101.wav", activity.items.get(0).getSourceFile());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(AudioPlayActivity_.class.getName(), play.getComponent().getClassName());
        // The player receives the tapped item as Gson JSON under "playjson"; parsing it back must
        // give the same song.
        assertEquals("經典鈴聲 01", new Gson().fromJson(play.getStringExtra("playjson"), ItemDetail.class).getSong());

        dragToEnd(list);
        Host.runUntil(() -> activity.items.size() == 20);
        // Items 10–19 come from the second page, so index 12 is its third entry; txtMsg must stay
        // empty after a successful load.
        assertEquals("電話鈴聲 01", activity.items.get(12).getSong());
        assertEquals("", ((TextView) activity.findViewById(R.id.txtMsg)).getText().toString());

        // Submitting from the search screen itself opens the same screen again.
        assertSearchBoxOpens(activity, SearchActivity_.class);
        final SearchActivity_ none = Robolectric.buildActivity(SearchActivity_.class,
                new Intent().putExtra("SEARCH", "zzz")).setup().get();
        Host.idleUntil(() -> ((TextView) none.findViewById(R.id.txtMsg)).getText().length() > 0);
        assertEquals(none.getString(R.string.msg_001), ((TextView) none.findViewById(R.id.txtMsg)).getText().toString());
    }

    @Test
    public void mainSearchActionOpensTheSearchScreenOfTheConfigIndex() throws Exception {
        Host.useServerConfig(1);
        MainActivity_ activity = Robolectric.buildActivity(MainActivity_.class).setup().get();
        assertSearchBoxOpens(activity, SearchActivity_.class);
        // A config that sets only index 2 switches the main screen's search action to the V2
        // screen.
        AudiwoApp.setConfig(new Gson().fromJson("{\"index\":2}", ConfigBean.class));
        assertSearchBoxOpens(activity, SearchV2Activity_.class);
    }

    /**
     * Submits a query in the toolbar's search box and checks the screen it opens.
     */
    static void assertSearchBoxOpens(Activity activity, Class<?> screen) {
        ((SearchView) ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search)
                .getActionView()).setQuery("bell", true);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals("bell", intent.getStringExtra("SEARCH"));
    }

    /**
     * A finger drags the list up past its end and lifts.
     */
    static void dragToEnd(RecyclerView list) {
        // Every event shares the down time t. The finger moves from y 400 to y -5000, a 5400-pixel
        // drag upward, and lifts after 1000 ms, far enough to pass the end of a loaded page.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, -5000, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, -5000, 0));
    }
}
