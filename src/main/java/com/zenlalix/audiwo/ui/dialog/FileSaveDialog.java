/*
 * Asks for a filename and a sound type, then hands both to the caller through a Message. The
 * spinner lists four type names and starts on ringtone. The filename is pre-filled as the base
 * name plus the selected type. SpinnerSelectionListener rewrites that suffix on each type change,
 * but only while the field still holds the generated text. SaveClickListener fills and sends the
 * Message, and CancelClickListener just closes.
 */
package com.zenlalix.audiwo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Message;
import android.text.Editable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.zenlalix.audiwo.R;

import java.util.ArrayList;

public class FileSaveDialog extends Dialog {

    private View.OnClickListener saveListener = new SaveClickListener(this);
    private View.OnClickListener cancelListener = new CancelClickListener(this);

    private String baseName;
    /**
     * Position of the type whose name was last written into the filename. It is used to tell
     * whether the user has edited the field.
     */
    private int selectedIndex;
    private ArrayList<String> typeNames;
    EditText filenameField;
    Spinner typeSpinner;

    /**
     * Supplied by the caller and filled in by SaveClickListener, so it must be non-null before
     * Save is clicked.
     */
    Message resultMessage;

    public FileSaveDialog(Context context, Resources res, String baseName, Message positiveResponse) {
        super(context);

        setContentView(R.layout.file_save);
        setTitle(res.getString(R.string.file_save_title));
        // This order fixes the positions reported in arg1: music 0, alarm 1, notification 2,
        // ringtone 3.
        typeNames = new ArrayList<String>();
        typeNames.add(res.getString(R.string.type_music));
        typeNames.add(res.getString(R.string.type_alarm));
        typeNames.add(res.getString(R.string.type_notification));
        typeNames.add(res.getString(R.string.type_ringtone));

        filenameField = (EditText) findViewById(R.id.filename);

        this.baseName = baseName;
        ArrayAdapter<String> typeNameAdapter =
                new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, typeNames);
        typeNameAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        typeSpinner = (Spinner) findViewById(R.id.ringtone_type);
        typeSpinner.setAdapter(typeNameAdapter);
        typeSpinner.setSelection(3); //Ringtones are default
        // Kept equal to the spinner selection so that the first updateFilename(true) compares
        // against the name written below.
        selectedIndex = 3;

        // Writes the base name, a space and the ringtone type name, without checking for edits.
        updateFilename(false);
        // Registered after the first fill so that the text it compares against already exists.
        typeSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));

        findViewById(R.id.save).setOnClickListener(saveListener);
        findViewById(R.id.cancel).setOnClickListener(cancelListener);

        this.resultMessage = positiveResponse;
    }

    final void updateFilename(boolean useSelectedType) {
        if (useSelectedType) {
            Editable currentFilename = filenameField.getText();
            // For example, with base "clip" and the field holding "clip T", where T is the name at
            // selectedIndex, the text matches and a new type rewrites it. Any other text stops the
            // rewrite.
            String oldBaseName = baseName + " " + typeNames.get(selectedIndex);
            if (!oldBaseName.contentEquals(currentFilename)) {
                //The user has already changed the filename manually, so
                // bail instead and leave it alone
                return;
            }
        }

        int curSelIx = typeSpinner.getSelectedItemPosition();
        String nameToAdd = typeNames.get(curSelIx);
        filenameField.setText(baseName + " " + nameToAdd);
        // Reads the spinner again rather than reusing curSelIx; both give the same position.
        selectedIndex = typeSpinner.getSelectedItemPosition();
    }
}
