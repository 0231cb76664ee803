/*
 * Drives the whole app end to end through a headless MicroEmulator, pressing keys and picking
 * commands as a user would, then checking screens, contact fields read by reflection, saved
 * records and printed output. Each test starts the launched MIDlet, usually seeding a
 * password-protected contact store first and then unlocking it. The helpers share two pieces of
 * state: the record store manager, kept across restarts within one test so a later start sees
 * earlier saves, and the buffer that the host's print stream writes into. Screen changes and key
 * handling run on the phone's event thread, so every helper that acts first waits, either by
 * polling the current screen or by queuing a serial callback.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.RecordStoreManager;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;
import org.microemu.device.impl.ui.CommandManager;
import org.microemu.device.ui.CommandUI;

import com.telecom.DialogBox;
import com.telecom.ProtectedStore;
import com.telecom.SplashScreen;
import com.telecom.StringListStore;
import com.telecom.TextInputDialog;

import multime.MultiME;

/**
 * The app as a user works it: MicroEmulator without a screen starts the host stand-in,
 * which starts PrivatePhoneBook; the test works the screens the phone shows.
 */
public class PrivatePhoneBookTest {
    /**
     * The seeded store is saved under this password; any other password derives another store
     * name, so it sees a different list.
     */
    private static final String PASSWORD = "tajna";
    /**
     * Each record holds ten fields separated by ';': name, number, type, speed dial, then six
     * empty ones. They are given out of name order, and the unlock test expects them sorted.
     */
    private static final String[] SEEDED = {"Vera;300;3;7;;;;;;", "Anna;100;1;0;;;;;;", "Boris;200;2;15;;;;;;"};
    /**
     * This is null until the first start in a test, then reused so a restart keeps earlier saves.
     */
    private RecordStoreManager records;
    private ByteArrayOutputStream printed;

    @Before
    public void newPhone() {
        // Dropping the kept manager makes the first start take the new phone's manager, and
        // pointing MultiME.out at a buffer lets the SMS test read what was printed.
        records = null;
        printed = new ByteArrayOutputStream();
        MultiME.out = new PrintStream(printed, true);
    }

    // Starts the app as the phone does, keeping the record stores of earlier starts in this test
    private void start(boolean skipSplash) {
        // Launches the host MIDlet as the phone would; the descriptor named here supplies the
        // property naming the app class.
        Headless.main(new String[] {"--usesystemclassloader", "--propertiesjad", "PrivatePhoneBook.jad", "multime.MultiME"});
        Common phone = (Common) MIDletBridge.getMicroEmulator();
        // The first start keeps the new phone's record store manager, and later starts hand it to
        // the new phone so stores survive the restart.
        if (records == null)
            records = phone.getRecordStoreManager();
        else
            phone.setRecordStoreManager(records);
        // Any key moves the splash on, so this skips its timed wait.
        if (skipSplash)
            keys(Canvas.KEY_NUM5);
    }

    private ContactListCanvas unlock(String password) {
        // Fails the test unless the contact list appears after the password is confirmed.
        start(true);
        type(password);
        command("OK");
        return (ContactListCanvas) waitFor(ContactListCanvas.class);
    }

    // The list unlocked over the three SEEDED contacts
    private ContactListCanvas seeded() {
        start(true);
        // The store is written before unlock starts the app again over the same manager, so the
        // app reads these records when the password is accepted.
        new ProtectedStore(PASSWORD).save(SEEDED);
        return unlock(PASSWORD);
    }

    private static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    // setCurrent is handled on the phone's event thread
    private static Displayable waitFor(Class screen) {
        // This polls up to 200 times at 25 ms, about five seconds, then asserts so that a failure
        // names the screen that was actually showing.
        for (int i = 0; i < 200 && !screen.isInstance(display().getCurrent()); i++)
            sleep(25);
        assertTrue("expected " + screen.getName() + " but was " + display().getCurrent(), screen.isInstance(display().getCurrent()));
        return display().getCurrent();
    }

    private static void sleep(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
        }
    }

    // Waits until the phone's event thread has handled the keys and screens queued so far
    private static boolean sync() {
        // A one-element array lets the anonymous Runnable set a flag that the waiting thread
        // reads.
        final boolean[] done = {false};
        display().getDisplay().callSerially(new Runnable() {
            public void run() {
                done[0] = true;
            }
        });
        // This gives up after about two seconds, and the result tells the caller whether the queue
        // reached the callback.
        for (int i = 0; i < 200 && !done[0]; i++)
            sleep(10);
        return done[0];
    }

    private static void command(String label) {
        // Syncing first ensures the commands read belong to the screen the last action led to.
        sync();
        Vector commands = display().getCurrentUI().getCommandsUI();
        for (int i = 0; i < commands.size(); i++)
            if (((CommandUI) commands.elementAt(i)).getCommand().getLabel().equals(label)) {
                // The found Command is handed straight to the display's commandAction, as if its
                // soft key had been pressed.
                display().commandAction(((CommandUI) commands.elementAt(i)).getCommand(), display().getCurrent());
                return;
            }
        fail("no command " + label + " on " + display().getCurrent());
    }

    // Picks a command from the phone's own menu, as its Menu key does; the pick runs on the
    // phone's event thread, just after the given thread starts
    private static void menu(final String label, final Thread alongside) {
        sync();
        // This opens the phone's own command menu, which becomes the current screen as a List.
        CommandManager.getInstance().commandAction(CommandManager.CMD_MENU);
        final List menu = (List) waitFor(List.class);
        // The alongside thread is started on the event thread just before the selection, so it is
        // already running when the picked command is handled.
        display().getDisplay().callSerially(new Runnable() {
            public void run() {
                if (alongside != null)
                    alongside.start();
                for (int i = 0; i < menu.size(); i++)
                    if (menu.getString(i).equals(label)) {
                        // The entry is marked first, then List.SELECT_COMMAND is sent, the command
                        // a List fires when an entry is chosen.
                        menu.setSelectedIndex(i, true);
                        display().commandAction(List.SELECT_COMMAND, menu);
                    }
            }
        });
        sync();
    }

    // Types into the first text field of the current form
    private static void type(String text) {
        Form form = (Form) waitFor(Form.class);
        for (int i = 0; ; i++)
            if (form.get(i) instanceof TextField) {
                ((TextField) form.get(i)).setString(text);
                return;
            }
    }

    private static void keys(int... keyCodes) {
        for (int i = 0; i < keyCodes.length; i++)
            display().keyPressed(keyCodes[i]);
        sync();
    }

    private static Object field(Object object, String name) {
        try {
            // getDeclaredField looks only in the object's own class, so the field must be declared
            // by that screen class itself.
            Field f = object.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(object);
        } catch (Exception e) {
            // Checked reflection errors are rethrown unchecked so the callers stay one-liners.
            throw new RuntimeException(e);
        }
    }

    private static int selected(ContactListCanvas list) {
        return ((Integer) field(list, "selectedIndex")).intValue();
    }

    private static Contact contact(ContactListCanvas list, int i) {
        return (Contact) ((Vector) field(list, "entries")).elementAt(i);
    }

    private static int count(ContactListCanvas list) {
        return ((Vector) field(list, "entries")).size();
    }

    private String[] saved(String password) {
        // A fresh store built on the password reads what the app last saved; the result is null
        // when that store holds nothing or its stored password does not match.
        return new ProtectedStore(password).load();
    }

    private EntryForm openEntry(String command) {
        command(command);
        return (EntryForm) waitFor(EntryForm.class);
    }

    @Test
    public void startShowsSplashThenPasswordPrompt() {
        long started = System.currentTimeMillis();
        start(false);
        SplashScreen splash = (SplashScreen) waitFor(SplashScreen.class);
        assertEquals("Private Phone Book", splash.titleLines[0]);
        assertEquals("Северодвинск, 2005", splash.footerLines[0]);
        DialogBox prompt = (DialogBox) waitFor(DialogBox.class);
        // The prompt appears no sooner than 2500 ms after the start began, so the splash waited on
        // its timer.
        assertTrue(System.currentTimeMillis() - started >= 2500);
        assertEquals("Password", prompt.getTitle());
        // The constraints are masked so that only the password bit is compared, whatever other
        // bits are set with it.
        assertEquals(TextField.PASSWORD, ((TextField) prompt.get(0)).getConstraints() & TextField.PASSWORD);
    }

    @Test
    public void unlockLoadsSortedContactsAndEmptyPasswordStandsForFixedWord() {
        start(true);
        // Records are saved under this fixed word before the prompt is answered, and the
        // empty-password unlock below must reach them.
        new ProtectedStore("passwordisnull").save(SEEDED);
        waitFor(DialogBox.class);
        command("Отмена");
        // A fixed pause is used because the check that follows is negative, and a wait for a
        // screen cannot cover it.
        sleep(200);
        assertFalse(display().getCurrent() instanceof DialogBox);
        // Cancelling the first prompt leaves the dialog without overwriting the store, which still
        // holds all three records.
        assertEquals(3, saved("passwordisnull").length);

        // The list comes back sorted by name, reversing the order of the seeded records.
        ContactListCanvas list = unlock("");
        assertEquals("Anna", contact(list, 0).name);
        assertEquals("Boris", contact(list, 1).name);
        assertEquals("Vera", contact(list, 2).name);
        assertEquals(2, contact(list, 1).type);
        assertEquals(15, contact(list, 1).speedDial);
    }

    @Test
    public void browseMovesWrapsScrollsAndHighlights() {
        start(true);
        String[] many = new String[20];
        // The names run from Na to Nt, so the saved order is already name order and index i is
        // contact i.
        for (int i = 0; i < many.length; i++)
            many[i] = "N" + (char) ('a' + i) + ";1;0;0;;;;;;";
        new ProtectedStore(PASSWORD).save(many);
        ContactListCanvas list = unlock(PASSWORD);
        // rows is how many whole lines fit on the canvas; the test needs fewer than 20 so that the
        // list has to scroll.
        int rowHeight = ((Integer) field(list, "lineHeight")).intValue(), rows = list.getHeight() / rowHeight;
        assertTrue(rows < many.length);

        // UP from the first entry wraps to the last, index 19, and scrolls so the last page ends
        // on it, making top 20 - rows.
        keys(list.getKeyCode(Canvas.UP));
        assertEquals(19, selected(list));
        assertEquals(20 - rows, field(list, "topIndex"));
        // DOWN from the last entry wraps to index 0 and brings the top back to 0.
        keys(list.getKeyCode(Canvas.DOWN));
        assertEquals(0, selected(list));
        assertEquals(0, field(list, "topIndex"));
        // rows presses move the selection to index rows, one past the first page, so the top moves
        // down by one.
        for (int i = 0; i < rows; i++)
            keys(list.getKeyCode(Canvas.DOWN));
        assertEquals(rows, selected(list));
        assertEquals(1, field(list, "topIndex"));

        Image screen = Image.createImage(list.getWidth(), list.getHeight());
        // The list is painted into an offscreen image so its pixels can be sampled.
        list.paint(screen.getGraphics());
        int[] pixel = new int[1];
        // This samples 2 px above the bottom of the last visible row; with the top at 1, that row
        // shows entry rows, the selected one.
        screen.getRGB(pixel, 0, 1, list.getWidth() / 2, (rows - 1) * rowHeight + rowHeight - 2, 1, 1);
        // The top byte from getRGB is alpha and is masked off.
        assertEquals(0x80FF80, pixel[0] & 0xFFFFFF);
        // The same point in the first visible row, which is not selected, shows the white
        // background.
        screen.getRGB(pixel, 0, 1, list.getWidth() / 2, rowHeight - 2, 1, 1);
        assertEquals(0xFFFFFF, pixel[0] & 0xFFFFFF);
    }

    @Test
    public void digitKeysJumpToLetterAndSpeedDial() {
        start(true);
        new ProtectedStore(PASSWORD).save(new String[] {"Anna;1;0;0;;;;;;", "Борис;2;0;15;;;;;;", "Dan;3;0;0;;;;;;", "Boris;4;0;7;;;;;;"});
        ContactListCanvas list = unlock(PASSWORD);

        // Digits and then # select the contact with that speed dial: 1, 5, # picks speed dial 15,
        // and 7, # picks speed dial 7.
        keys(Canvas.KEY_NUM1, Canvas.KEY_NUM5, Canvas.KEY_POUND);
        assertEquals("Борис", contact(list, selected(list)).name);
        keys(Canvas.KEY_NUM7, Canvas.KEY_POUND);
        assertEquals("Boris", contact(list, selected(list)).name);
        // Cyrillic letters of a key come before Latin ones
        keys(Canvas.KEY_NUM2);
        assertEquals("Борис", contact(list, selected(list)).name);
        // Key 3 carries D, so it jumps to the first name that starts with that letter.
        keys(Canvas.KEY_NUM3);
        assertEquals("Dan", contact(list, selected(list)).name);
    }

    @Test
    public void addAppendsAndSelectsNewContact() {
        ContactListCanvas list = seeded();
        EntryForm form = openEntry("Добавить");
        // The form has ten items, as many as Contact has fields.
        assertEquals(10, form.size());
        form.nameField.setString("Aaron");
        form.phoneField.setString("555");
        // Index 3 of the choice becomes type 3.
        form.typeChoice.setSelectedIndex(3, true);
        form.speedDialField.setString("9");
        form.noteField.setString("a;b");
        command("Добавить");
        waitFor(ContactListCanvas.class);

        assertEquals(4, count(list));
        // The new contact goes at the end, index 3, and is not sorted in, although it would sort
        // first.
        assertEquals(3, selected(list));
        Contact added = contact(list, 3);
        assertEquals("Aaron", added.name);
        assertEquals("555", added.number);
        assertEquals(3, added.type);
        assertEquals(9, added.speedDial);

        // An empty speed dial is saved as 0
        form = openEntry("Добавить");
        form.nameField.setString("Zoe");
        form.speedDialField.setString("");
        command("Добавить");
        waitFor(ContactListCanvas.class);
        // The second added contact lands at index 4, again at the end.
        assertEquals(0, contact(list, 4).speedDial);

        // Fields holding ';' come back with a space
        command("Выход");
        list = unlock(PASSWORD);
        assertEquals("Aaron", contact(list, 0).name);
        assertEquals("a b", contact(list, 0).note);
    }

    @Test
    public void editChangesSelectedContactInPlace() {
        ContactListCanvas list = seeded();
        // DOWN moves from the first sorted contact to the second.
        keys(list.getKeyCode(Canvas.DOWN));
        EntryForm form = openEntry("Редактировать");
        assertEquals("Boris", form.nameField.getString());
        assertEquals("200", form.phoneField.getString());
        assertEquals(2, form.typeChoice.getSelectedIndex());
        assertEquals("15", form.speedDialField.getString());
        form.phoneField.setString("201");
        form.speedDialField.setString("");
        command("Сохранить");
        waitFor(ContactListCanvas.class);

        // Editing keeps both the count and the contact's position.
        assertEquals(3, count(list));
        assertEquals("Boris", contact(list, 1).name);
        assertEquals("201", contact(list, 1).number);
        assertEquals(0, contact(list, 1).speedDial);
    }

    @Test
    public void deleteRemovesSelectedContact() {
        ContactListCanvas list = seeded();
        // UP wraps to the last contact in name order.
        keys(list.getKeyCode(Canvas.UP));
        // Delete opens the entry form filled from the selection, and its own Delete command
        // confirms.
        EntryForm form = openEntry("Удалить");
        assertEquals("Vera", form.nameField.getString());
        command("Удалить");
        waitFor(ContactListCanvas.class);

        assertEquals(2, count(list));
        // After the last of three is deleted, the selection moves to index 1, the new last entry.
        assertEquals(1, selected(list));
        assertEquals("Boris", contact(list, 1).name);
    }

    @Test
    public void cancelReturnsToUnchangedList() {
        ContactListCanvas list = seeded();
        EntryForm form = openEntry("Редактировать");
        form.nameField.setString("Changed");
        // Cancel drops the typed change, leaving the contact untouched.
        command("Отмена");
        waitFor(ContactListCanvas.class);
        assertEquals("Anna", contact(list, 0).name);
        assertEquals(3, count(list));
    }

    @Test
    public void callAsksPhoneToHandleTelUrl() {
        final StringBuffer requests = new StringBuffer();
        // The platform request is caught through MicroEmulator's message listener; its text must
        // end with the tel: URL built from the selected number.
        Message.addListener(new MessageListener() {
            public void showMessage(int level, String title, String text, Throwable throwable) {
                requests.append(text);
            }
        });
        ContactListCanvas list = seeded();
        keys(list.getKeyCode(Canvas.DOWN));
        command("Вызов");
        // The check polls for up to about one second, since the request may arrive after the
        // command returns.
        for (int i = 0; i < 40 && requests.length() == 0; i++)
            sleep(25);
        assertTrue(requests.toString(), requests.toString().endsWith("tel:200"));
    }

    @Test
    public void smsSendsOnItsOwnThreadAndShowsErrors() throws Exception {
        seeded();
        menu("SMS", null);
        SmsForm sms = (SmsForm) waitFor(SmsForm.class);
        // The number is filled in from the selected contact, which is the first one after sorting.
        assertEquals("100", ((TextField) sms.get(0)).getString());
        ((TextField) sms.get(1)).setString("Привет");
        command("Послать");
        waitFor(ContactListCanvas.class);
        // Sending prints to MultiME.out, and the test reads that output from the buffer set up in
        // newPhone.
        assertTrue(printed.toString(), printed.toString().indexOf("SMS to 100: Привет") >= 0);

        command("SMS");
        waitFor(SmsForm.class);
        // With the number cleared, sending fails and an error dialog is shown in place of the
        // form.
        type("");
        command("Послать");
        DialogBox error = (DialogBox) waitFor(DialogBox.class);
        assertTrue(((StringItem) error.get(0)).getText().startsWith("Ошибка:"));
        command("OK");
        waitFor(SmsForm.class);
        // After the dialog closes, a key press checks that the form still handles keys.
        keys(Canvas.KEY_NUM1);
        command("Выход");
        waitFor(ContactListCanvas.class);

        // Exit waits for a send still running, but leaves the event thread free for it
        menu("SMS", null);
        final boolean[] ran = {false};
        // The fake send only calls sync, which can finish only if the event thread is free while
        // Exit waits for this thread.
        Thread send = new Thread() {
            public void run() {
                ran[0] = sync();
            }
        };
        Field f = SmsForm.class.getDeclaredField("sendThread");
        f.setAccessible(true);
        // Putting it into the form's sendThread makes Exit see a send that is still running.
        f.set(waitFor(SmsForm.class), send);
        menu("Выход", send);
        waitFor(ContactListCanvas.class);
        // ran stays false if sync timed out, which means the event thread was blocked for its two
        // seconds.
        assertTrue(ran[0]);
    }

    @Test
    public void smsOnEmptyListHasNoNumber() {
        // Nothing has been saved in this test, so the list is empty and there is no number to fill
        // in.
        unlock(PASSWORD);
        command("SMS");
        assertEquals("", ((TextField) ((SmsForm) waitFor(SmsForm.class)).get(0)).getString());
    }

    private void dialog(String command, String text) {
        command(command);
        // Each template action opens a text dialog, and its OK returns to the template list,
        // including for Delete.
        waitFor(TextInputDialog.class);
        type(text);
        command("OK");
        waitFor(TemplateListScreen.class);
    }

    @Test
    public void templatesAreEditedPastedAndKept() {
        unlock(PASSWORD);
        command("SMS");
        SmsForm sms = (SmsForm) waitFor(SmsForm.class);
        command("Шаблоны");
        List templates = (List) waitFor(TemplateListScreen.class);
        assertEquals(0, templates.size());
        dialog("Добавить", "Перезвоню");
        dialog("Добавить", "Занят");
        // The index set here picks the template that Edit and Delete act on: the second is edited,
        // then the first is deleted, leaving one.
        templates.setSelectedIndex(1, true);
        dialog("Редактировать", "Еду");
        templates.setSelectedIndex(0, true);
        dialog("Удалить", "");
        assertEquals(1, templates.size());
        // Insert puts the selected template into the message field, item 1 of the form.
        command("Вставить");
        waitFor(SmsForm.class);
        assertEquals("Еду", ((TextField) sms.get(1)).getString());

        command("Шаблоны");
        waitFor(TemplateListScreen.class);
        dialog("Добавить", "Позже");
        // Backing out to the list and exiting saves the templates; after the next unlock, two
        // remain, the edited one and then the one added last.
        command("Выход");
        waitFor(SmsForm.class);
        command("Выход");
        waitFor(ContactListCanvas.class);
        command("Выход");

        unlock(PASSWORD);
        command("SMS");
        waitFor(SmsForm.class);
        command("Шаблоны");
        templates = (List) waitFor(TemplateListScreen.class);
        assertEquals(2, templates.size());
        assertEquals("Позже", templates.getString(1));
    }

    @Test
    public void contactsAreSavedOnExitUnderThePassword() {
        unlock(PASSWORD);
        openEntry("Добавить").nameField.setString("Anna");
        command("Добавить");
        waitFor(ContactListCanvas.class);
        command("Выход");

        // Another password reaches another store, so the list there is empty.
        assertEquals(0, count(unlock("other")));
        command("Выход");
        ContactListCanvas list = unlock(PASSWORD);
        assertEquals("Anna", contact(list, 0).name);

        // The phone ending the app saves too
        openEntry("Добавить").nameField.setString("Boris");
        command("Добавить");
        waitFor(ContactListCanvas.class);
        try {
            // Ending the app from the phone, not through its exit command, must also save, and the
            // host's unload then clears the static icons.
            MIDletBridge.getMIDletAccess().destroyApp(true);
        } catch (Exception e) {
            fail(e.toString());
        }
        assertEquals(2, saved(PASSWORD).length);
        assertNull(PrivatePhoneBook.manIcon);
    }

    @Test
    public void resumeReturnsToPausedScreen() {
        unlock(PASSWORD);
        command("SMS");
        SmsForm sms = (SmsForm) waitFor(SmsForm.class);
        MIDletBridge.getMIDletAccess().pauseApp();
        // While the app is paused, another screen takes over, and startApp must bring back the
        // very same form instance.
        display().setCurrent(new Form("other"));
        waitFor(Form.class);
        try {
            MIDletBridge.getMIDletAccess().startApp();
        } catch (Exception e) {
            fail(e.toString());
        }
        assertSame(sms, waitFor(SmsForm.class));
    }

    @Test
    public void hostCleansStaticsWhenAppEnds() {
        unlock(PASSWORD);
        // The icons are static fields filled on unlock; on exit the host's unload runs the app's
        // cleaning routine, which clears them.
        assertNotNull(PrivatePhoneBook.manIcon);
        assertNotNull(PrivatePhoneBook.typeSprite);
        command("Выход");
        assertNull(PrivatePhoneBook.manIcon);
        assertNull(PrivatePhoneBook.typeIcon);
        assertNull(PrivatePhoneBook.typeSprite);
    }

    @Test
    public void resetByteBufferClearsReplacesAndCopies() throws Exception {
        ResetByteBuffer buffer = new ResetByteBuffer();
        buffer.write(new byte[] {1, 2, 3});
        byte[] copy = buffer.toBytes();
        copy[0] = 9;
        // toBytes returns a copy, so changing that copy leaves the buffer as it was.
        assertArrayEquals(new byte[] {1, 2, 3}, buffer.toBytes());
        buffer.clear();
        assertEquals(0, buffer.length());
        buffer.setBuffer(new byte[] {4, 5});
        assertArrayEquals(new byte[] {4, 5}, buffer.toBytes());
        // parentPath keeps everything up to and including the last '/', and gives an empty string
        // when there is none.
        assertEquals("http://host/dir/", ResetByteBuffer.parentPath("http://host/dir/file.png"));
        assertEquals("", ResetByteBuffer.parentPath("file.png"));
    }

    @Test
    public void storesKeepListsApartByNameAndPassword() {
        // Starting the app first provides a record store manager for the stores to use.
        start(true);
        StringListStore store = new StringListStore("TEST");
        // load returns null when no store of that name exists, but a saved empty list comes back
        // as a zero-length array.
        assertNull(store.load());
        store.save(new String[0]);
        assertEquals(0, store.load().length);
        store.save(new String[] {"a", "b"});
        assertArrayEquals(new String[] {"a", "b"}, store.load());

        new ProtectedStore(PASSWORD).save(new String[] {"x"});
        // A wrong password, empty or not, gets null; at this level the empty password is just
        // another password with its own store.
        assertNull(saved("wrong"));
        assertNull(saved(""));
        new ProtectedStore("").save(new String[] {"y"});
        assertArrayEquals(new String[] {"y"}, saved(""));
        assertArrayEquals(new String[] {"x"}, saved(PASSWORD));
    }
}
