/*
 * Loads key=value settings once, in the constructor, into a Hashtable and serves them through
 * typed getters that fall back to fixed defaults. read tries the device's resource loader first
 * and then the class path. parse keeps the general keys and the keys of the section named model; a
 * later line for the same key replaces an earlier one. parseTxt is a separate static helper that
 * splits and wraps text for drawing.
 */
package com.cylazo.mmiap.pscq;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Font;

import org.meteoroid.core.DeviceManager;

/**
 * Billing and text settings read from a class-path file (/qy): UTF-8, one key=value a line,
 * '#' comments, "\n" in a value is a newline, an optional [model] section overrides keys.
 * A missing or short file gives the defaults; nothing here throws.
 */
public class FromQY {
	private Hashtable values = new Hashtable();

	public FromQY(String path, String model) {
		try {
			String text = read(path);
			if (text != null) {
				parse(text, model);
			}
		} catch (Exception e) {
		}
	}

	// 读取整个文件，失败返回 null
	private static String read(String path) {
		InputStream in = null;
		try {
			try {
				in = DeviceManager.device.getResourceAsStream(path);
			} catch (Exception e) {
			}
			if (in == null) {
				in = FromQY.class.getResourceAsStream(path);
			}
			if (in == null) {
				return null;
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[512];
			int n;
			// All bytes are collected before decoding, so a UTF-8 character split across two
			// 512-byte reads still decodes whole.
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return new String(out.toByteArray(), "UTF-8");
		} catch (Exception e) {
			return null;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
			}
		}
	}

	// 通用键在前；[model] 段内的键覆盖，其它段忽略
	private void parse(String text, String model) {
		String section = null;
		int start = 0;
		// The test is <= so that the text after the last newline, or the whole text when there is
		// none, is still read as a line; a trailing newline gives one empty line, which is
		// skipped.
		while (start <= text.length()) {
			int end = text.indexOf('\n', start);
			if (end < 0) {
				end = text.length();
			}
			String line = text.substring(start, end).trim();
			start = end + 1;
			// A UTF-8 byte order mark decodes to U+FEFF at the start of the first line and would
			// otherwise hide a leading '#', '[' or key.
			if (line.length() > 0 && line.charAt(0) == '\uFEFF') {
				line = line.substring(1).trim();
			}
			if (line.length() == 0 || line.charAt(0) == '#') {
				continue;
			}
			if (line.charAt(0) == '[' && line.endsWith("]")) {
				section = line.substring(1, line.length() - 1).trim();
				continue;
			}
			int eq = line.indexOf('=');
			if (eq <= 0) {
				continue;
			}
			// Lines before any section header have section null and are always kept. Inside [X]
			// they are kept only when X equals model, so when model is null every section is
			// skipped.
			if (section != null && !section.equals(model)) {
				continue;
			}
			String key = line.substring(0, eq).trim();
			String value = line.substring(eq + 1).trim();
			values.put(key, unescape(value));
		}
	}

	// 值中的两个字符 \n 表示换行
	private static String unescape(String s) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\' && i + 1 < s.length() && s.charAt(i + 1) == 'n') {
				sb.append('\n');
				i++;
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	private String getString(String key, String def) {
		Object o = values.get(key);
		return o == null ? def : (String) o;
	}

	private int getInt(String key, int def) {
		try {
			// A missing key parses the default's own text. A value that is present but not
			// numeric, such as "abc", also gives def.
			return Integer.parseInt(getString(key, "" + def));
		} catch (Exception e) {
			return def;
		}
	}

	private boolean getBoolean(String key, boolean def) {
		String s = getString(key, null);
		// Only the exact text "true" counts as true; "1" or "TRUE" read as false, unlike
		// Arraylist.toBoolean.
		return s == null ? def : s.equals("true");
	}

	// 除数，必须 > 0
	public int getPerPrice() {
		int p = getInt("perPrice", 200);
		return p > 0 ? p : 200;
	}

	public int getTotalPrice() {
		return getInt("totalPrice", 600);
	}

	public int getLogoNum() {
		return getInt("logoNum", 0);
	}

	public boolean getIsTryPlay() {
		return getBoolean("tryPlay", true);
	}

	public boolean getIsBBX() {
		return getBoolean("bbx", false);
	}

	public boolean getIsForceSend() {
		return getBoolean("forceSend", false);
	}

	public boolean getIsLink2Wap() {
		return getBoolean("link2Wap", false);
	}

	public String getContentString() {
		return getString("content", "021#dad");
	}

	public String getPortString() {
		return getString("port", "10600000000000");
	}

	public String getStrPortDesFromID(int id) {
		return getString("portDes." + id, getPortString());
	}

	public String getSendString(int id) {
		return getString("send." + id, getContentString());
	}

	public String getUrlString() {
		return getString("url", "");
	}

	public String getExitString() {
		return getString("exit", "");
	}

	public String getAboutString() {
		return getString("about", "");
	}

	/**
	 * Same lines as Util.getSubStrings: split at breakChar (dropped), wrap where the line gets
	 * wider than width. Never returns null entries.
	 */
	public static String[] parseTxt(String text, int width, Font font, char breakChar) {
		Vector v = new Vector();
		if (text == null) {
			return new String[0];
		}
		// Appending breakChar makes the last segment end in a break, so it is added by the same
		// branch; an empty text gives one empty line.
		String str = text + breakChar;
		int strStart = 0;
		for (int i = 0; i < str.length(); i++) {
			char ch = str.charAt(i);
			if (ch == breakChar) {
				v.addElement(str.substring(strStart, i));
				strStart = i + 1;
			} else if (i > strStart && font.stringWidth(str.substring(strStart, i + 1)) > width) {
				// 超宽：第 i 个字符起新的一行
				v.addElement(str.substring(strStart, i));
				// strStart = i keeps character i for the next line, whereas the break branch skips
				// the break character. Because of i > strStart, every line gets at least one
				// character, even a glyph wider than width. Example: with width 20 and 8 px per
				// glyph, at i=2 "abc" measures 24, so "ab" is added and "c" starts the next line.
				strStart = i;
			}
		}
		String[] lines = new String[v.size()];
		v.copyInto(lines);
		return lines;
	}
}
