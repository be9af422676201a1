// Stand-in for the MIDP 2.0 javax.microedition.rms.RecordStoreNotFoundException of the Meteoroid
// J2ME runtime: the store does not exist. JDK only.
package javax.microedition.rms;

public class RecordStoreNotFoundException extends RecordStoreException {
	public RecordStoreNotFoundException(String message) {
		super(message);
	}
}
