package com.cylazo.mmiap.pscq;
import java.util.Random;
import javax.microedition.lcdui.Canvas;

public class Util extends Canvas implements Runnable {
	byte MAPID;
	public static int mapX;

	boolean isMan;

	public byte[][] map_physicsData;

	// 物理数据分块的贴片的宽
	public int map_phyTileW;
	// 物理数据分块的贴片的高
	public int map_phyTileH;

	static Random random;
	public int gameState;

	public Sprite player;
	public int player_attCount;
	public int player_skillIndexRestore;
	public int player_hurtEnemyHideTCount;
	public byte player_runCanAttTime;
	public Sprite player_hurtEnemy;
	public byte player_skillAttFasten;
	public int pressedKeyCode;
	Sprite spt_combo;

	public void ai_player(Sprite spt) {
		// skillIndex drops back to 0 after 11 ticks unless a further hit resets
		// player_skillIndexRestore.
		if (player.skillIndex != 0) {
			player_skillIndexRestore++;
			if (player_skillIndexRestore > 10) {
				player.skillIndex = 0;
				player_skillIndexRestore = 0;
			}
		}
		player_attCount++;
		if (player_attCount > 40) {
			player_attCount = 0;
			player.combo = 0;
		}
		// A def above zero acts as a tick timer, started at 1 by state 521. The big kill fires
		// only in gameState 17, and outside it def keeps counting.
		if (spt.def > 0) {
			spt.def++;
			if (spt.def > 10 && gameState == 17) {
				sprite_deadAll_big2();
				spt.def = 0;
			}
		}
		player_attack();

		switch (sprite_getMainState(spt.state)) {
		case 0:
			if (!spt.isOnObjTop) {
				spt.y = spt.z;
			}
			player_runCanAttTime++;
			switch (spt.state) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 7:
				// States 4 and 5 walk toward the gotoX/gotoY grid cell. Each axis stops on its own
				// once its cell matches, and the state returns to 0 only when both match.
				if (spt.state == 4
						| spt.state == 5) {

					int[] sptGridXY_ = XY2grid(spt.x, spt.z);
					int[] motGridXY_ = XY2grid(spt.gotoX, spt.gotoY);

					boolean completeX = (sptGridXY_[0] == motGridXY_[0]);
					boolean completeY = (sptGridXY_[1] == motGridXY_[1]);

					if (completeX) {
						spt.vx = 0;
					}
					if (completeY) {
						spt.vz = 0;
					}
					if (completeX & completeY) {
						script_chackSwitchToWait();
						ai_changeState(spt, (short) 0);
					} else {
						sprite_changePosition(spt);
					}
					break;
				}
				// high 16 bits: blocking flags, low 16 bits: physics tile index
				int t = getPhy(spt);
				short phy = (short) (t >> 16);
				short ind = (short) (t & 0xffff);

				int correctiveL;
				int correctiveR;
				int correctiveT;
				int correctiveB;

				if (phy > -1) {
					// The % binds tighter than <<, so this is (column index) * 16, with the row
					// index on the next line. For example, with 30 columns and ind 65 this gives
					// column 5, so rankC is 80, and row 2, so rankR is 32.
					int rankC = ind % map_physicsData[0].length << 4;
					int rankR = ind / map_physicsData[0].length << 4;

					// Within this branch, an ind of -1 makes every corrective value fall back to
					// the sprite's own x or y.
					correctiveL = ind == -1 ? spt.x : (rankC + map_phyTileW
							+ 1);
					correctiveR = ind == -1 ? spt.x : (rankC - 2);
					correctiveT = ind == -1 ? spt.y : (rankR + map_phyTileH
							+ 1);
					correctiveB = ind == -1 ? spt.y : (rankR - 2);

					int phyW = map_physicsData[0].length * map_phyTileW;

					// The phy values are bit flags, and the listed combinations are their sums,
					// for example 80 = 64|16 and 160 = 128|32. A combination not listed here, such
					// as 17, gets no correction. In cases 65, 66, 129 and 130, vz is zeroed but z
					// is left where it was.
					switch (phy) {
					case 1:
						spt.x = spt.w >> 1;
						spt.vx = 0;
						break;
					case 2:
						spt.vx = 0;
						spt.x = phyW - 2 - (spt.w >> 1);
						break;
					case 4:
						spt.setToMapX(spt.w >> 1);
						spt.vx = 0;
						break;
					case 8:
						spt.vx = 0;
						spt.setToMapX(480 - (spt.w >> 1));
						break;
					case 16:
						spt.vx = 0;
						spt.x = correctiveL;
						break;
					case 32:
						spt.vx = 0;
						spt.x = correctiveR;
						break;
					case 64:
						spt.vz = 0;
						spt.z = correctiveT;
						break;
					case 65:
						spt.x = spt.w >> 1;
						spt.vx = 0;
						spt.vz = 0;
						break;
					case 66:
						spt.vx = 0;
						spt.vz = 0;
						spt.x = phyW - 2 - (spt.w >> 1);
						break;
					case 80:
						spt.vx = 0;
						spt.vz = 0;
						spt.x = correctiveL;
						spt.z = correctiveT;
						break;
					case 96:
						spt.vx = 0;
						spt.vz = 0;
						spt.x = correctiveR;
						spt.z = correctiveT;
						break;
					case 128:
						spt.vz = 0;
						spt.z = correctiveB;
						break;
					case 129:
						spt.x = spt.w >> 1;
						spt.vx = 0;
						spt.vz = 0;
						break;
					case 130:
						spt.vx = 0;
						spt.vz = 0;
						spt.x = phyW - 2 - (spt.w >> 1);
						break;
					case 144:
						spt.vx = 0;
						spt.vz = 0;
						spt.x = correctiveL;
						spt.z = correctiveB;
						break;
					case 160:
						spt.vx = 0;
						spt.vz = 0;
						spt.x = correctiveR;
						spt.z = correctiveB;
						break;
					}
				}

				Sprite collideSpt = sprite_collide1(spt, spt.vx, spt.vz);
				if (collideSpt != null) {
					if (isObj(collideSpt.id)) {
						if (!spt.isOnObjTop) {
							// The sprite is pushed to one pixel outside the object on the side it
							// moved into. Movement along x is checked before movement along z, and
							// both velocities are then cleared.
							if (spt.vx > 0) {
								spt.x = collideSpt.x - (collideSpt.w >> 1)
										- 1;
							} else if (spt.vx < 0) {
								spt.x = collideSpt.x + (collideSpt.w >> 1)
										+ 1;
							} else if (spt.vz > 0) {
								spt.z = collideSpt.z - (collideSpt.hZ >> 1) - 1;
							} else if (spt.vz < 0) {
								spt.z = collideSpt.z + (collideSpt.hZ >> 1) + 1;
							}
							spt.vz = 0;
							spt.vx = 0;
						}
					}
				}

				sprite_changePosition(spt);
				break;
			case 17:
				if (spt.isActionOver) {
					ai_changeState(spt, (short) 0);
					player.setDir(2);
				}
				// State 17 ends once the player is within 30 px of mapX.
				if (player.x - mapX < 30) {
					spt.vx = 0;

					spt.isActionOver = true;
					ai_changeState(spt, (short) 0);
					player.setDir(2);
				}
				break;
			case 18:
				if (spt.isActionOver) {
					ai_changeState(spt, (short) 0);
				}
				break;
			}
			break;
		case 1:
			switch (spt.state) {
			case 256:
				if (spt.isActionOver) {
					ai_changeState(spt, (short) 257);
				}
				break;
			case 257:
			case 258:
				// A jump attack starts only while airborne (vy != 0), and not right after 2816,
				// 529 or 530.
				if ((pressedKeyCode == KEY_NUM5 || pressedKeyCode == 5)
						&& spt.vy != 0 && spt.statePrev != 2816
						&& spt.statePrev != 529 && spt.statePrev != 530
						&& spt.state != 530) {
					ai_changeState(spt, (short) 530);
				}
				if (spt.vy >= 0 && spt.isActionOver) {
					if (spt.getActionID() == 7) {
						sprite_setAction(spt, 8, spt.getDir(), false);
					} else if (spt.getActionID() == 8) {
						sprite_setAction(spt, 9, spt.getDir(), false);
					}
				}
				if (spt_posRisesAndDrop(spt)) {
				}
				// Landing means falling (vy > 0) with y reaching the ground line z.
				if (spt.vy > 0 && spt.y >= spt.z) {
					ai_changeState(spt, (short) 259);
				}
				sprite_changePosition(spt);
				break;
			case 259:
				if (spt.isActionOver) {
					ai_changeState(spt, (short) 0);
				}
				break;
			}
			break;
		case 2:
			if (spt.state == 520) {
				if (spt.isActionOver) {
					ai_changeState(spt, (short) 517);
					break;
				}
			} else if (spt.state == 521) {
				if (spt.isActionOver) {
					spt.def = 1;
					ai_changeState(spt, (short) 518);
					break;
				}
			} else if (spt.state == 518
					&& (!isMan && gameState != 17 || spt.id == 27)) {
				if (spt.isActionOver) {
					ai_changeState(spt, (short) 546);
				}
				spt_posRisesAndDrop(spt);
				sprite_changePosition(spt);
			} else if (spt.state == 546 && (!isMan || spt.id == 27)) {
				if (spt.isActionOver) {
					ai_changeState(spt, (short) 551);
				}
				spt_posRisesAndDrop(spt);
				sprite_changePosition(spt);
			} else if (spt.state == 551) {
				spt_posRisesAndDrop(spt);
				sprite_changePosition(spt);
			}

			player_attack();

			if (spt.state != 530
					&& spt.state != 529) {
				if (spt.state == 513
						|| spt.state == 514
						|| spt.state == 515) {
					if (pressedKeyCode == KEY_NUM5
							|| pressedKeyCode == 5) {
						// queue the next combo hit when the key is pressed near the end of the current one
						if (spt.state == 513) {
							// The next combo hit is queued only in the last 5 frames of 513, the
							// last 4 of 514 and the last 2 of 515. For example, with nFra 12,
							// frame indexes 7 to 11 are the last 5.
							if (spt.sprites[2] > sprite_getAnimation(spt.resList).nFra[spt.sprites[1]] - 1 - 5) {
								spt.joinMode = 1;
							}
						} else if (spt.state == 514) {
							if (spt.sprites[2] > sprite_getAnimation(spt.resList).nFra[spt.sprites[1]] - 1 - 4) {
								spt.joinMode = 2;
							}
						} else if (spt.state == 515) {
							if (spt.sprites[2] > sprite_getAnimation(spt.resList).nFra[spt.sprites[1]] - 1 - 2) {
								spt.joinMode = 3;
							}
						}
					}
				}
				if (spt.isActionOver) {
					// skillIndex advances only when a non-combo attack finishes while
					// player_hurtEnemy is set. It cycles through 0 to 3.
					if (spt.state != 513 && spt.state != 514
							&& spt.state != 515 && player_hurtEnemy != null) {
						player.skillIndex++;
						if (player.skillIndex > 3) {
							player.skillIndex = 0;
						}
						player_skillIndexRestore = 0;
					}

						// A queued joinMode chains 513 to 514 to 515 to 516. Without a queued hit,
						// the attack ends in state 0.
						if (spt.joinMode > 0) {
							spt.joinMode = 0;
							if (spt.state == 513) {
								ai_changeState(spt, (short) 514);
							} else if (spt.state == 514) {
								System.out.println("SPT_ATT_COMBO3");
								ai_changeState(spt, (short) 515);
							} else if (spt.state == 515) {
								System.out.println("SPT_ATT_COMBO4");
								ai_changeState(spt, (short) 516);
							} else {
								ai_changeState(spt, (short) 0);
							}
						} else {

							ai_changeState(spt, (short) 0);
						}

				}
			} else {
				if (spt.isActionOver) {
					if (spt.state == 530) {
						if (spt.vy != 0) {
							ai_changeState(spt, (short) 258);
						}
					} else if (spt.state == 529
							&& spt.vy >= 0) {
						ai_changeState(spt, (short) 258);

						sprite_setAction(spt, 9,
								spt.getDir(), true);
					}
				}
				if (spt_posRisesAndDrop(spt)) {
				}
				if (spt.vy > 0) {
					if (spt.y >= spt.z) {
						spt.vz = 0;
						spt.vx = 0;
						ai_changeState(spt, (short) 0);
					}
				}
				sprite_changePosition(spt);
			}
			break;
		case 3:
			switch (spt.state) {
			case 768:
			case 769:
				if (spt.isActionOver) {
					ai_changeState(spt, (short) 0);
				}
				break;
			case 770:
			case 771:
			case 772:
				if (spt_posRisesAndDrop(spt)) {
				}
				if (spt.vy > 0) {
					if (spt.y >= spt.z) {
						if (spt.getActionID() == 24) {
							ai_changeState(spt, (short) 772);
						} else if (spt.getActionID() == 25) {
							sprite_setAction(spt, 26,
									spt.getDir(), true);
						} else {
							ai_changeState(spt, (short) 1792);
						}
					}
				}
				sprite_changePosition(spt);
				break;
			case 773:
				if (spt.vy > 0) {
					if (spt.y >= spt.z) {
						if (spt.getActionID() == 24) {
							sprite_setAction(spt, 26,
									spt.getDir(), true);
						} else {
							ai_changeState(spt, (short) 1792);
						}
					}
				}
				sprite_changePosition(spt);
				break;
			}
			break;
		case 4:
			if (spt.isActionOver) {
				ai_changeState(spt, (short) 0);
			}
			break;
		case 5:
			switch (spt.state) {
			case 531:
				if (spt.isActionOver) {
					player_skillAttFasten = 0;
					player.skillIndex = 0;
					player_skillIndexRestore = 0;
					ai_changeState(spt, (short) 0);
				}
				break;
			case 532:
				if (spt.isActionOver) {
					// player_skillAttFasten counts 532 entries, so the third one ends the skill
					// and resets the skill counters.
					if (player_skillAttFasten > 2) {
						player_skillAttFasten = 0;
						player.skillIndex = 0;
						player_skillIndexRestore = 0;
						ai_changeState(spt, (short) 0);
					} else {
						ai_changeState(spt, (short) 1280);
					}
				}
				break;
			case 1280:
				if (pressedKeyCode == 3 || pressedKeyCode == KEY_NUM4) {
					spt.setDir(1);
					ai_changeState(spt, (short) 531);
				} else if (pressedKeyCode == 4 || pressedKeyCode == KEY_NUM6) {
					spt.setDir(2);
					ai_changeState(spt, (short) 531);
				} else if (pressedKeyCode == KEY_NUM5 || pressedKeyCode == 5) {
					ai_changeState(spt, (short) 532);
					player_skillAttFasten++;
				}
				break;
			}
			break;
		case 7:
			// A dead sprite goes to 3840 before any state handling.
			if (spt.hp <= 0) {
				ai_changeState(spt, null, (short) 3840);
				break;
			}
			switch (spt.state) {
			case 1792:
				// After 773 the sprite stays in 1792 and never advances to 2048 here.
				if (spt.statePrev != 773) {
					if (spt.isActionOver) {
						ai_changeState(spt, (short) 2048);
					}
				}
				break;
			case 1793:
				if (spt.isActionOver) {
					ai_changeState(spt, (short) 2049);
				}
				break;
			}
			break;
		case 8:
			if (spt.isActionOver) {
				ai_changeState(spt, (short) 0);
			}
			break;
		case 15:
			if (spt.isActionOver) {
				setGameState(18, false);
			}
			break;
		case 127:
			// Main state 127 clears all motion, puts the sprite on the ground and returns it to
			// state 0.
			if (spt.state != 0) {
				spt.ay = 0;
				spt.vy = 0;
				spt.vz = 0;
				spt.vx = 0;
				spt.y = spt.z;
				ai_changeState(spt, (short) 0);
			}
			break;
		}

	}

	/**
	 * States 0 to 4 map to the action with the same number. Any other state is ignored.
	 */
	public void ai_ratState(Sprite spt, Sprite from, short nextState) {
		switch (nextState) {
		case 0:
			sprite_setAction(spt, 0, spt.getDir(), true);
			break;
		case 1:
			sprite_setAction(spt, 1, spt.getDir(), true);
			break;
		case 2:
			sprite_setAction(spt, 2, spt.getDir(), true);
			break;
		case 3:
			sprite_setAction(spt, 3, spt.getDir(), true);
			break;
		case 4:
			sprite_setAction(spt, 4, spt.getDir(), true);
			break;
		}
	}

	public void ai_rat(Sprite spt) {
		switch (spt.state) {
		case 0:
			if (spt.isActionOver) {
			}
			break;
		case 1:
			if (spt.isActionOver) {

			}
			break;
		case 2:
			if (spt.isActionOver) {
				spt.isHide = true;
			}
			// aiStep counts every tick in state 2, so the rat reappears once it passes 220.
			spt.aiStep++;
			if (spt.aiStep > 220) {
				spt.isHide = false;
				spt.aiStep = 0;
			}
			break;
		case 3:
			if (MAPID == 0
					|| MAPID == 1) {
				if (spt.aiStep == 0) {

					// The ambush happens only on MAPID 0 or 1. Setting aiStep to 2 keeps it from
					// firing again.
					if (player.x > 1968) {
						spt.isHide = false;
						ai_changeState(spt, (short) 4);
						spt.aiStep = 2;
					}
				}
			}
			break;
		case 4:
			if (spt.isActionOver) {
				spt.isHide = true;
			}
			break;
		}
	}

	public void ai_box_state(Sprite spt, int nextState) {
		switch (nextState) {
		case 1:
			sprite_setAction(spt, 1, spt.getDir(), true);
			sprite_setStartLight(spt, true, 1);

			if (spt.hp > 0) {
				// Each hit removes 20 hp, which can leave hp below zero. ai_box then treats hp <=
				// 0 as death.
				spt.hp -= 20;
			}
			break;
		case 3840:
			sprite_setAction(spt, 2, spt.getDir(), true);
			break;
		}

	}

	public void ai_box(Sprite spt) {
		switch (spt.state) {
		case 1:
			if (spt.hp <= 0) {
				ai_changeState(spt, (short) 3840);

				// Goods are created while the box sprite still exists, before its death animation
				// ends and it is deleted.
				if (spt.goodsIDs != null) {
					for (int i = 0; i < spt.goodsIDs.length; i++) {
						ai_goodsCreate(spt, spt.goodsIDs[i]);
					}
				}
			} else {
				ai_changeState(spt, (short) 0);
			}
			break;
		case 3840:
			if (spt.isActionOver) {
				sprite_del(sprite_getIndex(spt.listID));
			}
			break;
		default:
			break;
		}
	}

	public void ai_oilRunState(Sprite spt, Sprite form, int nextState) {
		switch (nextState) {
		case 256:
			sprite_changeSpeed(spt, -8, 0,
					-random(0, 5, 8), 3);
			spt.z += random(0, 2, 8) + 32;
			sprite_setAction(spt, 1, spt.getDir(), true);
			// State 256 switches to 258 at once, so it never lasts past this call.
			ai_changeState(spt, (short) 258);
			break;
		case 258:
			if (spt.isActionOver) {
				ai_changeState(spt, (short) 529);
			}
			break;
		case 259:
			sprite_setAction(spt, 2, spt.getDir(), true);
			break;
		case 529:
			spt.vx = 0;
			spt.ay = 0;
			spt.vy = 0;
			spt.vz = 0;
			sprite_setAction(spt, 0, spt.getDir(), true);
			break;
		case 3840:
			sprite_setAction(spt, 3, spt.getDir(), true);
			break;
		}
	}

	public void ai_oilRun(Sprite spt) {
		switch (spt.state) {
		case 0:
			ai_changeState(spt, (short) 256);
			break;
		case 258:
			if (spt.vy >= 0) {
				if (spt.y >= spt.z) {
					ai_changeState(spt, (short) 259);
				}
			}
			sprite_changePosition(spt);
			break;
		case 259:
			if (spt.isActionOver) {
				ai_changeState(spt, (short) 529);
			}
			sprite_changePosition(spt);
			break;
		case 529:
			// The sprite slides 3 px left each tick and attacks the player only while hp is above
			// zero.
			spt.x -= 3;
			if (spt.hp > 0) {
				attSprite(spt, player);
			}
			break;
		case 3840:
			if (spt.isActionOver) {
				// Goods are created before sprite_del, while spt is still in the list.
				if (spt.goodsIDs != null) {
					for (int i = 0; i < spt.goodsIDs.length; i++) {
						ai_goodsCreate(spt, spt.goodsIDs[i]);
					}
				}
				sprite_del(sprite_getIndex(spt.listID));
			}
			break;
		default:
			break;
		}
	}

	public void ai_comboEffect(Sprite spt) {
		if (spt.isActionOver) {
			spt.isHide = true;
		}
	}

	public void sprite_setStartCombo() {
		// The effect restarts only after its previous animation has finished, so repeated calls do
		// not restart it midway.
		if (spt_combo.isActionOver) {
			spt_combo.isHide = false;
			sprite_setAction(spt_combo, 0,
					spt_combo.getDir(), true);
		}
	}

	/**
	 * Returns true when spt was knocked into 770 by an overlapping person in main state 6, or when
	 * the player grabbed it. Otherwise it returns false.
	 */
	public boolean sprite_SuddenHurt(Sprite spt) {

		boolean hurtFly = false;
		int myManiState = sprite_getMainState(spt.state);
		for (int i = 0; i < sprite_getSize(); i++) {
			Sprite spti = sprite_getOnIndex(i);
			if (spt != spti) {
				if (sprite_impactBox(spti, spt)) {
					if (isPerson(spti.id)) {
						int otheSptMainState = sprite_getMainState(spti.state);
						if (otheSptMainState == 6
								&& myManiState != 2
								&& myManiState != 6
								&& myManiState != 15
								&& spt.state != 771
								&& spt.state != 770) {
							ai_changeState(spt, spti,
									(short) 770);
							return true;
						}
					}
				}
			}
		}
		boolean isImpactPlayer = false;
		// The test uses spt's next-step position. It allows half the player's width on x, but the
		// full hZ on z.
		int spaceX = player.x - (spt.x + spt.vx);
		int spaceY = player.z - (spt.z + spt.vz);

		if ((Math.abs(spaceX) <= player.w >> 1
				&& Math.abs(spaceY) <= player.hZ)) {
			isImpactPlayer = true;
		}
		if (!hurtFly
				&& isImpactPlayer
				&& !player.isOnObjTop
				&& (player.state == 1
						&& sprite_getMainState(player.state) != 5 && sprite_getMainState(spt.state) == 0)) {

			// A grab puts the player in 1280 and the enemy in 1536, remembers the enemy, and
			// restarts the skill press count.
			ai_changeState(player, spt, (short) 1280);
			ai_changeState(spt, player, (short) 1536);

			player_hurtEnemy = spt;
			player_hurtEnemyHideTCount = 0;
			player_skillAttFasten = 0;
			hurtFly = true;
		}
		return hurtFly;
	}

}
