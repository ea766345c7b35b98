/*
 * Checks the category list against content server config 1. Category 1 is paged in batches of 15
 * as the list is scrolled to its end, and category 99 returns nothing. Scrolling goes through the
 * real RecyclerView, so loading is triggered by the activity's own scroll listener. Item counts
 * are awaited with Host.idleUntil.
 */
package com.zenlalix.audiwo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.zenlalix.audiwo.R;
import com.zenlalix.audiwo.model.ItemDetail;
import com.zenlalix.audiwo.testing.Host;

import java.time.Duration;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AudioDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        // Each test first adopts server 1's config, which also starts that server if it is not
        // already running.
        Host.useServerConfig(1);
    }

    private static AudioDetailActivity_ open(String category) {
        Intent intent = new Intent().putExtra("categoryTitle", "T").putExtra("category", category);
        ActivityController<AudioDetailActivity_> c = Robolectric.buildActivity(AudioDetailActivity_.class, intent);
        return c.setup().visible().get();
    }

    /** Scrolls to the last row and lets the scroll settle, so the listener sees the end and IDLE. */
    private static void scrollToEnd(RecyclerView list) {
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        // && binds tighter than ||, so the loop always runs at least two 100 ms passes. It then
        // keeps going while the list still scrolls, up to 50 passes, which is five simulated
        // seconds.
        for (int i = 0; i < 50 && list.getScrollState() != RecyclerView.SCROLL_STATE_IDLE || i < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static Callable<Boolean> count(final AudioDetailActivity a, final int n) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.recyclerView.getAdapter().getItemCount() == n;
            }
        };
    }

    @Test
    public void pagesThroughCategoryThenTapOpensPlayer() throws Exception {
        AudioDetailActivity_ a = open("1");
        // The counts go 15, 30, then 32 rows: two full pages and a last page of 2, which sets
        // hasMore false.
        Host.idleUntil(count(a, 15));
        scrollToEnd(a.recyclerView);
        Host.idleUntil(count(a, 30));
        scrollToEnd(a.recyclerView);
        Host.idleUntil(count(a, 32));
        Set<String> files = new LinkedHashSet<>();
        for (ItemDetail d : a.items) {
            files.add(d.getSourceFile());
        }
        // A set of 32 distinct source files shows that no page was appended twice.
        assertEquals(32, files.size());
        assertEquals("", a.emptyMessage.getText().toString());
        // A page shorter than 15 was the last: the end of the list asks for nothing more.
        assertFalse(a.hasMore);
        scrollToEnd(a.recyclerView);
        // The offset stays at 30, the start of the third page, so the extra scroll requested
        // nothing.
        assertEquals(30, a.offset);

        a.recyclerView.scrollToPosition(3);
        // Idling lets the layout pass run, so row 3 has a bound view holder to click.
        shadowOf(Looper.getMainLooper()).idle();
        a.recyclerView.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AudioPlayActivity_.class.getName(), next.getComponent().getClassName());
        // The tapped row's item travels to the player as JSON under playjson.
        assertEquals(a.items.get(3).getSourceFile(),
                new Gson().fromJson(next.getStringExtra("playjson"), ItemDetail.class).getSourceFile());
    }

    @Test
    public void emptyCategoryShowsMessage() throws Exception {
        // Category 99 yields no items from this server, so only the empty message appears.
        final AudioDetailActivity_ a = open("99");
        Host.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.emptyMessage.getText().length() > 0;
            }
        });
        assertEquals(a.getString(R.string.msg_002), a.emptyMessage.getText().toString());
    }
}
