// Stand-in for the CLDC javax.microedition.io.Connector of the Meteoroid J2ME runtime. Only
// "sms://" opens: it gives an SMS connection whose send refuses (throws IOException), as an SMS
// charge that never goes through. JDK only (Robolectric loads javax.* outside its sandbox).
package javax.microedition.io;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public class Connector {
	private Connector() {
	}

	public static Connection open(String name) throws IOException {
		if (!name.startsWith("sms://")) {
			throw new ConnectionNotFoundException(name);
		}
		return new Sms(name);
	}

	static final class Sms implements MessageConnection {
		private final String address;

		Sms(String address) {
			this.address = address;
		}

		/**
		 * The type is ignored and a text message always comes back, whereas WMA also makes binary
		 * and multipart messages by type.
		 */
		public Message newMessage(String type) {
			Text t = new Text();
			t.setAddress(address);
			return t;
		}

		public void send(Message msg) throws IOException {
			throw new IOException("SMS not sent");
		}

		/**
		 * Always 1 here; WMA counts the segments needed.
		 */
		public int numberOfSegments(Message msg) {
			return 1;
		}

		public void close() {
		}
	}

	static final class Text implements TextMessage {
		private String address;
		private String payload;

		public void setAddress(String addr) {
			address = addr;
		}

		public void setPayloadText(String data) {
			payload = data;
		}
	}
}
