/*
 * Hosts three pages in one container and switches among them from the bottom navigation, keeping
 * each page's fragment alive once it has been added. The binding subclass fills toolbar and
 * navigation and only then calls setupViews, which makes the toolbar the action bar and shows the
 * first page. The options menu holds a search field that hands the query to one of two search
 * screens, chosen by the config's index. It also has actions that open the exchange screen and the
 * recorder.
 */
package com.zenlalix.audiwo;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.zenlalix.audiwo.app.AudiwoApp;
import com.zenlalix.audiwo.ui.activity.ExchangeActivity_;
import com.zenlalix.audiwo.ui.activity.RingdroidEditActivity;
import com.zenlalix.audiwo.ui.activity.SearchActivity_;
import com.zenlalix.audiwo.ui.activity.SearchV2Activity_;
import com.zenlalix.audiwo.ui.fragment.AudioTabFragmentHolder;
import com.zenlalix.audiwo.ui.fragment.CategoryFragmentHolder;
import com.zenlalix.audiwo.ui.fragment.CategoryFragmentInjected;
import com.zenlalix.library.util.PermissionUtils;

/**
 * The main screen: the four-picture categories page, the grid of all categories and the
 * my-sounds tabs, one at a time, chosen by the bottom navigation. MainActivity_ binds the views
 * and then calls setupViews.
 */
public class MainActivity extends BaseActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

    Toolbar toolbar;
    BottomNavigationView navigation;

    /**
     * The order matters because showPage indexes into it: 0 is the four-picture page, 1 the
     * category grid and 2 the my-sounds tabs.
     */
    private final Fragment[] pages = {new CategoryFragmentHolder(), new CategoryFragmentInjected(), new AudioTabFragmentHolder()};

    /**
     * Needs toolbar and navigation to be set already; showing page 0 adds its fragment in the very
     * first transaction.
     */
    public void setupViews() {
        setSupportActionBar(toolbar);
        navigation.setOnNavigationItemSelectedListener(this);
        showPage(0);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Any id other than the two below, the home item included, falls back to page 0; every
        // branch returns true so the tapped item is drawn as selected.
        switch (item.getItemId()) {
            case R.id.nav_categories:
                showPage(1);
                return true;
            case R.id.nav_mine:
                showPage(2);
                return true;
            default:
                showPage(0);
                return true;
        }
    }

    /**
     * A page is added the first time it is chosen and kept hidden afterwards, so it loads once.
     */
    private void showPage(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Only the chosen page is added or shown, and every other page already added is hidden;
        // pages never chosen stay out, so showPage(2) right after startup adds page 2 and hides
        // page 0.
        for (int i = 0; i < pages.length; i++) {
            if (i == index) {
                if (pages[i].isAdded()) {
                    transaction.show(pages[i]);
                } else {
                    transaction.add(R.id.content, pages[i]);
                }
            } else if (pages[i].isAdded()) {
                transaction.hide(pages[i]);
            }
        }
        transaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        final SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Index 1 servers answer the #record table; every other index the V2 page.
                Intent intent = new Intent(MainActivity.this,
                        AudiwoApp.getConfig().getIndex() == 1 ? SearchActivity_.class : SearchV2Activity_.class);
                // The search screens read the query under the key "SEARCH".
                intent.putExtra("SEARCH", query);
                startActivity(intent);
                // Clearing focus and text and iconifying collapse the field, so it is empty when
                // the user comes back.
                searchView.clearFocus();
                searchView.setQuery("", false);
                searchView.setIconified(true);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning true consumes each keystroke; no search runs until the query is
                // submitted.
                return true;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_exchange) {
            startActivity(new Intent(this, ExchangeActivity_.class));
            return true;
        }
        if (item.getItemId() == R.id.action_record) {
            // With no data the editor records a new sound first.
            if (PermissionUtils.requestPermissions(this, new String[]{"android.permission.RECORD_AUDIO"}, 32)) {
                startActivity(new Intent(this, RingdroidEditActivity.class));
            }
            return true;
        }
        // Items not handled above, such as home, get the default handling.
        return super.onOptionsItemSelected(item);
    }
}
