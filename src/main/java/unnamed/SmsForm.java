package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import multime.FakeDisplay;
import multime.FakeMIDlet;
import multime.MultiME;
import multime.io.FakeConnector;

public final class SmsForm extends Form implements Runnable, CommandListener, com.telecom.DialogListener {
    public FakeDisplay display;
    private Displayable previousScreen;
    private Command
            exitCommand = new Command("Выход", Command.CANCEL, 0),
            sendCommand = new Command("Послать", Command.OK, 0),
            templatesCommand = new Command("Шаблоны", Command.ITEM, 1);
    /**
     * The number holds at most 32 characters and the text at most 160.
     */
    private TextField
            phoneField = new TextField("Номер телефона:", "", 32, TextField.PHONENUMBER),
            textField = new TextField("Текст:", "", 160, TextField.ANY);

    /**
     * The latest send thread, which exit joins; each send replaces it, so exit waits only for the
     * most recent send.
     */
    private Thread sendThread;

    static {
        MultiME.classLoaded("di");
    }

    public SmsForm(FakeMIDlet midlet, String number) {
        super("Отправка SMS");

        display = FakeDisplay.getDisplay(midlet);
        // Taken before this form becomes current, so exit and a successful send return to the
        // calling screen.
        previousScreen = display.getCurrent();
        addCommand(exitCommand);
        addCommand(sendCommand);
        addCommand(templatesCommand);
        setCommandListener(this);
        append(phoneField);
        append(textField);
        phoneField.setString(number);
        display.setCurrent(this);
    }

    public final void commandAction(Command command, Displayable screen) {
    	if (!MultiME.previewCommandAction(this, command, screen)) {
	        if (command == templatesCommand) {
	            // Opens the template list for this form.
	            new TemplateListScreen(this);
	            return;
	        }
	
	        if (command == exitCommand) {
	            // Waits on its own thread for a send still running, so the screen is not swapped
	            // while it can still switch screens itself and the send can still use the UI.
	            new Thread() {
	                public void run() {
	                    if (sendThread != null)
	                        try {
	                            sendThread.join();
	                        } catch (InterruptedException ex) {
	                        }
	                    display.setCurrent(previousScreen);
	                }
	            }.start();
	            return;
	        }
	        if (command == sendCommand) {
	            // Opening the connection and sending can block, so they run on their own thread
	            // and the command returns at once.
	            sendThread = new Thread(this);
	            sendThread.start();
	            return;
	        }
    	}
    }

    public final void run() {
        MessageConnection connection;
        TextMessage message;
        try {
            connection = (MessageConnection) FakeConnector.open("sms://" + phoneField.getString());
            message = (TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE);
            message.setPayloadText(textField.getString());
            connection.send(message);

            connection.close();
            // Only a completed send leaves the form; after an IOException the typed text stays in
            // place for another try.
            display.setCurrent(previousScreen);
        } catch (IOException ex) {
            new com.telecom.DialogBox(0, display, this, "Отправка SMS", "Ошибка:" + ex.getMessage(), 0, false);
        }
    }

    /**
     * Returns to the form after the error dialog.
     */
    public final void onDialogResult(int dialogID, int actionID, String eventData) {
        display.setCurrent(this);
    }

    public final void setText(String text) {
        textField.setString(text);
    }
    
	public static void staticClinitSuperClone() {
		MultiME.classLoaded("di");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
