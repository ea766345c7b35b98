/*
 * Keeps the selection start and end in step with what the user types into the two time fields.
 * Only afterTextChanged acts: it parses the focused field as a number, turns it into a position
 * with the activity's converter, and calls updatePositions.
 */
package com.zenlalix.audiwo.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

class EditTextWatcher implements TextWatcher {

    final RingdroidEditActivity activity;

    EditTextWatcher(RingdroidEditActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        // Focus decides which field the user is editing, so text set into an unfocused field (as
        // PositionUpdater does) is ignored here and does not echo back.
        if (activity.startEdit.hasFocus()) {
            try {
                // Text that is not a number, such as an empty field, throws NumberFormatException
                // and leaves the position as it was.
                activity.startPosition = activity.converter.toPosition(Double.parseDouble(activity.startEdit.getText().toString()));
                activity.updatePositions();
            } catch (NumberFormatException e) {
            }
        }

        if (activity.endEdit.hasFocus()) {
            try {
                activity.endPosition = activity.converter.toPosition(Double.parseDouble(activity.endEdit.getText().toString()));
                activity.updatePositions();
            } catch (NumberFormatException e) {
            }
        }
    }
}
