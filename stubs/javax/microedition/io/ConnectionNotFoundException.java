// Stand-in for the CLDC javax.microedition.io.ConnectionNotFoundException of the Meteoroid J2ME
// runtime: no protocol for the name. JDK only.
package javax.microedition.io;

import java.io.IOException;

public class ConnectionNotFoundException extends IOException {
	/**
	 * CLDC also has a no-argument constructor, which this stub lacks.
	 */
	public ConnectionNotFoundException(String name) {
		super(name);
	}
}
