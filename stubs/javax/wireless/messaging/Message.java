// Stand-in for the WMA javax.wireless.messaging.Message of the Meteoroid J2ME runtime. JDK only.
package javax.wireless.messaging;

public interface Message {
	void setAddress(String addr);
}
