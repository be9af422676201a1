/*
 * Draws translucent rectangles by filling a shared int pixel buffer with one ARGB colour and
 * passing it to Graphics.drawRGB with alpha processing on. drawAlphaRect refills the buffer only
 * when the colour differs from Util.oldNormalAlpha, which acts as a cache key. The fill runs in
 * unrolled blocks through decValue_100 and decValue_10. Every filled entry holds the same colour,
 * so a buffer a quarter of the screen in size can be drawn several times to cover a taller
 * rectangle.
 */
package com.cylazo.mmiap.pscq;

import javax.microedition.lcdui.Graphics;

public final class Tools {
	public Tools(){}
	public static int WIDTH = Util.SCREEN_W, HEIGHT = Util.SCREEN_H;
	/**
	 * Its size is fixed from the screen size when the class loads. After a refill, its first WIDTH
	 * * (HEIGHT >> 2) entries hold the last colour.
	 */
	public static int[] pointData = new int[WIDTH * HEIGHT / 4];
	
	public static int A = 0x75, R = 0, G = 0, B = 0, argb = A * 0x1000000 + R * 0x10000 + G * 0x100 + B;
	/**
	 * Each drawRGB call reads w times its strip height entries from the start of pointData, so
	 * that product must fit in the buffer; drawRGB takes the top byte of color as alpha.
	 */
	public static void drawAlphaRect(Graphics g, int color, int x, int y, int w,
			int h, boolean isFillRect) {
		int bufLen = WIDTH * (HEIGHT >> 2);
		boolean inStrips = false;
		// Strips are used for full-width rectangles taller than a quarter screen, or whenever the
		// whole area would overflow the buffer; && binds before ||.
		if (h > HEIGHT / 4 && w == WIDTH || w * h > pointData.length)
			inStrips = true;

		// refill the pixel buffer only when the colour changed
		if (Util.oldNormalAlpha != color) { 
			int i = 0;
			// The fill count is rounded down to whole thousands, so bufLen 1234 gives 1000. Each
			// pass covers 1000 entries with ten 100-entry calls, and the for-step adds the tenth
			// 100.
			int alen10 = bufLen / 1000 * (10 * 100);
			for (; i < alen10; i += 10 * 10) {
				decValue_100(i, color);
				decValue_100(i += 10 * 10, color);
				decValue_100(i += 10 * 10, color);
				decValue_100(i += 10 * 10, color);
				decValue_100(i += 10 * 10, color);

				decValue_100(i += 10 * 10, color);
				decValue_100(i += 10 * 10, color);
				decValue_100(i += 10 * 10, color);
				decValue_100(i += 10 * 10, color);
				decValue_100(i += 10 * 10, color);
			}
			i = alen10;
			// Then come whole hundreds, whole tens and single entries; for 1234 that is 1000 to
			// 1200, 1200 to 1230, and the last four one by one.
			int blen = i + (bufLen - i) / 100 * 100;
			for (; i < blen; i += 100) {
				decValue_100(i, color);
			}
			i = blen;
			int clen = i + (bufLen - i) / 10 * 10;
			for (; i < clen; i += 10) {
				decValue_10(i, color);
			}
			i = clen;
			for (; i < bufLen; i++) {
				pointData[i] = color;
			}
			// The colour is recorded only after the whole fill, so the next call with the same
			// colour goes straight to drawing.
			Util.oldNormalAlpha = color;
		}
		if (inStrips) {
			// Each strip reads from offset 0 again, which works because every entry is the same
			// colour. For example, h 250 draws four 62-row strips at y, y+62, y+124 and y+186.
			for (int i = 0; i < 4; i++) {
				g.drawRGB(pointData, 0, w, x, y + (h >> 2) * i, w, h >> 2, true);
			}
			// The rows that h >> 2 leaves over (h & 3) go in one more strip at the bottom.
			g.drawRGB(pointData, 0, w, x, y + (h >> 2) * 4, w, h & 3, true);
		} else {
			g.drawRGB(pointData, 0, w, x, y, w, h, true);
		}
	}

	/**
	 * Writes argb into pointData[k] through pointData[k + 9], so k + 9 must be a valid index. The
	 * parameter argb hides the static field of the same name.
	 */
	public static void decValue_10(int k, int argb) {
		int i = k;

		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
	}

	/**
	 * Works like decValue_10, but writes the hundred entries pointData[k] through pointData[k +
	 * 99] one by one, without a loop.
	 */
	public static void decValue_100(int k, int argb) {
		int i = k;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
		pointData[i] = argb;
		i++;
	}
}
