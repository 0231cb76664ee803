/*
 * Builds a form showing either fixed text or an editable field, puts itself on the display as soon
 * as it is built, and on any command restores the screen that was current before and reports the
 * outcome to the listener.
 */
package com.telecom;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import multime.FakeDisplay;

/**
 * Message or text-entry dialog; it shows itself when created. Bits of flags: 2 adds a cancel
 * command, 64 makes the text field a password field.
 */
public class DialogBox extends Form implements CommandListener {
    private int dialogID;
    private FakeDisplay display;
    private DialogListener listener;
    private Displayable previousScreen;
    private String text;
    private TextField textField;
    private Command
            okCommand = new Command("OK", Command.OK, 0),
            cancelCommand = new Command("Отмена", Command.CANCEL, 0);

    public DialogBox(int dialogID, FakeDisplay display, DialogListener listener, String title,
                     String text, int flags, boolean editable) {
        super(title);
        this.dialogID = dialogID;
        this.display = display;
        this.listener = listener;
        this.text = text;

        if (editable) {
            // The field holds at most 160 characters and starts with the given text.
            textField = new TextField(null, text, 160, (flags & 64) != 0 ? TextField.PASSWORD : TextField.ANY);
            append(textField);
        } else
            append(text);

        addCommand(okCommand);
        if ((flags & 2) != 0)
            addCommand(cancelCommand);
        setCommandListener(this);
        // This is read before setCurrent so commandAction can go back to it; when it is null,
        // nothing restores a screen and the listener decides what comes next.
        previousScreen = display.getCurrent();
        display.setCurrent(this);
    }

    public void commandAction(Command command, Displayable screen) {
        if (previousScreen != null)
            display.setCurrent(previousScreen);
        // Any command other than OK reports action 2; the text reported is what the field holds
        // now, or the original text for a read-only dialog.
        listener.onDialogResult(dialogID, command == okCommand ? 1 : 2, textField != null ? textField.getString() : text);
    }
}
