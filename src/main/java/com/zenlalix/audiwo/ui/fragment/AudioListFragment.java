/*
 * Lists the device's audio files from MediaStore in a RecyclerView and opens an options dialog for
 * a tapped row. setupRecycler hands the sysDetails list to a new adapter, then loads rows if
 * storage access is granted. loadSysAudio queries external and then internal audio and flags each
 * row against the current default ringtone, notification and alarm titles. It then sorts the rows
 * and passes them to refreshAdapter, which refills sysDetails in place. A SystemSoundsChangedEvent
 * from EventBus runs the same load again.
 */
package com.zenlalix.audiwo.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zenlalix.audiwo.R;
import com.zenlalix.audiwo.adapter.DividerItemDecoration;
import com.zenlalix.audiwo.adapter.SysDetailAdapter;
import com.zenlalix.audiwo.bean.SystemSoundsChangedEvent;
import com.zenlalix.audiwo.model.SysDetail;
import com.zenlalix.audiwo.ui.dialog.AudioOptionsDialog;
import com.zenlalix.audiwo.util.MediaStoreHelper;
import com.zenlalix.library.util.PermissionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.UiThread;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AudioListFragment extends Fragment {
    /**
     * Created in setupRecycler and null until then; refreshAdapter calls notifyDataSetChanged on
     * it, so loading must not finish before setupRecycler has run.
     */
    SysDetailAdapter adapter;
    /**
     * AudioMainFragment assigns recyclerView and emptyText from the layout before calling
     * setupRecycler, and sets them back to null in onDestroyView.
     */
    RecyclerView recyclerView;
    TextView emptyText;
    /**
     * Given to the adapter once and never reassigned; only refreshAdapter clears and refills it,
     * so showDetail's position refers to the order after the last sort.
     */
    private List<SysDetail> sysDetails = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered in onAttach and unregistered in onDestroy, so SystemSoundsChangedEvent is
        // received across view recreation.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(SystemSoundsChangedEvent event) {
        // refreshAdapter replaces the list's entries, so none is listed twice.
        loadSysAudio();
        // The view, and with it emptyText, may be gone while the fragment stays registered.
        if (emptyText != null) {
            emptyText.setVisibility(View.GONE);
        }
    }

    /**
     * Needs recyclerView and emptyText set first. Each call builds a new adapter and adds one more
     * divider decoration, so it is meant to run once per created view.
     */
    public void setupRecycler() {
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SysDetailAdapter(getContext(), sysDetails);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        adapter.setListener(new SysDetailItemClickListener(this));

        // Above API 22, storage access is a runtime permission; the list loads only when
        // PermissionUtils.requestPermissions returns true, and otherwise emptyText shows msg_005.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            String[] PERMISSIONS_STORAGE = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            int REQUEST_EXTERNAL_STORAGE = 16;
            if (PermissionUtils.requestPermissions(getContext(), PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE)) {
                loadSysAudio();
            } else {
                emptyText.setText(R.string.msg_005);
            }
        } else {
            loadSysAudio();
        }
    }

    /**
     * The three default titles are read once before querying, so every row is compared with the
     * same values.
     */
    public void loadSysAudio() {
        String ringtoneTitle = MediaStoreHelper.getInstance().getDefaultRingtoneTitle(RingtoneManager.TYPE_RINGTONE);
        String notificationTitle = MediaStoreHelper.getInstance().getDefaultRingtoneTitle(RingtoneManager.TYPE_NOTIFICATION);
        String alarmTitle = MediaStoreHelper.getInstance().getDefaultRingtoneTitle(RingtoneManager.TYPE_ALARM);

        String[] projection = {MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.SIZE,
                MediaStore.Audio.Media.IS_RINGTONE,
                MediaStore.Audio.Media.IS_NOTIFICATION,
                MediaStore.Audio.Media.IS_ALARM,
                MediaStore.Audio.Media.MIME_TYPE};

        // The external volume is read first, then the internal one. Both are newest-first by _id
        // until the final sort. Rows go to a new list, which refreshAdapter puts in place on the
        // UI thread, since the adapter reads sysDetails there.
        List<SysDetail> loaded = new ArrayList<>();
        Cursor externalCursor = getActivity().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, null, null, "_id DESC");

        // A row that throws while being mapped, such as one whose null title makes equals fail, is
        // dropped and the loop goes on to the next row.
        while (externalCursor.moveToNext()) {
            try {
                SysDetail m = new SysDetail();
                m.setName(externalCursor.getString(1));
                m.setPath(externalCursor.getString(2));
                // The IS_ columns are read as ints, and only a value of exactly 1 counts as set.
                m.setIsRingtone(externalCursor.getInt(4) == 1);
                m.setIsNotification(externalCursor.getInt(5) == 1);
                m.setIsAlarm(externalCursor.getInt(6) == 1);

                // A flag is set only on an exact, case-sensitive title match: with a default
                // ringtone title of "Beep", a row titled "Beep" gets sysRingtone true and one
                // titled "beep" gets false.
                m.setSysRingtone(externalCursor.getString(1).equals(ringtoneTitle));
                m.setSysNotification(externalCursor.getString(1).equals(notificationTitle));
                m.setSysAlarm(externalCursor.getString(1).equals(alarmTitle));
                loaded.add(m);
            } catch (Exception ignored) {
            }
        }
        externalCursor.close();

        // Mapped exactly like the external rows, so entries from both volumes look alike and are
        // sorted together.
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, projection, null, null, "_id DESC");

        while (cursor.moveToNext()) {
            try {
                SysDetail m = new SysDetail();
                m.setName(cursor.getString(1));
                m.setPath(cursor.getString(2));
                m.setIsRingtone(cursor.getInt(4) == 1);
                m.setIsNotification(cursor.getInt(5) == 1);
                m.setIsAlarm(cursor.getInt(6) == 1);

                m.setSysRingtone(cursor.getString(1).equals(ringtoneTitle));
                m.setSysNotification(cursor.getString(1).equals(notificationTitle));
                m.setSysAlarm(cursor.getString(1).equals(alarmTitle));
                loaded.add(m);
            } catch (Exception ignored) {
            }
        }
        cursor.close();

        // SysDetailNameComparator orders names in descending string order, e.g. "Zen" before
        // "Alarm", which replaces the _id order from both queries.
        Collections.sort(loaded, new SysDetailNameComparator(this));
        refreshAdapter(loaded);
    }

    /**
     * Clears and refills the same list object, then tells the adapter that everything changed.
     * AudioMainFragment overrides this method to post its body to the UI thread.
     */
    @UiThread
    public void refreshAdapter(List<SysDetail> loaded) {
        sysDetails.clear();
        sysDetails.addAll(loaded);
        adapter.notifyDataSetChanged();
    }


    /**
     * index is the row position as a decimal string from the adapter's listener. Non-numeric text
     * throws NumberFormatException, and a position outside sysDetails throws from get. Because of
     * setCancelable(false), back presses and outside taps do not dismiss the dialog.
     */
    public void showDetail(String index) {
        int i = Integer.parseInt(index);
        SysDetail audio = sysDetails.get(i);
        AudioOptionsDialog optionsDialog = new AudioOptionsDialog(getContext());
        optionsDialog.setDetail(audio);
        optionsDialog.setTitle(audio.getName());
        optionsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        optionsDialog.setCancelable(false);
        optionsDialog.show();
    }

}
