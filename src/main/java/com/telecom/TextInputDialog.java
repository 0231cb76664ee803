package com.telecom;

import multime.FakeDisplay;

/**
 * Text-entry dialog: a DialogBox with an editable field.
 */
public class TextInputDialog extends DialogBox {
    /**
     * editable is passed on unchanged, so false still gives a message dialog.
     */
    public TextInputDialog(int dialogID, FakeDisplay display, DialogListener listener, String title,
                           String text, int flags, boolean editable) {
        super(dialogID, display, listener, title, text, flags, editable);
    }
}
