// Stand-in for the CLDC javax.microedition.io.Connection of the Meteoroid J2ME runtime. JDK only.
package javax.microedition.io;

import java.io.IOException;

public interface Connection {
	void close() throws IOException;
}
