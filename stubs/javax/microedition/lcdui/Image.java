// Stand-in for the MIDP 2.0 javax.microedition.lcdui.Image of the Meteoroid J2ME runtime, held as
// a java.awt.image.BufferedImage (TYPE_INT_ARGB); PNG data is decoded with ImageIO. JDK only
// (Robolectric loads javax.* outside its sandbox).
package javax.microedition.lcdui;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class Image {
	final BufferedImage img;
	private final boolean mutable;

	private Image(BufferedImage img, boolean mutable) {
		this.img = img;
		this.mutable = mutable;
	}

	/**
	 * Reads a PNG from the class path root ("/a.png", "a.png" and "//a.png" are the same file);
	 * a missing or unreadable file throws IOException.
	 */
	public static Image createImage(String name) throws IOException {
		String path = name;
		while (path.startsWith("/")) {
			path = path.substring(1);
		}
		InputStream in = Image.class.getResourceAsStream("/" + path);
		if (in == null) {
			throw new IOException("no image " + name);
		}
		try {
			return new Image(decode(in, name), false);
		} finally {
			in.close();
		}
	}

	/**
	 * A bad offset or length does not throw ArrayIndexOutOfBoundsException here as MIDP requires,
	 * because ByteArrayInputStream reads whatever bytes exist.
	 */
	public static Image createImage(byte[] data, int offset, int length) {
		try {
			return new Image(decode(new ByteArrayInputStream(data, offset, length), "data"), false);
		} catch (IOException e) {
			throw new IllegalArgumentException(e.toString());
		}
	}

	/** A mutable image, white as MIDP wants. */
	public static Image createImage(int width, int height) {
		BufferedImage b = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		int[] row = new int[width];
		java.util.Arrays.fill(row, 0xFFFFFFFF);
		for (int y = 0; y < height; y++) {
			b.setRGB(0, y, width, 1, row, 0, width);
		}
		return new Image(b, true);
	}

	public static Image createRGBImage(int[] rgb, int width, int height, boolean processAlpha) {
		BufferedImage b = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		int[] row = new int[width];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int p = rgb[y * width + x];
				row[x] = processAlpha ? p : p | 0xFF000000;
			}
			b.setRGB(0, y, width, 1, row, 0, width);
		}
		return new Image(b, false);
	}

	private static BufferedImage decode(InputStream in, String name) throws IOException {
		BufferedImage src = ImageIO.read(in);
		if (src == null) {
			throw new IOException("cannot decode " + name);
		}
		BufferedImage b = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_ARGB);
		java.awt.Graphics2D g = b.createGraphics();
		g.drawImage(src, 0, 0, null);
		g.dispose();
		return b;
	}

	public Graphics getGraphics() {
		if (!mutable) {
			throw new IllegalStateException("immutable image");
		}
		return new Graphics(img);
	}

	public int getWidth() {
		return img.getWidth();
	}

	public int getHeight() {
		return img.getHeight();
	}

	/**
	 * Unlike MIDP, a scanlength smaller than width is not rejected with IllegalArgumentException,
	 * and an out-of-bounds region fails inside BufferedImage.
	 */
	public void getRGB(int[] rgb, int offset, int scanlength, int x, int y, int width, int height) {
		img.getRGB(x, y, width, height, rgb, offset, scanlength);
	}
}
