// Stand-in for the MultiME host's app base class: the app's calls go to the real MIDlet that hosts it.
package multime;

import javax.microedition.io.ConnectionNotFoundException;

public abstract class FakeMIDlet {
    final MultiME host = MultiME.host;
    FakeDisplay display;

    public abstract void startApp();

    public abstract void pauseApp();

    public abstract void destroyApp(boolean unconditional);

    public final void notifyDestroyed() {
        host.appDestroyed();
    }

    public final boolean platformRequest(String url) throws ConnectionNotFoundException {
        return host.platformRequest(url);
    }
}
