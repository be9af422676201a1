package com.cylazo.mmiap.pscq;
import java.util.Random;
import javax.microedition.lcdui.Canvas;

/**
 * Direction is a bit mask: 1 faces left (negative vx), 2 faces right, 4 means z is decreasing and
 * 8 means z is increasing. Diagonals are sums of these, for example 6 = 2|4 and 9 = 1|8.
 */
public class Util extends Canvas implements Runnable {
    static int r;
    public static int map_tileH;
    static Random random;
    public boolean boss_transparent;
    public int boss_transparentCount;
    public Sprite player;
    public byte player_skillAttFasten;

    /**
     * Enters nextState for spt by setting speeds, facing and action. from is read only by the hurt
     * states, and 0x0301 and the 0x06xx states position themselves against player instead.
     */
    public void ai_bossA3State(Sprite spt, Sprite from, int nextState) {
        int[] pos = null;
        switch (nextState) {
            case 0x0000:// 站立
                spt.vx = 0;
                spt.ay = 0;
                spt.vy = 0;
                spt.vz = 0;
                // Bit 2 set means facing right, so diagonal facings collapse to a plain left or
                // right stance.
                if ((spt.getDir() & 2) != 0) {
                    spt.setDir(2);
                } else {
                    spt.setDir(1);
                }
                sprite_setAction(spt, 0, spt.getDir(), true);
                break;
            case 0x0001:
            case 0x0002:
                // speed follows the current direction
                switch (spt.getDir()) {
                    case 6:
                        sprite_changeSpeed(spt, 4, -2, 0, 0);
                        break;
                    case 10:
                        sprite_changeSpeed(spt, 4, 2, 0, 0);
                        break;
                    case 2:
                        sprite_changeSpeed(spt, 4, 0, 0, 0);
                        break;
                    case 9:
                        sprite_changeSpeed(spt, -4, 2, 0, 0);
                        break;
                    case 5:
                        sprite_changeSpeed(spt, -4, -2, 0, 0);
                        break;
                    case 1:
                        sprite_changeSpeed(spt, -4, 0, 0, 0);
                        break;
                    case 4:
                    case 8:
                        sprite_changeSpeed(spt, 0, 2, 0, 0);
                        break;
                }
                sprite_setAction(spt, 1, spt.getDir(), false);
                break;
            case 0x0004:
            case 0x0005:
                // Facing and speed come from gotoX/gotoY. Vertical speed is half the horizontal
                // speed.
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
                    // The run state doubles the walk speed, so vx becomes 8 or -8.
                    spt.vx <<= 1;
                    sprite_setAction(spt, 2, spt.getDir(), true);
                } else {
                    sprite_setAction(spt, 1, spt.getDir(), true);
                }
                break;
            case 0x0006:
                sprite_setAction(spt, 1, spt.getDir(), true);
                break;
            case 0x0008:
                sprite_setAction(spt, 26, spt.getDir(), true);
                break;
            case 0x0009:
                sprite_setAction(spt, 27, spt.getDir(), true);
                break;
            case 0x0010:
                // When ai_decHp returns true, the hurt action and light are skipped.
                if (!ai_decHp(spt, from)) {
                    this.sprite_setAction(spt, 14, spt.getDir(), true);
                    this.sprite_setStartLight(spt, true, 1);
                }
                break;
            case 0x0012:
                this.sprite_setAction(spt, 31, spt.getDir(), true);
                break;
            case 0x0013:
                this.sprite_setAction(spt, 30, spt.getDir(), true);
                break;
            case 0x0200:
                this.sprite_setAction(spt, 4, spt.getDir(), true);
                break;
            case 0x0205:
                this.sprite_setAction(spt, 19, spt.getDir(), true);
                break;
            case 0x0206:
                this.sprite_setAction(spt, 22, spt.getDir(), true);
                // Only id 13 dashes here. Any facing with bit 2 (2, 6, 10) gives vx 10, and every
                // other facing gives -10.
                if (spt.id == 13) {
                    spt.vx = spt.getDir() == 2 || spt.getDir() == 6
                            || spt.getDir() == 10 ? 10 : -10;
                }
                break;
            case 0x0207:
                this.sprite_setAction(spt, 24, spt.getDir(), true);
                if (spt.id == 12) {
                    spt.vx = spt.getDir() == 2 || spt.getDir() == 6
                            || spt.getDir() == 10 ? 10 : -10;
                }
                break;
            case 0x0208:
                this.sprite_setAction(spt, 18, spt.getDir(), true);
                break;
            case 0x0209:
                if (spt.id == 11 || spt.id == 13 || spt.id == 14 || spt.id == 15 || spt.id == 16 || spt.id == 12) {
                    this.sprite_setAction(spt, 21, spt.getDir(), true);
                } else {
                    this.sprite_setAction(spt, 19, spt.getDir(), true);
                }
                break;
            case 0x0210:
                this.sprite_setAction(spt, 25, spt.getDir(), true);
                break;
            case 0x0213:
                sprite_setAction(spt, 2, spt.getDir(), true);
                break;
            case 0x0215:
                pos = grid2XY(38, 8);
                spt.gotoX = pos[0];
                spt.gotoY = pos[1];
                spt.vx = -12;
                spt.setDir(1);
                sprite_setAction(spt, 2, spt.getDir(), true);
                shake_start(2, 1, true);
                break;
            case 0x0216:
                spt.setDir(1);
                spt.vz = 0;
                spt.ay = 3;
                // Only the y component of grid row 15 is used, as the new ground z.
                spt.z = grid2XY(spt.x, 15)[1];
                spt.vy = -13;
                spt.vx = -9;
                sprite_setAction(spt, 1, 1, true);
                break;
            case 0x0221:
                spt.vx = 0;
                shake_start(2, 2, true);
                sprite_setAction(spt, 20, spt.getDir(), true);
                break;
            case 0x0222:
                if (spt.id == 11 || spt.id == 16) {
                    spt.vx = spt.getDir() == 2 || spt.getDir() == 6 || spt.getDir() == 10
                            ? 10
                            : -10;
                    sprite_changeSpeed(spt, spt.vx, 0, 0, 0);
                    shake_start(2, 1, true);
                } else if (spt.id == 13) {
                    spt.vy = 0;
                    spt.vx = 0;
                    sprite_changeSpeed(spt, spt.vx, 0, 0, 0);
                }
                sprite_setAction(spt, 23, spt.getDir(), true);
                break;
            case 0x0300:
                // The boss turns to face a player attacker. Hits from any other sprite, or from a
                // player facing left, leave it facing right.
                if (from.id == 0 && (from.getDir() & 2) != 0) {
                    spt.setDir(1);
                } else {
                    spt.setDir(2);
                }
                if (!ai_decHp(spt, from)) {
                    sprite_attPosOffset(from, spt);
                    sprite_setAction(spt, 7, spt.getDir(), true);
                    sprite_setStartLight(spt, false, 1);
                }
                break;
            case 0x0301:
                if ((player.getDir() & 2) != 0) {
                    spt.setDir(1);
                } else {
                    spt.setDir(2);
                }
                // Damage and facing use player even when from is another sprite.
                if (!ai_decHp(spt, player)) {
                    sprite_attPosOffset(player, spt);
                    sprite_changePosition(spt);
                    sprite_setAction(spt, 6, spt.getDir(), true);
                    sprite_setStartLight(spt, true, 1);
                }
                break;
            case 0x0302:
            case 0x0303:
                // knocked back away from the attacker
                if (from != null) {
                    // spt takes the attacker's facing and is then flipped below, so it faces the
                    // attacker and flies away. For example, an attacker facing 2 leaves spt facing
                    // 1 with vx 8.
                    spt.setDir(from.getDir());
                    if (ai_decHp(spt, from)) {
                        // A true result from ai_decHp ends the state here, with no knockback and
                        // no action change.
                        break;
                    }
                    sprite_setStartLight(spt, false, 1);
                } else {
                    // With no attacker, the bitwise complement reverses facing. A facing of 2
                    // becomes a value with bit 1 set and bit 2 clear, so spt ends up facing right
                    // and moving left at vx -8.
                    spt.setDir(~spt.getDir());
                }
                spt.vz = 0;
                spt.ay = 3;
                spt.vy = -13;
                // If neither bit 1 nor bit 2 is set (a pure 4 or 8 facing), facing and vx stay as
                // they were.
                if ((spt.getDir() & 2) != 0) {
                    spt.setDir(1);
                    spt.vx = 8;
                } else if ((spt.getDir() & 1) != 0) {
                    spt.setDir(2);
                    spt.vx = -8;
                }
                // Horizontal motion is cancelled if the next step or the current cell is a wall,
                // so the sprite keeps its vertical arc but stays in place.
                if (isWall(getPhyId(spt.x, spt.x + spt.vx, spt.z, spt.z + spt.vz)) || isWall(getPhyId(spt.x, spt.z))) {
                    spt.vx = 0;
                }
                if (nextState == 0x0303) {
                    sprite_setAction(spt, 9, spt.getDir(), true);
                } else {
                    sprite_setAction(spt, 8, spt.getDir(), true);
                }
                break;
            case 0x0304:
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
                sprite_setAction(spt, 15, spt.getDir(), true);
                break;
            case 0x0600:
                // held in front of the player
                spt.vx = 0;
                spt.vz = 0;
                spt.y = player.y - 6;
                spt.z = player.z;
                if ((player.getDir() & 2) != 0) {
                    spt.setDir(1);
                    // The held sprite sits half its width ahead of the player. For example, w 40
                    // puts it 20 px in front.
                    spt.x = player.x + (spt.w >> 1);
                } else {
                    spt.setDir(2);
                    spt.x = player.x - (spt.w >> 1);
                }
                sprite_setAction(spt, 10, spt.getDir(), true);
                break;
            case 0x0601:
                if ((player.getDir() & 2) != 0) {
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
                sprite_setAction(spt, 12, spt.getDir(), true);
                break;
            case 0x0602:
                spt.ay = 6;
                spt.vy = -10;
                if ((player.getDir() & 2) != 0) {
                    spt.vx = 14;
                } else {
                    spt.vx = -14;
                }
                if (!ai_decHp(spt, from)) {
                    sprite_setAction(spt, 13, spt.getDir(), true);
                }
                break;
            case 0x0603:
                shake_start(5, 1, true);
                spt.ay = 3;
                spt.vy = -6;
                if ((spt.getDir() & 2) != 0) {
                    spt.vx = 4;
                } else {
                    spt.vx = -4;
                }
                if (isWall(getPhyId(spt.x, spt.x + spt.vx, spt.z, spt.z + spt.vz))) {
                    spt.vx = 0;
                }
                sprite_setAction(spt, 15, spt.getDir(), true);
                break;
            case 0x0606:
                sprite_setAction(spt, 11, spt.getDir(), true);
                sprite_setStartLight(spt, false, 1);
                // The hit lands only while player_skillAttFasten is below 3. The action and light
                // play either way.
                if (player_skillAttFasten < 3) {
                    ai_decHp(spt, from);
                }
                break;
            case 0x0700:
                sprite_setAction(spt, 15, spt.getDir(), true);
                break;
            case 0x0800:
                // The transparent flag and its 40 count are shared fields on this object, not on
                // spt.
                boss_transparentCount = 40;
                boss_transparent = true;
                sprite_setAction(spt, 16, spt.getDir(), true);
                break;
            case 0x0F00:
                // drop goods on death
                if (spt.goodsIDs != null) {
                    for (int i = 0; i < spt.goodsIDs.length; i++) {
                        ai_goodsCreate(spt, spt.goodsIDs[i]);
                    }
                }
                sprite_setAction(spt, 17, spt.getDir(), true);
                break;
            case 0x0F02:
                // No break here, so this falls through and action 34 is set last.
                sprite_setAction(spt, 33, spt.getDir(), true);
            case 0x0F03:
                sprite_setAction(spt, 34, spt.getDir(), true);
                break;
            default:
                break;
        }

    }

    /**
     * Runs one AI tick for a boss. The states that return early skip runAiCommand for this tick.
     */
    public void ai_bossA3(Sprite spt) {
        boolean back = true;
        spt.aiTickCount++;
        // Sudden hurt or disabled AI skips every decision but still runs the queued commands.
        if (sprite_SuddenHurt(spt) || spt.isDisableAi) {
            runAiCommand(spt);
            return;
        }
        this.attSprite(spt, player);

        switch (spt.state) {
        case 0x0000: // 随时处于警备状态-感应值
            // The threshold is rolled again every tick, so the idle wait varies.
            if (spt.aiTickCount > random(0, 2, 9)) {
                if (spt.isPosInRange(player, 60, 20)) {
                    // Only inside the tight 30 by 4 box does the boss attack or back off.
                    // Elsewhere in the 60 by 20 box it only approaches.
                    if (spt.isPosInRange(player, 30, 4)) {
                        spt.aiStep = random(0, 4, 16);
                        spt.setDir(getFollowSpriteDir(spt, player.x, player.z));
                        if (spt.aiStep < 14) {// 攻击
                            spt.skillIndex = 0;
                            sprite_setAction(spt, spt.skillList[spt.skillIndex], spt.getDir(), true);
                            this.ai_changeState(spt, (short) 0x0200);
                        } else {// 对冲
                            this.ai_changeState(spt, (short) 0x0001);
                            // State 0x0001 sets a speed from the facing, and this negates it so
                            // the boss moves away while still facing the player.
                            spt.vx = -spt.vx;
                            spt.vz = 2;
                            if (random(0, 0, 9) < 5) {
                                spt.vz = -spt.vz;
                            }
                        }
                    } else if (spt.isPosInRange(player, 240, map_tileH * 3)) {// 靠近
                        int spaceX = space(player.x, spt.x);
                        int spaceY = space(player.z, spt.z);
                        if (spt.x < player.x) {
                            spt.vx = 8;
                            spt.setDir(2);
                            // The step budget is the x distance in moves minus the z distance in
                            // moves, plus 2. For example, x distance 80 and z distance 20 give 10
                            // - 5 + 2 = 7.
                            spt.aiStep = spaceX / spt.vx;
                        } else {
                            spt.vx = -8;
                            spt.aiStep = spaceX / Math.abs(spt.vx);
                            spt.setDir(1);
                        }
                        if (spt.z < player.z) {
                            spt.vz = 4;
                            spt.setDir(spt.getDir() | 8);
                            spt.aiStep -= (spaceY / spt.vz);
                        } else {
                            spt.vz = -4;
                            spt.aiStep -= (spaceY / Math.abs(spt.vz));
                            spt.setDir(spt.getDir() | 4);
                        }
                        spt.gotoX = player.x;
                        spt.gotoY = player.z;
                        spt.aiStep += 2;
                        // This local shadows the static field r, so the static value is left
                        // unchanged.
                        int r = random(0, 0, 10);
                        if (r < 4) {
                            this.ai_changeState(spt, (short) 0x0213);
                        } else if (r < 7) {
                            this.ai_changeState(spt, (short) 0x0205);
                        } else {
                            this.ai_changeState(spt, (short) 0x0209);
                        }
                    }
                } else if (spt.isPosInRange(player, 460, map_tileH)) {// 靠近
                    int spaceX = space(player.x, spt.x);
                    int spaceY = space(player.z, spt.z);
                    if (spt.x < player.x) {
                        spt.vx = 8;
                        spt.setDir(2);
                        spt.aiStep = spaceX / spt.vx;
                    } else {
                        spt.vx = -8;
                        spt.aiStep = spaceX / Math.abs(spt.vx);
                        spt.setDir(1);
                    }
                    if (spt.z < player.z) {
                        spt.vz = 4;
                        spt.setDir(spt.getDir() | 8);
                        spt.aiStep -= (spaceY / spt.vz);
                    } else {
                        spt.vz = -4;
                        spt.aiStep -= (spaceY / Math.abs(spt.vz));
                        spt.setDir(spt.getDir() | 4);
                    }
                    spt.gotoX = player.x;
                    spt.gotoY = player.z;
                    spt.aiStep += 2;
                    if (random(0, 0, 10) < 5) {
                        this.ai_changeState(spt, (short) 0x0207);
                    } else {
                        this.ai_changeState(spt, (short) 0x0006);
                    }

                } else if (spt.isPosInRange(player, 240, map_tileH * 3)) {// 对冲
                    spt.aiStep = random(0, 4, 10);
                    spt.setDir(getFollowSpriteDir(spt, player.x, player.z));
                    this.ai_changeState(spt, (short) 0x0002);
                } else {// 待机
                    this.ai_changeState(spt, (short) 0x0006);
                }
            }
            break;
        case 0x0001: // 向后走
        case 0x0002: // 向前追
            // back is true when vx points against the facing, meaning the boss is retreating.
            if ((spt.getDir() & 0x01) != 0 && spt.vx > 0 || ((spt.getDir() & 0x02) != 0 && spt.vx < 0)) {
                back = true;
            } else {
                back = false;
            }

            // An advancing boss stops as soon as it is close. A retreating one runs out its
            // aiStep.
            if (spt.isPosInRange(player, 30, 4) && !back) {
                spt.aiStep = 0;
                this.ai_changeState(spt, (short) 0x0000);
            } else {
                // This is a post-decrement test. aiStep 3 sees 3, 2, 1, 0 and ends on the fourth
                // tick.
                if (spt.aiStep-- <= 0) {
                    spt.aiStep = 0;
                    this.ai_changeState(spt, (short) 0x0000);
                }
            }
            break;
        case 0x0006:// 跟踪
            if (spt.isPosInRange(player, 60, 20)) {

                this.ai_changeState(spt, (short) 0x0000);

            } else {
                spt.setDir(followSprite(spt, player));
            }
            break;
        case 0x0008:
        case 0x0012:
        case 0x0013:
        case 0x0F02:
        case 0x0F03:

            if (spt.isActionOver) {
                this.ai_changeState(spt, (short) 0x0000);
            }
            break;
        case 0x0205:
            if (spt.isActionOver) {
                if (spt.id == 11) {
                    this.ai_changeState(spt, (short) 0x0221);
                } else {
                    this.ai_changeState(spt, (short) 0x0000);
                }
            }

            // This is the second attSprite call for this tick, made while the attack is active.
            this.attSprite(spt, player);
            return;
        case 0x0206:
            if (spt.isActionOver) {
                // Combo chain: 0x0209 leads to 0x0206, then to 0x0222 for ids 11, 13 and 16,
                // otherwise back to standing.
                if (spt.id == 11 || spt.id == 13 || spt.id == 16) {
                    this.ai_changeState(spt, (short) 0x0222);
                } else {
                    this.ai_changeState(spt, (short) 0x0000);
                }
            }

            this.attSprite(spt, player);
            return;
        case 0x0207:
            if (spt.isActionOver) {
                if (spt.id == 11 || spt.id == 13 || spt.id == 14 || spt.id == 15 || spt.id == 16) {
                    // Ids 11, 13, 14, 15 and 16 follow this move with state 0x0210. Any other id
                    // returns to standing.
                    sprite_setStartTagger(spt, 0);
                    this.ai_changeState(spt, (short) 0x0210);
                } else {
                    this.ai_changeState(spt, (short) 0x0000);
                }
            }
            break;
        case 0x0208:
            if (spt.isActionOver) {
                // 0x0208 always leads into 0x0205. For id 11, 0x0205 then leads to the floor
                // attack 0x0221.
                this.ai_changeState(spt, (short) 0x0205);
            }
            return;
        case 0x0209:
            if (spt.isActionOver) {
                this.ai_changeState(spt, (short) 0x0206);
            }
            return;
        case 0x0221:// 地板攻击
            if (spt.isActionOver) {
                this.ai_changeState(spt, (short) 0x0000);
            }

            this.attSprite(spt, player);
            return;
        case 0x0222:
            if (spt.isActionOver) {
                this.ai_changeState(spt, (short) 0x0000);
            }
            // This state moves the sprite itself, because returning early skips runAiCommand.
            spt_posRisesAndDrop(spt);
            sprite_changePosition(spt);

            this.attSprite(spt, player);
            return;
        default:
            break;
        }
        runAiCommand(spt);
    }
}
