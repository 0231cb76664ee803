// Stand-in for the MultiME host, which runs an app (a FakeMIDlet) inside one real MIDlet.
// Only what this app calls, plus the start: this is the MIDlet the phone launches.
package multime;

import java.io.IOException;
import java.io.PrintStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import multime.misc.PublicKeys;

public class MultiME extends MIDlet {
    public static PrintStream out = System.out;
    static MultiME host;
    private FakeMIDlet app;

    protected void startApp() {
        if (app == null) {
            host = this;
            try {
                // The app class is named by the suite descriptor
                app = (FakeMIDlet) Class.forName(getAppProperty("MultiME-App")).newInstance();
            } catch (Exception e) {
                throw new RuntimeException("MultiME: " + e);
            }
        }
        app.startApp();
    }

    protected void pauseApp() {
        app.pauseApp();
    }

    protected void destroyApp(boolean unconditional) {
        app.destroyApp(unconditional);
        unload();
    }

    final void appDestroyed() {
        unload();
        notifyDestroyed();
    }

    // The host runs the app class's cleaning routine when it unloads the app
    private void unload() {
        try {
            app.getClass().getMethod("staticSuperCleaningRoutine", new Class[0]).invoke(null, new Object[0]);
        } catch (Exception e) {
            out.println("MultiME: " + e);
        }
    }

    // The host's registry of loaded classes; this stand-in never unloads classes
    public static void classLoaded(String name) {
    }

    public static Image createImage(String path, String className) throws IOException {
        return Image.createImage(path);
    }

    public static void globalKeyPressed(Canvas canvas, int keyCode) {
        ((PublicKeys) canvas).__keyPressed(keyCode);
    }

    public static void globalKeyRepeated(Canvas canvas, int keyCode) {
        ((PublicKeys) canvas).__keyRepeated(keyCode);
    }

    public static void globalKeyReleased(Canvas canvas, int keyCode) {
        ((PublicKeys) canvas).__keyReleased(keyCode);
    }

    // The host has no global commands of its own, so every command reaches the screen
    public static boolean previewCommandAction(Object listener, Command command, Displayable screen) {
        return false;
    }
}
