/*
 * Runs the search flow for SearchV2Activity_ with server config 2. The first page holds 10 items
 * that include a singer, tapping a row opens the player with the item's JSON, and a drag past the
 * end loads the second page. A query containing '&' must be sent unchanged for the next page; that
 * second page holds one item, for a total of 11. The search box reopens the V2 screen, and an
 * unmatched query shows msg_001.
 */
package com.zenlalix.audiwo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenlalix.audiwo.R;
import com.zenlalix.audiwo.model.ItemDetail;
import com.zenlalix.audiwo.testing.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchV2ActivityTest {

    @Test
    public void searchListsPagesAndOpensPlayer() throws Exception {
        Host.useServerConfig(2);
        final SearchV2Activity_ activity = Robolectric.buildActivity(SearchV2Activity_.class,
                new Intent().putExtra("SEARCH", "鈴聲")).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyler_view);
        // Row 0 must be bound as well as loaded, because the click below uses its view holder.
        Host.runUntil(() -> activity.items.size() == 10 && list.findViewHolderForAdapterPosition(0) != null);
        ItemDetail first = activity.items.get(0);
        assertEquals("經典鈴聲 01", first.getSong());
        assertEquals("Lin Yue", first.getSinger());
        assertEquals("s101.wav", first.getSourceFile());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(AudioPlayActivity_.class.getName(), play.getComponent().getClassName());
        // Only the source file is compared, since that names what the player will fetch.
        assertEquals("s101.wav", new Gson().fromJson(play.getStringExtra("playjson"), ItemDetail.class).getSourceFile());

        SearchActivityTest.dragToEnd(list);
        Host.runUntil(() -> activity.items.size() == 20);
        // Index 12 lies in the second page, which covers items 10–19.
        assertEquals("電話鈴聲 01", activity.items.get(12).getSong());

        // The next page asks for the same query, reserved characters and all.
        final SearchV2Activity_ rnb = Robolectric.buildActivity(SearchV2Activity_.class,
                new Intent().putExtra("SEARCH", "R&B")).setup().get();
        final RecyclerView rnbList = (RecyclerView) rnb.findViewById(R.id.recyler_view);
        Host.runUntil(() -> rnb.items.size() == 10 && rnbList.findViewHolderForAdapterPosition(0) != null);
        SearchActivityTest.dragToEnd(rnbList);
        // The wait ends as soon as any item is added beyond 10. The exact total of 11 then shows
        // that the second page holds only "R&B Groove 11", which it can match only if '&' survived
        // in the query.
        Host.runUntil(() -> rnb.items.size() > 10);
        assertEquals("R&B Groove 11", rnb.items.get(10).getSong());
        assertEquals(11, rnb.items.size());

        SearchActivityTest.assertSearchBoxOpens(activity, SearchV2Activity_.class);
        final SearchV2Activity_ none = Robolectric.buildActivity(SearchV2Activity_.class,
                new Intent().putExtra("SEARCH", "zzz")).setup().get();
        // An unmatched query fills txtMsg with msg_001.
        Host.idleUntil(() -> ((TextView) none.findViewById(R.id.txtMsg)).getText().length() > 0);
        assertEquals(none.getString(R.string.msg_001), ((TextView) none.findViewById(R.id.txtMsg)).getText().toString());
    }
}
