/*
 * Refreshes the file-save dialog's filename whenever a type is picked. updateFilename(true) leaves
 * a name the user has typed unchanged.
 */
package com.zenlalix.audiwo.ui.dialog;

import android.view.View;
import android.widget.AdapterView;

class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener{
    final FileSaveDialog dialog;

    SpinnerSelectionListener(FileSaveDialog dialog){
        this.dialog = dialog;
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        dialog.updateFilename(true);
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
        //not interested
    }
}
