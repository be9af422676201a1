package com.cylazo.mmiap.pscq;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Util extends Canvas implements Runnable {
	
	
	/**
	 * 触屏的坐标
	 */
	public int pressedPoiX, pressedPoiY;

	/**
	 * 地图左上角x值
	 */
	public static int mapX;
	public static int mapY;

	public static final int[] rectColor;

	public static Font font;

	/**
	 * 异常信息
	 */
	static StringBuffer errorString;

	public int keyCode, releasedKeyCode, pressedKeyCode, douKeyCode, gameState;

	byte fullBule;

	boolean pressedPoiRight() {

		// States 17 and 3 use a taller hit area on the right edge.
		if (gameState == 17 || gameState == 3) {
			return collide(pressedPoiX, pressedPoiY, 430, 218, 50, 102);
		}
		return collide(pressedPoiX, pressedPoiY, 480 - 30, 290, 30, 30);
	}

	boolean pressedPoiLeft() {

		if (gameState == 17 || gameState == 3) {
			return collide(pressedPoiX, pressedPoiY, 0, 218, 45, 30);
		}
		return collide(pressedPoiX, pressedPoiY, 0, 290, 30, 30);
	}

	public void key_clear() {
		releasedKeyCode = 0;
		pressedKeyCode = 0;
		douKeyCode = 0;
		keyCode = 0;
	}

	public int map_moveSpeedX;
	public int map_moveSpeedY;

	public Sprite map_focusSpr;

	public int poiValue;
	public static int selNum;

	/**
	 * 当前显示的加载进程
	 */
	public int loading_count;
	public boolean isLoading; // 加载状态
	public boolean load_isHide;
	public Loading loading;

	public Image[] imgLoading;

	boolean xnpoi_LeftR(int x, int y) {
		return collide(x, y, 480 - 35, 218, 35, 102);
	}

	boolean xnpoi_RighR(int x, int y) {
		return collide(x, y, 480 - 35, 218, 35, 102);
	}

	boolean xnpoi_Up() {
		return collide(pressedPoiX, pressedPoiY, 106, 218, 45, 30);
	}

	boolean xnpoi_Down() {
		return collide(pressedPoiX, pressedPoiY, 111, 286, 37, 31);
	}

	boolean xnpoi_Lsft() {
		return collide(pressedPoiX, pressedPoiY, 83, 251, 29, 31);
	}

	boolean xnpoi_Right() {
		return collide(pressedPoiX, pressedPoiY, 145, 253, 26, 32);
	}

	boolean xnpoi_Lsft_T(int x, int y) {
		return collide(x, y, 22, 218, 42, 47);
	}

	boolean xnpoi_Right_T(int x, int y) {
		return collide(x, y, 181, 236, 46, 45);
	}

	boolean xnpoi_bisha_7(int x, int y) {
		return collide(x, y, 275, 268, 55, 52);
	}

	boolean xnpoi_bisha_9(int x, int y) {
		return collide(x, y, 324, 218, 50, 47);
	}

	boolean xnpoi_gongji(int x, int y) {
		return collide(x, y, 480 - 116, 264, 60, 57);
	}

	public void setGameState(int iniState, boolean isHide) {
		setGameState(iniState, iniState, isHide);
	}

	/**
	 * The switch goes through Loading instead of assigning gameState directly; keys are cleared so
	 * a press is not carried into the new state.
	 */
	public void setGameState(int iniState, int newState, boolean isHide) {
		loading = new Loading(iniState, newState, isHide);

		key_clear();
		poiValue = 0;

		shake_reset();
	}

	public void setGameState(int newState) {
		gameState = newState;

		shake_reset();

		key_clear();
	}

	public static final void println(String s) {
	}

	public static final void println(int i) {
		println("" + i);
	}

	public static void Error(Exception e, String string) {
		e.printStackTrace();
		System.out.println("!-------------\n" + string);
		System.out.println(string);
		System.out.println("--------------");

		// '^' separates entries and is the line break character ErrorDraw passes to drawString.
		errorString.append("[" + string + "]^" + e.toString() + "^");
	}

	public static void ErrorDraw(Graphics g) {
		drawString(errorString.toString(), 0, 0, 0, g, 0xff0000, 480, '^');
	}

	public int power(int a, int b) {
		int result = 1;
		// Returns 1 for b <= 0; large results wrap around in int.
		for (int i = 0; i < b; i++) {
			result *= a;
		}
		return result;
	}

	public int getHurtValue(int aLv, int aAtt, int bLv, int bDef) {
		// Damage is never below 1, even when defence exceeds attack.
		int WX = aAtt - bDef < 0 ? 0 : aAtt - bDef;
		int Lv = aLv - bLv < -10 ? 0 : aLv - bLv;

		// Negative Lv above -10 truncates to 0 in Java, giving factor 1; Lv = -10 gives factor 0,
		// so damage 1; below -10 Lv is forced to 0. Example: att 50, def 30, level gap 20 gives 1
		// + 20 * 3 = 61.
		int dValue = 1 + WX * (Lv / 10 + 1);
		return dValue;
	}

	public void drawNumber(Graphics g, String number, Image mImage, int x, int y) {
		int h = mImage.getHeight();
		int w = mImage.getWidth() / 10;
		for (int i = 0; i < number.length(); i++) {
			// Expects only the characters '0'-'9'; anything else picks an offset outside the
			// strip.
			final int n = number.charAt(i) - 48;
			g.setClip(i * w + x, y, w, h);
			// The image is a strip of ten digit glyphs. Shifting it by (i - n) * w puts glyph n in
			// cell i; with w = 12, '3' at i = 1 clips x+12..x+24 and draws from x-24.
			g.drawImage(mImage, (i - n) * w + x, y, 0);
		}
		g.setClip(0, 0, 480, 320);
	}

	/**
	 * 绘制血条
	 */
	public void ai_drawHp(Graphics g, Sprite spt, int bc, int bc2) {
		int hpVlues;

		int spVlues;

		if (spt.id == 0) {
			g.drawImage(res_getImage(28), 0, 18, 0);
			g.drawImage(res_getImage(19), 10, 28, 0);

			hpVlues = spt.hp;
			int maxHp = spt.maxHp;
			// Bar width is 98 px scaled by hp/maxHp, so maxHp must be above zero; hp 50 of 200
			// clips to 24 px.
			g.setClip(36, 31, 98 * hpVlues / maxHp, 19);
			g.drawImage(res_getImage(27), 36, 31, 0);

			spVlues = spt.sp;
			int maxSp = spt.maxSp;
			g.setClip(40, 38, 90 * spVlues / maxSp, 17);
			// A full bar skips drawing every third frame, which makes it blink; fullBule only
			// advances while full.
			if (spVlues >= maxSp) {
				if (++fullBule % 3 != 0) {
					g.drawImage(res_getImage(122), 40, 40, 0);
				}
			} else {
				g.drawImage(res_getImage(122), 40, 40, 0);
			}
			shuaxin = 90 * spVlues / maxSp;
			g.setClip(0, 0, 480, 320);
			if (spt.combo >= 3) {

				int dis = spt.combo < 10 ? 2 : res_getImage(45).getWidth() / 10 + 2;
				sprite_setStartCombo();
				drawNumber(g, "" + spt.combo, res_getImage(45), 2, 90);
				g.drawImage(res_getImage(48), dis + 35, 90, 0);
			}

		} else {
			if (isPerson(spt.id)) {
				g.drawImage(res_getImage(30), bc, 18, 24);
				// The clip starts past the lost share and keeps only the remaining share, so the
				// enemy bar empties from its left end.
				g.setClip(bc - 82 + 51 * (spt.maxHp - spt.hp) / spt.maxHp, 38, 51 * spt.hp / spt.maxHp, 5);
				g.drawImage(res_getImage(29), bc - 31, 38, 24);

			}
		}
	}

	public int shuaxin;

	public void drawImageRect(Graphics g, int x, int y, int w, int h, Image mImage, int[] RectColor, boolean isFill, int clipW, int clipH, int anc) {
		int[] offsetXY = getAnchorOffset(anc, w, h);

		if (isFill) {
			// The last colour is the fill; the others draw outline rings, each inset by 1 px.
			g.setColor(RectColor[RectColor.length - 1]);
			g.fillRect(x + 2 + offsetXY[0], y + 2 + offsetXY[1], w - 2 - 1, h - 2 - 1);

		}

		if (mImage == null) {

			for (int i = 0; i < RectColor.length - 1; i++) {
				g.setColor(RectColor[i]);
				g.drawRoundRect(offsetXY[0] + x + i, offsetXY[1] + y + i, w - (i * 2 + 1), h - (i * 2 + 1), 5, 5);

			}

			return;
		}

		for (int i = 0; i < RectColor.length - 1; i++) {
			g.setColor(RectColor[i]);
			g.drawRoundRect(offsetXY[0] + x + i, offsetXY[1] + y + i, w - (i * 2 + 1), h - (i * 2 + 1), 5, 5);

		}

		// The image holds four corner pieces side by side, each clipW wide, drawn top-left,
		// top-right, bottom-left and bottom-right.
		drawRegion(g, mImage, 0, 0, clipW, clipH, 0, x + offsetXY[0], y + offsetXY[1], 0);
		drawRegion(g, mImage, clipW, 0, clipW, clipH, 0, x + w - clipW + offsetXY[0], y + offsetXY[1], 0);
		drawRegion(g, mImage, clipW * 2, 0, clipW, clipH, 0, x + offsetXY[0], y + h - clipH + offsetXY[1], 0);
		drawRegion(g, mImage, clipW * 3, 0, clipW, clipH, 0, x + w - clipW + offsetXY[0], y + h - clipH + offsetXY[1], 0);

	}

	/**
	 * 绘制矩形 注意下，它并不是由图片像素组成。
	 * 
	 * @param isFill
	 *            是否填满
	 * 
	 */
	public static void drawRect(Graphics g, int x, int y, int w, int h, int color, boolean isFill, int anc) {
		g.setColor(color);

		int[] offsetXY = getAnchorOffset(anc, w, h);

		if (isFill) {
			g.fillRect(offsetXY[0] + x, offsetXY[1] + y, w, h);

		} else {
			g.drawRect(offsetXY[0] + x, offsetXY[1] + y, w, h);

		}
	}

	public boolean sprite_isInScene(Sprite sprite) {
		// Allows half the sprite width beyond the sides and its full height below the screen
		// before it counts as off-screen.
		return sprite.y - mapY < sprite.h + 320 && sprite.y - mapY >= -4 && sprite.x - mapX < (sprite.w >> 1) + 480 && sprite.x - mapX >= -(sprite.w >> 1);
	}

	public boolean isInMap(int coordinatePX, int coordinatePY, int partOut) {
		return coordinatePY < mapY + 320 + partOut && coordinatePY >= mapY - partOut && coordinatePX < mapX + 480 + partOut && coordinatePX >= mapX - partOut;
	}

	public boolean isInRange(int spriteX, int spriteY, int centreX, int centreY, int W_OR_H_2, int H_OR_W_2) {
		return collide(spriteX, spriteY, 1, 1, centreX, centreY, W_OR_H_2, H_OR_W_2);
	}

	public void sprite_changeSpeed(Sprite spt, int vx, int vz, int vy, int ay) {
		if (Sprite.isSlow) {
			// Arithmetic shift rounds toward negative infinity, so -3 becomes -2.
			vx >>= 1;
			vz >>= 1;
			vy >>= 1;
			ay >>= 1;
		}
		spt.vx = vx;
		spt.vz = vz;
		spt.vy = vy;
		spt.ay = ay;
	}

	public void sprite_changePosition(Sprite spt) {

		// 与物件相撞时，贴到物件边缘并停止移动
		Sprite sprite = sprite_collide1(spt, spt.vx, spt.vz);
		if (sprite != null) {
			if (isObj(sprite.id) && !spt.isOnObjTop) {

				if (spt.vx > 0) {
					spt.x = sprite.x - (sprite.w >> 1) - 1;
				} else if (spt.vx < 0) {
					spt.x = sprite.x + (sprite.w >> 1) + 1;
				} else if (spt.vz > 0) {
					spt.z = sprite.z - (sprite.hZ >> 1) - 1;
				} else if (spt.vz < 0) {
					spt.z = sprite.z + (sprite.hZ >> 1) + 1;
				}

				spt.vz = spt.vx = 0;
			}
		}

		// Blocks the move if a wall lies on the path or under the current cell.
		if ((isWall(getPhyId(spt.x, spt.x + spt.vx, spt.z, spt.z + spt.vz)) || isWall(getPhyId(spt.x, spt.z)))) {
			spt.vx = spt.vz = 0;
		}

		spt.vy += spt.ay;
		spt.x += spt.vx;
		// Depth movement also shifts the drawn height, and y is then clamped so the sprite never
		// sinks below its ground line z.
		spt.y += (spt.vy + spt.vz);
		spt.z += spt.vz;
		if (spt.y > spt.z) {
			spt.y = spt.z;
		}

		if ((map_focusSpr != null) && spt == map_focusSpr) {

			// Only the focused sprite drives map scrolling, using speed magnitudes cast to byte.
			map_moveSpeedX = (byte) Math.abs(spt.vx);
			map_moveSpeedY = (byte) Math.abs(spt.vy);
		}
	}

	public void sprite_setStartBigSlash(Sprite spt, int actid) {
		spt.bigSlash.isHide = false;
		spt.preLayer = spt.layer;
		spt.layer = 0;

		spt.bigSlash.y = spt.bigSlash.x = 0;

		sprite_setAction(spt.bigSlash, actid, spt.getDir(), true);
	}

	public void drawLoad(Graphics g) {
		if (isLoading) {
			// Capped before the increment, so the count stops at 121 and the bar clip grows to
			// about 141 px.
			if (loading_count > 120) {
				loading_count = 120;
			}
			loading_count++;
		}

		if (load_isHide) {
			return;
		}
		cls(g, 0);

		g.drawImage(imgLoading[0], 0, 0, 0);
		g.drawImage(imgLoading[1], 240, 290, Graphics.BOTTOM | Graphics.HCENTER);
		g.setClip(200, 0, 141 * loading_count / 120, 320);
		g.drawImage(imgLoading[2], 240, 276, Graphics.VCENTER | Graphics.HCENTER);
		g.setClip(0, 0, 480, 320);
		g.setColor(-1);
		g.setFont(font);
	}

	/**
	 * 按 selNum 逐帧绘制两侧图片向中间合拢的过渡
	 */
	public void drawMantoW(Graphics g, int y) {

		g.setClip(0, 0, 480, 320);

		// Each band of selNum lasts two frames and moves the pair about 7 px; 133/109 spread
		// outward, then 131/132 close back in.
		if (selNum >= 0 && selNum < 2) {
			g.drawImage(res_getImage(133), 265, y, 33);
			g.drawImage(res_getImage(109), 205, y, 33);
		} else if (selNum > 1 && selNum < 4) {
			g.drawImage(res_getImage(133), 272, y, 33);
			g.drawImage(res_getImage(109), 198, y, 33);
		} else if (selNum > 3 && selNum < 6) {
			g.drawImage(res_getImage(133), 279, y, 33);
			g.drawImage(res_getImage(109), 191, y, 33);
		} else if (selNum > 5 && selNum < 8) {
			g.drawImage(res_getImage(133), 286, y, 33);
			g.drawImage(res_getImage(109), 184, y, 33);
		} else if (selNum > 7 && selNum < 10) {
			g.drawImage(res_getImage(133), 295, y, 33);
			g.drawImage(res_getImage(109), 175, y, 33);
		} else if (selNum > 9 && selNum < 12) {
			g.drawImage(res_getImage(131), 175, y, 33);
			g.drawImage(res_getImage(132), 295, y, 33);
		} else if (selNum > 11 && selNum < 14) {
			g.drawImage(res_getImage(131), 184, y, 33);
			g.drawImage(res_getImage(132), 286, y, 33);
		} else if (selNum > 13 && selNum < 16) {
			g.drawImage(res_getImage(131), 191, y, 33);
			g.drawImage(res_getImage(132), 279, y, 33);
		} else if (selNum > 15 && selNum < 18) {
			g.drawImage(res_getImage(131), 198, y, 33);
			g.drawImage(res_getImage(132), 272, y, 33);
		} else if (selNum > 17 && selNum < 22) {
			g.drawImage(res_getImage(131), 205, y, 33);
			g.drawImage(res_getImage(132), 265, y, 33);
		}
		// Stops at 20, which keeps the last band (18-21) on screen.
		if (selNum < 20) {
			selNum += 1;
		}

	}

	public void drawWtoMan(Graphics g, int y) {

		g.setClip(0, 0, 480, 320);

		if (selNum >= 51 && selNum < 54) {
			g.drawImage(res_getImage(131), 205, y, 33);
			g.drawImage(res_getImage(132), 265, y, 33);
		} else if (selNum > 53 && selNum < 56) {
			g.drawImage(res_getImage(131), 198, y, 33);
			g.drawImage(res_getImage(132), 272, y, 33);
		} else if (selNum > 55 && selNum < 58) {
			g.drawImage(res_getImage(131), 191, y, 33);
			g.drawImage(res_getImage(132), 279, y, 33);
		} else if (selNum > 57 && selNum < 60) {
			g.drawImage(res_getImage(131), 184, y, 33);
			g.drawImage(res_getImage(132), 286, y, 33);
		} else if (selNum > 59 && selNum < 62) {
			g.drawImage(res_getImage(131), 175, y, 33);
			g.drawImage(res_getImage(132), 295, y, 33);
		} else if (selNum > 61 && selNum < 64) {
			g.drawImage(res_getImage(133), 295, y, 33);
			g.drawImage(res_getImage(109), 175, y, 33);
		} else if (selNum > 63 && selNum < 66) {
			g.drawImage(res_getImage(133), 286, y, 33);
			g.drawImage(res_getImage(109), 184, y, 33);
		} else if (selNum > 65 && selNum < 68) {
			g.drawImage(res_getImage(133), 279, y, 33);
			g.drawImage(res_getImage(109), 191, y, 33);
		} else if (selNum > 67 && selNum < 70) {
			g.drawImage(res_getImage(133), 272, y, 33);
			g.drawImage(res_getImage(109), 198, y, 33);
		} else if (selNum > 69 && selNum < 73) {
			g.drawImage(res_getImage(133), 265, y, 33);
			g.drawImage(res_getImage(109), 205, y, 33);
		}
		// Only counts inside 41-71, so the caller must start selNum above 40; 41-50 advance
		// without drawing anything.
		if (selNum < 72 && selNum > 40) {
			selNum += 1;
		}

	}

}
