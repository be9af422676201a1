// Stand-in for the MIDP 2.0 javax.microedition.lcdui.Canvas of the Meteoroid J2ME runtime.
// repaint marks the canvas dirty; serviceRepaints paints it, on the calling thread, into the
// Display's frame buffer while it is the current displayable. The host delivers key and
// pointer events through Display. JDK only (Robolectric loads javax.* outside its sandbox).
package javax.microedition.lcdui;

public abstract class Canvas extends Displayable {
	public static final int UP = 1;
	public static final int DOWN = 6;
	public static final int LEFT = 2;
	public static final int RIGHT = 5;
	public static final int FIRE = 8;

	public static final int KEY_NUM0 = 48;
	public static final int KEY_NUM1 = 49;
	public static final int KEY_NUM2 = 50;
	public static final int KEY_NUM3 = 51;
	public static final int KEY_NUM4 = 52;
	public static final int KEY_NUM5 = 53;
	public static final int KEY_NUM6 = 54;
	public static final int KEY_NUM7 = 55;
	public static final int KEY_NUM8 = 56;
	public static final int KEY_NUM9 = 57;
	public static final int KEY_STAR = 42;
	public static final int KEY_POUND = 35;

	volatile boolean dirty;

	protected Canvas() {
	}

	protected abstract void paint(Graphics g);

	/**
	 * Empty here; MIDP switches to full-screen mode, which can change the canvas size.
	 */
	public void setFullScreenMode(boolean mode) {
	}

	/**
	 * Any other code gives 0 here, whereas MIDP throws IllegalArgumentException for an invalid key
	 * code.
	 */
	public int getGameAction(int keyCode) {
		switch (keyCode) {
		case -1:
		case KEY_NUM2:
			return UP;
		case -2:
		case KEY_NUM8:
			return DOWN;
		case -3:
		case KEY_NUM4:
			return LEFT;
		case -4:
		case KEY_NUM6:
			return RIGHT;
		case -5:
		case KEY_NUM5:
			return FIRE;
		default:
			return 0;
		}
	}

	public final void repaint() {
		dirty = true;
	}

	public final void serviceRepaints() {
		Display.paint(this);
	}

	protected void showNotify() {
	}

	protected void hideNotify() {
	}

	public void keyPressed(int keyCode) {
	}

	public void keyReleased(int keyCode) {
	}

	public void pointerPressed(int x, int y) {
	}

	protected void pointerDragged(int x, int y) {
	}

	public void pointerReleased(int x, int y) {
	}
}
