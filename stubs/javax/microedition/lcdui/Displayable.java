// Stand-in for the MIDP 2.0 javax.microedition.lcdui.Displayable of the Meteoroid J2ME runtime:
// the one fixed 480x320 screen. JDK only (Robolectric loads javax.* outside its sandbox).
package javax.microedition.lcdui;

public abstract class Displayable {
	/**
	 * Fixed here; MIDP reports the area actually available.
	 */
	public int getWidth() {
		return Display.WIDTH;
	}

	public int getHeight() {
		return Display.HEIGHT;
	}
}
