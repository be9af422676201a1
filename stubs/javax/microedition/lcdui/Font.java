// Stand-in for the MIDP 2.0 javax.microedition.lcdui.Font of the Meteoroid J2ME runtime, measured
// with AWT font metrics. The logical AWT font "SansSerif" reaches a CJK font through fontconfig
// when one is installed, so Chinese text shows. JDK only (Robolectric loads javax.* outside its
// sandbox).
package javax.microedition.lcdui;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class Font {
	public static final int FACE_SYSTEM = 0;
	public static final int FACE_MONOSPACE = 32;
	public static final int FACE_PROPORTIONAL = 64;
	public static final int STYLE_PLAIN = 0;
	public static final int STYLE_BOLD = 1;
	public static final int STYLE_ITALIC = 2;
	public static final int SIZE_SMALL = 8;
	public static final int SIZE_MEDIUM = 0;
	public static final int SIZE_LARGE = 16;

	private static final Graphics2D measure = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
	private static final Font defaultFont = new Font(FACE_SYSTEM, STYLE_PLAIN, SIZE_MEDIUM);

	final java.awt.Font awt;
	final FontMetrics metrics;

	/**
	 * Any face, style or size is accepted here: unknown sizes give 16 px and any face but
	 * monospace gives sans serif. MIDP's getFont throws IllegalArgumentException for illegal
	 * values.
	 */
	private Font(int face, int style, int size) {
		int px = size == SIZE_SMALL ? 14 : size == SIZE_LARGE ? 20 : 16;
		int s = ((style & STYLE_BOLD) != 0 ? java.awt.Font.BOLD : 0) | ((style & STYLE_ITALIC) != 0 ? java.awt.Font.ITALIC : 0);
		awt = new java.awt.Font(face == FACE_MONOSPACE ? java.awt.Font.MONOSPACED : java.awt.Font.SANS_SERIF, s, px);
		synchronized (measure) {
			metrics = measure.getFontMetrics(awt);
		}
	}

	public static Font getFont(int face, int style, int size) {
		return new Font(face, style, size);
	}

	public static Font getDefaultFont() {
		return defaultFont;
	}

	public int getHeight() {
		return metrics.getHeight();
	}

	public int stringWidth(String str) {
		return metrics.stringWidth(str);
	}

	public int charWidth(char ch) {
		return metrics.charWidth(ch);
	}
}
