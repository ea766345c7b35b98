/*
 * Sends the filename field's Editable in obj and the spinner position, 0 to 3, in arg1 to the
 * caller's Message target, then closes the dialog.
 */
package com.zenlalix.audiwo.ui.dialog;

import android.view.View;

class SaveClickListener implements View.OnClickListener{
    final FileSaveDialog dialog;

    SaveClickListener(FileSaveDialog dialog){
        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.resultMessage.obj = dialog.filenameField.getText();
        dialog.resultMessage.arg1 = dialog.typeSpinner.getSelectedItemPosition();
        // Delivery happens before dismiss, so the handler receives the values even as the dialog
        // closes.
        dialog.resultMessage.sendToTarget();
        dialog.dismiss();
    }
}
