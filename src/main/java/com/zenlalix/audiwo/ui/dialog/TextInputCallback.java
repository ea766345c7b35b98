/*
 * Result hooks for EditTextDialog: trimmed non-empty text on confirm, null on cancel.
 */
package com.zenlalix.audiwo.ui.dialog;

public interface TextInputCallback {
    public void onConfirm(String message);
    public void onDismiss(String message);
}
