/*
 * Shows the contact list on a canvas and handles its commands and keys. Contacts live in a Vector
 * of Contact objects. loadFromStorage fills it from a ProtectedStore opened with the public
 * password field, and saveToStorage writes it back as ';'-separated records. Add, edit and delete
 * go through an EntryForm: commandAction sets mode (1 add, 2 edit, 3 delete) before building the
 * form, and saveEntry later applies the confirmed form to the list by that mode. selectedIndex and
 * topIndex drive both painting and key navigation.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import multime.MultiME;
import multime.misc.PublicKeys;

public final class ContactListCanvas extends Canvas implements CommandListener, com.telecom.DialogListener, PublicKeys {
    /**
     * Owning application, used for the display, calls, SMS and exit.
     */
    private PrivatePhoneBook phoneBook;
    /**
     * Passed to ProtectedStore on every load and save; the application sets it before calling
     * loadFromStorage.
     */
    public String password = "";
    private Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    /**
     * Row height in pixels: font height plus 4 pixels of padding.
     */
    private int lineHeight = font.getHeight() + 4;
    private Command
            exitCommand = new Command("Выход", Command.CANCEL, 0),
            callCommand = new Command("Вызов", Command.OK, 0),
            addCommand = new Command("Добавить", Command.ITEM, 2),
            editCommand = new Command("Редактировать", Command.ITEM, 2),
            deleteCommand = new Command("Удалить", Command.ITEM, 2),
            smsCommand = new Command("SMS", Command.ITEM, 2);
    /**
     * Contacts in display order; loading sorts them by name, while new entries are appended at the
     * end.
     */
    private Vector entries = new Vector();
    /**
     * selectedIndex is the highlighted entry and topIndex the first visible row; saveEntry sets
     * selectedIndex to -1 when the last entry is deleted.
     */
    private int selectedIndex = -1, topIndex = -1;
    /**
     * Pending form action: 1 add, 2 edit, 3 delete; EntryForm reads it when built and saveEntry
     * reads it when the form is confirmed.
     */
    public int mode = 0;
    /**
     * Digits typed so far; '#' parses them as a speed dial number and empties the buffer.
     */
    private String digitBuffer = "";
    // Letters on keys 0..9, used to jump to the first matching name
    private String[] cyrillicKeys = new String[] {"", "", "\u0410\u0411\u0412\u0413", "\u0414\u0415\u0416\u0417",
            "\u0418\u0419\u041a\u041b", "\u041c\u041d\u041e\u041f", "\u0420\u0421\u0422\u0423",
            "\u0424\u0425\u0426\u0427", "\u0428\u0429\u042b\u042c", "\u042d\u042e\u042f"};
    /**
     * Same key layout with Latin letters, tried only when no name matches the key's Cyrillic
     * letters; keys 0 and 1 have no letters in either table, so they never move the selection.
     */
    private String[] latinKeys = new String[] {"", "", "ABC", "DEF", "GHI", "JKL", "MNO", "PQRS", "TUV", "WXYZ"};

    static {
        // Registers the class with MultiME when it is loaded.
        MultiME.classLoaded("dk");
    }

    public ContactListCanvas(PrivatePhoneBook owner) {
        phoneBook = owner;
        setFullScreenMode(false);
        addCommand(exitCommand);
        addCommand(callCommand);
        addCommand(addCommand);
        addCommand(editCommand);
        addCommand(deleteCommand);
        addCommand(smsCommand);
        setCommandListener(this);

        // Keeps rows tall enough for the 16-pixel type sprite, which is drawn 2 pixels below the
        // row top.
        if (lineHeight < 20) {
            lineHeight = 20;
        }

        selectedIndex = topIndex = 0;
    }

    /**
     * Casts without checks, so i must be within 0..count()-1.
     */
    private Contact entryAt(int i) {
        return (Contact) entries.elementAt(i);
    }

    private int count() {
        return entries.size();
    }

    /**
     * Paints from topIndex down and stops after getHeight()/lineHeight rows; for example, a
     * 200-pixel canvas with 20-pixel rows shows 10 entries. Each row gets the type sprite at the
     * right edge and the person icon plus the name on the left.
     */
    public final void paint(Graphics g) {
        int i, y;

        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setFont(font);

        if (count() == 0) {
            return;
        }

        for (y = 0, i = topIndex; i < count(); i++, y += lineHeight) {
            // A row that would fit only partly is not drawn.
            if (i >= topIndex + (getHeight() / lineHeight)) {
                return;
            }

            if (i == selectedIndex) {
                g.setColor(128, 0xFF, 128);
                g.fillRect(0, y, getWidth(), lineHeight);
            }

            // The sprite frame is the contact's type; errors such as a null sprite or a type
            // outside the sprite's frame range are swallowed, so the name is still drawn.
            try {
                PrivatePhoneBook.typeSprite.setFrame(entryAt(i).type);
                PrivatePhoneBook.typeSprite.setRefPixelPosition(getWidth() - 18, y + 2);
                PrivatePhoneBook.typeSprite.paint(g);
            } catch (Exception e) {
            }

            // The clip leaves 18 + 4 pixels free on the right, so a long name is cut off before it
            // reaches the sprite.
            g.setClip(2, y + 2, getWidth() - 18 - 4, lineHeight - 4);
            g.drawImage(PrivatePhoneBook.manIcon, 2, y + 2, 0);
            int x = 2 + (PrivatePhoneBook.manIcon.getWidth() + 2);
            g.setColor(0, 0, 0xFF);
            g.drawString(entryAt(i).name, x, y + 2, 0);
            // Restores the full clip so the next row's highlight and sprite are not cut off.
            g.setClip(0, 0, getWidth(), getHeight());
        }
    }

    /**
     * Passes the key to MultiME; the list's own key handling is in __keyPressed.
     */
    public void keyPressed(int keyCode) {
    	MultiME.globalKeyPressed(this, keyCode);
    }
    
	public void keyRepeated(int keyCode) {
    	MultiME.globalKeyRepeated(this, keyCode);
	}

	public void keyReleased(int keyCode) {
    	MultiME.globalKeyReleased(this, keyCode);
	}    
	
    /**
     * A true result from previewCommandAction means the command was already handled, so nothing
     * else runs.
     */
    public final void commandAction(Command command, Displayable displayable) {
        if (MultiME.previewCommandAction(this, command, displayable))
        	return;

        if (command == smsCommand) {
            openSms();
            return;
        }
        if (command == exitCommand) {
            phoneBook.exit();
            return;
        }

        if (command == callCommand) {
            if (count() > 0) {
                // Calls the selected contact's main number; on an empty list nothing happens.
                phoneBook.callNumber(entryAt(selectedIndex).number);
            }
        } else if (command == addCommand) {
            // Add opens an empty form; the contact is created only when the form is confirmed.
            mode = 1;
            phoneBook.display.setCurrent(new EntryForm(this));
        } else if (command == editCommand) {
            // mode is set even when the list is empty, but then no form is shown.
            mode = 2;

            if (count() > 0) {
                Contact rec = entryAt(selectedIndex);
                EntryForm form = new EntryForm(this);
                form.fillFields(rec.name, rec.number, rec.type, rec.speedDial, rec.homePhone, rec.address, rec.email, rec.website, rec.icq, rec.note);
                phoneBook.display.setCurrent(form);
            }
        } else if (command == deleteCommand) {
            // Delete first shows the entry's data; the removal happens in saveEntry, and only when
            // the form's action command is chosen.
            mode = 3;

            if (count() > 0) {
                Contact rec = entryAt(selectedIndex);
                EntryForm form = new EntryForm(this);
                form.fillFields(rec.name, rec.number, rec.type, rec.speedDial, rec.homePhone, rec.address, rec.email, rec.website, rec.icq, rec.note);
                phoneBook.display.setCurrent(form);
            }
        }
    }

    /**
     * Returns to the list without changing any entries; the form's cancel command uses this.
     */
    public final void showList() {
        phoneBook.display.setCurrent(this);
    }

    /**
     * Shows the list again, then applies the confirmed form by mode. Edit and delete act on
     * selectedIndex, so it must still name the entry the form was opened for. An empty speed dial
     * field leaves 0.
     */
    public final void saveEntry(EntryForm form) {
        phoneBook.display.setCurrent(this);

        Contact rec;
        int speedDial = 0;

        // An empty speed dial field stands for 0, the form's default
        try {
            speedDial = Integer.parseInt(form.speedDialField.getString());
        } catch (NumberFormatException e) {
        }

        switch (mode) {
            case 1:
                rec = new Contact(form.nameField.getString(), form.phoneField.getString(), form.typeChoice.getSelectedIndex(),
                                 speedDial, form.homeField.getString(), form.addressField.getString(),
                                 form.emailField.getString(), form.websiteField.getString(), form.icqField.getString(),
                                 form.noteField.getString());

                entries.addElement(rec);
                // The new entry goes at the end and is selected; it stays out of name order until
                // the next load sorts the list.
                selectedIndex = count() - 1;
                break;
            case 2:
                entryAt(selectedIndex).set(form.nameField.getString(), form.phoneField.getString(), form.typeChoice.getSelectedIndex(),
                                            speedDial, form.homeField.getString(),
                                            form.addressField.getString(), form.emailField.getString(),
                                            form.websiteField.getString(), form.icqField.getString(),
                                            form.noteField.getString());
                break;
            case 3:
                entries.removeElementAt(selectedIndex);
                // Keeps the selection in range after a removal. For example, deleting index 4 of 5
                // entries selects index 3, and deleting the only entry leaves -1.
                if (selectedIndex > count() - 1) {
                    selectedIndex = count() - 1;
                }
        }
        repaint();
    }

    /**
     * Builds one record per contact with ten fields in a fixed order: name, number, type, speed
     * dial, home phone, address, email, website, ICQ and note. Any ';' in a text field becomes a
     * space, because fieldOf would split there. A contact "Ann" with number 123, type 3, speed
     * dial 5 and nothing else becomes "Ann;123;3;5;;;;;;". The records are saved through a
     * ProtectedStore opened with password.
     */
    public final void saveToStorage() {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(stream);
        com.telecom.ProtectedStore pms = new com.telecom.ProtectedStore(password);
        String[] records = new String[count()];
        int i = 0;

        while (i < count()) {
            String entry = entryAt(i).name.replace(';', ' ') + ";" + entryAt(i).number.replace(';', ' ') + ";" + entryAt(i).type + ";" +
                               entryAt(i).speedDial + ";" + entryAt(i).homePhone.replace(';', ' ') + ";" + entryAt(i).address.replace(';', ' ') + ";" +
                               entryAt(i).email.replace(';', ' ') + ";" + entryAt(i).website.replace(';', ' ') + ";" +
                               entryAt(i).icq.replace(';', ' ') + ";" + entryAt(i).note.replace(';', ' ');
            records[i] = entry;

            try {
                out.writeUTF(entry);
            } catch (Exception e) {}

            i++;
        }
        pms.save(records);

        try {
            stream.close();
        } catch (Exception e) {}
    }

    /**
     * Replaces the list with the records loaded under password and reads the fields by position,
     * in the order saveToStorage writes them. It then sorts by name and selects the first row. A
     * null result leaves the list empty. Any exception, such as a non-numeric type or speed dial
     * field, stops the loop and skips the sort and the reset, leaving the contacts read so far.
     */
    public final void loadFromStorage() {
        try {
            entries.removeAllElements();
            com.telecom.ProtectedStore pms = new com.telecom.ProtectedStore(password);
            String[] records;

            if ((records = pms.load()) != null)
                for (int i = 0; i < records.length; i++) {
                    String entry = records[i];
                    Contact rec = new Contact(fieldOf(entry, 1), fieldOf(entry, 2),
                                        Integer.parseInt(fieldOf(entry, 3)),
                                        Integer.parseInt(fieldOf(entry, 4)), fieldOf(entry, 5),
                                        fieldOf(entry, 6), fieldOf(entry, 7), fieldOf(entry, 8),
                                        fieldOf(entry, 9), fieldOf(entry, 10));
                    entries.addElement(rec);
                }

            sortEntries();
            selectedIndex = topIndex = 0;
            repaint();
        } catch (Exception e) {}
    }

    // Returns the no-th (1-based) ';'-separated field of the record.
    private static String fieldOf(String record, int no) {
        String r = null;

        for (int i = 0; i < no; i++) {
            int pos = record.indexOf(';');

            if (pos >= 0) {
                r = record.substring(0, pos);
            } else {
                r = record;
            }

            record = record.substring(pos + 1);
        }

        return r;
    }

    /**
     * Any dialog result returns to the list.
     */
    public final void onDialogResult(int dialogID, int actionID, String eventData) {
        phoneBook.display.setCurrent(this);
    }

    // Sorts keys in place and moves the elements of data along with them.
    private static void quickSort(String[] keys, Vector data, int left, int right) {
        // Hoare partition around the middle key. String.compareTo orders by UTF-16 code values, so
        // case matters. Each swap is applied to keys and data together, so keys[k] stays the name
        // of data element k. left and right must be valid indices with left <= right.
        int left1 = left;
        int right1 = right;
        String pivot = keys[(left + right) / 2];

        do {
            while (keys[left1].compareTo(pivot) < 0) {
                left1++;
            }

            while (keys[right1].compareTo(pivot) > 0) {
                right1--;
            }

            if (left1 <= right1) {
                String swapKey = keys[left1];
                Object swapData = data.elementAt(left1);
                keys[left1] = keys[right1];
                data.setElementAt(data.elementAt(right1), left1);
                keys[right1] = swapKey;
                data.setElementAt(swapData, right1);
                left1++;
                right1--;
            }
        } while (left1 < right1);

        // Recurses into each side that still holds more than one element.
        if (right1 > left) {
            quickSort(keys, data, left, right1);
        }

        if (left1 < right) {
            quickSort(keys, data, left1, right);
        }
    }

    /**
     * Sorts the entries by name, using a parallel array of names as keys; an empty list is skipped
     * because quickSort needs at least one element.
     */
    private void sortEntries() {
        if (count() > 0) {
            String[] keys = new String[count()];
            int i = 0;

            while (i < count()) {
                keys[i] = entryAt(i).name;
                i++;
            }

            quickSort(keys, entries, 0, keys.length - 1);
        }
    }

    /**
     * SmsForm shows itself when it is built; it gets the selected number, or an empty number when
     * the list is empty.
     */
    private void openSms() {
        if (count() > 0) {
            new SmsForm(phoneBook, entryAt(selectedIndex).number);
            return;
        }

        new SmsForm(phoneBook, "");
    }

    /**
     * Handles keys for the list. Digit keys jump by first letter and collect a speed dial number,
     * '#' jumps by that number, and UP/DOWN move the selection with wrap-around.
     */
    public void __keyPressed(int keyCode) {
    int visibleRows;

         // getGameAction throws for an invalid key code, so such keys are ignored.
         try
         {
                 getGameAction(keyCode);
         }
         catch (Exception e)
         {
                 return;
         }

         // Number of rows that fit completely, the same count paint uses.
         visibleRows = getHeight() / lineHeight;

         if (keyCode >= NUM_0 && keyCode <= NUM_9)
         {
                 // Each digit is kept for a later '#' and also used for the letter jump, so
                 // pressing 5, 2 and then '#' looks for speed dial 52.
                 digitBuffer = digitBuffer + (keyCode - NUM_0);
                 String letters = cyrillicKeys[keyCode - NUM_0];
                 boolean found = false;

                 for (int i=0; i < count(); i++)
                 {
                         // Selects the first entry in list order whose upper-cased first letter is
                         // on the key and scrolls it to the top; empty names are skipped.
                         if (entryAt(i).name.length() > 0 && letters.indexOf(entryAt(i).name.toUpperCase().substring(0,1)) != -1)
                         {
                                 selectedIndex = i;
                                 topIndex = selectedIndex;
                                 found = true;
                                 break;
                         }
                 }

                 if (!found)
                 {
                         // For example, key 2 in the Latin table matches a name that starts with
                         // "b" once it is upper-cased.
                         letters = latinKeys[keyCode - NUM_0];
                         for (int i=0; i < count(); i++)
                                 if (entryAt(i).name.length() > 0 && letters.indexOf(entryAt(i).name.toUpperCase().substring(0,1)) != -1)
                                 {
                                         selectedIndex = i;
                                         topIndex = selectedIndex;
                                         break;
                                 }
                 }

                 repaint();
                 return;
         }

         // '#' jumps to the entry whose speed dial matches the typed digits
         if (keyCode == POUND)
         {
                 // An empty or unparsable buffer leaves 0, so '#' alone selects the first entry
                 // with speed dial 0; pressing 1, 2 and then '#' selects the first contact with
                 // speed dial 12.
                 int speedDial = 0;

                 try
                 {
                         speedDial = Integer.parseInt(digitBuffer);
                 }
                 catch (Exception e)
                 {
                 }

                 for (int i=0; i < count(); i++)
                         if (entryAt(i).speedDial == speedDial)
                         {
                                 selectedIndex = i;
                                 topIndex = selectedIndex;
                                 break;
                         }


                 // The buffer is cleared whether or not an entry matched.
                 digitBuffer = "";
                 repaint();
                 return;
         }

         if (getGameAction(keyCode) == DOWN)
         {
                 // Moving past the last entry wraps to the first and scrolls to the top; otherwise
                 // the view scrolls one row when the selection leaves it. With 10 visible rows and
                 // topIndex 0, selecting index 10 sets topIndex to 1.
                 selectedIndex++;

                 if (selectedIndex >= count())
                         selectedIndex = topIndex = 0;
                 else
                 if (selectedIndex >= topIndex + visibleRows)
                         topIndex++;

                 repaint();
                 return;
         }

         if (getGameAction(keyCode) == UP)
         {
                 // Moving above the first entry wraps to the last and scrolls so it sits in the
                 // bottom row: 25 entries and 10 visible rows give topIndex 15, and a list shorter
                 // than the view keeps topIndex 0.
                 selectedIndex--;

                 if (selectedIndex < 0)
                 {
                         selectedIndex = count() - 1;
                         topIndex = count() - visibleRows;
                         if (topIndex < 0) topIndex = 0;
                 }
                 else
                 if (selectedIndex < topIndex)
                         topIndex = selectedIndex;

                 repaint();
         }
    	
    }
    
    public void __keyRepeated(int keyCode) {
    }
    
    public void __keyReleased(int keyCode) {
    }
    
    
	/**
	 * Repeats the static initializer's registration call.
	 */
	public static void staticClinitSuperClone() {
		MultiME.classLoaded("dk");
	}

	/**
	 * The class holds no static fields to reset.
	 */
	public static void staticSuperCleaningRoutine() {
	}

}
