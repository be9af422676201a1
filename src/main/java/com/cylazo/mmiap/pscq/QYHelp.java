/*
 * Holds the help screen's state: the selected tab, the text scroll offset and the last drag y. The
 * constructor wraps the two text pages once with parseTxt for the screen width. drawHelp draws the
 * current page and then the tabs and the back mark over it. The pointer methods change tab and
 * scrollY, which take effect on the next draw.
 */
package com.cylazo.mmiap.pscq;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The help screen: three tabs (controls picture, rules text, about text) along the top between
 * x 60 and 320, a back mark in the top-left 60x60 (the caller closes the help on a tap there),
 * text pages scrolled by dragging. Never throws from the constructor or drawHelp.
 */
public class QYHelp {
	// 页签区域：左上 60x60 留给调用者的返回，调用者只转发 x < 320 的点击
	static final int TAB_X = 64, TAB_Y = 8, TAB_W = 80, TAB_H = 36, TAB_GAP = 4;
	// 文字区域，在左上 60x60 之下
	static final int TEXT_TOP = 64, MARGIN = 10;

	boolean is_heng;
	int w, h;
	String[] strMenu;
	Image[] help_k;
	Image[] img_help;
	int[][] indexXY;
	int[] menuSize;
	int lineH;
	Font font;
	// 文字页的分行，[0] 游戏规则 [1] 游戏关于
	String[][] lines = new String[2][0];

	int tab = 0;
	int scrollY = 0;
	// 上一次拖动的 y，-1 表示没有拖动
	int lastY = -1;

	public QYHelp(boolean is_heng, int w, int h, String[] strMenu, Image[] help_k, String[] str_help,
			Image[] img_help, int[][] indexXY, int[] menuSize, int lineH) {
		this.is_heng = is_heng;
		this.w = w;
		this.h = h;
		this.strMenu = strMenu;
		this.help_k = help_k;
		this.img_help = img_help;
		this.indexXY = indexXY;
		this.menuSize = menuSize;
		try {
			font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
			// The line height is at least the font's height, so lines never overlap even when the
			// given lineH is smaller.
			this.lineH = Math.max(lineH, font.getHeight());
			for (int i = 0; i < 2; i++) {
				if (str_help != null && i < str_help.length && str_help[i] != null) {
					lines[i] = FromQY.parseTxt(str_help[i], w - MARGIN * 2, font, '\n');
				}
			}
		} catch (Exception e) {
			// If getting the font or wrapping fails, lineH falls back to the given value or to 25,
			// so drawing and scrolling never use a zero step; pages not yet wrapped stay empty
			// arrays.
			if (this.lineH <= 0) {
				this.lineH = lineH > 0 ? lineH : 25;
			}
		}
	}

	public void drawHelp(Graphics g) {
		try {
			if (font != null) {
				g.setFont(font);
			}
			if (tab == 0) {
				drawControls(g);
			} else {
				drawText(g, lines[tab - 1]);
			}
			// drawText leaves the clip on the text box, so the clip is widened again before the
			// tabs and the back mark are drawn.
			g.setClip(0, 0, w, h);
			drawTabs(g);
			drawBack(g);
		} catch (Exception e) {
		}
		try {
			g.setClip(0, 0, w, h);
		} catch (Exception e) {
		}
	}

	// 操作方法：按键图 + 各标签（x, h + y）
	void drawControls(Graphics g) {
		if (help_k != null && help_k.length > 0 && help_k[0] != null) {
			g.drawImage(help_k[0], 0, h, Graphics.BOTTOM | Graphics.LEFT);
		}
		if (img_help == null || indexXY == null) {
			return;
		}
		int n = Math.min(img_help.length, indexXY.length);
		if (menuSize != null && menuSize.length > 0) {
			n = Math.min(n, menuSize[0]);
		}
		for (int i = 0; i < n; i++) {
			if (img_help[i] != null && indexXY[i] != null && indexXY[i].length >= 2) {
				g.drawImage(img_help[i], indexXY[i][0], h + indexXY[i][1], Graphics.TOP | Graphics.LEFT);
			}
		}
	}

	// 游戏规则/游戏关于：分行文字，按 scrollY 滚动
	void drawText(Graphics g, String[] text) {
		int areaH = h - TEXT_TOP - MARGIN;
		g.setColor(0x202020);
		g.fillRect(MARGIN / 2, TEXT_TOP - 4, w - MARGIN, areaH + 8);
		g.setClip(MARGIN / 2, TEXT_TOP - 4, w - MARGIN, areaH + 8);
		g.setColor(0xffffff);
		for (int i = 0; i < text.length; i++) {
			int y = TEXT_TOP + i * lineH - scrollY;
			// Skips lines wholly above the text top or starting below the screen; the clip hides
			// lines that are only partly visible.
			if (y + lineH < TEXT_TOP || y > h) {
				continue;
			}
			g.drawString(text[i], MARGIN, y, Graphics.TOP | Graphics.LEFT);
		}
	}

	void drawTabs(Graphics g) {
		for (int i = 0; i < 3; i++) {
			int x = TAB_X + i * (TAB_W + TAB_GAP);
			g.setColor(i == tab ? 0xc08020 : 0x404040);
			g.fillRect(x, TAB_Y, TAB_W, TAB_H);
			g.setColor(0xffffff);
			g.drawRect(x, TAB_Y, TAB_W, TAB_H);
			String name = (strMenu != null && i < strMenu.length && strMenu[i] != null) ? strMenu[i] : "";
			g.drawString(name, x + TAB_W / 2, TAB_Y + (TAB_H - fontH()) / 2, Graphics.TOP | Graphics.HCENTER);
		}
	}

	// 左上角返回标记，盖住整个 60x60 点击区（也盖住背景图上的标记）
	void drawBack(Graphics g) {
		g.setColor(0x404040);
		g.fillRect(0, 0, 60, 60);
		g.setColor(0xffffff);
		g.drawRect(0, 0, 59, 59);
		g.drawString("返回", 30, 30 - fontH() / 2, Graphics.TOP | Graphics.HCENTER);
	}

	int fontH() {
		return font != null ? font.getHeight() : 0;
	}

	// 点页签切换（调用者在 paint 中转发）
	public void pointerPressed(int x, int y) {
		if (y < TAB_Y || y > TAB_Y + TAB_H) {
			return;
		}
		for (int i = 0; i < 3; i++) {
			int tx = TAB_X + i * (TAB_W + TAB_GAP);
			if (x >= tx && x < tx + TAB_W) {
				if (tab != i) {
					tab = i;
					scrollY = 0;
				}
				return;
			}
		}
	}

	// 拖动滚动文字页（限制在范围内）
	public void pointerDragged(int x, int y) {
		if (lastY != -1 && tab != 0) {
			scrollY += lastY - y;
			// max is the content height minus the visible height. A page shorter than the area
			// gives a negative max, and the < 0 check then pins scrollY to 0. Example: with h 320
			// the area is 246, so 20 lines of 25 give max 500 - 246 = 254.
			int max = lines[tab - 1].length * lineH - (h - TEXT_TOP - MARGIN);
			if (scrollY > max) {
				scrollY = max;
			}
			if (scrollY < 0) {
				scrollY = 0;
			}
		}
		// The first drag event only records y, so a drag starts without a jump; y is tracked on
		// tab 0 as well.
		lastY = y;
	}

	public void pointerReleased(int x, int y) {
		lastY = -1;
	}
}
