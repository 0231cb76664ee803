// Stand-in for the phone network's SMS service: a sent text message is written to MultiME.out;
// an address with no digit is refused.
package multime.io;

import java.io.IOException;
import java.util.Date;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.TextMessage;

import multime.MultiME;

class SmsConnection extends org.microemu.cldc.sms.Connection {
    private String address;

    SmsConnection(String address) {
        this.address = address;
    }

    /**
     * Type ignored, always text; WMA returns binary for BINARY_MESSAGE, throws on unknown types.
     */
    public Message newMessage(String type) {
        return new SmsMessage(address);
    }

    public void send(Message message) throws IOException {
        String number = message.getAddress();
        for (int i = 0; i < number.length(); i++)
            if (Character.isDigit(number.charAt(i))) {
                MultiME.out.println("SMS to " + number + ": " + ((TextMessage) message).getPayloadText());
                return;
            }
        throw new IOException("неверный номер");
    }

    private static class SmsMessage implements TextMessage {
        private String address, text;

        SmsMessage(String address) {
            this.address = address;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public Date getTimestamp() {
            return null;
        }

        public String getPayloadText() {
            return text;
        }

        public void setPayloadText(String text) {
            this.text = text;
        }
    }
}
