/*
 * Lists the audio clips in the folder named by AppPreferences.getEditPath, newest first, and lets
 * the user pick an audio file to open in RingdroidEditActivity. The floating button starts a
 * system content picker, and the picked file's path is sent to the editor. A tap on a listed clip
 * opens a PermissionAudioOptionsDialog for it. loadRingtones builds a fresh list that
 * updateEmptyState swaps into the shared ringtones list the adapter reads, and a ClipsChangedEvent
 * on the EventBus, registered from attach until destroy, reloads it.
 */
package com.zenlalix.audiwo.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zenlalix.audiwo.R;
import com.zenlalix.audiwo.adapter.DividerItemDecoration;
import com.zenlalix.audiwo.adapter.SysDetailAdapter;
import com.zenlalix.audiwo.app.AppPreferences;
import com.zenlalix.audiwo.bean.ClipsChangedEvent;
import com.zenlalix.audiwo.model.SysDetail;
import com.zenlalix.audiwo.ui.activity.RingdroidEditActivity;
import com.zenlalix.audiwo.ui.dialog.PermissionAudioOptionsDialog;
import com.zenlalix.audiwo.util.UriPathUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.annotations.UiThread;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LocalRingtoneFragment extends Fragment {

    RecyclerView recyclerView;
    TextView emptyText;
    FloatingActionButton addButton;

    SysDetailAdapter adapter;
    /**
     * The same list object that the adapter and showRingtoneDetail read by position; only
     * updateEmptyState changes its contents.
     */
    private List<SysDetail> ringtones = new ArrayList<>();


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
    public void onEvent(ClipsChangedEvent event){
        // updateEmptyState replaces the list's entries, so no file is listed twice.
        loadRingtones();
    }

    public void setupViews(){
        addButton.setVisibility(View.VISIBLE);
        addButton.setOnClickListener(new PickFileClickListener(this));


        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(animator);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Loading starts before the adapter exists. If updateEmptyState runs first it skips the
        // notify, and the new adapter reads the same list.
        loadRingtones();
        adapter = new SysDetailAdapter(getContext(),ringtones);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        adapter.setOnItemClickListener(new RingtoneItemClickListener(this));
    }
    /**
     * Opens a chooser for a single local file of the given MIME type and returns true. When no
     * installed activity handles ACTION_GET_CONTENT for that type, it returns false and launches
     * nothing.
     */
    public boolean pickAudioFile(String mimetype){
        final PackageManager packageManager = getActivity().getPackageManager();
        final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(mimetype);
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
        // An empty query result means no app can supply content of this type.
        if (list.size() > 0) {
            Intent fileIntent = new Intent(Intent.ACTION_GET_CONTENT);
            fileIntent.setType(mimetype);
            // Asks for one file stored on the device, so the result carries a single data URI.
            fileIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
            fileIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
            // Request code 9973 is matched in onActivityResult to tell this pick apart from other
            // results.
            startActivityForResult(Intent.createChooser(fileIntent, null), 9973);
            return true;
        }
        return false;
    }

    public void loadRingtones(){
        String ringtonePath = AppPreferences.getInstance().getEditPath();
        File f = new File(ringtonePath);
        // Created on first use, since listFiles answers null for a missing folder.
        f.mkdirs();
        File list[] = f.listFiles();
        Arrays.sort(list, new RingtoneFileComparator(this));
        // Entries go to a new list, which updateEmptyState puts in place on the UI thread, since
        // the adapter reads ringtones there.
        List<SysDetail> loaded = new ArrayList<>();
        // Each file becomes an entry with its name and absolute path, and all six ringtone,
        // notification and alarm flags set to false.
        for( int i=0; i< list.length; i++)
        {
            SysDetail sysDetail = new SysDetail();
            sysDetail.setName(list[i].getName());
            sysDetail.setPath(list[i].getAbsolutePath());
            sysDetail.setIsRingtone(false);
            sysDetail.setIsNotification(false);
            sysDetail.setIsAlarm(false);
            sysDetail.setSysRingtone(false);
            sysDetail.setSysNotification(false);
            sysDetail.setSysAlarm(false);
            loaded.add(sysDetail);
        }
        updateEmptyState(loaded);
    }
    /**
     * Marked for the UI thread. The injected subclass posts the call there, while a direct call on
     * this class runs on the caller's thread.
     */
    @UiThread
    public void updateEmptyState(List<SysDetail> loaded){
        // Clearing and refilling keeps the list object the adapter holds, so notifyDataSetChanged
        // shows the new clips.
        ringtones.clear();
        ringtones.addAll(loaded);
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
        // emptyText is null while the view is destroyed and the fragment lives on.
        if(ringtones!=null && emptyText!=null) {
            if(ringtones.size()==0) {
                emptyText.setText(getString(R.string.msg_004));
            }else emptyText.setText("");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("onActivityResult",requestCode +":"+resultCode);
        // A picker can return no intent at all, so a null data ends the handling before the
        // request code is checked.
        if(data ==null) return;
        if(requestCode == 9973){
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = data.getData();
                // Turns the content URI into a file path. A null path means none could be
                // resolved, and nothing opens.
                String path = UriPathUtil.getPath(getActivity(), uri);
                if(path!=null) {
                    File file = new File(path);
                    try
                    {
                        // Starts the editor by explicit class name with ACTION_EDIT and the file's
                        // absolute path parsed as the data URI. Any exception while starting it is
                        // swallowed, so a failed launch does nothing.
                        Intent intent =
                                new Intent(Intent.ACTION_EDIT, Uri.parse(file.getAbsolutePath()));
                        intent.putExtra("was_get_content_intent", true);
                        intent.setClassName(
                                getActivity().getPackageName(), RingdroidEditActivity.class.getName());
                        startActivity(intent);

                    } catch (Exception e) {
                    }
                }

            }
        }
    }

    public void showRingtoneDetail(String data) {
        // The position string from the adapter selects the clip; a non-numeric or out-of-range
        // value throws here.
        SysDetail sysDetail = ringtones.get(Integer.parseInt(data));
        PermissionAudioOptionsDialog dialog = new PermissionAudioOptionsDialog(getContext());
        dialog.setDetail(sysDetail);
        dialog.setTitle(sysDetail.getName());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setCancelable(false) keeps back presses and outside touches from closing the dialog.
        dialog.setCancelable(false);
        dialog.show();
    }
}
