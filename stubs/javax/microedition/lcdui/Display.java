// Stand-in for the MIDP 2.0 javax.microedition.lcdui.Display of the Meteoroid J2ME runtime:
// one 480x320 screen whose frame buffer is a BufferedImage. The host (MeteoroidActivity) reads
// the frame as ARGB pixels, is told of each new frame through frameHook, and delivers key and
// pointer events and pause/resume to the current canvas. JDK only (Robolectric loads javax.*
// outside its sandbox), so the host is reached through plain Runnables.
package javax.microedition.lcdui;

import java.awt.image.BufferedImage;

import javax.microedition.midlet.MIDlet;

public class Display {
	public static final int WIDTH = 480;
	public static final int HEIGHT = 320;

	/** Run after each painted frame, on the painting thread. */
	public static volatile Runnable frameHook;
	/** Run on the painting thread before each paint (the host prepares a Looper there). */
	public static volatile Runnable paintThreadHook;

	private static final Display display = new Display();
	static volatile Displayable current;
	private static final Object paintLock = new Object();
	private static final BufferedImage back = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_ARGB);
	private static final int[] front = new int[WIDTH * HEIGHT];
	private static String lastError;

	/**
	 * The MIDlet is ignored, so even null gets the single display; MIDP throws
	 * NullPointerException for null.
	 */
	public static Display getDisplay(MIDlet m) {
		return display;
	}

	public Displayable getCurrent() {
		return current;
	}

	/**
	 * The switch happens at once on the calling thread, with hideNotify and showNotify called
	 * here; MIDP setCurrent only requests the switch and may return before it takes effect.
	 */
	public void setCurrent(Displayable next) {
		if (next == null || next == current) {
			return;
		}
		Displayable old = current;
		synchronized (paintLock) {
			if (old instanceof Canvas) {
				((Canvas) old).hideNotify();
			}
			current = next;
			if (next instanceof Canvas) {
				((Canvas) next).showNotify();
				((Canvas) next).repaint();
			}
		}
	}

	/** The current displayable, for the host. */
	public static Displayable getCurrentDisplayable() {
		return current;
	}

	/** A copy of the last painted frame, WIDTH x HEIGHT ARGB pixels, row by row. */
	public static int[] getFramePixels() {
		synchronized (front) {
			return front.clone();
		}
	}

	static void paint(Canvas c) {
		synchronized (paintLock) {
			if (c != current || !c.dirty) {
				return;
			}
			c.dirty = false;
			Runnable before = paintThreadHook;
			if (before != null) {
				before.run();
			}
			Graphics g = new Graphics(back);
			try {
				c.paint(g);
			} catch (RuntimeException e) {
				// A MIDP runtime paints on its own event thread, so a failing paint does not
				// reach the caller of serviceRepaints; it is reported once per new message.
				String s = e.toString();
				if (!s.equals(lastError)) {
					lastError = s;
					System.err.println("paint: " + s);
				}
			} finally {
				g.dispose();
			}
			synchronized (front) {
				back.getRGB(0, 0, WIDTH, HEIGHT, front, 0, WIDTH);
			}
		}
		Runnable after = frameHook;
		if (after != null) {
			after.run();
		}
	}

	private static Canvas canvas() {
		Displayable d = current;
		return d instanceof Canvas ? (Canvas) d : null;
	}

	public static void deliverKeyPressed(int keyCode) {
		synchronized (paintLock) {
			Canvas c = canvas();
			if (c != null) {
				c.keyPressed(keyCode);
			}
		}
	}

	public static void deliverKeyReleased(int keyCode) {
		synchronized (paintLock) {
			Canvas c = canvas();
			if (c != null) {
				c.keyReleased(keyCode);
			}
		}
	}

	public static void deliverPointerPressed(int x, int y) {
		synchronized (paintLock) {
			Canvas c = canvas();
			if (c != null) {
				c.pointerPressed(x, y);
			}
		}
	}

	public static void deliverPointerDragged(int x, int y) {
		synchronized (paintLock) {
			Canvas c = canvas();
			if (c != null) {
				c.pointerDragged(x, y);
			}
		}
	}

	public static void deliverPointerReleased(int x, int y) {
		synchronized (paintLock) {
			Canvas c = canvas();
			if (c != null) {
				c.pointerReleased(x, y);
			}
		}
	}

	public static void deliverHideNotify() {
		synchronized (paintLock) {
			Canvas c = canvas();
			if (c != null) {
				c.hideNotify();
			}
		}
	}

	public static void deliverShowNotify() {
		synchronized (paintLock) {
			Canvas c = canvas();
			if (c != null) {
				c.showNotify();
				c.repaint();
			}
		}
	}
}
