/*
 * The phone book's application entry. The constructor loads shared icons into static fields that
 * the list's paint uses. The first startApp shows a splash screen that leads to a password dialog,
 * and the dialog's result sets the list's password, loads the contacts and shows them. pauseApp
 * remembers the current screen for the next startApp, and destroyApp saves the contacts.
 */
package unnamed;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import multime.FakeDisplay;
import multime.FakeMIDlet;
import multime.MultiME;

public class PrivatePhoneBook extends FakeMIDlet implements com.telecom.DialogListener {
    public FakeDisplay display = null;
    private Displayable lastScreen = null;
    /**
     * Created along with the application, so the list exists before any password is entered.
     */
    private ContactListCanvas contacts = new ContactListCanvas(this);
    public static Image typeIcon, manIcon;
    public static Sprite typeSprite;

    static {
        MultiME.classLoaded("PrivatePhoneBook");
    }

    public PrivatePhoneBook() {
    	super();
        display = FakeDisplay.getDisplay(this);

        // Load failures are swallowed and leave the images and sprite null; the list's paint
        // catches sprite errors.
        try {
            typeIcon = MultiME.createImage("/type.png", "PrivatePhoneBook");
            // Cuts the type image into 16x16 frames, indexed by contact type.
            typeSprite = new Sprite(typeIcon, 16, 16);
            manIcon = MultiME.createImage("/man.png", "PrivatePhoneBook");
        } catch (Exception e) {
        }
    }

    public final void startApp() {
        // lastScreen stays null until the first pause, so the splash and password prompt appear
        // only on the first start.
        if (lastScreen == null) {
            // Splash screen, then the password prompt
        	com.telecom.SplashScreen splash = new com.telecom.SplashScreen(display, new com.telecom.DialogBox(0, display, this, "Password", "", 66, true));
            splash.timed = true;
            splash.delay = 2500;
            splash.imagePath = "/splash.png";
            splash.titleLines = new String[] {"Private Phone Book", "Версия 2.0"};
            splash.footerLines = new String[] {"Северодвинск, 2005"};
            splash.show();
        } else
            display.setCurrent(lastScreen);
    }

    public final void pauseApp() {
        lastScreen = display.getCurrent();
    }

    public final void destroyApp(boolean unconditional) {
        // Saves with the password entered at login before letting go of the display.
        contacts.saveToStorage();
        display.setCurrent(null);
    }

    public final void exit() {
        destroyApp(false);
        notifyDestroyed();
    }

    /**
     * Asks the platform to dial through a tel: URL; a failure is only logged.
     */
    public final void callNumber(String number) {
        String url = "tel:" + number;

        try {
        	MultiME.out.println("try platformRequest: " + url);
            platformRequest(url);
        } catch (Exception e) {
        	MultiME.out.println("platformRequest fail: " + e.getMessage());
        }
    }

    // Action 1 supplies the password, action 2 quits.
    public final void onDialogResult(int dialogID, int actionID, String eventData) {
        if (actionID == 1) {
            // An empty password is replaced by a fixed string before it is used to load now and to
            // save later.
            if (eventData.equals(""))
                eventData = "passwordisnull";

            contacts.password = eventData;
            contacts.loadFromStorage();
            display.setCurrent(contacts);
        } else if (actionID == 2) {
            exit();
        }
    }
    
	public static void staticClinitSuperClone() {
		MultiME.classLoaded("PrivatePhoneBook");
	}

	public static void staticSuperCleaningRoutine() {
		// Clears the static images and the sprite.
		typeIcon = null;
		typeSprite = null;
		manIcon = null;
	}

}
