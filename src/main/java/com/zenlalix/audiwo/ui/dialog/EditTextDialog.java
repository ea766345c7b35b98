/*
 * A text-input dialog with cancel and confirm buttons. It reports to a TextInputCallback and
 * closes after either click. The constructor attaches the content view, binds its widgets, sets
 * the width to 85% of the screen and wires the buttons, in that order. setMessage prefills the
 * input. Confirm passes the trimmed text only when it is not empty.
 */
package com.zenlalix.audiwo.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zenlalix.audiwo.R;

public class EditTextDialog extends AppCompatDialog implements View.OnClickListener{

    private Button negativeButton;
    private Button positiveButton;
    private LinearLayout contentLayout;
    private EditText messageInput;

    private TextInputCallback callback;
    private Context context;

    private View contentView;

    public EditTextDialog(Context context) {
        // A theme id of 0 selects the default dialog theme, and the null view makes the
        // constructor inflate view_enter_edit.
        this(context, 0, null);
    }

    public EditTextDialog(Context context, int themeResId, View view) {
        super(context, themeResId);
        this.contentView = view;
        this.context = context;

        if(this.contentView == null){
            this.contentView = View.inflate(this.context, R.layout.view_enter_edit, null);
        }

        // Order matters. Widgets are bound from contentView before applyWidth sizes contentLayout
        // and before bindListeners uses the buttons; in any other order those fields would still
        // be null.
        attachView();
        bindViews();
        applyWidth();
        bindListeners();
    }

    private void applyWidth() {

        // The cast truncates. For example, a 1080-pixel-wide screen gives 918 pixels, and the
        // height wraps the content.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                (int) (getScreenWidth(context) * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT);
        contentLayout.setLayoutParams(lp);
    }

    private void attachView() {
        this.setContentView(contentView);
    }

    private void bindViews() {
        contentLayout = (LinearLayout) contentView.findViewById(R.id.lLayout_bg);

        messageInput = (EditText) contentView.findViewById(R.id.et_msg);
        negativeButton = (Button) contentView.findViewById(R.id.btn_neg);
        positiveButton = (Button) contentView.findViewById(R.id.btn_pos);
    }

    private void bindListeners() {
        negativeButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);
    }

    public void setMessage(String message) {
        this.messageInput.setText(message);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_neg:
                if (callback != null){
                    // Cancel passes null to onDismiss and closes whether or not a callback is set.
                    callback.onDismiss(null);
                }
                dismiss();
                break;
            case R.id.btn_pos:
                if (callback != null) {
                    // The text is trimmed first, so "  song  " confirms as "song" and input made
                    // only of spaces counts as empty.
                    String s = messageInput.getText().toString().trim();
                    if(!s.isEmpty()) {
                        callback.onConfirm(s);
                    }
                }
                // The dialog closes even when the text was empty and onConfirm was skipped.
                dismiss();
                break;
        }
    }

    public void setCallback(TextInputCallback callback) {
        this.callback = callback;
    }


    /**
     * Works only for an Activity context. Any other Context fails the cast with a
     * ClassCastException.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics metric = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);

        return metric.widthPixels;
    }
}
