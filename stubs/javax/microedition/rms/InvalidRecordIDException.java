// Stand-in for the MIDP 2.0 javax.microedition.rms.InvalidRecordIDException of the Meteoroid J2ME
// runtime: no record with that id. JDK only.
package javax.microedition.rms;

public class InvalidRecordIDException extends RecordStoreException {
	public InvalidRecordIDException(String message) {
		super(message);
	}
}
