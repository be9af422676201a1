// Stand-in for the MIDP 2.0 javax.microedition.rms.RecordStoreException of the Meteoroid J2ME
// runtime. JDK only.
package javax.microedition.rms;

public class RecordStoreException extends Exception {
	public RecordStoreException() {
	}

	public RecordStoreException(String message) {
		super(message);
	}
}
