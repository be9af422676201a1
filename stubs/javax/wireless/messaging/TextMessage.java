// Stand-in for the WMA javax.wireless.messaging.TextMessage of the Meteoroid J2ME runtime. JDK only.
package javax.wireless.messaging;

public interface TextMessage extends Message {
	void setPayloadText(String data);
}
