package com.cylazo.mmiap.pscq;

import android.content.SharedPreferences;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class Util extends Canvas implements Runnable {
    public static int bs_kuang_k;
    public static int player_aim_k;
    public static int sim_kqjs;
    public static int sim_nuqi;
    public static int sim_life;
    public static int cgTime;
    public static int sim_cundang;
    public static int[] SHOP_BOSS_K;
    public Object[] res;
    public int[][] bosspk_k;
    public int bosspk_I;
    public int bosspk_P;
    public int gameState;
    public int oid_gameState;
    public int keyCode;
    public int pressedPoiX;
    public int pressedPoiY;
    public int showGoNum;
    public boolean dialog_isShow;
    public Image img_new_bs_bj;
    public Image img_new_bs_kuang_1;
    public Image img_new_bs_kuang_2;
    public Sprite player;
    public Image[] img_new_dz;
    public boolean bosskq_k;
    public boolean shop_P;
    public int shop_I;
    public int shop_I1;
    public Image[] img_new_renwu;
    RecordStore rs;
    public int PLAYERX0;
    public int PLAYERX1;
    public int poiValue;

    public void drawcgselFram(Graphics g, Image img, int x, int y, int num) {
        // Clips to a 102x84 box around (x, y). Frames sit side by side, 102 px wide, so num 2
        // shifts the sheet 204 px left. Anchor 6 is LEFT|VCENTER.
        g.setClip(x - 51, y - 42, 102, 84);
        g.drawImage(img, (x - 51) - (num * 102), y, 6);
        // Restores the full 480x320 screen clip for later draws.
        g.setClip(0, 0, 480, 320);
    }

    public void drawGameMenu(Graphics g) {
        int headWidth = res_getImageWidth(139);
        // Image 139 holds four frames stacked vertically, one per menu row.
        int headHeight = res_getImageHeight(139) / 4;
        g.drawImage(res_getImage(42), 0, 0, 0);
        // Rows are 56 px apart from y 76, the same step the cursor in drawGameMenu_k uses.
        g.drawImage(res_getImage(138), 240, 76, 3);
        drawFrame(0, res_getImage(139), 240, 76, 3, g, headWidth, headHeight);
        g.drawImage(res_getImage(138), 240, 132, 3);
        drawFrame(1, res_getImage(139), 240, 132, 3, g, headWidth, headHeight);
        g.drawImage(res_getImage(138), 240, 188, 3);
        drawFrame(2, res_getImage(139), 240, 188, 3, g, headWidth, headHeight);
        g.drawImage(res_getImage(138), 240, 244, 3);
        drawFrame(3, res_getImage(139), 240, 244, 3, g, headWidth, headHeight);
    }

    public void drawGameMenu_k(Graphics g) {
        int headWidth = res_getImageWidth(139);
        int headHeight = res_getImageHeight(139) / 4;
        g.drawImage(res_getImage(42), 0, 0, 0);
        g.drawImage(res_getImage(138), 240, 76, 3);
        drawFrame(0, res_getImage(139), 240, 76, 3, g, headWidth, headHeight);
        g.drawImage(res_getImage(138), 240, 132, 3);
        drawFrame(1, res_getImage(139), 240, 132, 3, g, headWidth, headHeight);
        g.drawImage(res_getImage(138), 240, 188, 3);
        drawFrame(2, res_getImage(139), 240, 188, 3, g, headWidth, headHeight);
        g.drawImage(res_getImage(138), 240, 244, 3);
        drawFrame(3, res_getImage(139), 240, 244, 3, g, headWidth, headHeight);
        g.drawImage(res_getImage(140), 0, 319, 36);
        g.drawImage(res_getImage(141), 480, 319, 40);
        cgTime++;
        // Gives frame 0..3 with each frame held for two ticks. cgTime 13 gives (13 % 8) / 2 = 2.
        int i = (cgTime % 8) / 2;
        // poiValue picks the row: 2 gives y 188, the third button.
        drawFrame(i, res_getImage(137), 0, (this.poiValue * 56) + 76, 6, g, 44, 17);
        // Resetting past 1000 keeps the shared static counter small.
        if (cgTime > 1000) {
            cgTime = 0;
        }
    }

    public void releaseMenu() {
        // Drops the references to every image both menu methods draw.
        res[138] = null;
        res[139] = null;
        res[140] = null;
        res[141] = null;
        res[137] = null;
        res[42] = null;
    }

    public void drawRString(Graphics g, String info, int x, int y, int c1, int c2, int anchor) {
        // Draws the text in c2 at the eight one-pixel neighbours, then in c1 on top, so c1 text
        // gets a c2 outline. Reversing the order hides the fill.
        g.setColor(c2);
        g.drawString(info, x, y, anchor);
        g.drawString(info, x + 1, y + 1, anchor);
        g.drawString(info, x - 1, y - 1, anchor);
        g.drawString(info, x + 1, y - 1, anchor);
        g.drawString(info, x - 1, y + 1, anchor);
        g.drawString(info, x, y - 1, anchor);
        g.drawString(info, x, y + 1, anchor);
        g.drawString(info, x - 1, y, anchor);
        g.drawString(info, x + 1, y, anchor);
        g.setColor(c1);
        g.drawString(info, x, y, anchor);
    }

    public void drawRString_k(Graphics g, String info, int x, int y, int c1, int c2, int anchor) {
        // Both passes use the same spot, so the c1 pass fully covers the c2 one.
        g.setColor(c2);
        g.drawString(info, x, y, anchor);
        g.setColor(c1);
        g.drawString(info, x, y, anchor);
    }

    public boolean isShowGo() {
        boolean b = false;
        // Counts calls in which player.x stays the same while state 3 runs with no dialog. Any
        // move, dialog or other state restarts the count. True from the 121st still call.
        if (!this.dialog_isShow && this.gameState == 3) {
            this.PLAYERX1 = this.player.x;
            if (this.PLAYERX0 == this.PLAYERX1) {
                this.showGoNum++;
            } else {
                this.PLAYERX0 = this.PLAYERX1;
                this.showGoNum = 0;
            }
            if (this.showGoNum > 120) {
                b = true;
            }
        } else {
            this.showGoNum = 0;
        }
        return b;
    }

    public static void saveRMS_K() {
        // Mode 0 is MODE_PRIVATE. Keys cun_0..cun_9 must stay in step with loadRMS_K. SHOP_BOSS_K
        // needs at least five entries, or this throws with nothing to catch it.
        SharedPreferences so = MeteoroidActivity.instance.getSharedPreferences("SIM1", 0);
        SharedPreferences.Editor sharedata = so.edit();
        sharedata.putInt("cun_0", player_aim_k);
        sharedata.putInt("cun_1", sim_kqjs);
        sharedata.putInt("cun_2", sim_nuqi);
        sharedata.putInt("cun_3", sim_life);
        sharedata.putInt("cun_4", sim_cundang);
        sharedata.putInt("cun_5", SHOP_BOSS_K[0]);
        sharedata.putInt("cun_6", SHOP_BOSS_K[1]);
        sharedata.putInt("cun_7", SHOP_BOSS_K[2]);
        sharedata.putInt("cun_8", SHOP_BOSS_K[3]);
        sharedata.putInt("cun_9", SHOP_BOSS_K[4]);
        // commit writes synchronously before returning.
        sharedata.commit();
    }

    public static void loadRMS_K() {
        SharedPreferences so = MeteoroidActivity.instance.getSharedPreferences("SIM1", 0);
        // Missing keys read as 0, so a first run loads every SHOP_BOSS_K slot as 0.
        player_aim_k = so.getInt("cun_0", 0);
        sim_kqjs = so.getInt("cun_1", 0);
        sim_nuqi = so.getInt("cun_2", 0);
        sim_life = so.getInt("cun_3", 0);
        sim_cundang = so.getInt("cun_4", 0);
        SHOP_BOSS_K[0] = so.getInt("cun_5", 0);
        SHOP_BOSS_K[1] = so.getInt("cun_6", 0);
        SHOP_BOSS_K[2] = so.getInt("cun_7", 0);
        SHOP_BOSS_K[3] = so.getInt("cun_8", 0);
        SHOP_BOSS_K[4] = so.getInt("cun_9", 0);
    }

    public static void saveRMS_K_1() {
        try {
            // Exactly one record is kept: ten ints in fixed order, 40 bytes. The order must match
            // loadRMS_K_1.
            RecordStore rs = RecordStore.openRecordStore("SIM1", true);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            dos.writeInt(player_aim_k);
            dos.writeInt(sim_kqjs);
            dos.writeInt(sim_nuqi);
            dos.writeInt(sim_life);
            dos.writeInt(sim_cundang);
            dos.writeInt(SHOP_BOSS_K[0]);
            dos.writeInt(SHOP_BOSS_K[1]);
            dos.writeInt(SHOP_BOSS_K[2]);
            dos.writeInt(SHOP_BOSS_K[3]);
            dos.writeInt(SHOP_BOSS_K[4]);
            byte[] data = baos.toByteArray();
            // Record ID 1 is assumed to be the one addRecord created in this store.
            if (rs.getNumRecords() > 0) {
                rs.setRecord(1, data, 0, data.length);
            } else {
                rs.addRecord(data, 0, data.length);
            }
            rs.closeRecordStore();
            dos.close();
        } catch (Exception e) {
        }
    }

    public static void loadRMS_K_1() {
        try {
            // With create set to false, a store that does not exist throws. That leaves every
            // field as it was.
            RecordStore rs = RecordStore.openRecordStore("SIM1", false);
            byte[] data = rs.getRecord(1);
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            DataInputStream is = new DataInputStream(bais);
            // A short record stops partway, leaving the fields read so far updated and the rest
            // unchanged.
            player_aim_k = is.readInt();
            sim_kqjs = is.readInt();
            sim_nuqi = is.readInt();
            sim_life = is.readInt();
            sim_cundang = is.readInt();
            SHOP_BOSS_K[0] = is.readInt();
            SHOP_BOSS_K[1] = is.readInt();
            SHOP_BOSS_K[2] = is.readInt();
            SHOP_BOSS_K[3] = is.readInt();
            SHOP_BOSS_K[4] = is.readInt();
            rs.closeRecordStore();
            is.close();
            bais.close();
        } catch (Exception e) {
        }
    }

    public void paint_bosspk(Graphics g) {
        g.drawImage(this.img_new_bs_bj, 0, 0, 0);
        g.drawImage(this.img_new_renwu[3], 3, 72, 0);
        // Alternate between two frame images around the selected boss
        bs_kuang_k++;
        if (bs_kuang_k == 1 || bs_kuang_k == 2) {
            g.drawImage(this.img_new_bs_kuang_1, this.bosspk_k[this.bosspk_I][0], this.bosspk_k[this.bosspk_I][1], 0);
        } else if (bs_kuang_k == 3 || bs_kuang_k == 4) {
            g.drawImage(this.img_new_bs_kuang_2, this.bosspk_k[this.bosspk_I][0], this.bosspk_k[this.bosspk_I][1], 0);
        }
        if (bs_kuang_k == 5) {
            bs_kuang_k = 0;
        }
        // A 0 in SHOP_BOSS_K draws an overlay 3 px inside that slot's corner; each slot uses its
        // own img_new_dz index.
        if (SHOP_BOSS_K[0] == 0) {
            g.drawImage(this.img_new_dz[9], this.bosspk_k[0][0] + 3, this.bosspk_k[0][1] + 3, 0);
        }
        if (SHOP_BOSS_K[1] == 0) {
            g.drawImage(this.img_new_dz[8], this.bosspk_k[1][0] + 3, this.bosspk_k[1][1] + 3, 0);
        }
        if (SHOP_BOSS_K[2] == 0) {
            g.drawImage(this.img_new_dz[6], this.bosspk_k[2][0] + 3, this.bosspk_k[2][1] + 3, 0);
        }
        if (SHOP_BOSS_K[3] == 0) {
            g.drawImage(this.img_new_dz[7], this.bosspk_k[3][0] + 3, this.bosspk_k[3][1] + 3, 0);
        }
        if (SHOP_BOSS_K[4] == 0) {
            g.drawImage(this.img_new_dz[5], this.bosspk_k[4][0] + 3, this.bosspk_k[4][1] + 3, 0);
        }
        switch (this.bosspk_I) {
            case 0:
                g.drawImage(this.img_new_renwu[7], 308, 10, 0);
                break;
            case 1:
                g.drawImage(this.img_new_renwu[4], 336, 99, 0);
                break;
            case 2:
                g.drawImage(this.img_new_renwu[6], 310, 83, 0);
                break;
            case 3:
                g.drawImage(this.img_new_renwu[0], 299, 71, 0);
                break;
            case 4:
                g.drawImage(this.img_new_renwu[1], 303, 65, 0);
                break;
        }
        // bosspk_P drops back to 0 on every paint and is set to a 1-based slot number only on the
        // frame a tap reads SHOP_BOSS_K as 1.
        this.bosspk_P = 0;
        if (this.bosskq_k) {
            Tools.drawAlphaRect(g, Tools.argb, 0, 0, 480, 320, false);
            g.drawImage(this.img_new_dz[0], (480 - this.img_new_dz[0].getWidth()) / 2, (320 - this.img_new_dz[0].getHeight()) / 2, 0);
            g.drawImage(this.img_new_dz[3], 0, 320 - this.img_new_dz[3].getHeight(), 0);
            g.drawImage(this.img_new_dz[4], 480 - this.img_new_dz[4].getWidth(), 320 - this.img_new_dz[4].getHeight(), 0);
            // The bottom-left button opens state 152 with shop_I 3 and the chosen slot in shop_I1;
            // oid_gameState keeps the state to come back to.
            if (collide(this.pressedPoiX, this.pressedPoiY, 0, 320 - this.img_new_dz[3].getHeight(), this.img_new_dz[3].getWidth(), this.img_new_dz[3].getHeight())) {
                this.oid_gameState = this.gameState;
                this.gameState = 152;
                this.shop_P = true;
                this.shop_I = 3;
                this.shop_I1 = this.bosspk_I;
                this.bosskq_k = false;
                // -1 marks the tap as used, so the same press is not handled again on the next
                // frame.
                this.pressedPoiX = -1;
                this.pressedPoiY = -1;
            } else if (collide(this.pressedPoiX, this.pressedPoiY, 480 - this.img_new_dz[4].getWidth(), 320 - this.img_new_dz[4].getHeight(), this.img_new_dz[4].getWidth(), this.img_new_dz[4].getHeight())) {
                this.pressedPoiX = -1;
                this.pressedPoiY = -1;
                this.bosskq_k = false;
            }
        } else if (!this.bosskq_k) {
            // Each slot test reads SHOP_BOSS_K at the slot already selected, before bosspk_I
            // moves. A first tap on a slot only selects it; a second tap on the same slot enters
            // state 4 if that slot holds 1, or opens the unlock dialog if it holds 0. Hit boxes
            // are 50x50 from each bosspk_k corner.
            if (collide(this.pressedPoiX, this.pressedPoiY, this.bosspk_k[0][0], this.bosspk_k[0][1], 50, 50)) {
                if (SHOP_BOSS_K[this.bosspk_I] == 1) {
                    this.bosspk_P = 1;
                    if (this.bosspk_I == 0) {
                        setGameState(4, 3, false);
                    }
                    this.bosspk_I = 0;
                } else {
                    if (this.bosspk_I == 0) {
                        this.bosskq_k = true;
                    }
                    this.bosspk_I = 0;
                }
                this.pressedPoiX = -1;
                this.pressedPoiY = -1;
            } else if (collide(this.pressedPoiX, this.pressedPoiY, this.bosspk_k[1][0], this.bosspk_k[1][1], 50, 50)) {
                if (SHOP_BOSS_K[this.bosspk_I] == 1) {
                    this.bosspk_P = 2;
                    if (this.bosspk_I == 1) {
                        setGameState(4, 3, false);
                    }
                    this.bosspk_I = 1;
                } else {
                    if (this.bosspk_I == 1) {
                        this.bosskq_k = true;
                    }
                    this.bosspk_I = 1;
                }
                this.pressedPoiX = -1;
                this.pressedPoiY = -1;
            } else if (collide(this.pressedPoiX, this.pressedPoiY, this.bosspk_k[2][0], this.bosspk_k[2][1], 50, 50)) {
                if (SHOP_BOSS_K[this.bosspk_I] == 1) {
                    this.bosspk_P = 3;
                    if (this.bosspk_I == 2) {
                        setGameState(4, 3, false);
                    }
                    this.bosspk_I = 2;
                } else {
                    if (this.bosspk_I == 2) {
                        this.bosskq_k = true;
                    }
                    this.bosspk_I = 2;
                }
                this.pressedPoiX = -1;
                this.pressedPoiY = -1;
            } else if (collide(this.pressedPoiX, this.pressedPoiY, this.bosspk_k[3][0], this.bosspk_k[3][1], 50, 50)) {
                if (SHOP_BOSS_K[this.bosspk_I] == 1) {
                    this.bosspk_P = 4;
                    if (this.bosspk_I == 3) {
                        setGameState(4, 3, false);
                    }
                    this.bosspk_I = 3;
                } else {
                    if (this.bosspk_I == 3) {
                        this.bosskq_k = true;
                    }
                    this.bosspk_I = 3;
                }
                this.pressedPoiX = -1;
                this.pressedPoiY = -1;
            } else if (collide(this.pressedPoiX, this.pressedPoiY, this.bosspk_k[4][0], this.bosspk_k[4][1], 50, 50)) {
                if (SHOP_BOSS_K[this.bosspk_I] == 1) {
                    this.bosspk_P = 5;
                    if (this.bosspk_I == 4) {
                        setGameState(4, 3, false);
                    }
                    this.bosspk_I = 4;
                } else {
                    if (this.bosspk_I == 4) {
                        this.bosskq_k = true;
                    }
                    this.bosspk_I = 4;
                }
                this.pressedPoiX = -1;
                this.pressedPoiY = -1;
            } else if (collide(this.pressedPoiX, this.pressedPoiY, 250, 260, 70, 30) || keyPressCancel(this.keyCode)) {
                setGameState(2);
                this.pressedPoiX = -1;
                this.pressedPoiY = -1;
            } else if (collide(this.pressedPoiX, this.pressedPoiY, 180, 260, 70, 30)) {
                if (SHOP_BOSS_K[this.bosspk_I] == 1) {
                    setGameState(4, 3, false);
                    this.bosspk_P = this.bosspk_I + 1;
                } else {
                    this.bosskq_k = true;
                }
                this.pressedPoiX = -1;
                this.pressedPoiY = -1;
            }
        }
    }

    public void paint_bosspk_k(Graphics g) {
        // Colour 1 is 0x000001, almost black.
        g.setColor(1);
        g.fillRect(0, 0, 480, 320);
        g.drawImage(this.img_new_dz[2], (480 - this.img_new_dz[2].getWidth()) / 2, (320 - this.img_new_dz[2].getHeight()) / 2, 0);
        g.drawImage(this.img_new_dz[3], 0, 320 - this.img_new_dz[3].getHeight(), 0);
        // The bottom-left 60x60 area returns to state 150 with the selection reset to slot 0.
        if (collide(this.pressedPoiX, this.pressedPoiY, 0, 260, 60, 60)) {
            this.gameState = 150;
            this.bosspk_P = 0;
            this.bosspk_I = 0;
            this.pressedPoiX = -1;
            this.pressedPoiY = -1;
        }
    }
}
