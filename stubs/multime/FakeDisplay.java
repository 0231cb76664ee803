// Stand-in for the MultiME host's display: the Display of the MIDlet that hosts the app.
package multime;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public class FakeDisplay implements Runnable {
    private Display display;
    private Displayable pending, current;

    private FakeDisplay(Display display) {
        this.display = display;
    }

    // One display for each app
    public static FakeDisplay getDisplay(FakeMIDlet midlet) {
        if (midlet.display == null)
            midlet.display = new FakeDisplay(Display.getDisplay(midlet.host));
        return midlet.display;
    }

    // MicroEmulator hides a screen that is set twice before it is shown, and its form then
    // fails on the next key; so a screen already on its way is not set again.
    public void setCurrent(Displayable screen) {
        current = screen;
        if (screen != pending) {
            pending = screen;
            display.setCurrent(screen);
            display.callSerially(this);
        }
    }

    // Runs once the phone has shown the screen
    public void run() {
        pending = null;
    }

    // The app's own screen: while a command runs from the phone's menu, the phone's current
    // screen is still that menu
    public Displayable getCurrent() {
        return current;
    }
}
