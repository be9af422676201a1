// Stand-in for the MIDP 2.0 javax.microedition.lcdui.Graphics of the Meteoroid J2ME runtime, drawn
// with Java2D on a BufferedImage: colour, translation, clip, anchors, images and regions with the
// eight MIDP transforms, drawRGB with alpha, shapes and text. JDK only (Robolectric loads javax.*
// outside its sandbox).
package javax.microedition.lcdui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

public class Graphics {
	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;
	public static final int BASELINE = 64;

	private final Graphics2D g2;
	private final int width;
	private final int height;
	private int tx;
	private int ty;
	private int clipX;
	private int clipY;
	private int clipW;
	private int clipH;
	private int color;
	private Font font = Font.getDefaultFont();

	Graphics(BufferedImage target) {
		g2 = target.createGraphics();
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		width = target.getWidth();
		height = target.getHeight();
		setClip(0, 0, width, height);
		setColor(0);
	}

	void dispose() {
		g2.dispose();
	}

	public void setColor(int rgb) {
		color = rgb & 0xFFFFFF;
		g2.setColor(new Color(color));
	}

	/**
	 * There is no range check here. MIDP throws IllegalArgumentException for a component outside 0
	 * to 255; here r = 256 shifts into bit 24, which setColor(int) masks off, so red becomes 0.
	 */
	public void setColor(int r, int g, int b) {
		setColor((r << 16) | (g << 8) | b);
	}

	public int getColor() {
		return color;
	}

	public void setFont(Font f) {
		font = f == null ? Font.getDefaultFont() : f;
	}

	public Font getFont() {
		return font;
	}

	public void translate(int x, int y) {
		tx += x;
		ty += y;
	}

	public void setClip(int x, int y, int w, int h) {
		clipX = x + tx;
		clipY = y + ty;
		clipW = Math.max(w, 0);
		clipH = Math.max(h, 0);
		g2.setClip(clipX, clipY, clipW, clipH);
	}

	public int getClipX() {
		return clipX - tx;
	}

	public int getClipY() {
		return clipY - ty;
	}

	public int getClipWidth() {
		return clipW;
	}

	public int getClipHeight() {
		return clipH;
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		g2.drawLine(x1 + tx, y1 + ty, x2 + tx, y2 + ty);
	}

	public void fillRect(int x, int y, int w, int h) {
		g2.fillRect(x + tx, y + ty, w, h);
	}

	public void drawRect(int x, int y, int w, int h) {
		g2.drawRect(x + tx, y + ty, w, h);
	}

	public void fillRoundRect(int x, int y, int w, int h, int aw, int ah) {
		g2.fillRoundRect(x + tx, y + ty, w, h, aw, ah);
	}

	public void drawRoundRect(int x, int y, int w, int h, int aw, int ah) {
		g2.drawRoundRect(x + tx, y + ty, w, h, aw, ah);
	}

	public void fillArc(int x, int y, int w, int h, int start, int arc) {
		g2.fillArc(x + tx, y + ty, w, h, start, arc);
	}

	public void drawArc(int x, int y, int w, int h, int start, int arc) {
		g2.drawArc(x + tx, y + ty, w, h, start, arc);
	}

	public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3) {
		g2.fillPolygon(new int[] {x1 + tx, x2 + tx, x3 + tx}, new int[] {y1 + ty, y2 + ty, y3 + ty}, 3);
	}

	/** Left edge for a box of width w placed by anchor at x. */
	private static int anchorX(int x, int w, int anchor) {
		if ((anchor & HCENTER) != 0) {
			return x - w / 2;
		}
		if ((anchor & RIGHT) != 0) {
			return x - w;
		}
		return x;
	}

	/** Top edge for a box of height h placed by anchor at y. */
	private static int anchorY(int y, int h, int anchor) {
		if ((anchor & VCENTER) != 0) {
			return y - h / 2;
		}
		if ((anchor & BOTTOM) != 0) {
			return y - h;
		}
		return y;
	}

	/**
	 * Any anchor is accepted here, and VCENTER centres the text box. MIDP throws
	 * IllegalArgumentException for VCENTER in text and for other illegal anchors such as LEFT with
	 * RIGHT.
	 */
	public void drawString(String str, int x, int y, int anchor) {
		int w = font.metrics.stringWidth(str);
		int left = anchorX(x, w, anchor);
		int base;
		if ((anchor & BASELINE) != 0) {
			base = y;
		} else {
			base = anchorY(y, font.metrics.getHeight(), anchor) + font.metrics.getAscent();
		}
		g2.setFont(font.awt);
		g2.drawString(str, left + tx, base + ty);
	}

	public void drawSubstring(String str, int offset, int len, int x, int y, int anchor) {
		drawString(str.substring(offset, offset + len), x, y, anchor);
	}

	public void drawChar(char ch, int x, int y, int anchor) {
		drawString(String.valueOf(ch), x, y, anchor);
	}

	/**
	 * BASELINE is not rejected here but falls back to top alignment. MIDP throws
	 * IllegalArgumentException for it.
	 */
	public void drawImage(Image img, int x, int y, int anchor) {
		BufferedImage b = img.img;
		int left = anchorX(x, b.getWidth(), anchor);
		int top = anchorY(y, b.getHeight(), anchor);
		g2.drawImage(b, left + tx, top + ty, null);
	}

	/**
	 * Draws a region of src turned by one of the eight MIDP Sprite transforms (0 none, 1 mirror
	 * rot180, 2 mirror, 3 rot180, 4 mirror rot270, 5 rot90, 6 rot270, 7 mirror rot90).
	 */
	public void drawRegion(Image src, int xSrc, int ySrc, int w, int h, int transform, int xDest, int yDest, int anchor) {
		boolean turned = transform >= 4;
		int dw = turned ? h : w;
		int dh = turned ? w : h;
		int left = anchorX(xDest, dw, anchor) + tx;
		int top = anchorY(yDest, dh, anchor) + ty;
		// On this path a region reaching outside src is not refused, and Java2D draws only the
		// part that exists. The transformed path fails in getSubimage with RasterFormatException,
		// whereas MIDP throws IllegalArgumentException on both paths.
		if (transform == 0) {
			g2.drawImage(src.img, left, top, left + w, top + h, xSrc, ySrc, xSrc + w, ySrc + h, null);
			return;
		}
		// maps a region point (sx, sy) to the destination box: dx = m00 sx + m01 sy + m02
		double m00, m01, m02, m10, m11, m12;
		switch (transform) {
		case 1:
			m00 = 1; m01 = 0; m02 = 0; m10 = 0; m11 = -1; m12 = h;
			break;
		case 2:
			m00 = -1; m01 = 0; m02 = w; m10 = 0; m11 = 1; m12 = 0;
			break;
		case 3:
			m00 = -1; m01 = 0; m02 = w; m10 = 0; m11 = -1; m12 = h;
			break;
		case 4:
			m00 = 0; m01 = 1; m02 = 0; m10 = 1; m11 = 0; m12 = 0;
			break;
		case 5:
			m00 = 0; m01 = -1; m02 = h; m10 = 1; m11 = 0; m12 = 0;
			break;
		case 6:
			m00 = 0; m01 = 1; m02 = 0; m10 = -1; m11 = 0; m12 = w;
			break;
		case 7:
			m00 = 0; m01 = -1; m02 = h; m10 = -1; m11 = 0; m12 = w;
			break;
		default:
			throw new IllegalArgumentException("transform " + transform);
		}
		AffineTransform at = new AffineTransform(m00, m10, m01, m11, m02 + left, m12 + top);
		g2.drawImage(src.img.getSubimage(xSrc, ySrc, w, h), at, null);
	}

	public void drawRGB(int[] rgb, int offset, int scanlength, int x, int y, int w, int h, boolean processAlpha) {
		// As in MIDP, an empty area draws nothing.
		if (w <= 0 || h <= 0) {
			return;
		}
		BufferedImage b = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		int[] row = new int[w];
		for (int j = 0; j < h; j++) {
			for (int i = 0; i < w; i++) {
				int p = rgb[offset + j * scanlength + i];
				row[i] = processAlpha ? p : p | 0xFF000000;
			}
			b.setRGB(0, j, w, 1, row, 0, w);
		}
		g2.drawImage(b, x + tx, y + ty, null);
	}
}
