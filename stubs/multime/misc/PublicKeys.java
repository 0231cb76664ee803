// Stand-in for the MultiME host's key interface: the key codes a canvas reads and the handlers
// that MultiME.globalKey... hand the keys on to.
package multime.misc;

import javax.microedition.lcdui.Canvas;

public interface PublicKeys {
    int NUM_0 = Canvas.KEY_NUM0, NUM_9 = Canvas.KEY_NUM9, POUND = Canvas.KEY_POUND;

    void __keyPressed(int keyCode);

    void __keyRepeated(int keyCode);

    void __keyReleased(int keyCode);
}
