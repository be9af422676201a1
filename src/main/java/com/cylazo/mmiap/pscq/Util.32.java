package com.cylazo.mmiap.pscq;
import java.io.DataInputStream;
import java.util.Random;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public class Util extends Canvas implements Runnable {
    static Random random;
    public Image[] imgLoading;
    public int loading_count;
    public boolean isLoading;
    public int load_toState;
    public boolean load_isHide;
    public Sprite player;
    public String currentScriptName;
    public int scene_lockX;
    public int scene_lockW;
    public boolean map_isLock;
    public int scene_personTot;
    public String[] str_tempAlways;
    public byte player_skillAttFasten;
    String[] strLoadTip;
    private static long[] longTable;
    public static int scriptState;
    public static Font font;
    public static int map_tileH;

    /**
     * Sets a sprite's speed and animation when it enters a state. Direction is a bit set: 1 left
     * (vx below 0), 2 right, 4 toward smaller z, 8 toward larger z; 5, 6, 9 and 10 combine one
     * horizontal and one vertical bit.
     */
    public void ai_eKnifeState(Sprite eKnife, Sprite tagger, int state) {
        switch (state) {
            case 0: {
                eKnife.vx = 0;
                eKnife.ay = 0;
                eKnife.vy = 0;
                eKnife.vz = 0;
                // Keeps only the horizontal facing: dir 10 becomes 2, and dir 5 becomes 1.
                if ((eKnife.getDir() & 2) != 0) {
                    eKnife.setDir(2);
                } else {
                    eKnife.setDir(1);
                }
                this.sprite_setAction(eKnife, 0, eKnife.getDir(), true);
                break;
            }
            case 1: {
                switch (eKnife.getDir()) {
                    case 1: {
                        this.sprite_changeSpeed(eKnife, -4, 0, 0, 0);
                        break;
                    }
                    case 2: {
                        this.sprite_changeSpeed(eKnife, 4, 0, 0, 0);
                        break;
                    }
                    case 8: {
                        this.sprite_changeSpeed(eKnife, 0, 2, 0, 0);
                        break;
                    }
                    case 4: {
                        this.sprite_changeSpeed(eKnife, 0, 2, 0, 0);
                        break;
                    }
                    case 5: {
                        this.sprite_changeSpeed(eKnife, -4, -2, 0, 0);
                        break;
                    }
                    case 6: {
                        this.sprite_changeSpeed(eKnife, 4, -2, 0, 0);
                        break;
                    }
                    case 9: {
                        this.sprite_changeSpeed(eKnife, -4, 2, 0, 0);
                        break;
                    }
                    case 10: {
                        this.sprite_changeSpeed(eKnife, 4, 2, 0, 0);
                        break;
                    }
                }
                this.sprite_setAction(eKnife, 1, eKnife.getDir(), false);
                break;
            }
            case 2: {
                // In this state an axis changes only when its bit is set. An axis with no bit
                // keeps its earlier speed.
                if ((eKnife.getDir() & 2) != 0) {
                    eKnife.vx = 6;
                } else if ((eKnife.getDir() & 1) != 0) {
                    eKnife.vx = -6;
                }
                if ((eKnife.getDir() & 4) != 0) {
                    eKnife.vz = -3;
                } else if ((eKnife.getDir() & 8) != 0) {
                    eKnife.vz = 3;
                }
                this.sprite_setAction(eKnife, 1, eKnife.getDir(), false);
                break;
            }
            case 4:
            case 5: {
                if (eKnife.gotoX > eKnife.x) {
                    eKnife.setDir(2);
                    eKnife.vx = 4;
                } else {
                    eKnife.setDir(1);
                    eKnife.vx = -4;
                }
                if (eKnife.gotoY > eKnife.z) {
                    eKnife.setDir(eKnife.getDir() | 8);
                    eKnife.vz = 2;
                } else {
                    eKnife.setDir(eKnife.getDir() | 4);
                    eKnife.vz = -2;
                }
                // State 5 is state 4 at twice the horizontal speed: vx becomes 8 or -8, while vz
                // stays 2 or -2.
                if (eKnife.state == 5) {
                    eKnife.vx <<= 1;
                    this.sprite_setAction(eKnife, 1, eKnife.getDir(), true);
                    break;
                }
                this.sprite_setAction(eKnife, 1, eKnife.getDir(), true);
                break;
            }
            case 6: {
                this.sprite_setAction(eKnife, 1, eKnife.getDir(), true);
                break;
            }
            case 512: {
                break;
            }
            case 517: {
                this.sprite_setAction(eKnife, 15, eKnife.getDir(), true);
                break;
            }
            case 545: {
                this.sprite_setAction(eKnife, 16, eKnife.getDir(), true);
                break;
            }
            case 533: {
                // Heads for the fixed point from grid cell (38, 8), running left at speed 8.
                int[] xy = this.grid2XY(38, 8);
                eKnife.gotoX = xy[0];
                eKnife.gotoY = xy[1];
                eKnife.vx = -8;
                eKnife.setDir(1);
                this.sprite_setAction(eKnife, 2, eKnife.getDir(), true);
                break;
            }
            case 16: {
                // The hurt animation and light play only when ai_decHp returns false.
                if (!this.ai_decHp(eKnife, tagger)) {
                    this.sprite_setAction(eKnife, 14, eKnife.getDir(), true);
                    this.sprite_setStartLight(eKnife, true, 1);
                    break;
                }
                break;
            }
            case 768: {
                // Faces against the tagger when tagger.id is 0 and it faces right. In every other
                // case the sprite faces right.
                if (tagger.id == 0 && (tagger.getDir() & 2) != 0) {
                    eKnife.setDir(1);
                } else {
                    eKnife.setDir(2);
                }
                if (!this.ai_decHp(eKnife, tagger)) {
                    this.sprite_attPosOffset(tagger, eKnife);
                    this.sprite_setAction(eKnife, 4, eKnife.getDir(), true);
                    this.sprite_setStartLight(eKnife, false, 1);
                    break;
                }
                break;
            }
            case 769: {
                if (tagger.id == 0 && (tagger.getDir() & 2) != 0) {
                    eKnife.setDir(1);
                } else {
                    eKnife.setDir(2);
                }
                if (!this.ai_decHp(eKnife, tagger)) {
                    this.sprite_attPosOffset(tagger, eKnife);
                    this.sprite_changePosition(eKnife);
                    this.sprite_setAction(eKnife, 3, eKnife.getDir(), true);
                    this.sprite_setStartLight(eKnife, true, 1);
                    break;
                }
                break;
            }
            case 770:
            case 771: {
                // With a tagger, the sprite first takes the tagger's facing and the flip below
                // turns it around. For example, tagger facing right (2) leaves the sprite facing
                // left (1) with vx 8, pushed away while facing the hitter. With no tagger, the
                // bits are inverted first, so the flip works from the opposite side.
                if (tagger != null) {
                    eKnife.setDir(tagger.getDir());
                    if (this.ai_decHp(eKnife, tagger)) {
                        break;
                    }
                    this.sprite_setStartLight(eKnife, false, 1);
                } else {
                    eKnife.setDir(~eKnife.getDir());
                }
                eKnife.vz = 0;
                eKnife.ay = 3;
                eKnife.vy = -13;
                if ((eKnife.getDir() & 2) != 0) {
                    eKnife.setDir(1);
                    eKnife.vx = 8;
                } else if ((eKnife.getDir() & 1) != 0) {
                    eKnife.setDir(2);
                    eKnife.vx = -8;
                }
                // Cancels the horizontal push when the next step or the current cell is a wall.
                if (this.isWall(this.getPhyId(eKnife.x, eKnife.x + eKnife.vx, eKnife.z, eKnife.z + eKnife.vz))) {
                    eKnife.vx = 0;
                } else if (this.isWall(this.getPhyId(eKnife.x, eKnife.z))) {
                    eKnife.vx = 0;
                }
                if (state == 771) {
                    this.sprite_setAction(eKnife, 6, eKnife.getDir(), true);
                    break;
                }
                this.sprite_setAction(eKnife, 5, eKnife.getDir(), true);
                break;
            }
            case 772: {
                eKnife.ay = 3;
                eKnife.vy = -6;
                if (eKnife.vx > 0) {
                    eKnife.vx = 4;
                } else {
                    eKnife.vx = -4;
                }
                if (this.isWall(this.getPhyId(eKnife.x, eKnife.x + eKnife.vx, eKnife.z, eKnife.z + eKnife.vz))) {
                    eKnife.vx = 0;
                }
                this.sprite_setAction(eKnife, 11, eKnife.getDir(), true);
                break;
            }
            // Pins the sprite to the player, 6 above at the same depth, half its width in front
            // and facing the player. For example, a player at x 100 facing right with w 40 puts
            // the sprite at x 120 facing left.
            case 1536: {
                eKnife.vx = 0;
                eKnife.vz = 0;
                eKnife.y = this.player.y - 6;
                eKnife.z = this.player.z;
                if ((this.player.getDir() & 2) != 0) {
                    eKnife.setDir(1);
                    eKnife.x = this.player.x + (eKnife.w >> 1);
                } else {
                    eKnife.setDir(2);
                    eKnife.x = this.player.x - (eKnife.w >> 1);
                }
                this.sprite_setAction(eKnife, 7, eKnife.getDir(), true);
                break;
            }
            case 1539: {
                this.shake_start(5, 1, true);
                eKnife.ay = 3;
                eKnife.vy = -6;
                if ((eKnife.getDir() & 2) != 0) {
                    eKnife.vx = 4;
                } else {
                    eKnife.vx = -4;
                }
                if (this.isWall(this.getPhyId(eKnife.x, eKnife.x + eKnife.vx, eKnife.z, eKnife.z + eKnife.vz))) {
                    eKnife.vx = 0;
                }
                this.sprite_setAction(eKnife, 11, eKnife.getDir(), true);
                break;
            }
            case 1792: {
                this.sprite_setAction(eKnife, 11, eKnife.getDir(), true);
                break;
            }
            case 1538: {
                eKnife.ay = 6;
                eKnife.vy = -10;
                if ((this.player.getDir() & 2) != 0) {
                    eKnife.vx = 14;
                } else {
                    eKnife.vx = -14;
                }
                if (!this.ai_decHp(eKnife, tagger)) {
                    this.sprite_setAction(eKnife, 10, eKnife.getDir(), true);
                    break;
                }
                break;
            }
            case 1542: {
                this.sprite_setAction(eKnife, 8, eKnife.getDir(), true);
                this.sprite_setStartLight(eKnife, false, 1);
                // Damage is applied only while player_skillAttFasten is below 3.
                if (this.player_skillAttFasten >= 3) {
                    break;
                }
                this.ai_decHp(eKnife, tagger);
                break;
            }
            case 1537: {
                if ((this.player.getDir() & 2) != 0) {
                    eKnife.setDir(2);
                    eKnife.vx = 4;
                } else {
                    eKnife.setDir(1);
                    eKnife.vx = -4;
                }
                eKnife.x = this.player.x;
                eKnife.y -= 12;
                if (this.isWall(this.getPhyId(eKnife.x, eKnife.x + eKnife.vx, eKnife.z, eKnife.z + eKnife.vz))) {
                    eKnife.vx = 0;
                }
                this.sprite_setAction(eKnife, 9, eKnife.getDir(), true);
                break;
            }
            case 2048: {
                this.sprite_setAction(eKnife, 12, eKnife.getDir(), true);
                break;
            }
            case 3840: {
                // goodsIDs may be null. Each id is passed to ai_goodsCreate before action 13
                // starts.
                if (eKnife.goodsIDs != null) {
                    for (int i = 0; i < eKnife.goodsIDs.length; ++i) {
                        this.ai_goodsCreate(eKnife, eKnife.goodsIDs[i]);
                    }
                }
                this.sprite_setAction(eKnife, 13, eKnife.getDir(), true);
                break;
            }
            default: {
                this.sprite_setAction(eKnife, 0, eKnife.getDir(), true);
                break;
            }
        }
    }

    /**
     * Runs once per tick. While combo is 7, def counts ticks and attSprite runs every tick. Past
     * 50 both reset, and the def == 0 checks below keep a new combo from starting during the
     * count.
     */
    public void ai_eKnife(Sprite eKnife) {
        boolean isBack = true;
        ++eKnife.aiTickCount;
        if (eKnife.combo == 7) {
            ++eKnife.def;
            this.attSprite(eKnife, this.player);
            if (eKnife.def > 50) {
                eKnife.def = 0;
                eKnife.combo = 0;
            }
        }
        if (!this.sprite_SuddenHurt(eKnife) && !eKnife.isDisableAi) {
            switch (eKnife.state) {
                case 0: {
                    // No decision is made until aiTickCount passes a random threshold.
                    if (eKnife.aiTickCount <= Util.random(0, 2, 6)) {
                        break;
                    }
                    if (eKnife.isPosInRange(this.player, 80, 20)) {
                        if (eKnife.isPosInRange(this.player, 70, 6)) {
                            eKnife.aiStep = Util.random(0, 4, 16 + eKnife.lv);
                            eKnife.setDir(this.getFollowSpriteDir(eKnife, this.player.x, this.player.z));
                            // A higher lv raises the share of rolls that pick a skill.
                            if (eKnife.aiStep < 5 + eKnife.lv) {
                                eKnife.skillIndex = Util.random(0, 0, eKnife.skillList.length - 1);
                                this.sprite_setAction(eKnife, eKnife.skillList[eKnife.skillIndex], eKnife.getDir(), true);
                                if (eKnife.tagger.isHide && eKnife.def == 0) {
                                    eKnife.combo = 7;
                                    this.ai_changeState(eKnife, (short) 517);
                                }
                                break;
                            }
                            this.ai_changeState(eKnife, (short) 1);
                            // Reverses vx after the state change, so the sprite backs off while
                            // still facing the player. Moving this above the state change would
                            // act on a speed that the change then sets.
                            eKnife.vx *= -1;
                            eKnife.vz = 2;
                            if (Util.random(0, 0, 9) < 3) {
                                eKnife.vz *= -1;
                                break;
                            }
                            eKnife.vz = 0;
                            break;
                        } else if (eKnife.isPosInRange(this.player, 240, Util.map_tileH * 3) && Util.random(0, 4, 16) < 14) {
                            // aiStep estimates the ticks for the approach: x gap / 4 minus z gap /
                            // 3, plus 2. For example, gaps of 80 and 30 give 20 - 10 + 2 = 12.
                            final int deferX = this.space(this.player.x, eKnife.x);
                            final int deferY = this.space(this.player.z, eKnife.z);
                            if (eKnife.x < this.player.x) {
                                eKnife.vx = 4;
                                eKnife.setDir(2);
                                eKnife.aiStep = deferX / eKnife.vx;
                            } else {
                                eKnife.vx = -4;
                                eKnife.aiStep = deferX / Math.abs(eKnife.vx);
                                eKnife.setDir(1);
                            }
                            if (eKnife.z < this.player.z) {
                                eKnife.vz = 3;
                                eKnife.setDir(eKnife.getDir() | 8);
                                eKnife.aiStep -= deferY / eKnife.vz;
                            } else {
                                eKnife.vz = -3;
                                eKnife.aiStep -= deferY / Math.abs(eKnife.vz);
                                eKnife.setDir(eKnife.getDir() | 4);
                            }
                            eKnife.gotoX = this.player.x;
                            eKnife.gotoY = this.player.z;
                            eKnife.aiStep += 2;
                            // Sprites with id 1 or 8 enter state 531 instead of walking.
                            if (eKnife.id == 1 || eKnife.id == 8) {
                                this.ai_changeState(eKnife, (short) 531);
                                break;
                            }
                            if (Util.random(0, 0, 10) < 8) {
                                eKnife.vx *= -1;
                            }
                            this.ai_changeState(eKnife, (short) 1);
                            break;
                        } else {
                            eKnife.aiStep = Util.random(0, 4, 15);
                            eKnife.setDir(this.getFollowSpriteDir(eKnife, this.player.x, this.player.z));
                            if (eKnife.aiStep < 3) {
                                eKnife.setDir(this.getFollowSpriteDir(eKnife, this.player.x, this.player.z));
                                eKnife.vx *= -1;
                                eKnife.vx >>= 1;
                                if (Util.random(0, 0, 9) < 6) {
                                    eKnife.vz = 0;
                                }
                                this.ai_changeState(eKnife, (short) 1);
                                break;
                            } else if (eKnife.aiStep < 8) {
                                eKnife.setDir(this.getFollowSpriteDir(eKnife, this.player.x, this.player.z));
                                this.ai_changeState(eKnife, (short) 1);
                                break;
                            } else {
                                eKnife.setDir(this.getFollowSpriteDir(eKnife, this.player.x, this.player.z));
                                this.ai_changeState(eKnife, (short) 1);
                                eKnife.vz = 0;
                                break;
                            }
                        }
                    } else if (eKnife.isPosInRange(this.player, 480, Util.map_tileH)) {
                        if (Util.random(0, 0, 10) > 3) {
                            eKnife.aiStep = Util.random(0, 4, 16 + eKnife.lv);
                            eKnife.setDir(this.getFollowSpriteDir(eKnife, this.player.x, this.player.z));
                            eKnife.skillIndex = Util.random(0, 0, eKnife.skillList.length - 1);
                            this.sprite_setAction(eKnife, eKnife.skillList[eKnife.skillIndex], eKnife.getDir(), true);
                            if (eKnife.tagger.isHide && eKnife.def == 0) {
                                eKnife.combo = 7;
                                this.ai_changeState(eKnife, (short) 517);
                            }
                            break;
                        } else {
                            final int deferX = this.space(this.player.x, eKnife.x);
                            final int deferY = this.space(this.player.z, eKnife.z);
                            if (eKnife.x < this.player.x) {
                                eKnife.vx = 4;
                                eKnife.setDir(2);
                                eKnife.aiStep = deferX / eKnife.vx;
                            } else {
                                eKnife.vx = -4;
                                eKnife.aiStep = deferX / Math.abs(eKnife.vx);
                                eKnife.setDir(1);
                            }
                            if (eKnife.z < this.player.z) {
                                eKnife.vz = 3;
                                eKnife.setDir(eKnife.getDir() | 8);
                                eKnife.aiStep -= deferY / eKnife.vz;
                            } else {
                                eKnife.vz = -3;
                                eKnife.aiStep -= deferY / Math.abs(eKnife.vz);
                                eKnife.setDir(eKnife.getDir() | 4);
                            }
                            eKnife.gotoX = this.player.x;
                            eKnife.gotoY = this.player.z;
                            eKnife.aiStep += 2;
                            this.ai_changeState(eKnife, (short) 6);
                            break;
                        }
                    } else if (eKnife.isPosInRange(this.player, 480, Util.map_tileH * 3)) {
                        eKnife.aiStep = Util.random(0, 4, 10);
                        eKnife.setDir(this.getFollowSpriteDir(eKnife, this.player.x, this.player.z));
                        this.ai_changeState(eKnife, (short) 2);
                        break;
                    } else {
                        this.ai_changeState(eKnife, (short) 6);
                        break;
                    }
                }
                case 1: 
                case 2: {
                    // isBack is true when the facing is against the motion. A retreating sprite
                    // keeps walking even when it is near the player.
                    isBack = ((eKnife.getDir() & 0x1) != 0 && eKnife.vx > 0) || ((eKnife.getDir() & 0x2) != 0 && eKnife.vx < 0);
                    if (eKnife.isPosInRange(this.player, 100, 4) && !isBack) {
                        eKnife.aiStep = 0;
                        this.ai_changeState(eKnife, (short) 0);
                        break;
                    }
                    // Post-decrement: aiStep 3 ends the walk on the fourth tick (3, 2, 1, then 0
                    // passes the check).
                    if (eKnife.aiStep-- <= 0) {
                        eKnife.aiStep = 0;
                        this.ai_changeState(eKnife, (short) 0);
                        break;
                    }
                    break;
                }
                case 6: {
                    if (eKnife.isPosInRange(this.player, 150, 20) && Util.random(0, 0, 10) > 8) {
                        this.ai_changeState(eKnife, (short) 0);
                        break;
                    }
                    eKnife.setDir(this.followSprite(eKnife, this.player));
                    break;
                }
                case 517: {
                    if (eKnife.isActionOver) {
                        this.sprite_setStartTagger(eKnife, 0);
                        this.ai_changeState(eKnife, (short) 545);
                        break;
                    }
                    break;
                }
            }
        }
        this.runAiCommand(eKnife);
    }

    /**
     * Returns the eight-way direction toward (followX, followY); followY is compared against the
     * sprite's z. When only y differs, the current direction is kept. When both gaps are 0, it
     * returns 1.
     */
    public int getFollowSpriteDir(Sprite sprite, int followX, int followY) {
        final int xx = followX - sprite.x;
        final int yy = followY - sprite.z;
        int dir = sprite.getDir();
        if (yy > 0) {
            if (xx > 0) {
                dir = 10;
            } else if (xx < 0) {
                dir = 9;
            }
        } else if (yy < 0) {
            if (xx > 0) {
                dir = 6;
            } else if (xx < 0) {
                dir = 5;
            }
        } else if (xx > 0) {
            dir = 2;
        } else {
            dir = 1;
        }
        return dir;
    }

    /**
     * vx and vy are speed magnitudes, and the direction picks their signs. xx and yy are dead
     * zones: inside one, that axis speed is zeroed. An axis with no direction bit keeps its old
     * speed.
     */
    public int sprite_gotoPos(final Sprite sprite, final int x, final int y, final int vx, final int vy, final int xx, final int yy) {
        final int deferX = x - sprite.x;
        final int deferY = y - sprite.z;
        final int dir = this.getFollowSpriteDir(sprite, x, y);
        switch (dir) {
            case 1: {
                sprite.vx = 0 - vx;
                break;
            }
            case 2: {
                sprite.vx = vx;
                break;
            }
            case 4: {
                sprite.vz = 0 - vy;
                break;
            }
            case 8: {
                sprite.vz = vy;
                break;
            }
            case 5: {
                sprite.vz = 0 - vy;
                sprite.vx = 0 - vx;
                break;
            }
            case 6: {
                sprite.vz = 0 - vy;
                sprite.vx = vx;
                break;
            }
            case 9: {
                sprite.vz = vy;
                sprite.vx = 0 - vx;
                break;
            }
            case 10: {
                sprite.vz = vy;
                sprite.vx = vx;
                break;
            }
        }
        if (Math.abs(deferX) <= xx) {
            sprite.vx = 0;
        }
        if (Math.abs(deferY) <= yy) {
            sprite.vz = 0;
        }
        return dir;
    }

    /**
     * Moves at speed 2 on both axes. It stops on x within follow.w and on z within follow.hZ.
     * Following itself changes nothing.
     */
    public int followSprite(final Sprite sprite, final Sprite follow) {
        if (sprite == follow) {
            return sprite.getDir();
        }
        return this.sprite_gotoPos(sprite, follow.x, follow.z, 2, 2, follow.w, follow.hZ);
    }

    /**
     * Acts as a toggle. The first call locks the map, and the next call unlocks it and ignores its
     * arguments. A width of -1 keeps the previous lock range, and a personTot of -1 means 6.
     */
    public void scene_set(final int personTot, final int mapLock_x, final int mapLock_w) {
        if (!this.map_isLock) {
            if (mapLock_w != -1) {
                this.scene_lockW = mapLock_w;
                this.scene_lockX = mapLock_x;
            }
            this.map_isLock = true;
            this.scene_personTot = personTot;
            if (personTot == -1) {
                this.scene_personTot = 6;
            }
        } else {
            this.map_isLock = false;
        }
    }

    /**
     * Skips skip bytes, then reads two-byte characters with readChar and splits the text at each
     * '\n'.
     */
    public static String[] readTxtUin(final String nameTXT, final int skip) {
        final StringBuffer TempSB = new StringBuffer();
        final Arraylist AryList = new Arraylist();
        final DataInputStream dis = openStream(nameTXT);
        try {
            dis.skip(skip);
            // reading stops when readChar hits the end of the stream
            while (true) {
                final char ch = dis.readChar();
                if (ch == -1) {
                    break;
                }
                if (ch == '\n') {
                    // Drops the character just before each newline, so "ab\r\n" gives "ab". Lines
                    // are expected to end with two characters.
                    TempSB.deleteCharAt(TempSB.length() - 1);
                    AryList.addElement(TempSB.toString());
                    TempSB.delete(0, TempSB.length());
                } else {
                    TempSB.append(ch);
                }
            }
        } catch (Exception ex) {
        } finally {
            closeStream(dis);
        }
        // Text after the last newline becomes the final entry, kept whole.
        if (TempSB.length() > 0) {
            AryList.addElement(TempSB.toString());
        }
        final String[] strings = new String[AryList.size()];
        AryList.copyInto(strings);
        return strings;
    }

    public int getInProbability(final int[] a) {
        this.bubbleSort(a);
        final int RandomData = random(0, 0, this.arrayOperation(a, '+'));
        int ReturnData = 0;
        int sum = 0;
        int random = RandomData;
        final int min = 0;
        ReturnData = a[min];
        for (int i = min; i < a.length - 1; ++i) {
            sum += a[i];
            if (random >= 0 && random < a[min]) {
                ReturnData = sum;
                break;
            }
            if (random >= sum && random < a[i + 1] + sum) {
                ReturnData = a[i + 1];
                break;
            }
            if (random < a[i + 1] + sum) {
                ReturnData = a[i + 1];
                break;
            }
        }
        return ReturnData;
    }

    /**
     * Only '+' is handled; any other operator returns 0.
     */
    public int arrayOperation(final int[] a, final char operator) {
        int Num = 0;
        if (operator == '+') {
            for (int i = 0; i < a.length; ++i) {
                Num += a[i];
            }
            return Num;
        }
        return Num;
    }

    /**
     * Loading screen work. Each constructor switches to game state 21, repaints, picks a random
     * tip wrapped to width 470, and loads bg.png, load1.png and load2.png.
     */
    class Loading implements Runnable {
        public Thread thrd;
        int iniState;

        public Loading(final int script_iniState, final int toState, final boolean isHide) {
            Util.this.setGameState(21);
            Util.this.serviceRepaints();
            Util.this.str_tempAlways = FromQY.parseTxt(Util.this.strLoadTip[Util.random(0, 0, Util.this.strLoadTip.length - 1)], 470, Util.font, 'n');
            Util.this.imgLoading = new Image[3];
            for (int i = 0; i < Util.this.imgLoading.length; ++i) {
                if (i == 0) {
                    Util.this.imgLoading[i] = Util.createImage("bg.png");
                } else {
                    Util.this.imgLoading[i] = Util.createImage("load" + i + ".png");
                }
            }
            this.iniState = script_iniState;
            Util.this.isLoading = true;
            Util.this.load_toState = toState;
            Util.this.load_isHide = isHide;
            Util.this.loading_count = 0;
        }

        public Loading(final String scriptName, final int toState, final boolean isHide) {
            Util.this.setGameState(21);
            Util.this.serviceRepaints();
            Util.this.str_tempAlways = FromQY.parseTxt(Util.this.strLoadTip[Util.random(0, 0, Util.this.strLoadTip.length - 1)], 470, Util.font, 'n');
            Util.this.imgLoading = new Image[3];
            for (int i = 0; i < Util.this.imgLoading.length; ++i) {
                if (i == 0) {
                    Util.this.imgLoading[i] = Util.createImage("bg.png");
                } else {
                    Util.this.imgLoading[i] = Util.createImage("load" + i + ".png");
                }
            }
            Util.this.currentScriptName = scriptName;
            // -1 tells run to load the script instead of calling ini.
            this.iniState = -1;
            Util.this.isLoading = true;
            Util.this.load_toState = toState;
            Util.this.load_isHide = isHide;
            Util.this.loading_count = 0;
        }

        public void start() {
            (this.thrd = new Thread(this)).start();
        }

        public void run() {
            try {
                Thread.sleep(30L);
            } catch (Exception ex) {
            }
            if (this.iniState != -1) {
                Util.this.ini(this.iniState);
            } else {
                // scriptState is 5 before script_call and is set to 3 after it. The loop runs the
                // script until runScript puts the state back to 5.
                Util.scriptState = 5;
                final String ini = Util.this.script_loadCommand(Util.this.currentScriptName);
                Util.this.script_call(ini);
                Util.this.script_setState(3);
                while (Util.scriptState != 5) {
                    Util.this.runScript();
                    Util.this.serviceRepaints();
                }
            }
            // isLoading and loading_count change only after all loading work is done.
            // loading_count goes from 0 to 120.
            Util.this.isLoading = false;
            Util.this.loading_count = 120;
        }
    }
}
