// Stand-in for the MultiME host's connector: sms:// goes to the SmsConnection stand-in for the
// phone network, everything else to the phone's Connector.
package multime.io;

import java.io.IOException;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;

public class FakeConnector {
    public static Connection open(String url) throws IOException {
        if (url.startsWith("sms://"))
            return new SmsConnection(url.substring(6));
        return Connector.open(url);
    }
}
