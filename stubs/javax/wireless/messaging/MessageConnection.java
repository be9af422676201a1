// Stand-in for the WMA javax.wireless.messaging.MessageConnection of the Meteoroid J2ME runtime;
// Connector.open("sms://...") gives one whose send refuses. JDK only.
package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

public interface MessageConnection extends Connection {
	String TEXT_MESSAGE = "text";

	Message newMessage(String type);

	void send(Message msg) throws IOException;

	int numberOfSegments(Message msg);
}
