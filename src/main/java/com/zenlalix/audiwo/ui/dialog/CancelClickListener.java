/*
 * Closes the owning file-save dialog on any click, without sending its result message.
 */
package com.zenlalix.audiwo.ui.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener{
    final FileSaveDialog dialog;

    CancelClickListener(FileSaveDialog dialog){
        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
    }
}
