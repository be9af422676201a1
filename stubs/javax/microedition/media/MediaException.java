// Stand-in for the MMAPI javax.microedition.media.MediaException of the Meteoroid J2ME runtime.
// JDK only.
package javax.microedition.media;

public class MediaException extends Exception {
	public MediaException(String message) {
		super(message);
	}
}
