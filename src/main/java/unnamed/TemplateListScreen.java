/*
 * Shows a list of text templates for an SmsForm. The list is loaded from a string-list store when
 * it is built and written back when the user pastes a template or exits. The add, edit and delete
 * commands each open a TextInputDialog tagged with an action code. The dialog reports back through
 * onDialogResult, which changes the list itself. Changes stay in memory until saveTemplates runs,
 * and both paste and exit return the display to the owner.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import multime.MultiME;

public final class TemplateListScreen extends List implements CommandListener, com.telecom.DialogListener {

    /**
     * The owner supplies the display used for every screen switch and receives the pasted template
     * text.
     */
    private SmsForm owner;
    private Command exitCommand = new Command("Выход", Command.CANCEL, 0);
    private Command pasteCommand = new Command("Вставить", Command.OK, 0);
    private Command addItemCommand = new Command("Добавить", Command.ITEM, 1);
    private Command editCommand = new Command("Редактировать", Command.ITEM, 1);
    private Command deleteCommand = new Command("Удалить", Command.ITEM, 1);

    static {
        MultiME.classLoaded("dl");
    }

    public TemplateListScreen(SmsForm owner) {
        super("Шаблоны", List.IMPLICIT);
        this.owner = owner;
        loadTemplates();
        addCommand(exitCommand);
        addCommand(addItemCommand);
        addCommand(editCommand);
        addCommand(deleteCommand);
        addCommand(pasteCommand);
        // With paste as the select command, choosing an item in this IMPLICIT list pastes it
        // directly.
        setSelectCommand(pasteCommand);
        setCommandListener(this);
        owner.display.setCurrent(this);
    }

    public final void commandAction(Command command, Displayable displayable) {
        // Commands are handled here only when MultiME.previewCommandAction returns false.
        if (!MultiME.previewCommandAction(this, command, displayable)) {
            // An index of -1 means nothing is selected, for example when the list is empty; paste,
            // edit and delete then do nothing.
            int index = getSelectedIndex();
            if (command == pasteCommand) {
                if (index != -1) {
                    // Saving before leaving keeps any adds, edits or deletes made while the list
                    // was open.
                    saveTemplates();
                    owner.setText(getString(index));
                    owner.display.setCurrent(owner);
                }

            } else if (command == exitCommand) {
                saveTemplates();
                owner.display.setCurrent(owner);
            } else if (command == addItemCommand) {
                new com.telecom.TextInputDialog(1, owner.display, this, "Новый", "", 2, true);
            } else if (command == editCommand) {
                if (index != -1) {
                    new com.telecom.TextInputDialog(2, owner.display, this, "Изменить", getString(index), 2, true);
                }
            } else if (command == deleteCommand && index != -1) {
                // Deleting also goes through a dialog, so the entry is removed only when the
                // result is 1.
                new com.telecom.TextInputDialog(3, owner.display, this, "Удалить", getString(index), 2, true);

            }
        }
    }

    // action: 1 = add, 2 = edit, 3 = delete; a result of 1 means the dialog was confirmed
    public final void onDialogResult(int action, int result, String data) {
        if (result == 1) {
            switch (action) {
                case 1:
                    append(data, null);
                    break;
                case 2:
                    set(getSelectedIndex(), data, null);
                    break;
                case 3:
                    delete(getSelectedIndex());
                    break;
                default:
                    break;
            }
        }
    }

    private void saveTemplates() {
        com.telecom.StringListStore store = new com.telecom.StringListStore("PPBTEMPLATES");
        String[] templates = new String[size()];
        for (int index = 0; index < size(); index++) {
            templates[index] = getString(index);
        }
        store.save(templates);
    }

    private void loadTemplates() {
        String[] templates = new com.telecom.StringListStore("PPBTEMPLATES").load();
        // The list is cleared first, and a null load leaves it empty.
        deleteAll();
        if (templates != null) {
            for (int index = 0; index < templates.length; index++) {
                append(templates[index], null);
            }
        }
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("dl");
    }

    public static void staticSuperCleaningRoutine() {}
}
