package com.cylazo.mmiap.pscq;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.control.VolumeControl;

public class Util extends Canvas implements Runnable {
	protected static byte isCheater;
	public static int mapW;
	public static int mapX;
	public static int mapY;
	public static boolean isdemo = false;
	public static Font font;
	public static final int FONT_H;
	public static int map_tileW;

	public int pressedPoiX;
	public int pressedPoiY;

	public int pressedKeyCode;

	public int keyCode;

	public int poiValue;

	public int gameState;

	public Arraylist menu_list;
	public int mucskl = 0;

	public Image img_new_isback;

	public String[] help_info;

	public Loading loading;
	public boolean isLoading;
	public String rs_str_rdState;

	Sprite spt_gogogo;
	public int rs_is_saveing_count;
	/*------------------SOUND 声音--------------------*/
	public VolumeControl vc;
	public int sound_isOn;
	public int sound_currentId;
	public int tempPauseGameState;
	public int vol;

	/*------------------HIGH HISCORE 排行--------------------*/
	public int score; // 游戏有关
	public int[] high_hiscore;

	boolean isMan;

	/*------------------BOSS---------------------*/
	public static byte juqingNum, juqingMax;
	public int bosspk_P;
	public boolean boss_transparent;
	public int boss_transparentCount;
	int endFontCtr;

	/*------------------游戏提示---------------------*/
	public int CS0SK = 0;
	/*------------------虚拟方向 按键处理---------------------*/
	public int xuniXX = 97;
	public int xuniYY = 240;
	public int yanchiR;
	public int yanchiL;
	public int yanchiKR;
	public int yanchiKL;
	public int GXNXG;
	public int pianyiX;
	public int pianyiY;

	public int gameState_old;
	public int load_toState;
	Image XN_L;
	Image XN_J1;
	Image XN_J2;
	Image XN_G;
	Image XN_ZT;
	Image XN_YT;
	Image XN_YES;
	Image xuni;
	public int logoFrameCount;

	public Image[] img_new_dz;
	public Image[] imgLoading;

	public boolean dialog_isShow;
	public boolean disablePlayerKey;
	boolean isHit;
	public Sprite player;
	public Sprite player_hurtEnemy;
	public int player_hurtEnemyHideTCount;
	public boolean player_transparent;
	public int player_transparentCount;
	public int scene_personNums;
	public int scene_personTot;
	public Arraylist spriteS;

	public void maingame(Graphics g) {
		int i;
		cls(g, 0);
		if (CS0SK != 1) {
			g.translate(0, -90);
		}

		// Hold counters climb by one per frame while their key flags are set, and stop at 100.
		if (yanchiKL == 1) {
			if (yanchiL < 100) {
				yanchiL++;
			}
		}
		if (yanchiKR == 1) {
			if (yanchiR < 100) {
				yanchiR++;
			}
		}

		// Only outside the opening caption and in state 3, juqingNum moves one step per frame:
		// toward juqingMax while player keys are disabled, back toward 0 otherwise.
		if (logoFrameCount == 0 && gameState == 3) {
			if (juqingNum < juqingMax && disablePlayerKey) {
				juqingNum++;
			} else if (juqingNum > 0 && !disablePlayerKey) {
				juqingNum--;
			}
		}

		runScript();
		runTrigger();
		script_updatVar();
		script_sleep();

		ai(player);
		int personCount = 0;
		Sprite spt;
		Arraylist curSpts = new Arraylist();
		curSpts.addElement(player);
		// Starts at 1 because the player was already added first to curSpts; index 0 of curSpts is
		// the player from here on.
		for (i = 1; i < spriteS.size(); i++) {
			spt = sprite_getOnIndex(i);
			// 人物数量受 scene_personTot 限制，其他精灵全部处理
			if (isPerson(spt.id)) {
				if (personCount < scene_personTot) {
					ai(spt);
					curSpts.addElement(spt);
					personCount++;
				}
			} else {
				ai(spt);
				curSpts.addElement(spt);
			}
		}
		isHit = false;
		map_camera();
		map_draw(g);
		draw_mapAdd0(g);

		// 按 z 值和图层排序后绘制
		int surSize = curSpts.size();
		int sp_z_data[] = new int[surSize];
		int sp_index[] = new int[surSize];
		for (i = 0; i < surSize; i++) {
			spt = (Sprite) curSpts.elementAt(i);
			// A higher layer multiplies the sort key by a power of two, e.g. z 100 on layer 1
			// gives 200 and sorts like z 200 on layer 0.
			sp_z_data[i] = spt.z << spt.layer;
			sp_index[i] = i;
		}
		// Bumps the player's key by one so it never ties with another sprite at the same z and
		// layer.
		sp_z_data[0]++;
		quickSort(sp_z_data, sp_index);
		for (i = 0; i < surSize; i++) {
			spt = (Sprite) curSpts.elementAt(sp_index[i]);

			if (spt.isHide) {
				continue;
			}
			// While the player's big slash is showing, sprites with id above 10 are not drawn at
			// all.
			if (player.bigSlash != null) {// 处理遮罩
				if (!player.bigSlash.isHide && spt.id > 10) {
					continue;
				}
			}

			if (spt.bigSlash != null) {// 处理遮罩
				if (!spt.bigSlash.isHide) {
					spt.bigSlash.bigSlashCount++;
					// The count rises before the checks, so the flash runs counts 1-2, 3-4, 5-6 in
					// three colours, then a black screen with two slash copies from 7 on.
					if (spt.bigSlash.bigSlashCount < 3) {
						g.setColor(0xF8D8C8);
						g.fillRect(0, 0, 480, 320);
					} else if (spt.bigSlash.bigSlashCount < 5) {
						g.setColor(0xF06860);
						g.fillRect(0, 0, 480, 320);

					} else if (spt.bigSlash.bigSlashCount < 7) {
						g.setColor(0xD82018);
						g.fillRect(0, 0, 480, 320);
					} else {
						g.setColor(0);
						g.fillRect(0, 0, 480, 320);
						drawSprite(g, spt.bigSlash, 50, 150, false,
								(spt.getDir() & 0x01) != 0, false);
						drawSprite(g, spt.bigSlash, 480 - 50, 150, false,
								(spt.getDir() & 0x01) != 0, false);
					}

				}
				// The count is not reset here; layer and aiTickCount are restored once the slash
				// action ends.
				if (spt.bigSlash.isActionOver && !spt.bigSlash.isHide) {
					spt.bigSlash.isHide = true;
					spt.layer = spt.preLayer;
					spt.bigSlash.aiTickCount = 0;
				}
			}

			if (spt.tagger != null) {
				if (!spt.tagger.isHide) {
					drawSprite(g, spt.tagger, spt.tagger.x - mapX, spt.tagger.y
							+ (spt.hZ >> 1) - mapY, false,
							(spt.getDir() & 0x01) != 0, false);

					spt.tagger.x += spt.tagger.vx;
					spt.tagger.z += spt.tagger.vz;
					if (spt.tagger.y > spt.tagger.z) {
						spt.tagger.y = spt.tagger.z;
					}
					// Projectile is hidden once it is more than two tiles past either map edge.
					if (spt.tagger.x < -2 * map_tileW
							|| spt.tagger.x > mapW + 2 * map_tileW) {
						spt.tagger.isHide = true;
					}
					if (spt.tagger.getActionID() == 1) {
						if (spt.tagger.isActionOver) {
							spt.tagger.isHide = true;
						}
					}
				}
			}
			switch (spt.id) {
			case 0:
			case 27:
				// 绘制阴影
				if (!spt.isOnObjTop) {
					g.setColor(0x2E2E2E);
					g.fillRoundRect(spt.x - (spt.w >> 1) - mapX, spt.z
							- (spt.hZ >> 1) - mapY, spt.w, spt.hZ, 8, 8);
				}
				if (player_transparent) {

					// Post-decrement mod 3 draws the sprite on two frames of every three, which
					// gives the flicker; expiry is only checked on the third frame, and a cheater
					// keeps the effect.
					if ((player_transparentCount--) % 3 == 0) {
						// 判断透明是否过期
						if (!isCheater() && player_transparentCount <= 0) {
							player_transparent = !player_transparent;
							player_transparentCount = 0;

						}
					} else {
						// In this mode the whole 480x480 area is painted black instead of the
						// sprite.
						if (CS0SK == 1) {
							g.setColor(0);
							g.setClip(0, 0, 480, 480);
							g.drawRect(0, 0, 480, 480);
							g.fillRect(0, 0, 480, 480);
						} else {
							drawSprite(g, spt, spt.x - mapX, spt.y
									+ (spt.hZ >> 1) - mapY, false,
									(spt.getDir() & 0x01) != 0, false);
						}
					}
				} else {
					if (CS0SK == 1) {
						g.setColor(0);
						g.setClip(0, 0, 480, 480);
						g.drawRect(0, 0, 480, 480);
						g.fillRect(0, 0, 480, 480);
					} else {
						drawSprite(g, spt, spt.x - mapX, spt.y + (spt.hZ >> 1)
								- mapY, false, (spt.getDir() & 0x01) != 0,
								false);
					}
				}

				if (spt.light != null) {// 刀光
					drawSprite(g, spt.light, spt.x - mapX, spt.light.y + 15
							- mapY, false, (spt.getDir() & 0x01) != 0, false);
					if (spt.light.isActionOver && !spt.light.isHide) {
						spt.light.isHide = true;
					}
				}
				break;
			case 47:

				break;
			case 23:

				// Drawn at a fixed screen position, not relative to the map.
				drawSprite(g, spt, 25, 115, false, (spt.getDir() & 0x01) != 0,
						false);
				break;
			case 24:

				drawSprite(g, spt, spt.x - mapX, spt.y + (spt.hZ >> 1) - mapY,
						false, (spt.getDir() & 0x01) != 0, false);

				if (spt.light != null) {// 刀光

					drawSprite(g, spt.light, spt.x - mapX, spt.light.y + 25
							- mapY, false, (spt.getDir() & 0x01) != 0, false);
					if (spt.light.isActionOver && !spt.light.isHide) {
						spt.light.isHide = true;

					}
				}
				break;
			case 30:
			case 31:
			case 32:
				drawSprite(g, spt, spt.x - mapX, spt.y + (spt.hZ >> 1) - mapY,
						false, (spt.getDir() & 0x01) != 0, false);
				break;
			default:
				if (spt != null) {
					if (!spt.isOnObjTop) {
						g.setColor(0x2E2E2E);
						g.fillRoundRect(spt.x - (spt.w >> 1) - mapX, spt.z
								- (spt.hZ >> 1) - mapY, spt.w, spt.hZ, 8, 8);
					}
					if (boss_transparent) {
						if ((spt.id == 11) || (spt.id == 12) || (spt.id == 13)
								|| (spt.id == 14) || (spt.id == 15)
								|| (spt.id == 16)) {
							// One shared counter for every boss id, so each boss drawn in a frame
							// uses up one tick; no cheater exemption here.
							if ((boss_transparentCount--) % 3 == 0) {
								// 判断透明是否过期

								if (boss_transparentCount <= 0) {
									boss_transparent = false;
									boss_transparentCount = 0;
								}
							} else {
								drawSprite(g, spt, spt.x - mapX,
										spt.y + (spt.hZ >> 1) - mapY, false,
										(spt.getDir() & 0x01) != 0, false);
							}
						} else {
							drawSprite(g, spt, spt.x - mapX,
									spt.y + (spt.hZ >> 1) - mapY, false,
									(spt.getDir() & 0x01) != 0, false);
						}
					} else {
						drawSprite(g, spt, spt.x - mapX,
								spt.y + (spt.hZ >> 1) - mapY, false,
								(spt.getDir() & 0x01) != 0, false);
					}

					if (spt.light != null) {// 刀光
						drawSprite(g, spt.light,
								spt.x - mapX
										+ ((spt.getDir() & 0x01) != 0 ? -10
												: 10),
								spt.light.y + 15 - mapY, false,
								(spt.getDir() & 0x01) != 0, false);
						if (spt.light.isActionOver && !spt.light.isHide) {
							spt.light.isHide = true;
						}
					}

				}
				break;
			}
		}
		if (CS0SK == 1) {
			g.setColor(0);
			g.setClip(0, 0, 480, 480);
			g.drawRect(0, 0, 480, 480);
			g.fillRect(0, 0, 480, 480);
		}

		if (gameState == 3) {
			// 键盘消息
			if (!dialog_isShow) {
				if (menu_list == null || mucskl != 1) {
					if (player != null) {

						// Soft fire or cancel opens the menu, releases the player's resources and
						// ends the frame here.
						if (keyPressSoftFire(pressedKeyCode)
								|| keyPressCancel(pressedKeyCode)) {
							setGameState(10);
							if (isMan) {

								lease(50);
								lease(51);
								lease(14);
							} else {
								lease(5);
								lease(6);
							}
							return;
						}
						keyPressCancel(pressedKeyCode);
						player_key(pressedKeyCode);
					}
				}
			}
		} else if (gameState == 17) {
			doubleClick_key(keyCode);

			if (!dialog_isShow) {
				if (menu_list != null) {
					if (mucskl == 1) {
						select_key(pressedKeyCode);
					}
				}
			}
		}

		if (CS0SK != 1) {
			g.translate(0, 90);
		}

		if (gameState == 3) {
			// The HUD appears only when no story step is active.
			if (juqingNum == 0) {

				g.translate(0, -15);

				ai_drawHp(g, player, 40, 40);

				drawNumber(g, score + "", res_getImage(3), 20, 65);
				g.translate(0, 15);
			}
			// Shown once no persons remain; drawn in the map-shifted coordinates, hence the
			// temporary shift.
			if (isShowGo() && scene_personNums == 0) {
				if (CS0SK != 1) {
					g.translate(0, -90);
				}
				drawSprite(g, spt_gogogo, 480 - 50, 260, false, false,
						false);
				if (CS0SK != 1) {
					g.translate(0, 90);
				}
			}
		}

		// 绘制敌人血条
		if (player_hurtEnemy != null) {
			// The head icon strip holds five frames side by side.
			int headW = res_getImageWidth(33) / 5;
			int headH = res_getImageHeight(33);
			// In main state 15 the enemy bar blinks out every third tick.
			if (sprite_getMainState(player_hurtEnemy.state) == 15
					&& player_hurtEnemyHideTCount % 3 == 0) {

			} else {
				// Shift left by 60; it must be undone under the same condition below.
				if (bosspk_P == 0 && gameState == 3) {
					g.translate(-60, 0);
				}
				ai_drawHp(g, player_hurtEnemy, 480, 40);

				g.setClip(0, 0, 480, 320);
				if (player_hurtEnemy.headIconId < 10) {
					drawFrame(player_hurtEnemy.headIconId,
							res_getImage(player_hurtEnemy.lv >= 0 ? 33 : 119),
							480 - 29 * 1, 24, 0, g, headW, headH);
				} else {
					res_getImageHeight(41);
					g.drawImage(res_getImage(41), 480 - 5, 24,
							Graphics.TOP | Graphics.RIGHT);
				}
				if (bosspk_P == 0 && gameState == 3) {
					g.translate(60, 0);
				}

			}
			// Post-increment: from a zero count the bar stays for 32 frames, then clears.
			if (player_hurtEnemyHideTCount++ > 30) {
				player_hurtEnemy = null;
				player_hurtEnemyHideTCount = 0;
			}
		}

		// Shifts total -280 for the message layer and are undone in reverse right after.
		if (CS0SK != 1) {
			g.translate(0, -90);
		}
		if (CS0SK != 1) {
			g.translate(0, -190);
		}

		msg_draw(g);

		if (CS0SK != 1) {
			g.translate(0, 190);
		}
		if (CS0SK != 1) {
			g.translate(0, 90);
		}
		if (CS0SK != 1) {
			g.setColor(0);
			// The virtual pad occupies the bottom 120 pixels.
			g.setClip(0, 320 - 120, 480, 120);
			g.drawImage(xuni, 0, 320 - 102, 0);
			g.drawImage(XN_L, xuniXX, xuniYY, 0);

			// GXNXG selects which pressed-button highlight is drawn.
			switch (GXNXG) {
			case 1:
				g.drawImage(XN_YES, pianyiX + 456 - 20, pianyiY + 224, 0);
				break;
			case 7:
				g.drawImage(XN_ZT, pianyiX + 18 - 25, pianyiY + 219 - 25, 0);
				break;
			case 8:
				g.drawImage(XN_YT, pianyiX + 170 - 13, pianyiY + 219 - 19, 0);
				break;

			case 9:
				g.drawImage(XN_J1, pianyiX + 304, pianyiY + 320 + 20, 33);
				break;
			case 10:
				g.drawImage(XN_J2, pianyiX + 348 + 3, pianyiY + 273 + 11, 33);
				break;
			case 11:
				g.drawImage(XN_G, pianyiX + 355 - 14, pianyiY + 258 - 20, 0);
				break;
			default:
				break;
			}
			if (gameState == 3) {
				drawskillcd(g);

			}
			if (gameState == 17) {

				teach_draw(g);
				player_teachKey(pressedKeyCode);
			}
		}
		if (!isdemo) {
			draw_shop_k(g);
		}

		g.setClip(0, 0, 480, 320);
		dialog_draw(g, 3, 320 - 47);

		pull_draw(g);
		if (!isdemo) {
			select_draw(g);
		}else{
			select_draw_k(g);
		}

		// 绘制地图 编号和地图名字 开幕介绍
		if (gameState != 17) {
			// The caption only counts down from 50 or below; larger values stay put here.
			if (logoFrameCount > 0) {
				if (logoFrameCount <= 50) {
					logoFrameCount--;

					if (bosspk_P == 0) {
						drawMapName(g);
					} else {
						g.setColor(1);
						g.fillRect(0, 0, 480, 320);
						g.drawImage(img_new_dz[1],
								(480 - img_new_dz[1].getWidth()) / 2,
								(320 - img_new_dz[1].getHeight()) / 2,
								0);
					}
					// On the last caption frame the intro images are released and the player's
					// resource list is chosen and loaded.
					if (logoFrameCount == 0) {
						lease(118);				
						lease(117);
						lease(42);
						if (!isMan) {
							player.resList = new int[] { 5, 6, 53, 7 };
						} else {
							player.resList = new int[] { 50, 53, 51, 14, 52 };
						}
						res_load(player.resList);
					}

					if (gameState == 3) {
					}
				}
			}
		}

	}

	public void drawOver(Graphics g) {
		g.setFont(font); // 恢复系统字体
		cls(g, 0);

		drawImage(g, res_getImage(43), 480 >> 1, 320 >> 1, 0, 3);
		g.setColor(0xffffff);

		if (pressedKeyCode != 0) {
			// Needs a non-empty high score table; a score below the last entry returns to state 2,
			// otherwise it enters the table.
			if (score < high_hiscore[high_hiscore.length - 1]) {
				setGameState(2, false);
			} else {
				high_iniList();
			}
		}
		// Any touch on the screen acts like a key press.
		if (collide(pressedPoiX, pressedPoiY,

		0, 0, 480, 320)) {
			if (score < high_hiscore[high_hiscore.length - 1]) {
				setGameState(2, false);
			} else {
				high_iniList();
			}
		}

	}

	public void drawOver_k(Graphics g) {
		g.setFont(font); // 恢复系统字体
		cls(g, 0);
		drawImage(g, res_getImage(43), 480 >> 1, 320 >> 1, 0, 3);
		g.setColor(0xffffff);

		if (pressedKeyCode != 0) {
			if (score < high_hiscore[high_hiscore.length - 1]) {
				setGameState(2, false);
			} else {
				high_iniList();
			}
		}

	}

	public void drawIsBack(Graphics g) {
		g.setFont(font); // 恢复系统字体

		cls(g, 0);
		g.drawImage(img_new_isback, 0, 0, 0);

		// Touch on the bottom-left 100x100 corner; the point is cleared to -1 so the same touch
		// does not fire again.
		if (collide(pressedPoiX, pressedPoiY, 0, 220, 100, 100)) {
			soudisxh();
			releaseMenu();
			poiValue = 2;
			gameState_old = 2;
			setGameState(2, false);
			pressedPoiX = -1;
			pressedPoiY = -1;
		}

		else

		if (pressedKeyCode == 7 || pressedPoiRight()) {
			// Sets the state directly, without setGameState.
			gameState = 10;
			return;
		}
	}

	/**
	 * 游戏主界面
	 * 
	 * @param g
	 */
	public void drawGameMenuAll(Graphics g) {
		g.setFont(font); // 恢复系统字体
		cls(g, 0);
		drawGameMenu(g);
		keyPre(pressedKeyCode, 3, 1);

	}

	public void keyPre(int key, int maxSize, int offset) {

		// Menu rows are 280x40 at x 100: y 110 goes to state 5, 170 to state 7, 225 to state 2, 55
		// resumes play.
		if (collide(pressedPoiX, pressedPoiY, 100, 110, 280, 40)) {
			soudisxh();
			poiValue = 1;
			gameState_old = 10;
			setGameState(5, true);
		}

		if (collide(pressedPoiX, pressedPoiY, 100, 170, 280, 40)) {
			soudisxh();
			poiValue = 2;
			gameState_old = 10;
			setGameState(7, true);
		}

		if (collide(pressedPoiX, pressedPoiY, 100, 225, 280, 40)) {
			soudisxh();
			releaseMenu();
			poiValue = 2;
			gameState_old = 2;
			setGameState(2, false);
		}

		if (collide(pressedPoiX, pressedPoiY, 100, 55, 280, 40)) {
			soudisxh();
			poiValue = 0;
			gameState = 3;
			releaseMenu();

			if (isMan) {
				// Reacquires the resources released when the menu was opened.
				res_get(50);
				res_get(51);
				res_get(14);
			} else {
				res_get(5);
				res_get(6);

			}
		}
	}

	/**
	 * 保存界面
	 * 
	 * @param g
	 */
	public void drawSave(Graphics g) {
		cls(g, 0);
		g.setFont(font);
		// The text is set on count 0 and the save runs on count 2, so it is drawn before the save;
		// play resumes at count 31.
		if (rs_is_saveing_count == 0) {
			rs_str_rdState = "保存中";
		} else if (rs_is_saveing_count == 2) {
			rs_save();
		} else if (rs_is_saveing_count > 30) {
			cls(g, 0);
			rs_is_saveing_count = 0;
			setGameState(3);
			script_chackSwitchToWait();
		}
		rs_is_saveing_count++;
		g.setColor(0xffffff);
		drawString(g, rs_str_rdState, 240, 160, 3);
	}

	/**
	 * 加载界面，加载完毕后进入 load_toState
	 * 
	 * @param g
	 */
	public void drawLoading(Graphics g) {
		// The loader thread starts on the first call; once it finishes, loading is set to null, so
		// a later load needs a new Loading.
		if (loading.thrd == null) {
			loading.start();
		}
		drawLoad(g);
		if (!isLoading) {
			setGameState(load_toState);
			if (gameState == 3) {
				playMusic(getMusicId());
			}
			loading = null;
			imgLoading = null;
		}
	}

	public void drawAsk(Graphics g) {
		cls(g, 0);

		g.setFont(font); // 恢复系统字体
		g.drawImage(res_getImage(42), 0, 0, 0);

		g.setColor(0xffffff);
		int sty = 142 - 24;
		g.setClip(0, 0, 480, 320);		
		drawKeySoft(g, 4, res_getImage(1), 320);
		g.setColor(0xffffff);
		g.drawString("请按左右键调节音量大小", 240, 193, Graphics.HCENTER
				| Graphics.TOP);
		g.drawImage(res_getImage(54), 240, 160, Graphics.HCENTER
				| Graphics.VCENTER);
		g.setClip(91, sty, vol / 10 * 6, 27);
		// Maps vol 0..95 to a clip width of 0..54, e.g. vol 48 gives 27 pixels.
		g.setClip(248, 130, vol * 54 / 95, 60);
		g.drawImage(res_getImage(55), 240, 160, Graphics.HCENTER
				| Graphics.VCENTER);
		// Sound is forced on while this screen shows.
		sound_isOn = 1;
		if (keyPressFire(pressedKeyCode) || pressedPoiLeft()) {
			playMusic(0);
			setGameState(12, true);
			initMusic_bomb();
			initMusic_fit();
			initMusic_hit();
			initMusic_dead();
			initMusic_7();
			initMusic_9();
			initMusic_w7();
			initMusic_w9();

		} else if (keyPressCancel(pressedKeyCode) || pressedPoiRight()) {
			// 取消键在此界面不调节音量
		} else if (keyPressLeft(pressedKeyCode)) {
			if (vol > 0) {
				if (vol > 0) {
					// Steps of 16: from 0, right presses give 16, 32 … 96, because 80 still passes
					// the vol < 95 test.
					vol -= 16;
				}
				playMusic(0);
				vc.setLevel(vol);
			}
		} else if (keyPressRight(pressedKeyCode)) {
			// Unlike left, right replays the tone and sets the level even at the top.
			if (vol < 95) {
				vol += 16;
			}
			playMusic(0);
			vc.setLevel(vol);
		}
	}

	public void drawPause(Graphics g) {
		g.setFont(font); // 恢复系统字体
		g.setColor(0);
		g.fillRect(0, 0, 480, 320);
		g

		.setColor(0xffffff);
		drawString(g, "游戏暂停", 240, 140, 17);

		drawKeySoft(g, 2, res_getImage(1), 320);
		// Resuming restores the paused state and restarts its track.
		if (keyPressCancel(keyCode) || pressedPoiRight()) {

			setGameState(tempPauseGameState);
			initMusic(sound_currentId);
			playMusic(sound_currentId);
		}

	}

	public void drawPause_k(Graphics g) {
		g.setFont(font); // 恢复系统字体
		g.setColor(0x0);
		g.fillRect(0, 220, 480, 100);

		g.setColor(0xffffff);
		drawString(g, "游戏暂停，按右软键返回。", 240, 240, 17);

		drawKeySoft(g, 2, res_getImage(1), 320);
		if (keyPressCancel(keyCode)) {

			setGameState(tempPauseGameState);
			initMusic(sound_currentId);
			playMusic(sound_currentId);
		}

	}

	/**
	 * 滚动字幕
	 * 
	 * @param g
	 */
	public void drawEnd(Graphics g) {
		g.setFont(font); // 恢复系统字体
		cls(g, 0);
		g.setColor(0xffffff);
		for (int i = 0; i < help_info.length; i++) {
			g.drawString(help_info[i], 240, 320 + (i * FONT_H) + endFontCtr,
					17);

		}
		// Zero or below means scrolling up one pixel per frame; a positive value (100) means the
		// closing image shows and scrolling stops.
		if (endFontCtr <= 0) {
			endFontCtr--;
		} else {
			g.drawImage(res_getImage(120), 240, 160, 17);
		}
		drawKeySoft(g, 1, res_getImage(1));
		if (endFontCtr <= 0) {
			// The bottom-left 50x50 touch skips to the closing image; a second touch leaves.
			if (collide(pressedPoiX, pressedPoiY, 0, 270, 50, 50)) {
				endFontCtr = 100;
			}

			// Reached once the last line is off the top, e.g. FONT_H 20 and 10 lines give -520.
			if (endFontCtr < -((FONT_H * help_info.length) + 320)) {
				endFontCtr = 100;
			}
		} else {
			if (collide(pressedPoiX, pressedPoiY, 0, 270, 50, 50)) {
				endFontCtr = 100;
				if (score < high_hiscore[high_hiscore.length - 1]) {
					setGameState(2, false);
				} else {
					high_iniList();
				}
			}
		}
	}
}
