/*
 * Lists downloaded audio items. It reads the file names in the app's external "m" folder, newest
 * first, uses each name as an AppPreferences key to get a stored JSON entry, and shows the entries
 * in a RecyclerView, with a message when there are none. loadItems builds a fresh list, and
 * updateEmptyState swaps it into the shared items list that the adapter and AudioPlayClickListener
 * read. A DownloadsChangedEvent on the EventBus reloads the list; the fragment is registered from
 * attach until destroy.
 */
package com.zenlalix.audiwo.ui.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenlalix.audiwo.R;
import com.zenlalix.audiwo.adapter.DetailAdapter;
import com.zenlalix.audiwo.adapter.DividerItemDecoration;
import com.zenlalix.audiwo.app.AppPreferences;
import com.zenlalix.audiwo.bean.DownloadsChangedEvent;
import com.zenlalix.audiwo.model.ItemDetail;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.annotations.UiThread;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DownloadedItemFragment extends Fragment {
    RecyclerView recyclerView;
    TextView emptyText;

    DetailAdapter adapter;
    /**
     * Shared with the adapter and AudioPlayClickListener, which index into it by position; only
     * updateEmptyState changes its contents.
     */
    List<ItemDetail> items = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBus.getDefault().register(this);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(DownloadsChangedEvent event){
        // updateEmptyState replaces the old entries, so none is listed twice.
        loadItems();
    }

    public void setupViews(){
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(animator);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Loading starts before the adapter exists. When updateEmptyState runs first it skips the
        // notify, and the adapter built on the same list sees whatever entries are already in it.
        loadItems();
        adapter = new DetailAdapter(getContext(),items);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        adapter.setOnItemClickListener(new AudioPlayClickListener(this));
    }

    public void loadItems(){
        String basePath = getContext().getExternalFilesDir("m").getAbsolutePath()+"/";
        Gson gson = new Gson();
        File f = new File(basePath);
        File list[] = f.listFiles();
        Arrays.sort(list, new CachedFileComparator(this));
        // Entries go to a new list, which updateEmptyState puts in place on the UI thread, since
        // the adapter reads items there.
        List<ItemDetail> loaded = new ArrayList<>();
        // i runs from 1 to the file count, so the file at list[i-1] gets display index i. For
        // example, three files get indexes 1, 2 and 3, newest first.
        for( int i=1; i<list.length+1; i++){
            // Each file name is the preference key under which that item's JSON entry is stored.
            String jsonStr = AppPreferences.getInstance().getValue(list[i-1].getName());
            ItemDetail detail = gson.fromJson(jsonStr,ItemDetail.class);
            detail.setIndex(i);
            loaded.add(detail);
        }
        updateEmptyState(loaded);
    }

    /**
     * Marked for the UI thread. The injected subclass posts the call there, while a direct call on
     * this class runs on the caller's thread.
     */
    @UiThread
    public void updateEmptyState(List<ItemDetail> loaded){
        // Clearing and refilling keeps the same list object the adapter holds, so
        // notifyDataSetChanged shows the new entries.
        items.clear();
        items.addAll(loaded);
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
        // emptyText is null while the view is destroyed and the fragment lives on.
        if(items != null && emptyText != null) {
            if(items.size()==0) {
                emptyText.setText(getString(R.string.msg_004));
            }else emptyText.setText("");
        }
    }
}
