package com.telecom;

/**
 * Receives the result of a DialogBox: the dialog's ID, the chosen action (1 = OK, 2 = cancel) and
 * the dialog's text.
 */
public interface DialogListener {
    /**
     * actionID is 1 only for OK. eventData is the field's text when the dialog is editable.
     */
    void onDialogResult(int dialogID, int actionID, String eventData);
}
