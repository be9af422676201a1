// Stand-in for the MIDP 2.0 javax.microedition.midlet.MIDlet of the Meteoroid J2ME runtime.
// notifyDestroyed runs the host's destroyHook (the activity finishes); platformRequest only
// records the URL. JDK only (Robolectric loads javax.* outside its sandbox).
package javax.microedition.midlet;

public abstract class MIDlet {
	/** Set by the host: ends the application. */
	public static volatile Runnable destroyHook;
	/** The last URL given to platformRequest. */
	public static volatile String lastPlatformRequest;

	protected MIDlet() {
	}

	protected abstract void startApp();

	protected abstract void pauseApp();

	protected abstract void destroyApp(boolean unconditional);

	public final void notifyDestroyed() {
		Runnable r = destroyHook;
		if (r != null) {
			r.run();
		}
	}

	public final boolean platformRequest(String url) {
		lastPlatformRequest = url;
		return false;
	}
}
