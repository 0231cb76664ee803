/*
 * A form for one contact's fields, shared by add, edit and delete. The owner's mode at
 * construction picks the label of the confirm command, so mode must be 1, 2 or 3 before the form
 * is built. fillFields loads an existing contact into the fields. On confirm, the owner's
 * saveEntry reads the public fields directly; on cancel, the owner's list is shown again.
 */
package unnamed;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import multime.MultiME;

public final class EntryForm extends Form implements CommandListener {
    private ContactListCanvas owner;
    private Command cancelCommand = new Command("Отмена", Command.CANCEL, 0);
    private Command actionCommand;
    /**
     * Maximum sizes and input constraints limit what can be typed; speedDialField takes at most
     * two digits, so speed dials range from 0 to 99.
     */
    public TextField
            nameField = new TextField("Имя:", "", 255, TextField.ANY),
            phoneField = new TextField("Номер:", "", 15, TextField.PHONENUMBER),
            speedDialField = new TextField("Быстрый набор:", "0", 2, TextField.NUMERIC),
            homeField = new TextField("Домашний телефон:", "", 15, TextField.PHONENUMBER),
            addressField = new TextField("Адрес:", "", 255, TextField.ANY),
            emailField = new TextField("e-mail:", "", 255, TextField.EMAILADDR),
            websiteField = new TextField("www-сайт:", "", 255, TextField.URL),
            icqField = new TextField("icq:", "", 15, TextField.PHONENUMBER),
            noteField = new TextField("Примечание:", "", 255, TextField.ANY);
    /**
     * The selected index, 0 to 3, is stored as the contact's type and used as the sprite frame in
     * the list.
     */
    public ChoiceGroup typeChoice = new ChoiceGroup("Тип:", ChoiceGroup.EXCLUSIVE,
            new String[] {"рабочий", "домашний", "основной", "мобильный"}, null);

    static {
        // Registers the class with MultiME when it is loaded.
        MultiME.classLoaded("dh");
    }

    public EntryForm(ContactListCanvas owner) {
        super("Инф. о записи");
        this.owner = owner;

        // Chooses only the label of the confirm command; what confirming does is decided later in
        // saveEntry by the same mode.
        switch (owner.mode) {
            case 1:
                actionCommand = new Command("Добавить", Command.OK, 0);
                break;
            case 2:
                actionCommand = new Command("Сохранить", Command.OK, 0);
                break;
            case 3:
                actionCommand = new Command("Удалить", Command.OK, 0);
        }
        // The append order sets the on-screen order, with the type choice placed right after the
        // number.
        append(nameField);
        append(phoneField);
        append(typeChoice);
        append(speedDialField);
        append(homeField);
        append(addressField);
        append(emailField);
        append(websiteField);
        append(icqField);
        append(noteField);
        addCommand(cancelCommand);
        addCommand(actionCommand);
        setCommandListener(this);
    }

    /**
     * Each value must fit its field's size and constraint, and type must be 0 to 3, or the lcdui
     * setters throw.
     */
    public final void fillFields(String name, String number, int type, int speedDial,
                                 String homeNumber, String address, String email,
                                 String website, String icq, String note) {
        nameField.setString(name);
        phoneField.setString(number);
        typeChoice.setSelectedIndex(type, true);
        // The speed dial is shown as decimal text, and saveEntry parses it back.
        speedDialField.setString("" + speedDial);
        homeField.setString(homeNumber);
        addressField.setString(address);
        emailField.setString(email);
        websiteField.setString(website);
        icqField.setString(icq);
        noteField.setString(note);
    }

    /**
     * Cancel only shows the list again. The action command hands this form to saveEntry, which
     * applies it by the owner's mode. A true result from previewCommandAction skips both.
     */
    public final void commandAction(Command command, Displayable screen) {
    		if(!MultiME.previewCommandAction(this, command, screen))
    		{
		        if (command == cancelCommand) {
		            owner.showList();
		        } else if (command == actionCommand) {
		            owner.saveEntry(this);
		        }
    		}
    }
    
	public static void staticClinitSuperClone() {
		MultiME.classLoaded("dh");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
