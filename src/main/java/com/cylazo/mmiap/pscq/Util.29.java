package com.cylazo.mmiap.pscq;
import java.util.Random;
import javax.microedition.lcdui.Canvas;

public class Util extends Canvas implements Runnable {
    public byte player_skillAttFasten;
    public static int map_tileH;
    public Sprite player;
    static Random random; //随机类
    
    public void ai_leiState(Sprite spt,Sprite from,int nextState) {
        switch (nextState) {
            case 0: {
                spt.vx = 0;
                spt.ay = 0;
                spt.vy = 0;
                spt.vz = 0;
                // Keep only the horizontal facing: any direction with bit 2 becomes 2, everything
                // else becomes 1.
                if ((spt.getDir() & 2) != 0) {
                    spt.setDir(2);
                } else {
                    spt.setDir(1);
                }
                //变更精灵动作
                sprite_setAction(spt,0,spt.getDir(),true);
                break;
            }
            case 1: 
            case 2: {
                //精灵移动方向切换
                switch (spt.getDir()) {
                    case 1: {
                        sprite_changeSpeed(spt,-4,0,0,0);
                        break;
                    }
                    case 2: {
                        sprite_changeSpeed(spt,4,0,0,0);
                        break;
                    }
                    case 4: {
                        sprite_changeSpeed(spt,0,-2,0,0);
                        break;
                    }
                    case 8: {
                        sprite_changeSpeed(spt,0,2,0,0);
                        break;
                    }
                    case 9: {
                        sprite_changeSpeed(spt,-4,2,0,0);
                        break;
                    }
                    case 10: {
                        sprite_changeSpeed(spt,4,2,0,0);
                        break;
                    }
                    case 5: {
                        sprite_changeSpeed(spt,-4,-2,0,0);
                        break;
                    }
                    case 6: {
                        sprite_changeSpeed(spt,4,-2,0,0);
                        break;
                    }
                }
                sprite_setAction(spt, 1, spt.getDir(), false);
                break;
            }
            case 4:
            case 5: {
                if (spt.gotoX > spt.x) {
                    spt.setDir(2);
                    spt.vx = 4;
                } else {
                    spt.setDir(1);
                    spt.vx = -4;
                }

                // Bit 8 pairs with increasing z (vz 2) and bit 4 with decreasing z (vz -2),
                // matching the table in state 1.
                if (spt.gotoY > spt.z) {
                    spt.setDir(spt.getDir() | 8);
                    spt.vz = 2;
                } else {
                    spt.setDir(spt.getDir() | 4);
                    spt.vz = -2;
                }
                if (spt.state == 5) {
                    // In state 5 the horizontal speed doubles, from 4 to 8.
                    spt.vx <<= 1;
                    sprite_setAction(spt, 1, spt.getDir(), true);
                } else {
                    sprite_setAction(spt,1,spt.getDir(),true);
                }
                break;
            }
            case 6: {
                switch (spt.getDir()) {
                    case 1: {
                        sprite_changeSpeed(spt,-4,0,0,0);
                        break;
                    }
                    case 2: {
                        sprite_changeSpeed(spt,4,0,0,0);
                        break;
                    }
                    case 4: {
                        sprite_changeSpeed(spt,0,-2,0,0);
                        break;
                    }
                    case 8: {
                        sprite_changeSpeed(spt,0,2,0,0);
                        break;
                    }
                    case 9: {
                        sprite_changeSpeed(spt,-4,2,0,0);
                        break;
                    }
                    case 10: {
                        sprite_changeSpeed(spt,4,2,0,0);
                        break;
                    }
                    case 5: {
                        sprite_changeSpeed(spt,-4,-2,0,0);
                        break;
                    }
                    case 6: {
                        sprite_changeSpeed(spt,4,-2,0,0);
                        break;
                    }
                }
                sprite_setAction(spt,1,spt.getDir(),true);
                break;
            }
            case 1536: {
                spt.vx = 0;
                spt.vz = 0;
                spt.y = player.y - 6;
                spt.z = player.z;
                // The sprite is placed on the player's far side and faces back toward it. With w
                // 40 and the player facing right, x becomes player.x + 20.
                if ((player.getDir() & 2) != 0) {
                    spt.setDir(1);
                    spt.x = player.x + (spt.w >> 1);
                } else {
                    spt.setDir(2);
                    spt.x = player.x - (spt.w >> 1);
                }
                sprite_setAction(spt,10,spt.getDir(),true);
                break;
            }
            case 1537: {
                if ((player.getDir() & 2) != 0) {
                    spt.setDir(2);
                    spt.vx = 4;
                } else {
                    spt.setDir(1);
                    spt.vx = -4;
                }
                spt.x = player.x;
                spt.y -= 12;
                // Horizontal speed is cancelled when the cell path of the next step (x to x+vx, z
                // to z+vz) is a wall. Vertical launch still applies.
                if (isWall(getPhyId(spt.x, spt.x + spt.vx, spt.z, spt.z + spt.vz))) {
                    spt.vx = 0;
                }
                sprite_setAction(spt,12,spt.getDir(),true);
                break;
            }
            case 16: {
                if (!ai_decHp(spt, from)) {
                    sprite_setAction(spt,14,spt.getDir(),true);
                    sprite_setStartLight(spt,true, 1);
                }
                break;
            }
            case 772: {
                spt.ay = 3;
                spt.vy = -6;
                // The sign of the current vx is kept. A vx of 0 counts as moving left.
                if (spt.vx > 0) {
                    spt.vx = 4;
                } else {
                    spt.vx = -4;
                }
                if (isWall(getPhyId(spt.x, spt.x + spt.vx, spt.z, spt.z + spt.vz))) {
                    spt.vx = 0;
                }
                sprite_setAction(spt,15,spt.getDir(),true);
                break;
            }
            case 769: {
                // from must be non-null here. The sprite turns left only when sprite id 0 faces
                // right; any other attacker leaves it facing right.
                if (from.id == 0 && (from.getDir() & 2) != 0) {
                    spt.setDir(1);
                } else {
                    spt.setDir(2);
                }
                if (!ai_decHp(spt, from)) {
                    sprite_attPosOffset(from, spt);
                    sprite_changePosition(spt);
                    sprite_setAction(spt, 6, spt.getDir(), true);
                    sprite_setStartLight(spt, true, 1);
                }
                break;
            }
            case 768: {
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
            }
            case 770:
            case 771:
            {
                if (from != null) {
                    spt.setDir(from.getDir());
                    // When ai_decHp returns true, the whole knockback below is skipped and
                    // velocities stay untouched.
                    if (ai_decHp(spt, from)) {
                        break;
                    }
                    sprite_setStartLight(spt, false, 1);
                } else {
                    // Without an attacker the facing is bit-inverted, so the knockback below
                    // pushes the sprite away from its own facing: facing 2 gives facing 2 and vx
                    // -8, facing 1 gives facing 1 and vx 8.
                    spt.setDir(~spt.getDir());
                }
                
                spt.vz = 0;
                spt.ay = 3;
                spt.vy = -13;
                // The sprite ends up facing against the push. With an attacker facing right (2) it
                // turns to 1 but moves at vx 8. If neither bit 1 nor bit 2 is set, vx keeps its
                // previous value.
                if ((spt.getDir() & 2) != 0) {
                    spt.setDir(1);
                    spt.vx = 8;
                } else if ((spt.getDir() & 1) != 0) {
                    spt.setDir(2);
                    spt.vx = -8;
                }
                // The second check also cancels the push when the sprite already stands on a wall
                // cell, not only when the next step would enter one.
                if (isWall(getPhyId(spt.x, spt.x + spt.vx,
                        spt.z, spt.z + spt.vz)) ||
                        isWall(getPhyId(spt.x, spt.z))) {
                    spt.vx = 0;
                }
                if (nextState == 771) {
                    sprite_setAction(spt,9,spt.getDir(),true);
                } else {
                    sprite_setAction(spt,8,spt.getDir(),true);
                }
                break;
            }
            case 1539: {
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
                sprite_setAction(spt,15,spt.getDir(),true);
                break;
            }
            case 1538: {
                spt.ay = 6;
                spt.vy = -10;
                // The launch direction follows the player's facing, not this sprite's. The
                // velocity is set even when ai_decHp returns true.
                if ((player.getDir() & 2) != 0) {
                    spt.vx = 14;
                } else {
                    spt.vx = -14;
                }
                if (!ai_decHp(spt, from)) {
                    sprite_setAction(spt,13,spt.getDir(),true);
                }
                break;
            }
            case 1542: {
                sprite_setAction(spt, 11, spt.getDir(), true);
                sprite_setStartLight(spt, false, 1);
                // The hit action and light always play, but damage applies only while
                // player_skillAttFasten is below 3.
                if(this.player_skillAttFasten < 3) {
                    ai_decHp(spt, from);
                }
                break;
            }
            case 2048: {
                sprite_setAction(spt, 16, spt.getDir(), true);
                break;
            }
            case 512: {
                sprite_setAction(spt, 5, spt.getDir(), true);
                break;
            }
            case 531: {
                sprite_setAction(spt, 2, spt.getDir(), true);
                break;
            }
            case 1792: {
                sprite_setAction(spt, 15, spt.getDir(), true);
                break;
            }
            case 533: {
                int xy[] = grid2XY(17, 18);
                spt.gotoX = xy[0];
                spt.gotoY = xy[1];
                spt.vx = -12;
                spt.setDir(1);
                sprite_setAction(spt, 2, spt.getDir(), true);
                this.shake_start(2, 1, true);
                break;
            }
            case 534: {
                spt.setDir(1);
                spt.vz = 0;
                spt.ay = 3;
                // Only the row result is used, so z snaps to row 15 while x is left as it is.
                int xy[] = grid2XY(spt.x,15);
                spt.z = xy[1];
                spt.vy = -13;
                spt.vx = -9;
                // The direction is passed as 1 to match the facing set above.
                sprite_setAction(spt, 1, 1, true);
                break;
            }
            case 3840:
            {
                int i;
                // A null goodsIDs drops nothing. Each listed id is created once, so duplicates
                // give duplicate drops.
                if(spt.goodsIDs != null) {
                    for (i = 0; i < spt.goodsIDs.length; i ++) {
                        ai_goodsCreate(spt, spt.goodsIDs[i]);
                    }
                }
                sprite_setAction(spt, 17, spt.getDir(), true);
                break;
            }
            default: {
                sprite_setAction(spt,0,spt.getDir(),true);
            }
        }
    }
    
    //雷
    public void ai_lei(Sprite spt) {
        // The tick count advances even while hurt or with AI disabled, and runAiCommand runs every
        // call whichever branch is taken.
        spt.aiTickCount++;
        if (!sprite_SuddenHurt(spt) && !spt.isDisableAi) {
            switch (spt.state) {
                case 0: {
                    if (spt.aiTickCount > random(0, 2, 9)) {
                        // Decision order: close contact (30 by 4), then the 240 band, then the
                        // remaining near cases. Outside 60 by 20, the sprite either approaches
                        // (state 2) or chases (state 6).
                        if (spt.isPosInRange(player, 60, 20)) {
                            if (spt.isPosInRange(player, 30, 4)) {
                                spt.aiStep = random(0, 4, 16);
                                spt.setDir(getFollowSpriteDir(spt, player.x, player.z));
                                // A larger absolute lv raises the attack threshold. With lv 0,
                                // rolls below 8 attack; with lv 3, rolls below 11 attack.
                                if (spt.aiStep < (8 + Math.abs(spt.lv))) {
                                    spt.skillIndex = 0;
                                    ai_changeState(spt, (short) 512);
                                    System.out.println("1 ");
                                    break;
                                }
                                ai_changeState(spt, (short) 1);
                                // The sprite walks away by reversing its speed. A standing sprite
                                // starts at vx 4.
                                if (spt.vx != 0) {
                                    spt.vx *= -1;
                                } else {
                                    spt.vx = 4;
                                }
                                spt.vz = 2;
                                if (random(0, 0, 9) < 5) {
                                    spt.vz *= -1;
                                }
                                System.out.println("2");
                                break;
                            }
                            
                            if (spt.isPosInRange(player, 240, Util.map_tileH * 3)) {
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
                                    // The step budget is horizontal steps minus vertical steps
                                    // plus 2. If space returns 80 and 20, that is 80/8 - 20/4 + 2
                                    // = 7.
                                    spt.aiStep -= spaceY / spt.vz;
                                } else {
                                    spt.vz = -4;
                                    spt.aiStep -= spaceY / Math.abs(spt.vz);
                                    spt.setDir(spt.getDir() | 4);
                                }
                                spt.gotoX = player.x;
                                spt.gotoY = player.z;
                                spt.aiStep += 2;
                                // Already overlapping the player on x, so the sprite steps back
                                // instead of closing in.
                                if (Math.abs(spt.x - player.x) < 10 &&
                                        Math.abs(spt.z - player.z) < 30) {
                                    ai_changeState(spt, (short) 1);
                                    spt.vx *= -1;
                                    spt.vz = 2;
                                    if (random(0, 0, 9) < 5) {
                                        spt.vz *= -1;
                                    }
                                    System.out.println("3");
                                    break;
                                }
                                if (spt.state == 0) {
                                    // About 60% of rolls attack (531). The rest walk in, with the
                                    // depth direction flipped half of the time.
                                    if (random(0, 0, 9) < 6) {
                                        ai_changeState(spt, (short) 531);
                                    } else {
                                        ai_changeState(spt, (short) 1);
                                        if (random(0, 0, 9) < 5) {
                                            spt.vz *= -1;
                                        }
                                    }
                                }
                                break;
                            }
                            spt.aiStep = random(0, 2, 15);
                            spt.setDir(getFollowSpriteDir(spt, player.x, player.z));
                            if (spt.aiStep < 3) {
                                spt.setDir(getFollowSpriteDir(spt, player.x, player.z));
                                ai_changeState(spt, (short) 1);
                                // Short rolls retreat at half speed. About 30% of them also drop
                                // depth movement.
                                spt.vx *= -1;
                                spt.vx >>= 1;
                                if (random(0, 0, 9) < 3) {
                                    spt.vz = 0;
                                }
                                break;
                            }
                            if (spt.aiStep < 8) {
                                spt.setDir(getFollowSpriteDir(spt, player.x, player.z));
                                ai_changeState(spt, (short) 1);
                                break;
                            }
                            spt.setDir(getFollowSpriteDir(spt, player.x, player.z));
                            ai_changeState(spt, (short) 1);
                            // Long rolls approach on the horizontal only.
                            spt.vz = 0;
                            break;
                        }
                        if (spt.isPosInRange(player, 240, Util.map_tileH * 3)) {
                            spt.aiStep = random(0, 4, 10);
                            spt.setDir(getFollowSpriteDir(spt, player.x, player.z));
                            ai_changeState(spt, (short) 2);
                            break;
                        }
                        ai_changeState(spt, (short) 6);
                    }                    
                    break;
                }
                case 1:
                case 2: {
                    // back: moving against the facing direction
                    boolean back = false;
                    if ((spt.getDir() & 1) != 0 && spt.vx > 0) {
                        back = true;
                    } else if ((spt.getDir() & 2) != 0 && spt.vx < 0) {
                        back = true;
                    }
                    // Reaching the player returns to the decision state early, but not while
                    // backing off, so a retreat is not cut short by the range test.
                    if (spt.isPosInRange(player, 30, 4) && !back) {
                        spt.aiStep = 0;
                        ai_changeState(spt, (short) 0);
                        break;
                    }
                    // Post-decrement: the old value is tested first, so an aiStep of 3 moves for
                    // three more ticks and changes state on the fourth. Zero or negative ends at
                    // once.
                    if (spt.aiStep-- <= 0) {
                        spt.aiStep = 0;
                        ai_changeState(spt, (short) 0);
                    }
                    break;
                }
                case 6: {
                    if (spt.isPosInRange(player, 60, 20)) {
                        ai_changeState(spt, (short) 0);
                        break;
                    }
                    spt.setDir(followSprite(spt, player));
                    break;
                }
                case 531:
                {
                    // The attack holds until its animation reports finished.
                    if(spt.isActionOver) {
                        ai_changeState(spt, (short) 0);
                    }
                    break;
                }
            }
        }
        runAiCommand(spt);
    }
}
