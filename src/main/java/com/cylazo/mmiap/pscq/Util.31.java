package com.cylazo.mmiap.pscq;
import java.util.Random;
import javax.microedition.lcdui.Canvas;

/**
 * Enemy state setup and per-tick enemy AI. Directions are bit sets: 1 is left (vx < 0), 2 is
 * right, 4 is toward smaller z and 8 toward larger z, so 5, 6, 9 and 10 are diagonals.
 */
public class Util extends Canvas implements Runnable {

	public static int map_tileH;
	static Random random;
	public Sprite player;
	public byte player_skillAttFasten;

	public void ai_jaState(Sprite spt, Sprite from, int nextState) {
		switch (nextState) {
			case 0:
				{
					spt.vx = 0;
					spt.ay = 0;
					spt.vy = 0;
					spt.vz = 0;
					// Diagonal facings collapse to the horizontal part, keeping right if bit 2 is
					// set and left otherwise.
					if ((spt.getDir() & 2)!=0) {
						spt.setDir(2);
					} else {
						spt.setDir(1);
					}
					sprite_setAction(spt, 0, spt.getDir(), true);
					break;
				}
			case 1:
				{
					// Walk speed on the z axis is half the x speed.
					switch (spt.getDir()) {
						case 1:
							sprite_changeSpeed(spt, -4, 0, 0, 0);
							break;
						case 2:
							sprite_changeSpeed(spt, 4, 0, 0, 0);
							 break;
						case 4:
							sprite_changeSpeed(spt, 0, 2, 0, 0);
							 break;
						case 5:
							sprite_changeSpeed(spt, -4, -2, 0, 0);
							 break;
						case 6:
							sprite_changeSpeed(spt, 4, -2, 0, 0);
							 break;
						case 8:
							sprite_changeSpeed(spt, 0, 2, 0, 0);
							 break;
						case 9:
							sprite_changeSpeed(spt, -4, 2, 0, 0);
							 break;
						case 10:
							sprite_changeSpeed(spt, 4, 2, 0, 0);
						default:
							 break;
					}
					sprite_setAction(spt, 1, spt.getDir(), false);
					break;
				}
			case 2:
				{
					// Only axes whose direction bits are set get a new speed. An axis with no bit
					// keeps its previous velocity.
					if ((spt.getDir() & 2)!=0) {
						spt.vx = 6;
					} else if ((spt.getDir() & 1)!=0) {
						spt.vx = -6;
					}
					if ((spt.getDir() & 4)!=0) {
						spt.vz = -3;
					} else if ((spt.getDir() & 8)!=0) {
						spt.vz = 3;
					}
					sprite_setAction(spt, 1, spt.getDir(), false);
					break;
				}
			case 4:
			case 5:
				{
					// gotoY is compared with z, not y, so it is a depth target.
					if (spt.gotoX > spt.x) {
						spt.setDir(2);
						spt.vx = 4;
					} else {
						spt.setDir(1);
						spt.vx = -4;
					}
					if (spt.gotoY > spt.z) {
						spt.setDir(spt.getDir()|8);
						spt.vz = 2;
					} else {
						spt.setDir(spt.getDir()|4);
						spt.vz = -2;
					}
					// In state 5 only vx is doubled, so the run is faster sideways but not in
					// depth.
					if (spt.state==5) {
						spt.vx <<= 1;
						sprite_setAction(spt, 1, spt.getDir(), true);
						break;
					}
					sprite_setAction(spt, 1, spt.getDir(), true);
					break;
				}
			case 6:
				{
					sprite_setAction(spt, 1, spt.getDir(), true);
					break;
				}
			case 512:
				break;
			case 531:
				{
					sprite_setAction(spt, 1, spt.getDir(), true);
					break;
				}
			case 768:
				{
					// The sprite faces left only when the player (id 0) faces right. Any other
					// attacker or facing turns it right.
					if (from.id == 0 && (from.getDir() & 2)!=0) {
						spt.setDir(1);
					} else {
						spt.setDir(2);
					}
					// When ai_decHp returns true, the hit reaction is skipped.
					if (ai_decHp(spt, from)) {
						break;
					}
					sprite_attPosOffset(from, spt);
					sprite_setAction(spt, 6, spt.getDir(), true);
					sprite_setStartLight(spt, false, 1);
					break;
				}
			case 769:
				{
					if (from.id == 0 && (from.getDir() & 2)!=0) {
						spt.setDir(1);
					} else {
						spt.setDir(2);
					}
					if (ai_decHp(spt, from)) {
						break;
					}
					sprite_attPosOffset(from, spt);
					sprite_changePosition(spt);
					sprite_setAction(spt, 5, spt.getDir(), true);
					sprite_setStartLight(spt, true, 1);
					break;
				}
			case 770:
			case 771:
				{
					if (from != null) {
						spt.setDir(from.getDir());
						if (ai_decHp(spt, from)) {
							break;
						} else {
							sprite_setStartLight(spt, false, 1);
						}
					} else {
						// With no attacker, every direction bit is flipped. Facing right (2)
						// becomes a value with bit 1 set and bit 2 clear, so the check below
						// treats the sprite as facing left.
						spt.setDir((~spt.getDir()));
					}
					spt.vz = 0;
					spt.ay = 3;
					spt.vy = -13;
					// The sprite ends up facing the side the push came from and moving the other
					// way. An attacker facing right (2) gives dir 1 with vx +8.
					if ((spt.getDir() & 2)!=0) {
						spt.setDir(1);
						spt.vx = 8;
					} else if ((spt.getDir() & 1)!=0) {
						spt.setDir(2);
						spt.vx = -8;
					}
					// Both the swept path and the current cell are tested, so the knockback never
					// starts from or ends inside a wall.
					if (isWall(getPhyId(spt.x, spt.x + spt.vx, spt.z, spt.z + spt.vz))) {
						spt.vx = 0;
					}
					if (isWall(getPhyId(spt.x, spt.z))) {
						spt.vx = 0;
					}
					if (nextState==771) {
						sprite_setAction(spt, 8, spt.getDir(), true);
						break;
					}
					sprite_setAction(spt, 7, spt.getDir(), true);
					break;
				}
			case 772:
				{
					spt.ay = 3;
					spt.vy = -6;
					// The bounce keeps the horizontal sign but drops to speed 4. A vx of zero
					// bounces left.
					if (spt.vx > 0) {
						spt.vx = 4;
					} else {
						spt.vx = -4;
					}
					if (isWall(getPhyId(spt.x, spt.x + spt.vx, spt.z, spt.z + spt.vz))) {
						spt.vx = 0;
					}
					if (isWall(getPhyId(spt.x, spt.z))) {
						spt.vx = 0;
					}
					sprite_setAction(spt, 13, spt.getDir(), true);
					break;
				}
			case 1536:
				{
					spt.vx = 0;
					spt.vz = 0;
					// A grabbed sprite is held 6 above the player, at the player's depth, half its
					// own width in front, and facing the player.
					spt.y = player.y - 6;
					spt.z = player.z;
					if ((player.getDir() & 2)!=0) {
						spt.setDir(1);
						spt.x = player.x + (spt.w >> 1);
					} else {
						spt.setDir(2);
						spt.x = player.x - (spt.w >> 1);
					}
					sprite_setAction(spt, 9, spt.getDir(), true);
					break;
				}
			case 1537:
				{
					if ((player.getDir() & 2)!=0) {
						spt.setDir(2);
						spt.vx = 4;
					} else {
						spt.setDir(1);
						spt.vx = -4;
					}
					// The sprite is released from the player's x, raised by 12, and moves the way
					// the player faces.
					spt.x = player.x;
					spt.y -= 12;
					if (isWall(getPhyId(spt.x, spt.x + spt.vx, spt.z, spt.z + spt.vz))) {
						spt.vx = 0;
					}
					if (isWall(getPhyId(spt.x, spt.z))) {
						spt.vx = 0;
					}
					sprite_setAction(spt, 11, spt.getDir(), true);
					break;
				}
			case 1538:
				{
					spt.ay = 6;
					spt.vy = -10;
					// The fling always follows the player's facing, not the sprite's own.
					if ((player.getDir() & 2)!=0) {
						spt.vx = 14;
					} else {
						spt.vx = -14;
					}
					if (ai_decHp(spt, from)) {
						break;
					}
					sprite_setAction(spt, 12, spt.getDir(), true);
					break;
				}
			case 1539:
				{
					// Landing shakes the screen before the small bounce.
					shake_start(5, 1, true);
					spt.ay = 3;
					spt.vy = -6;
					if ((spt.getDir() & 2)!=0) {
						spt.vx = 4;
					} else {
						spt.vx = -4;
					}
					if (isWall(getPhyId(spt.x, spt.x + spt.vx, spt.z, spt.z + spt.vz))) {
						spt.vx = 0;
					}
					sprite_setAction(spt, 13, spt.getDir(), true);
					break;
				}
			case 1542:
				{
					sprite_setAction(spt, 10, spt.getDir(), true);
					sprite_setStartLight(spt, false, 1);
					// Damage applies only while player_skillAttFasten is below 3. The hit action
					// and light play either way.
					if (player_skillAttFasten < 3) {
						ai_decHp(spt, from);
					}
					break;
				}
			case 1792:
				{
					sprite_setAction(spt, 13, spt.getDir(), true);
					break;
				}
			case 1794:
				{
					sprite_setAction(spt, 14, spt.getDir(), true);
					break;
				}
			case 2048:
				{
					sprite_setAction(spt, 14, spt.getDir(), true);
					break;
				}
			case 2560:
				{
					spt.vx = 4;
					spt.vz = 4;
					sprite_setAction(spt, 16, spt.getDir(), true);
					break;
				}
			case 3840:
				{
					// One item is created per entry in goodsIDs. A null list drops nothing.
					if (spt.goodsIDs != null) {
						for (int i=0; i<spt.goodsIDs.length; i++) {
							ai_goodsCreate(spt, spt.goodsIDs[i]);
						}
					}
					sprite_setAction(spt, 15, spt.getDir(), true);
					break;
				}
			default:{
				sprite_setAction(spt, 0, spt.getDir(), true);
			}
		}
	}

	public void ai_eChineseState(Sprite spt, Sprite from, int nextState) {
		switch (nextState) {
			case 0:
				{
					spt.vx = 0;
					spt.ay = 0;
					spt.vy = 0;
					spt.vz = 0;
					if ((spt.getDir() & 2)!=0) {
						spt.setDir(2);
					} else {
						spt.setDir(1);
					}
					sprite_setAction(spt, 0, spt.getDir(), true);
					break;
				}
			case 1:
				{
					switch (spt.getDir()) {
						case 1:
							sprite_changeSpeed(spt, -4, 0, 0, 0);
							break;
						case 2:
							sprite_changeSpeed(spt, 4, 0, 0, 0);
							 break;
						case 4:
							sprite_changeSpeed(spt, 0, 2, 0, 0);
							 break;
						case 5:
							sprite_changeSpeed(spt, -4, -2, 0, 0);
							 break;
						case 6:
							sprite_changeSpeed(spt, 4, -2, 0, 0);
							 break;
						case 8:
							sprite_changeSpeed(spt, 0, 2, 0, 0);
							 break;
						case 9:
							sprite_changeSpeed(spt, -4, 2, 0, 0);
							 break;
						case 10:
							sprite_changeSpeed(spt, 4, 2, 0, 0);
						default:
							 break;
					}
					sprite_setAction(spt, 1, spt.getDir(), false);
					break;
				}
			case 2:
				{
					if ((spt.getDir() & 2)!=0) {
						spt.vx = 6;
					} else if ((spt.getDir() & 1)!=0) {
						spt.vx = -6;
					}
					if ((spt.getDir() & 4)!=0) {
						spt.vz = -3;
					} else if ((spt.getDir() & 8)!=0) {
						spt.vz = 3;
					}
					sprite_setAction(spt, 1, spt.getDir(), false);
					break;
				}
			case 4:
			case 5:
				{
					if (spt.gotoX > spt.x) {
						spt.setDir(2);
						spt.vx = 4;
					} else {
						spt.setDir(1);
						spt.vx = -4;
					}
					if (spt.gotoY > spt.z) {
						spt.setDir(spt.getDir()|8);
						spt.vz = 2;
					} else {
						spt.setDir(spt.getDir()|4);
						spt.vz = -2;
					}
					if (spt.state==5) {
						spt.vx <<= 1;
						sprite_setAction(spt, 1, spt.getDir(), true);
						break;
					}
					sprite_setAction(spt, 1, spt.getDir(), true);
					break;
				}
			case 6:
				{
					sprite_setAction(spt, 1, spt.getDir(), true);
					break;
				}
			case 16:
				{
					// The hit action plays only if the damage does not end the sprite.
					if (!ai_decHp(spt, from)) {
						sprite_setAction(spt, 14, spt.getDir(), true);
						sprite_setStartLight(spt, true, 1);
					}
					break;
				}
			case 512:
				break;
			case 533:
				{
					// The sprite walks left at speed 8 toward a fixed grid cell.
					int[] xy = grid2XY(38, 8);
					spt.gotoX = xy[0];
					spt.gotoY = xy[1];
					spt.vx = -8;
					spt.setDir(1);
					sprite_setAction(spt, 2, spt.getDir(), true);
					break;
				}
			case 768:
				{
					// With a null attacker, facing and damage are skipped, but the hit action and
					// light still play.
					if (from != null) {
						if (from.id == 0 && (from.getDir() & 2)!=0) {
							spt.setDir(1);
						} else {
							spt.setDir(2);
						}
						if (ai_decHp(spt, from)) {
							break;
						}
						sprite_attPosOffset(from, spt);
					}
					sprite_setAction(spt, 4, spt.getDir(), true);
					sprite_setStartLight(spt, false, 1);
					break;
				}
			case 769:
				{
					if (from != null) {
						if (from.id == 0 && (from.getDir() & 2)!=0) {
							spt.setDir(1);
						} else {
							spt.setDir(2);
						}
						if (ai_decHp(spt, from)) {
							break;
						}
						sprite_attPosOffset(from, spt);
					}
					sprite_changePosition(spt);
					sprite_setAction(spt, 3, spt.getDir(), true);
					sprite_setStartLight(spt, true, 1);
					break;
				}
			case 770:
			case 771:
				{
					if (from != null) {
						spt.setDir(from.getDir());
						if (ai_decHp(spt, from)) {
							break;
						}
					} else {
						spt.setDir((~spt.getDir()));
					}
					spt.vz = 0;
					spt.ay = 3;
					spt.vy = -13;
					if ((spt.getDir() & 2)!=0) {
						spt.setDir(1);
						spt.vx = 8;
					} else if ((spt.getDir() & 1)!=0) {
						spt.setDir(2);
						spt.vx = -8;
					}
					if (isWall(getPhyId(spt.x, spt.x + spt.vx, spt.z, spt.z + spt.vz))) {
						spt.vx = 0;
					}
					if (isWall(getPhyId(spt.x, spt.z))) {
						spt.vx = 0;
					}
					if (nextState==771) {
						sprite_setAction(spt, 6, spt.getDir(), true);
					} else {
						sprite_setAction(spt, 5, spt.getDir(), true);
					}
					sprite_setStartLight(spt, false, 1);
					break;
				}
			case 772:
				{
					spt.ay = 3;
					spt.vy = -6;
					if (spt.vx > 0) {
						spt.vx = 4;
					} else {
						spt.vx = -4;
					}
					if (isWall(getPhyId(spt.x, spt.x + spt.vx, spt.z, spt.z + spt.vz))) {
						spt.vx = 0;
					}
					sprite_setAction(spt, 11, spt.getDir(), true);
					break;
				}
			case 1536:
				{
					spt.vx = 0;
					spt.vz = 0;
					spt.y = player.y - 6;
					spt.z = player.z;
					if ((player.getDir() & 2)!=0) {
						spt.setDir(1);
						spt.x = player.x + (spt.w >> 1);
					} else {
						spt.setDir(2);
						spt.x = player.x - (spt.w >> 1);
					}
					sprite_setAction(spt, 7, spt.getDir(), true);
					break;
				}
			case 1537:
				{
					if ((player.getDir() & 2)!=0) {
						spt.setDir(2);
						spt.vx = 4;
					} else {
						spt.setDir(1);
						spt.vx = -4;
					}
					spt.x = player.x;
					spt.y -= 12;
					if (isWall(getPhyId(spt.x, spt.x + spt.vx, spt.z, spt.z + spt.vz))) {
						spt.vx = 0;
					}
					sprite_setAction(spt, 9, spt.getDir(), true);
					break;
				}
			case 1538:
				{
					spt.ay = 6;
					spt.vy = -10;
					if ((player.getDir() & 2)!=0) {
						spt.vx = 14;
					} else {
						spt.vx = -14;
					}
					if (ai_decHp(spt, from)) {
						break;
					}
					sprite_setAction(spt, 10, spt.getDir(), true);
					break;
				}
			case 1539:
				{
					shake_start(5, 1, true);
					spt.ay = 3;
					spt.vy = -6;
					if ((spt.getDir() & 2)!=0) {
						spt.vx = 4;
					} else {
						spt.vx = -4;
					}
					if (isWall(getPhyId(spt.x, spt.x + spt.vx, spt.z, spt.z + spt.vz))) {
						spt.vx = 0;
					}
					sprite_setAction(spt, 11, spt.getDir(), true);
					break;
				}
			case 1542:
				{
					sprite_setAction(spt, 8, spt.getDir(), true);
					sprite_setStartLight(spt, false, 1);
					if (player_skillAttFasten < 3) {
						ai_decHp(spt, from);
					}
					break;
				}
			case 1792:
				{
					sprite_setAction(spt, 11, spt.getDir(), true);
					break;
				}
			case 2048:
				{
					sprite_setAction(spt, 12, spt.getDir(), true);
					break;
				}
			case 3840:
				if (spt.goodsIDs != null) {
					for (int i=0; i<spt.goodsIDs.length; i++) {
						ai_goodsCreate(spt, spt.goodsIDs[i]);
					}
				}
				sprite_setAction(spt, 13, spt.getDir(), true);
				break;

			default:
				sprite_setAction(spt, 0, spt.getDir(), true);
				break;
		}
	}

	public void ai_eChinese(Sprite spt) {
		spt.aiTickCount++;
		// A sudden hurt or disabled AI skips all decisions, but pending AI commands still run.
		if (sprite_SuddenHurt(spt) || spt.isDisableAi) {
			runAiCommand(spt);
			return;
		}
		switch (spt.state) {
			case 0:
				// The sprite idles for a random number of ticks before the next decision.
				if (spt.aiTickCount <= random(0, 2, 8)) {
					break;
				} else {
					// Outside the near band but within 240 and three tile heights, the sprite
					// approaches. Beyond that it switches to follow state 6.
					if (!spt.isPosInRange(player, 80, 20)) {
						if (spt.isPosInRange(player, 240, map_tileH * 3)) {
							spt.aiStep = random(0, 4, 10);
							spt.setDir(getFollowSpriteDir(spt, player.x, player.z));
							ai_changeState(spt, (short) 2);
							break;
						} else {
							ai_changeState(spt, (short) 6);
							break;
						}
					} else {
						if (spt.isPosInRange(player, 40, 6)) {
							spt.aiStep = random(0, 4, (Math.abs(spt.lv) + 16));
							spt.setDir(getFollowSpriteDir(spt, player.x, player.z));
							// The attack chance grows with |lv| because the threshold |lv| + 8
							// rises along with the upper bound of the draw.
							if (spt.aiStep < Math.abs(spt.lv) + 8) {
								spt.skillIndex = random(0, 0, spt.skillList.length - 1);
								sprite_setAction(spt, spt.skillList[spt.skillIndex], spt.getDir(), true);

								ai_changeState(spt, (short) 512);
								break;
							} else {
								ai_changeState(spt, (short) 1);
								// The sprite is sent backwards after the walk state has set its
								// speed, so it retreats while still facing the player.
								spt.vx *= -1;
								spt.vz = 2;
								if (random(0, 0, 9) < 5) {
									spt.vz *= -1;
								}
								break;
							}
						} else {
							if (spt.isPosInRange(player, 240, map_tileH * 3) && random(0, 4, 16) < Math.abs(spt.lv) + 8) {
								int dx;
								int dy;
								// The charge lasts dx/6 minus dy/3 plus 2 ticks. For example, with
								// space() giving 60 and 30 that is 10 - 10 + 2 = 2 ticks.
								dx = space(player.x, spt.x);
								dy = space(player.z, spt.z);
								if (spt.x < player.x) {
									spt.vx = 6;
									spt.setDir(2);
									spt.aiStep = dx / spt.vx;
								} else {
									spt.vx = -6;
									spt.aiStep = dx / Math.abs(spt.vx);
									spt.setDir(1);
								}
								if (spt.z < player.z) {
									spt.vz = 3;
									spt.setDir(spt.getDir() | 0x8);
									spt.aiStep -= dy / spt.vz;
								} else {
									spt.vz = -3;
									spt.aiStep -= dy / Math.abs(spt.vz);
									spt.setDir(spt.getDir() | 0x4);
								}
								spt.gotoX = player.x;
								spt.gotoY = player.z;
								spt.aiStep += 2;
								// Ids 1 and 8 charge through state 531 rather than plain walking.
								if (spt.id == 1 || spt.id == 8) {
									ai_changeState(spt, (short) 531);
									break;
								} else {
									ai_changeState(spt, (short) 1);
									break;
								}
							} else {
								spt.aiStep = random(0, 2, 15);
								spt.setDir(getFollowSpriteDir(spt, player.x, player.z));
								if (spt.aiStep < 3) {
									spt.setDir(getFollowSpriteDir(spt, player.x, player.z));
									spt.vx *= -1;
									spt.vx >>= 1;
									if (random(0, 0, 9) < 3) {
										spt.vz = 0;
									}
									ai_changeState(spt, (short) 1);
									break;
								} else if (spt.aiStep < 8) {
									spt.setDir(getFollowSpriteDir(spt, player.x, player.z));
									ai_changeState(spt, (short) 1);
									break;
								} else {
									spt.setDir(getFollowSpriteDir(spt, player.x, player.z));
									ai_changeState(spt, (short) 1);
									spt.vz = 0;
									break;
								}
							}
						}
					}
				}
			case 1:
			case 2:
				{
					// moving against the facing direction counts as backing off
					boolean backFlag;
					// Backing off is judged from facing against velocity: facing left (bit 1)
					// while vx is positive, or facing right (bit 2) while vx is negative. A
					// retreat started in state 0 by negating vx therefore runs its full count even
					// when the player is close.
					backFlag = (((spt.getDir() & 1)!=0) && spt.vx > 0)
						|| (((spt.getDir() & 2)!=0) && spt.vx < 0);
					if (spt.isPosInRange(player, 30, 4) && !backFlag) {
						spt.aiStep = 0;
						ai_changeState(spt, (short) 0);
						break;
					} else {
						// This is a post-decrement, so aiStep 3 passes three ticks and returns to
						// state 0 on the fourth.
						if ((spt.aiStep--) <= 0) {
							spt.aiStep = 0;
							ai_changeState(spt, (short) 0);
						}
					}
					break;
				}
			case 6:
				{
					// In follow state the sprite is steered toward the player every tick until it
					// comes within 60 by 20.
					if (spt.isPosInRange(player, 60, 20)) {
						ai_changeState(spt, (short) 0);
						break;
					} else {
						spt.setDir(followSprite(spt, player));
					}
					break;
				}
			default:
				break;
		}
		runAiCommand(spt);
	}

}
