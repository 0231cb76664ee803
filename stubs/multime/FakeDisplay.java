// Stand-in for the MultiME host's display: the Display of the MIDlet that hosts the app.
package multime;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public class FakeDisplay {
    private Display display;

    private FakeDisplay(Display display) {
        this.display = display;
    }

    public static FakeDisplay getDisplay(FakeMIDlet midlet) {
        return new FakeDisplay(Display.getDisplay(midlet.host));
    }

    public void setCurrent(Displayable screen) {
        display.setCurrent(screen);
    }

    public Displayable getCurrent() {
        return display.getCurrent();
    }
}
