package com.cylazo.mmiap.pscq;
import javax.microedition.lcdui.Canvas;

public class Util extends Canvas implements Runnable {

	public int gameState;

	public int msg_infoTimeCot;

	public int douKeyCode;

	public boolean disablePlayerKey;

	public static boolean isTest = false;

	public static int skillcd1;

	public static int skillcd2;

	public static int skillcd1M;

	public static int skillcd2M;

	public void ai_playerState(Sprite spt, Sprite from, short nextState) {
		// Every state change restarts the run-attack window, so attack key 5 only turns into the
		// jump attack 529 if it comes fewer than 6 counts after leaving state 2.
		player_runCanAttTime = 0;

		switch (nextState) {
		case 0:
			spt.vx = spt.vy = spt.vz = spt.ay = 0;
			sprite_setAction(spt, 0, spt.getDir(),
					true);
			break;
		case 1:
			// Only an exact left (1) or right (2) direction moves in x. A direction with an up (4)
			// or down (8) bit set moves only in z, at half the speed.
			if (spt.getDir() == 2) {
				spt.vx = 4;
			} else if (spt.getDir() == 1) {
				spt.vx = -4;
			} else if ((spt.getDir() & 4) != 0) {
				spt.vz = -2;
			} else if ((spt.getDir() & 8) != 0) {
				spt.vz = 2;
			}
			sprite_setAction(spt, 2, spt.getDir(),
					false);
			break;
		case 2:
			if (spt.getDir() == 2) {
				spt.vx = 8;
				spt.vz = 0;
			} else if (spt.getDir() == 1) {
				spt.vx = -8;
				spt.vz = 0;
			}
			sprite_setAction(spt, 3, spt.getDir(),
					false);
			break;
		// 寻路
		case 4:
			;
		// Case 4 falls through to this case. Both steer toward gotoX and gotoY at 4 in x and 2 in
		// z. State 5 then doubles x to 8 and uses the run action.
		case 5:
			if (spt.gotoX > spt.x) {
				spt.setDir(2);
				spt.vx = 4;
			} else {
				spt.setDir(1);
				spt.vx = -4;
			}
			if (spt.gotoY > spt.z) {
				spt.setDir(spt.getDir() | 8);
				spt.vz = 2;
			} else {
				spt.setDir(spt.getDir() | 4);
				spt.vz = -2;
			}
			if (spt.state == 5) {
				spt.vx <<= 1;
				sprite_setAction(spt, 3, spt.getDir(),
						true);
			} else {
				sprite_setAction(spt, 2, spt.getDir(),
						true);
			}
			break;

		case 7:

			if (spt.getDir() == 2) {
				spt.vx = 14;
			} else if (spt.getDir() == 1) {
				spt.vx = -14;
			}
			sprite_setAction(spt, 5, spt.getDir(),
					false);
			break;

		case 18:
			sprite_setAction(spt, 41, spt.getDir(),
					true);
			break;

		case 9:
			sprite_setAction(spt, 27, spt.getDir(),
					true);
			System.out
					.println("**SPT_FREE_KNEEL-----------------------------------------------");
			break;

		case 256:
			sprite_setAction(spt, 6, spt.getDir(), true);
			break;

		case 17:
			if (spt.getDir() == 2) {
				spt.vx = 8;
				spt.vz = 0;
			} else if (spt.getDir() == 1) {
				spt.vx = -8;
				spt.vz = 0;
			}
			sprite_setAction(spt, 36, spt.getDir(), false);
			break;

		case 257:
			switch (spt.getDir()) {
			case 2:
				sprite_changeSpeed(spt, 8, 0, -20, 3);
				break;
			case 1:
				sprite_changeSpeed(spt, -8, 0, -20, 3);
				break;
			}
			sprite_setAction(spt, 7, spt.getDir(),
					true);
			break;

		case 258:
			spt.ay = 3;
			sprite_setAction(spt, 8, spt.getDir(), true);
			break;

		case 259:
			spt.vx = spt.vy = spt.vz = spt.ay = 0;
			if (spt.isOnObjTop) {
				Sprite spt_box = null;
				// The search starts at index 1, so sprite 0 is never taken as the box the player
				// is standing on.
				for (int i = 1; i < sprite_getSize(); i++) {
					Sprite spti = sprite_getOnIndex(i);
					if (spti.nexus == player) {
						spt_box = spti;
						break;
					}
				}
				// Clearing the link frees the box before the player leaves its top.
				spt_box.nexus = null;
				spt.isOnObjTop = false;
				spt.isHideShadow = false;
			}
			sprite_setAction(spt, 10,
					spt.getDir(), true);
			break;

		case 512:
			if (isHit) {
				player_hit();
			} else {
				player_fit();
			}
			sprite_setAction(spt, 15, spt.getDir(),
					true);
			break;
		case 513:
			sprite_setAction(spt, 16, spt.getDir(),
					true);
			break;
		case 514:
			sprite_setAction(spt, 17, spt.getDir(),
					true);
			break;
		case 515:
			sprite_setAction(spt, 18, spt.getDir(),
					true);
			break;
		case 516:
			sprite_setAction(spt, 19, spt.getDir(),
					true);
			break;

		case 517:
			shake_start(1, 5, true);

			setOthersPause(false);

			sprite_setAction(spt, 31,
					spt.getDir(), true);
			break;

		case 518:

			if (!isMan) {
				// Only when isMan is false does this state push forward by 5 in the facing
				// direction.
				spt.vx = (spt.getDir() & 2) != 0 ? 5
						: -5;
			}

			shake_start(2, 5, true);

			setOthersPause(false);

			sprite_setAction(spt, 32,
					spt.getDir(), true);

			player_bomb();

			break;

		case 520:
			// In gameState 17 the rule is wider: a sprite with id 0 uses player_7 even when isMan
			// is false.
			if (gameState == 17) {
				if ((isMan && spt.id != 27) ||(!isMan && spt.id == 0)) {
					player_7();
				}else{
					player_w7();
				}

			} else {
				
					if(isMan && spt.id != 27){
						player_7();
					}else{
						player_w7();
					}
			}
			sprite_setStartBigSlash(spt, 0);

			// Pausing stops the other persons while the big slash plays. States 517 and 518 resume
			// them.
			setOthersPause(true);
			sprite_setAction(spt, 35, spt.getDir(),
					true);

			break;

		case 521:
			if (gameState == 17) {
				if ((isMan && spt.id != 27) ||(!isMan && spt.id == 0)) {
					player_9();
				}else{
					player_w9();
				}

			} else {
				
					if(isMan && spt.id != 27){
						player_9();
					}else{
						player_w9();
					}
			}
			sprite_setStartBigSlash(spt, 0);
			setOthersPause(true);
			sprite_setAction(spt, 35, spt.getDir(),
					true);
			break;
	
		case 529:
			player.skillIndex = 0;
			player_skillIndexRestore = 0;
			spt.vy = -12;
			spt.ay = 4;
			spt.vx = (spt.getDir() & 2) != 0 ? 10 : -10;
			// The jump-attack push is cancelled if the next x position is a wall, so the sprite
			// rises in place.
			if (isWall(getPhyId(spt.x, spt.x + spt.vx, spt.z, spt.z + spt.vz)))
				spt.vx = 0;
			sprite_setAction(spt, 4,
					spt.getDir(), true);
			break;

		case 530:
			player.skillIndex = 0;
			player_skillIndexRestore = 0;
			sprite_setAction(spt, 11, spt.getDir(), true);
			break;

		case 531:
			sprite_setAction(spt, 13, spt.getDir(), true);
			break;

		case 532:
			sprite_setAction(spt, 14, spt.getDir(), true);
			break;

		case 768:
		case 769:

			if (from != null) {
				// The sprite turns to face the attacker.
				if ((from.getDir() & 2) != 0) {
					spt.setDir(1);
				} else {
					spt.setDir(2);
				}
				// If ai_decHp returns true, the break leaves the switch, so no knockback, light or
				// action 22 follows.
				if (ai_decHp(spt, from))
					break;
				sprite_attPosOffset(from, spt);
				if (from.id == 6) {
					sprite_setStartLight(spt, true, 1);
				} else if (from.id != 2
						&& from.id != 3) {
					sprite_setStartLight(spt, true, 1);
				} else {
					sprite_setStartLight(spt, true, 1);
				}
			}
			sprite_setAction(spt, 22,
					spt.getDir(), true);
			break;
		case 770:
		case 771:

			// The sprite first copies the attacker's facing and then reverses it. It ends up
			// facing the attacker while vx pushes it along the attacker's direction; for example,
			// an attacker facing right gives dir 1 and vx 8.
			spt.setDir(from.getDir());

			spt.vz = 0;
			spt.ay = 3;
			spt.vy = -13;
			if ((spt.getDir() & 2) != 0) {
				spt.setDir(1);
				spt.vx = 8;
			} else if ((spt.getDir() & 1) != 0) {
				spt.setDir(2);
				spt.vx = -8;
			}
			if (ai_decHp(spt, from))
				break;

			if (isWall(getPhyId(spt.x, spt.x + spt.vx, spt.z, spt.z + spt.vz))
					|| isWall(getPhyId(spt.x, spt.z)))
				spt.vx = 0;
			sprite_setAction(spt, 24,
					spt.getDir(), true);

			if (from.id != 3
					&& from.id != 2) {
				sprite_setStartLight(spt, true, 1);
			} else {
				sprite_setStartLight(spt, true, 1);
			}

			break;

		case 772:

			spt.ay = 3;
			spt.vy = -6;
			if (spt.vx > 0) {
				spt.vx = 4;
			} else {
				spt.vx = -4;
			}
			if (isWall(getPhyId(spt.x, spt.x + spt.vx, spt.z, spt.z + spt.vz))
					|| isWall(getPhyId(spt.x, spt.z)))
				spt.vx = 0;
			sprite_setAction(spt, 25,
					spt.getDir(), true);

			break;

		case 773:

			spt.setDir(from.getDir());
			spt.vz = 0;
			spt.ay = 4;
			// z is snapped to the row that grid2XY gives for row 15 before the launch.
			spt.z = grid2XY(spt.x, 15)[1];
			spt.vy = -15;
			if ((spt.getDir() & 2) != 0) {
				spt.setDir(1);
				spt.vx = 8;
			} else if ((spt.getDir() & 1) != 0) {
				spt.setDir(2);
				spt.vx = -8;
			}
			sprite_setAction(spt, 24,
					spt.getDir(), true);

			if (from.id != 3
					&& from.id != 2) {
				sprite_setStartLight(spt, true, 1);
			} else {
				sprite_setStartLight(spt, true, 1);
			}

			break;

		case 1024:

			sprite_setAction(spt, 28, spt.getDir(), true);
			break;

		case 546:
			spt.vx = (spt.getDir() & 2) != 0 ? 10 : -10;
			spt.vy = 0;
			sprite_setAction(spt, 33,
					spt.getDir(), true);
			break;

		case 551:
			spt.vx = (spt.getDir() & 2) != 0 ? 5 : -5;
			spt.vy = 0;
			sprite_setAction(spt, 36,
					spt.getDir(), true);
			break;

		case 1280:
			sprite_setAction(spt, 12, spt.getDir(), true);
			break;

		case 3840:
			sprite_setAction(spt, 29, spt.getDir(), true);
			break;

		case 2048:
			player_transparentCount = 50;
			player_transparent = true;
			sprite_setAction(spt, 27, spt.getDir(),
					true);
			break;

		case 2816:
			player_transparentCount = 50;
			player_transparent = true;
			// Spending a life refills hp and gives 50 counts of transparency. The sprite is set to
			// map y 0 and falls through state 258. vx is cleared after the state change because
			// 258 leaves vx as it is.
			spt.life--;
			spt.hp = spt.maxHp;
			spt.setToMapY(0);
			ai_changeState(spt, (short) 258);
			spt.vx = 0;

			break;
		}
	}
	
	public void player_key(int key) {
		if (!disablePlayerKey) {
			// 获取主角
			Sprite spt = player;
			// 如果按下了数字键7
			if (key == 55) {
				// 技能7的cd已满的情况
				if (skillcd1 == skillcd1M) {
					// 当生命值大于最大值的1/10的时候
					if (spt.hp > spt.maxHp / 10) {
						// 扣除相应的数值
						spt.hp -= spt.maxHp / 10;
						// 重置cd
						skillcd1 = 0;
						// 执行动画
						ai_changeState(spt, (short) 520);
					} else {
						// 没有提示正在显示时
						if (msg_infoTimeCot == 0) {
							// 显示提示
							showTip(1);
						}
					}
				}
			}

			// 当按下了数字键9
			if (key == 57) {
				// 判断cd是否已经完成
				if (skillcd2 == skillcd2M) {
					// 判断sp是否已满
					if (spt.sp >= spt.maxSp) {
						ai_changeState(spt, (short) 521);
						// 设置cd0
						skillcd2 = 0;
						// 重置sp
						spt.sp = 0;
					} else {
						if (msg_infoTimeCot == 0) {
							// 显示提示
							showTip(0);
						}
					}
				}
				// 测试模式下直接释放
				if (isTest) {
					ai_changeState(spt, (short) 521);
					skillcd2 = 0;
					spt.sp = 0;
				}
			}

			// Keys 7 and 9 above are handled in any state, and below this point the same key can
			// still act on movement or attack.
			if ((spt.state == 0
					|| spt.state == 1)
					&& !spt.isDisableAi) {
				// A double-tap left or right starts a run. It is checked before single keys so
				// that the run takes priority.
				if ((douKeyCode == 3 || douKeyCode == 52)
						&& spt.state != 2) {
					spt.setDir(1);
					ai_changeState(spt, (short) 2);
				} else if ((douKeyCode == 4 || douKeyCode == 54)
						&& spt.state != 2) {
					spt.setDir(2);
					ai_changeState(spt, (short) 2);
				} else if (key == 1 || key == 50) {
					spt.setDir((spt.getDir() & ~8)
							| 4);
					ai_changeState(spt, (short) 1);
				} else if (key == 2 || key == 56) {
					spt.setDir((spt.getDir() & ~4)
							| 8);
					ai_changeState(spt, (short) 1);
				} else if (key == 48) { // 必杀技
					ai_changeState(spt, (short) 521);
					skillcd2 = 0;
				} else if (key == 3 || key == 52) {
					spt.setDir(1);
					ai_changeState(spt, (short) 1);
				} else if (key == 4 || key == 54) {
					spt.setDir(2);
					ai_changeState(spt, (short) 1);
				} else if (key == 49 && sprite_getMainState(spt.state) != 1) {
					spt.setDir(1);
					ai_changeState(spt, (short) 256);
					return;
				} else if (key == 51 && sprite_getMainState(spt.state) != 1) {
					spt.setDir(2);
					ai_changeState(spt, (short) 256);
				}

				// Key 5 first tries to eat goods in reach, then the run attack, then a normal
				// attack. It uses 512 while skillIndex is below 3 and 513 after that.
				if (key == 53 || key == 5) {

					Sprite spt_collide = sprite_collide(spt, 0, -10);
					if (spt_collide != null && isGoods(spt_collide.id)
							&& sprite_getMainState(spt_collide.state) == 0) {
						if (sprite_getMainState(spt.state) != 4) {
							ai_changeState(spt, (short) 1024);
							ai_changeState(spt_collide,
									(short) 1024);
							ai_goodsEat(spt, spt_collide);
						}
					} else if (player_runCanAttTime < 6
							&& spt.statePrev == 2
							&& spt.state != 2) {
						ai_changeState(spt, (short) 529);
						player_runCanAttTime = 0;
					} else if (sprite_getMainState(spt.state) != 2) {
						if (player.skillIndex < 3) {
							ai_changeState(spt, (short) 512);
						} else {
							ai_changeState(spt, (short) 513);
						}
					}
				}
			}
		}

	}

	/**
	 * Unlike player_key, skills 7 and 9 are accepted here only in state 0 or 1. The single else-if
	 * chain also lets each key trigger just one action.
	 */
	public void player_key_k(int key) {
		if (!disablePlayerKey) {
			Sprite spt = player;

			if ((spt.state == 0
					|| spt.state == 1)
					&& !spt.isDisableAi) {
				if ((douKeyCode == 3 || douKeyCode == 52)
						&& spt.state != 2) {
					spt.setDir(1);
					ai_changeState(spt, (short) 2);
				} else if ((douKeyCode == 4 || douKeyCode == 54)
						&& spt.state != 2) {
					spt.setDir(2);
					ai_changeState(spt, (short) 2);
				} else if (key == 55) {
					if (skillcd1 == skillcd1M) {
						if (spt.hp > spt.maxHp / 10) {
							spt.hp -= spt.maxHp / 10;
							skillcd1 = 0;
							ai_changeState(spt, (short) 520);
						} else {
							if (msg_infoTimeCot == 0)
								showTip(1);
						}
					}
				} else if (key == 57) {
					if (skillcd2 == skillcd2M) {
						if (spt.sp >= spt.maxSp) {
							ai_changeState(spt, (short) 521);
							skillcd2 = 0;
							// 释放技能时将sp重置
							spt.sp = 0;
						} else {
							if (msg_infoTimeCot == 0)
								showTip(0);
						}
					}
					if (isTest) {
						ai_changeState(spt, (short) 521);
						skillcd2 = 0;
						spt.sp = 0;
					}
				} else if (key == 1 || key == 50) {
					// 转身
					spt.setDir((spt.getDir() & ~8)
							| 4);
					// 设置状态
					ai_changeState(spt, (short) 1);
				} else if (key == 2 || key == 56) {
					spt.setDir((spt.getDir() & ~4)
							| 8);
					ai_changeState(spt, (short) 1);
				} else if (key == 3 || key == 52) {
					// 设置方向
					spt.setDir(1);
					// 根据方向进行动作的调整
					ai_changeState(spt, (short) 1);
				} else if (key == 4 || key == 54) {
					spt.setDir(2);
					ai_changeState(spt, (short) 1);
				} else if (key == 49 && sprite_getMainState(spt.state) != 1) {
					spt.setDir(1);
					ai_changeState(spt, (short) 256);
				} else if (key == 51 && sprite_getMainState(spt.state) != 1) {
					spt.setDir(2);
					ai_changeState(spt, (short) 256);
				} else if (key == 53 || key == 5) {
					// 可以吃东西了
					Sprite spt_collide = sprite_collide(spt, 0, -10);
					if (spt_collide != null && isGoods(spt_collide.id)
							&& sprite_getMainState(spt_collide.state) == 0) {
						if (sprite_getMainState(spt.state) != 4) {
							ai_changeState(spt, (short) 1024);
							ai_changeState(spt_collide,
									(short) 1024);
							ai_goodsEat(spt, spt_collide);
						}
					} else if (player_runCanAttTime < 6
							&& spt.statePrev == 2
							&& spt.state != 2) {
						ai_changeState(spt, (short) 529);
						player_runCanAttTime = 0;
					} else if (sprite_getMainState(spt.state) != 2) {
						if (player.skillIndex < 3) {
							ai_changeState(spt, (short) 512);
						} else {
							ai_changeState(spt, (short) 513);
						}
					}
				}
			}
		}
	}

	public void setOthersPause(boolean isStop) {

		if (isStop) {
			// Index 0 is skipped, so sprite 0 is never paused, and only sprites whose id isPerson
			// accepts are changed.
			for (int i = 1; i < spriteS.size(); i++) {
				if (isPerson((sprite_getOnIndex(i)).id)) {
					sprite_getOnIndex(i).isPause = true;
				}
			}
		} else {
			for (int i = 1; i < spriteS.size(); i++) {
				if (isPerson((sprite_getOnIndex(i)).id)) {
					sprite_getOnIndex(i).isPause = false;
				}
			}
		}
	}
	public Sprite player;

	boolean isHit;
	
	public Arraylist spriteS;//包括player
	
	boolean isMan;

	public int player_skillIndexRestore;// 保存技能执行标志

	public byte player_runCanAttTime;

	public boolean player_transparent;

	public int player_transparentCount;

}
