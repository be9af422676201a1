package com.cylazo.mmiap.pscq;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class Util extends Canvas implements Runnable {

	public static int mapX;//坐标
	public static int mapY;//坐标
	public static int scriptState;
	public static int script_point;// 脚本指针
	public static Font font;
	public static final int FONT_H;
	public static byte juqingMax;
	public static int player_aim_2;
	public static int player_aim_k;
	public static int sim_cundang;
	private static Arraylist curCommand;
	public static Arraylist scriptVar;//变量列表
	public Arraylist menu_list;//菜单项
	public int menu_select;
	public String menu_varName;//菜单选择结果写入的变量名
	public int triggerListID;
	public static boolean isShowMapName;
	public Sprite player;
	public int pressedPoiX;
	public int pressedPoiY;
	public int sleepTime;
	public boolean sleepStart;
	public int logoFrameCount;
	public boolean map_scriptFocusing;//地图脚本是否锁定了中点
	public int curCellIndex;//当前的格子索引
	public String currentScriptName;
	public int currentSprListID;
	public int scene_personNums;
	public boolean isLoading;
	public String nextScriptName;
	public int gameState;
	public boolean isThreadSlow;
	public boolean disablePlayerKey;//主角键盘无效
	byte mouseCartoonCount;
	public Loading loading;
	public Arraylist vTrigger;//触发器
	public int mucskl = 0;
	String toString;
	public int bosspk_P;
	public int shop_I;
	public int oid_gameState;
	String str0;
	String str_GamePay0;

	public final void runCommand(Arraylist command) {
		int commandID = command.toInt(0);
		switch (commandID) {
			case 0:
				script_call_load(command.toString(1), command.toBoolean(2), command.toBoolean(3));
				break;
			case 2:
				gameState = 3;
				isLoading = false;
				break;
			case 3:
				// Set to one before the first command, the same convention whilePorcess leaves
				// after a loop.
				script_point = -1;
				script_call(command.toString(1));
				break;
			case 4://set name
				addVariable(command.toString(1), command.toString(2));
				break;
			case 5://set name
				setVariable(command.toString(1), command.toString(2));
				break;
			case 6://set name
				delVariable(command.toString(1));
				break;
			case 7: //操作语句
				operationStatement(command.toString(1));
				break;
			case 8:
				ifStatement(command.toString(1), command.toString(2));
				break;
			case 10:
				gotoFlag(command.toString(1));
				break;
			case 11://直接结束脚本执行
				scriptState = 5;
				// Moving the pointer to the end means no further command of this script runs.
				script_point = curCommand.size();
				break;
			case 12:
				whilePorcess(command.toString(1));
				break;
			case 14:
				script_setState(4);
				sleepTime = command.toInt(1);
				sleepStart = true;
				break;
			case 15:
				addTrigger(command.toString(1), command.toString(2), command.toString(3));
				break;
			case 16:
				delTrigger(command.toString(1), command.toInt(2));
				break;
			case 17:
				loadScreen(command.toString(1), command.toString(2));
				break;
			case 18://菜单
				script_setMenu(command.toString(1), command.toString(2));
				break;
			case 21:
				sprite_add(
						command.toInt(1),
						command.toInt(2),
						command.toInt(3),
						script_spriteGetDir(command.toString(4)),
						command.toInt(5),
						command.toString(6)
				);
				break;
			case 22:
				sprite_del(sprite_getIndex(command.toString(1)));
				break;
			case 23:
			case 24:
				script_setState(4);
				Sprite spt = sprite_getOnIndex(sprite_getIndex(command.toString(1)));
				int xx = command.toInt(2);
				int yy = command.toInt(3);
				// The move target is given in grid cells and converted to pixel coordinates.
				// Command 24 uses AI state 5 and 23 uses state 4.
				int[] gridXY = grid2XY(xx, yy);
				spt.gotoX = gridXY[0];
				spt.gotoY = gridXY[1];
				if (commandID == 24) {
					ai_changeState(spt, (short) 5);
				} else {
					ai_changeState(spt, (short) 4);
				}
				break;
			case 25:
				sprite_setPos(sprite_getIndex(command.toString(1)), command.toInt(2), command.toInt(3));
				break;
			case 26:
				String dir = command.toString(2);
				sprite_getOnIndex(sprite_getIndex(command.toString(1))).setDir(script_spriteGetDir(dir));
				break;
			case 27://改变人物属性
				String varName = command.toString(2);
				String newImgName = command.toString(3);
				String varName2 = command.toString(4);
				String newValue = command.toString(5);
				script_sprite_set(sprite_getIndex(command.toString(1)), varName, newImgName, varName2, newValue);
				break;
			case 28://SpriteDisAI
				sprite_DisableAi
						(sprite_getIndex(command.toString(1)));
				break;
			case 29://SpriteEnAI
				sprite_EnableAi
						(sprite_getIndex(command.toString(1)));
				break;
			case 30://SpriteVis
				int index = sprite_getIndex(command.toString(1));
				sprite_setVisible(index, command.toBoolean(2));
				break;
			case 31://BoxVisible
				sprite_setBoxVisible(command.toInt(1), command.toBoolean(2));
				break;
			case 32: //sprite set act
				spt = sprite_getOnIndex(sprite_getIndex(command.toString(1)));
				ai_changeState(spt, (short) (command.toInt(2)));
				String imag_ID = command.toString(3);
				if (imag_ID != "") {
					sprite_setAction(spt, string2int(imag_ID), spt.getDir(), true);
				}
				break;
			case 33:
				isShowMapName = true;
				logoFrameCount = 50;
				break;
			case 35://焦点移置(中心与屏幕)
				map_scriptFocusing = true;
				script_setState(4);
				map_setFocus(command.toInt(1), command.toInt(2), command.toInt(3), command.toInt(4), command.toBoolean(5));
				break;
			case 36://焦点移置(中心与人物)
				script_setState(4);
				map_scriptFocusing = true;
				map_setFocusSprite(sprite_getIndex(command.toString(1)), command.toBoolean(2));
				break;
			case 37:
				script_setState(4);
				msg_set(command.toString(1), command.toInt(2));
				break;
			case 38: //对话框
				script_setState(4);
				dialog_set(command.toString(1), command.toString(2));
				break;
			case 39:
				script_setState(4);
				pull_start(command.toInt(1));
				break;
			case 40:
				script_setState(4);
				pull_start(command.toInt(1));
				break;
			case 41:
				spt = sprite_getOnIndex(sprite_getIndex(command.toString(1)));
				// Only an exact "R" gives 2; anything else gives 1.
				spt.setDir((command.toString(2).compareTo("R") == 0) ? 2 : 1);
				break;
			case 44:
				res_load(command.toString(1));
				break;
			case 46:
				lease(command.toString(1));
				break;
			case 47:
				scene_set(command.toInt(1), command.toInt(2), command.toInt(3));
				break;
			case 48:
				int boxID_show = command.toInt(1);
				String par2_show = command.toString(2);
				// Box 20 stores the second parameter as nextScriptName and pauses the script.
				if (boxID_show == 20) {
					nextScriptName = par2_show;
					setGameState(boxID_show);
					script_setState(4);
				} else if (par2_show != "") {
					setGameState(boxID_show, command.toBoolean(2));
				} else {
					setGameState(boxID_show);
				}
				break;
			case 49: //全部消灭
				sprite_deadAllEnem();
				break;
			case 50:
				boolean value_tn = command.toInt(1) == 1;
				threadSlow(value_tn);
				break;
			case 51:
				spt = sprite_getOnIndex(sprite_getIndex(command.toString(1)));
				spt.hp = spt.maxHp;
				break;
			case 52:
				isShowMapName = false;
				initRound();
				break;
			case 53:
				disablePlayerKey = command.toBoolean(1);
				script_setState(4);
				// Pauses the script for juqingMax ticks through script_sleep.
				sleepTime = juqingMax;
				sleepStart = true;
				break;
			default:
				break;
		}
	}

	public void whilePorcess(String express) {
		if (ifProcess(express)) {
			String vName = null;
			String vName_r;
			int r_value = 0;
			// Operators are tried in the order = ! < > [ ]. The first one found splits the
			// expression; a right side that names a variable is read as that variable's value,
			// otherwise as a number.
			for (int i = 0; i < 6; i++) {
				int opPos = express.indexOf("=!<>[]".charAt(i));
				if (opPos != -1) {
					vName = express.substring(0, opPos);
					vName_r = express.substring(opPos + 1, express.length());
					if (isHaveVariable(vName_r) != -1) {
						r_value = getVariableValue(vName_r);
					} else {
						r_value = string2int(vName_r);
					}
					break;
				}
			}

			// 循环执行语句,遇到循环结束语句时回到脚本指针处
			int poi = script_point + 1;
			// The loop always tests variable < right-hand value, whichever operator split the
			// expression. On command 13, poi goes back to script_point; any other command advances
			// it by one.
			while (getVariableValue(vName) < r_value) {
				Arraylist command = (Arraylist) curCommand.elementAt(poi);
				int commandID = command.toInt(0);
				runCommand(command);
				if (commandID == 13) {
					poi = script_point;
				} else {
					poi++;
				}
			}
			// Leave script_point one before the next command to run, the same convention case 3
			// uses with -1.
			script_point = poi - 1;
		}

	}

	public void script_sleep() {
		// The check runs before the decrement, so it fires on call sleepTime + 1. For example,
		// sleepTime 2 fires on the third call.
		if (sleepStart && sleepTime-- < 1) {
			script_chackSwitchToWait();
			sleepStart = false;
		}
	}

	public void threadSlow(boolean b) {
		isThreadSlow = b;
	}

	public void script_setMenu(String chatT, String varName) {
		script_setState(4);
		addVariable(varName, "0");
		menu_varName = varName;
		menu_select = 0;
		menu_list = scp_getPar(chatT, "|");
		mucskl = 1;
	}

	public void select_key(int keyID) {
		if (menu_list != null) {
			if (mucskl == 1) {
				// 50, 56 and 53 are the Canvas codes for keys 2, 8 and 5. Up and down wrap around
				// the list; confirm writes the index into the menu variable and resumes the
				// script.
				if (keyID == 1 || keyID == 50) {
					menu_select = select(menu_select, menu_list.size() - 1, -1);

				} else if (keyID == 2 || keyID == 56) {
					menu_select = select(menu_select, menu_list.size() - 1, 1);
				} else if (keyID == 5 || keyID == 53 || keyID == 6) {
					if (isHaveVariable(menu_varName) >= 0) {
						changeVariable(menu_varName, menu_select);
					}
					println("select=" + menu_select);
					mucskl = 0;
					script_chackSwitchToWait();

				}
				if (ListPrePoiUp()) {
					// Pressing the first row while it is already selected confirms it. Otherwise
					// the selection jumps to row 0, and the press is consumed.
					if (menu_select == 0) {
						if (isHaveVariable(menu_varName) >= 0) {
							changeVariable(menu_varName, menu_select);
						}
						println("select=" + menu_select);
						mucskl = 0;
						script_chackSwitchToWait();

					}
					menu_select = selectK(menu_select, menu_list.size() - 1, -1);
					pressedPoiX = -100;
				}
				if (ListPrePoiDown()) {
					if (menu_select == 1) {
						if (isHaveVariable(menu_varName) >= 0) {
							changeVariable(menu_varName, menu_select);
						}
						println("select=" + menu_select);
						mucskl = 0;
						script_chackSwitchToWait();

					}
					menu_select = selectK(menu_select, menu_list.size() - 1, 1);
					// Pressing the second row while it is already selected confirms it. Otherwise
					// the selection jumps to the last row, and pressedPoiX is set off-screen so
					// the same press is not handled again.
					pressedPoiX = -100;
				}
			}
		}
	}

	boolean ListPrePoiUp() {
		int mY;
		if (gameState == 3) {
			// Centres the list on the 320-pixel-high screen. For 3 items and FONT_H 20, mY = (320
			// - 60) >> 1 = 130. The hit box is row 0, 480 wide and 24 high.
			mY = ((320) - (menu_list.size() * FONT_H)) >> 1;


			return pressedPoi(0, ((res_getImage(111).getHeight() + 3) * 0) + mY, 480, 24);

		} else {
			mY = ((320) - (menu_list.size() * FONT_H)) >> 1;


			return pressedPoi(0, ((res_getImage(111).getHeight() + 3) * 0) + mY, 480, 24);

		}
	}

	boolean ListPrePoiDown() {

		int mY;
		if (gameState == 3) {
			mY = ((320) - (menu_list.size() * FONT_H)) >> 1;


			// Row 1 lies one image height plus 3 pixels below row 0.
			return pressedPoi(0, ((res_getImage(111).getHeight() + 3) * 1) + mY, 480, 24);

		} else {
			mY = ((320) - (menu_list.size() * FONT_H)) >> 1;


			return pressedPoi(0, ((res_getImage(111).getHeight() + 3) * 1) + mY, 480, 24);

		}
	}

	boolean pressedPoiLeftK() {
		// Hit box 30 wide and 30 high at x 0, y 200.
		int yyy = 200;
		int poiX = 0;
		int poiW = 30;
		return collide
				(
						pressedPoiX,
						pressedPoiY,
						poiX,
						yyy,
						poiW,
						(5) * 6);
	}
	//按方向直接返回末项或首项



	public static int selectK(int poiValue, int max, int offset) {
		// Ignores poiValue: a positive offset gives max, anything else gives 0.
		return offset > 0 ? max : 0;
	}
	//如果poiValue小于或大于传入的有效值,则循环返回效值



	public static int select(int poiValue, int max, int offset) {
		// Steps by offset and wraps at both ends. With max 2, select(0, 2, -1) = 2 and select(2,
		// 2, 1) = 0.
		int poiPoint = poiValue;
		poiPoint += offset;
		if (offset < 0) {
			if (poiPoint < 0) {
				poiPoint = max;
			}
		} else {
			if (poiPoint > max) {
				poiPoint = 0;
			}
		}
		return poiPoint;
	}

	public void select_draw(Graphics g) {
		if (menu_list == null) {
			return;
		}
		if (mucskl == 1) {
			g.setFont(font);
			int mY = ((320) - (menu_list.size() * Util.FONT_H)) >> 1;
			if (gameState != 17) {
				g.setColor(0);
				g.fillRect(0, 0, 480, 320);
			}

			// A non-zero bosspk_P closes the menu and switches to state 151 before anything else
			// is drawn.
			if (bosspk_P != 0) {
				bosspk_P = 0;
				menu_list = null;
				mucskl = 0;
				setGameState(151);
				return;
			}

			// 未购买存档时提示进入商城
			if (gameState != 17) {

				loadRMS_K();
				// While player_aim_k is not 1, the send runs once, guarded by player_aim_2, and no
				// menu is drawn.
				if (player_aim_k != 1) {
					if (player_aim_2 == 0) {
						player_aim_2 = 1;
						iap_sendsim(str0, str_GamePay0, 0);
					}

					return;
				}

				loadRMS_K();
				if (sim_cundang == 0) {
					g.setColor(0);
					g.fillRect(0, 0, 480, 320);
					g.setColor(16777215);

					g.drawString("\u5f53\u524d\u6e38\u620f\u65e0\u5b58\u6863", 240, 150, g.HCENTER | g.BASELINE);
					g.drawString("\u662f\u5426\u8fdb\u5165\u5546\u57ce\u8d2d\u4e70\u5b58\u6863\uff1f", 240, 170, g.HCENTER | g.BASELINE);

					g.drawString("\u662f", 0, 318, g.BOTTOM | g.LEFT);
					g.drawString("\u5426", 480, 318, g.BOTTOM | g.RIGHT);

					// The bottom-left 60x60 corner opens state 152 with shop_I 4 and remembers the
					// previous state in oid_gameState.
					if (collide(pressedPoiX, pressedPoiY, 0, 320 - 60, 60, 60)) {
						oid_gameState = gameState;
						gameState = 152;
						shop_I = 4;
						pressedPoiX = -100;
						return;
					}


					// The bottom-right corner stores 1 in the menu variable and resumes the
					// script.
					if (collide(pressedPoiX, pressedPoiY, 480 - 60, 320 - 60, 60, 60)) {
						menu_select = 1;
						if (isHaveVariable(menu_varName) >= 0) {
							changeVariable(menu_varName, menu_select);
						}

						mucskl = 0;
						script_chackSwitchToWait();
						pressedPoiX = -100;
					}

					return;

				} else if (sim_cundang == 1) {

					// When sim_cundang is 1, option 0 is chosen without showing the menu.
					menu_select = 0;
					if (isHaveVariable(menu_varName) >= 0) {
						changeVariable(menu_varName, menu_select);
					}
					println("select=" + menu_select);
					mucskl = 0;
					script_chackSwitchToWait();

					return;
				}

			}

			for (int i = 0; i < menu_list.size(); i++) {
				g.drawImage(res_getImage(111), 0, mY + ((res_getImage(111).getHeight() + 3) * i), 0);
			}

			int fontSetHeight = res_getImage(111).getHeight() + 3;
			g.setColor(16777215);
			for (int i = 0; i < menu_list.size(); i++) {
				int xx = (480 - getStringWidth(menu_list.toString(i))) >> 1;
				drawString(g, menu_list.toString(i), xx, (mY + (fontSetHeight * i)) + 2, 0);
				if (menu_select == i) {
					// The cursor shifts left by 0 to 3 pixels as mouseCartoonCount advances, which
					// gives a small animation.
					drawMirrorImage(g, res_getImage(37), xx - (mouseCartoonCount % 4) - 8, (menu_select * fontSetHeight) + mY + (fontSetHeight >> 1) - 7, 0);
				}
			}
		}
	}

	public void select_draw_k(Graphics g) {
		if (menu_list == null) {
			return;
		}
		if (mucskl == 1) {
			g.setFont(font);
			int mY = ((320) - (menu_list.size() * Util.FONT_H)) >> 1;
			if (gameState != 17) {
				g.setColor(0);
				g.fillRect(0, 0, 480, 320);
			}
			for (int i = 0; i < menu_list.size(); i++) {
				g.drawImage(res_getImage(111), 0, mY + ((res_getImage(111).getHeight() + 3) * i), 0);
			}
			int fontSetHeight = res_getImage(111).getHeight() + 3;
			g.setColor(16777215);
			for (int i = 0; i < menu_list.size(); i++) {
				int xx = (480 - getStringWidth(menu_list.toString(i))) >> 1;
				drawString(g, menu_list.toString(i), xx, (mY + (fontSetHeight * i)) + 2, 0);
				if (menu_select == i) {
					drawMirrorImage(g, res_getImage(37), xx - (mouseCartoonCount % 4) - 8, (menu_select * fontSetHeight) + mY + (fontSetHeight >> 1) - 7, 0);
				}
			}
		}
	}


	public boolean runTrigger() {
		boolean runing = false;
		//玩家触发
		int curCellIndex_tmp = getGridIndex(player.x, player.y);


		// Triggers are only checked when scriptState is 5, the value case 11 sets when a script
		// ends.
		if (scriptState == 5) {
			TRIGGER_LOOP:
			for (int i = 0; i < vTrigger.size(); i++) {
				String[] triggerInfos = (String[]) vTrigger.elementAt(i);
				String name = triggerInfos[0];
				int type = Integer.parseInt(triggerInfos[1]);
				Arraylist parList = scp_getPar(triggerInfos[3], "|");
				int[] xy;
				switch (type) {
					// This case does not leave the loop, so later triggers are still checked in
					// the same pass.
					case 0://自动执行
						currentScriptName = name;
						script_point = 0;
						script_setState(4);

						script_call(currentScriptName);
						script_chackSwitchToWait();
						runing = true;
						break;
					case 1: //地图人物AI按坐标
						Sprite spt = sprite_getOnIndex(sprite_getIndex(parList.toString(0)));
						xy = XY2grid(spt.x, spt.y);
						int x = parList.toInt(1);
						int y = parList.toInt(2);
						// Only the column is compared; the y parameter is read but not tested.
						if (xy[0] == x) {
							currentScriptName = name;
							script_point = 0;
							script_call(currentScriptName);
							runing = true;
							key_clear();
							break TRIGGER_LOOP;
						}
						break;

					case 2: //进入地图块
						xy = XY2grid(mapX, mapY);
						int col = parList.toInt(0);
						int row = parList.toInt(1);
						boolean isEq = false;
						// Exactly one of col and row must be -1. If neither is -1, this trigger
						// never matches.
						if (row == -1) {
							if (xy[0] == col) {
								isEq = true;
							}
						} else if (col == -1) {
							if (xy[1] == row) {
								isEq = true;
							}
						}
						if (isEq) {
							currentScriptName = name;
							script_point = 0;
							script_call(currentScriptName);
							runing = true;
							key_clear();
							break TRIGGER_LOOP;
						}
						break;

					case 4://地图人物AI按脚本状态
						boolean pass = false;
						spt = sprite_getOnIndex(sprite_getIndex(parList.toString(0)));
						if (spt != null) {
							short state = (short) parList.toInt(1);
							// Main state 15 matches on hp at or below 0; any other state must
							// equal the sprite's state.
							if (sprite_getMainState(state) == 15) {
								if (spt.hp <= 0) {
									if (pass) {
										pass = false;
									} else {
										pass = true;
									}
								}
							} else if (state == spt.state) {
								if (pass) {
									pass = false;
								} else {
									pass = true;
								}
							}
						}
						if (pass) {
							// Reference comparison: skipped when this trigger's name is already
							// currentScriptName.
							if (currentScriptName != name) {
								currentScriptName = name;
								script_point = 0;
								script_call(currentScriptName);
								runing = true;
								key_clear();
								break TRIGGER_LOOP;
							}
						}
						break;
					case 5:
						if (scene_personNums == parList.toInt(0)) {
							if (currentScriptName != name) {
								currentScriptName = name;
								script_point = 0;
								script_call(currentScriptName);
								runing = true;
								key_clear();
								break TRIGGER_LOOP;
							}
						}
						break;
				}
			}
		}
		// Updated on every call, even when no trigger was checked.
		curCellIndex = curCellIndex_tmp;
		return runing;
	}

	public void addTrigger(String triggerTit, String type, String triggerParameter) {
		// Layout: [name, type, parameter count, parameters, list ID]. delTrigger matches on index
		// 4 and isHaveTrigger on index 0.
		String[] trigger = new String[]{triggerTit, type,
				String.valueOf(getParameterSize(triggerParameter, "|")), triggerParameter, String.valueOf(triggerListID)};
		triggerListID++;
		println("add Trigger=" + trigger[0]);
		vTrigger.addElement((Object) trigger);
	}

	public void delTrigger(int listID) {
		// -1 and -2 clear every trigger and restart ID numbering at 0. Any other ID removes only
		// the last matching entry.
		if (listID != -1 && listID != -2) {
			for (int i = vTrigger.size() - 1; i >= 0; i--) {
				if (string2int(((String[]) vTrigger.elementAt(i))[4]) == listID) {
					vTrigger.removeElementAt(i);
					println("delTrig=" + i);
					return;
				}
			}
		} else {
			vTrigger.removeAllElements();
			triggerListID = 0;
		}

	}

	public void delTrigger(String tit, int listID) {
		// A null or empty title falls back to deletion by list ID.
		if (tit == null || tit == "") {
			delTrigger(listID);
			return;
		}
		for (int i = vTrigger.size() - 1; i >= 0; i--) {
			if (((String[]) vTrigger.elementAt(i))[0].equals(tit)) {
				vTrigger.removeElementAt(i);
				println("delTrig=" + tit);
				break;
			}
		}
	}

	public boolean addVariable(String vName, String value) {
		// Adding a name that already exists leaves the old value and returns false.
		if (isHaveVariable(vName) == -1) {
			String[] v = {vName, String.valueOf(value)};
			scriptVar.addElement(v);
			return true;
		} else {
			return false;
		}
	}

	public void setVariable(String vName, String value) {
		addVariable(vName, value);
		// Creates the variable if needed. A value that names another variable copies that
		// variable's current value; anything else is parsed as a number.
		if (isHaveVariable(value) >= 0) {
			changeVariable(vName, getVariableValue(value));
		} else {
			changeVariable(vName, string2int(value));
		}
	}

	public void delVariable(String vName) {
		int index = isHaveVariable(vName);
		if (index >= 0) {
			scriptVar.removeElementAt(index);
		}
	}

	public void changeVariable(String vName, String vValue) {
		// The variable must already exist. Callers here either create it first or check
		// isHaveVariable.
		Object[] v = (Object[]) scriptVar.elementAt(isHaveVariable(vName));
		v[1] = String.valueOf(vValue);
	}

	public void changeVariable(String vName, int vValue) {
		Object[] v = (Object[]) scriptVar.elementAt(isHaveVariable(vName));
		v[1] = String.valueOf(vValue);
	}

	public final int isHaveTrigger(String triggerName) {
		// Trigger names are matched without regard to case.
		String s = triggerName.toLowerCase();
		String sv;
		for (int i = 0; i < vTrigger.size(); i++) {
			sv = ((String[]) vTrigger.elementAt(i))[0];
			sv = sv.toLowerCase();
			if (sv.equals(s)) {
				return i;
			}
		}
		return -1;
	}

	public int script_spriteGetDir(String sDir) {
		int sptDir = 2;
		// "l" in any case gives 1; anything else gives 2.
		if (sDir.toLowerCase().compareTo("l") == 0) {
			sptDir = 1;
		}
		return sptDir;
	}

	public void script_call_load(String sf, boolean runFirst, boolean hideLoadUi) {
		// Clears the current sprite list and script name before the new Loading is created.
		currentSprListID = -1;
		currentScriptName = null;
		loading = new Loading(sf, 3, hideLoadUi);
	}


}
