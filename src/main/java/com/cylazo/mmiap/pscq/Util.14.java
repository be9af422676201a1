package com.cylazo.mmiap.pscq;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Util extends Canvas implements Runnable {

	public int douKeyCode;
	public static final int FONT_H;
	private int gamePlayTime;

	public int pianyiX;
	public int pianyiY;
	public int xuniYY = 240;
	public static int cgTime;
	public boolean dialog_isShow;
	public Sprite player;

	private int teachStep;

	Image XN_ZT;
	Image XN_G;
	Image XN_J1;
	Image XN_J2;
	Image XN_L;
	Image XN_YT;
	Image[] mapAdd;

	/** 地图ID */
	byte MAPID;
	/** 人物队列长度 */
	public int scene_personTot;

	boolean isMan;

	public void drawMapName(Graphics gg) {
		int map = 0;
		gg.drawImage(res_getImage(42), 0, 0, 0);
		if (isMan) {
			// tmapid[0] stays 0, so a MAPID not in the list leaves map at 0, the same as MAPID 0.
			// For example, MAPID 5 gives stage 3.
			int[] tmapid = new int[5];
			tmapid[1] = 1;
			tmapid[2] = 4;
			tmapid[3] = 5;
			tmapid[4] = 6;

			// index of the current map in the stage list
			for (int i = 0; i < tmapid.length; i++) {
				if (tmapid[i] == MAPID) {
					map = i;
					break;
				}
			}
			// Text is drawn only when image 117 is absent. The two lines sit 1.5 font heights
			// above and below y 160.
			if (res_getImage(117) != null) {
				Image image = res_getImage(117);
				drawFrame(map, image, 240, 120, 3, gg, 86, 29);
				image = res_getImage(118);
				// The second frame is picked by MAPID itself, not by the stage index.
				drawFrame(MAPID, image, 240, 190, 3, gg, 176, 30);
			} else {
				String[] mapname = { "骑士练习场", "巴士底小镇", "巴士底近郊", "巴士底都城",
						"巴士底皇城外", "巴士底皇宫", "皇宫大殿", "皇宫深处" };
				drawRString(gg, "第" + map + "关", 240, 160
						- FONT_H * 3 / 2, 0xff0000, 0xffffff, Graphics.HCENTER
						| Graphics.BASELINE);
				// mapname has eight entries, so MAPID must be 0..7 here.
				drawRString(gg, mapname[MAPID], 240, 160
						+ FONT_H * 3 / 2, 0xff0000, 0xffffff,
						Graphics.HCENTER | Graphics.BASELINE);
			}
		} else {
			// This list has no 0 or 3, so MAPID 0 or 3 falls back to stage 0. MAPID 7 gives stage
			// 5.
			int[] tmapid = { 1, 2, 4, 5, 6, 7 };
			// index of the current map in the stage list
			for (int i = 0; i < tmapid.length; i++) {
				if (tmapid[i] == MAPID) {
					map = i;
					break;
				}
			}
			if (res_getImage(117) != null) {
				Image image = res_getImage(117);
				drawFrame(map, image, 240, 120, 3, gg, 86, 29);
				image = res_getImage(118);
				drawFrame(MAPID, image, 240, 190, 3, gg, 176, 30);
			} else {
				String[] mapname = { "骑士练习场", "巴士底小镇", "巴士底近郊", "巴士底都城",
						"巴士底皇城外", "巴士底皇宫", "皇宫大殿", "皇宫深处" };
				drawRString(gg, "第" + map + "关", 240, 160
						- FONT_H * 3 / 2, 0xff0000, 0xffffff, Graphics.HCENTER
						| Graphics.BASELINE);
				drawRString(gg, mapname[MAPID], 240, 160
						+ FONT_H * 3 / 2, 0xff0000, 0xffffff,
						Graphics.HCENTER | Graphics.BASELINE);
			}
		}
	}

	public void teach_draw(Graphics gg) {
		gg.setClip(0, 0, 480, 320);
		// Each call advances the blink counter. Every "% 3 == 0" test below shows a frame once in
		// three calls.
		gamePlayTime++;
		int okx = 62;
		int oky = 70;
		int[] arrx = { 67, 67, 22, 112, okx, 177 };
		int[] arry = { 47, 100, 72, 72, oky, oky };
		int[] xFont = { 79, 79, 33, 123, 73, 192 };
		int[] yFont = { 49, 102, 74, 74, 74, oky };
		int[] keySeries = { 1, 5, 3, 5, 7, 9 };
		int[] pushx = { 335, 335, arrx[5] + 8, arrx[2] + 3,
				arrx[5] + 8, arrx[5] + 8, arrx[5] + 8, 70 };
		int[] pushy = { 200, 200, arry[5] - 21, arry[2] - 23,
				arry[5] - 21, arry[5] - 21, arry[5] - 21, 49 };
		if (!dialog_isShow) {
			switch (teachStep) {
			case 0:
				if ((gamePlayTime % 3) == 0) {
					gg.drawImage(XN_ZT, pianyiX + 18 - 25, pianyiY + 219 - 25,
							0);
				}
				break;

			case 1:
				if ((gamePlayTime % 3) == 0) {
					gg.drawImage(XN_G, pianyiX + 355 - 14, pianyiY + 258 - 20,
							0);
				}
				break;

			case 2:
				if ((gamePlayTime % 3) == 0) {
					gg.drawImage(XN_YT, pianyiX + 170 - 13, pianyiY + 219 - 19,
							0);

				} else {
					gg.drawImage(XN_G, pianyiX + 355 - 14, pianyiY + 258 - 20,
							0);

				}
				break;
			case 3:
				if ((gamePlayTime % 3) == 0) {
					gg.drawImage(XN_L, 64, xuniYY, 0);
				}
				break;
			case 4:
				// 虚拟打中实体块技能1
				if ((gamePlayTime % 3) == 0) {
					gg.drawImage(XN_J1, pianyiX + 304, pianyiY + 320 + 20,
							Graphics.BOTTOM | Graphics.HCENTER);
				}
				break;
			case 5:
				// 虚拟打中实体块技能2
				if ((gamePlayTime % 3) == 0) {
					gg.drawImage(XN_J2, pianyiX + 348 + 3, pianyiY + 273 + 11,
							Graphics.BOTTOM | Graphics.HCENTER);
				}
				break;
			default:
				break;
			}
		}
	}

	public void teach_draw_k(Graphics gg) {
		// A teachStep of -1 turns the whole key overlay off.
		if (teachStep != -1 && !dialog_isShow) {
			gg.setClip(0, 0, 480, 320);
			gamePlayTime++;
			int okx = 62;
			int oky = 70;
			int[] arrx = { 67, 67, 22, 112, okx, 177 };
			int[] arry = { 47, 100, 72, 72, oky, oky };
			int[] arrxFont = { 79, 79, 33, 123, 73, 192 };
			int[] arryFont = { 49, 102, 74, 74, 74, oky };
			int[] keySeries = { 1, 5, 3, 5, 7, 9 };
			gg.drawImage(mapAdd[8], arrx[0], arry[0], 0);
			if (teachStep == 3) {
				if ((gamePlayTime % 3) == 0) {
					gg.drawImage(mapAdd[8], arrx[2], arry[2], 0);
				} else {
					gg.drawImage(mapAdd[9], arrx[2], arry[2], 0);
				}

			} else {
				gg.drawImage(mapAdd[8], arrx[2], arry[2], 0);
			}
			gg.drawImage(mapAdd[8], arrx[3], arry[3], 0);
			if (teachStep == 1) {
				if ((gamePlayTime % 3) == 0) {
					gg.drawImage(mapAdd[6], okx, oky, 0);
				} else {
					gg.drawImage(mapAdd[7], okx, oky, 0);
				}

			} else {

				gg.drawImage(mapAdd[6], okx, oky, 0);
			}

			gg.drawImage(mapAdd[8], arrx[1], arry[1], 0);

			if (teachStep == 0 || teachStep == 2 || teachStep == 4
					|| teachStep == 5) {
				if ((gamePlayTime % 3) == 0) {
					gg.drawImage(mapAdd[6], arrx[5], arry[5], 0);
				} else {
					gg.drawImage(mapAdd[7], arrx[5], arry[5], 0);

				}
			} else {
				gg.drawImage(mapAdd[6], arrx[5], arry[5], 0);
			}
			if (teachStep == 0 || (teachStep == 2
							&& player.state != 256 && player.state != 257 && player.state != 258)
					|| teachStep == 4 || teachStep == 5) {
				// keySeries is read only for steps 0, 2, 4 and 5, so the index stays inside its
				// six entries.
				drawNumber(gg, "" + keySeries[teachStep],
						res_getImage(3), arrxFont[5],
						((gamePlayTime % 3) == 0) ? (arryFont[5] + 4)
								: (arryFont[5] + 6));
			}
			// In step 2, while the player is in state 256, 257 or 258, the digit from keySeries[3]
			// (5) replaces that step's own 3.
			if (teachStep == 2
					&& (player.state == 256
							|| player.state == 257 || player.state == 258)) {
				drawNumber(gg, "" + keySeries[3],
						res_getImage(3), arrxFont[5],
						((gamePlayTime % 3) == 0) ? (arryFont[5] + 4)
								: (arryFont[5] + 6));

			}

			gg.drawImage(mapAdd[4], arrxFont[0], arryFont[0], 0);
			// One arrow image serves all four directions: drawn as is, rotated 180, or mirrored.
			draw180Image(gg, mapAdd[4], arrxFont[1], arryFont[1], 0);

			if (teachStep == 3) {

				gg.drawImage(mapAdd[3], arrxFont[2], arryFont[2]
						+ ((gamePlayTime % 3) == 0 ? 2 : 0), 0);
			} else {
				gg.drawImage(mapAdd[3], arrxFont[2], arryFont[2], 0);
			}
			drawMirrorImage(gg, mapAdd[3], arrxFont[3], arryFont[3], 0);

			if (teachStep == 1) {
				gg.drawImage(mapAdd[5], arrxFont[4], arryFont[4]
						+ ((gamePlayTime % 3) == 0 ? 0 : 2), 0);
			} else {
				gg.drawImage(mapAdd[5], arrxFont[4], arryFont[4], 0);
			}

			int[] pushx = { arrx[5] + 7, 70, arrx[5] + 8, arrx[2] + 3,
					arrx[5] + 8, arrx[5] + 8, arrx[5] + 8, 70 };
			int[] pushy = { arry[5] - 23, 49, arry[5] - 21, arry[2] - 23,
					arry[5] - 21, arry[5] - 21, arry[5] - 21, 49 };
			// 提示闪烁
			if ((gamePlayTime % 3) == 0) {
				// pushx and pushy have eight entries, so teachStep 6, set from step 4, still
				// indexes them.
				gg.drawImage(mapAdd[1], pushx[teachStep], pushy[teachStep], 0);
			} else {
				gg.drawImage(mapAdd[2], pushx[teachStep], pushy[teachStep], 0);
			}
		}
	}

	public void player_teachKey(int key) {
		// Key values are the MIDP Canvas KEY_NUM codes (49 is '1', 53 is '5'). Steps run 0, 1, 2,
		// 3, 4, then 6. Step 6 has no case, so later keys do nothing here.
		switch (teachStep) {
		case 0:
			if (key == 49
					&& !dialog_isShow
					&& player.state == 0) {
				teachStep = 1;
				player.setDir(1);
				ai_changeState(player, (short) 256);
			}
			break;
		case 1:
			if ((key == 53 || key == 5)
					&& player.state == 0) {
				teachStep = 2;

				ai_changeState(player, (short) 512);
			}
			break;
		case 2:
			if (key == 51 && player.state == 0) {
				player.setDir(2);
				ai_changeState(player, (short) 256);
			}
			// This check runs on every call, not just after key 51, so step 3 starts as soon as
			// the player reaches state 530.
			if (player.state == 530) {
				teachStep = 3;
			}
			break;
		case 3:
			// Both 3 and 52 (KEY_NUM4) start the state-17 move.
			if ((player.state == 0 || player.state == 1)
					&& (douKeyCode == 3 || douKeyCode == 52)
					&& player.state != 2) {
				player.setDir(1);
				ai_changeState(player, (short) 17);
				key_clear();
			}
			// The position is updated on every call in step 3 so the move plays out. The step ends
			// once the previous state was 17 and the current one is 0.
			sprite_changePosition(player);
			if (player.statePrev == 17
					&& player.state == 0) {
				teachStep = 4;
			}
			break;
		case 4:
			if (key == 55) {
				ai_changeState(player, (short) 520);
				// cgTime is reset on entering step 6.
				cgTime = 0;
				teachStep = 6;
			}
			break;
		case 5:
			if (key == 57 && player.state == 0) {
				ai_changeState(player, (short) 521);
			}
			// Step 5 goes back to step 0 only when a dialog shows.
			if (dialog_isShow) {
				teachStep = 0;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * This matches player_teachKey, except steps 1 and 5 do not require player state 0, and step 3
	 * does not call key_clear.
	 */
	public void player_teachKey_k(int key) {
		switch (teachStep) {
		case 0:
			if (key == 49
					&& !dialog_isShow
					&& player.state == 0) {
				teachStep = 1;
				player.setDir(1);
				ai_changeState(player, (short) 256);
			}
			break;
		case 1:
			if (key == 53 || key == 5) {
				teachStep = 2;

				ai_changeState(player, (short) 512);
			}
			break;
		case 2:
			if (key == 51 && player.state == 0) {
				player.setDir(2);
				ai_changeState(player, (short) 256);
			}
			if (player.state == 530) {
				teachStep = 3;
			}
			break;
		case 3:
			if ((player.state == 0 || player.state == 1)
					&& (douKeyCode == 3 || douKeyCode == 52)
					&& player.state != 2) {
				player.setDir(1);
				ai_changeState(player, (short) 17);
			}

			sprite_changePosition(player);
			if (player.statePrev == 17
					&& player.state == 0) {
				teachStep = 4;
			}

			break;
		case 4:
			if (key == 55) {
				ai_changeState(player, (short) 520);
				cgTime = 0;
				teachStep = 6;
			}
			break;
		case 5:

			if (key == 57) {
				ai_changeState(player, (short) 521);
			}
			if (dialog_isShow) {
				teachStep = 0;
			}
			break;
		default:
			break;
		}
	}

	public void initRound() {
		leaseAll();
		sprite_del(-2);
		// The person count is set to 6 only after the clearing calls above.
		scene_personTot = 6;
	}
}
