// Stand-in for the MMAPI javax.microedition.media.Player of the Meteoroid J2ME runtime. The
// players Manager makes are silent sound devices that keep their state. JDK only.
package javax.microedition.media;

public interface Player {
	int UNREALIZED = 100;
	int REALIZED = 200;
	int PREFETCHED = 300;
	int STARTED = 400;
	int CLOSED = 0;
	long TIME_UNKNOWN = -1;

	void realize() throws MediaException;

	void prefetch() throws MediaException;

	void start() throws MediaException;

	void stop() throws MediaException;

	void close();

	int getState();

	void setLoopCount(int count);

	long setMediaTime(long now) throws MediaException;

	long getMediaTime();

	Control getControl(String controlType);

	Control[] getControls();
}
