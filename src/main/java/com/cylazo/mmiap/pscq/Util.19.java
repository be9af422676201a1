package com.cylazo.mmiap.pscq;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class Util extends Canvas implements Runnable {
    public static int mapX, mapY;    // 虚拟舞台偏移（世界坐标、象素）
    public static int scriptState;
    public static int mapOffY;
    Image[] mapAdd;
    public static boolean mapUP;
    public byte mapCtr0, mapCtr1;
    public byte player_skillAttFasten;    // 玩家技能快捷
    public byte shake_indexT;
    public byte shake_mode;
    public byte shake_loop;
    public byte roll_speed;
    Sprite spt_gogogo;
    private static long[] e;
    Sprite spt_combo;

    /**
     * Index 0 is skipped because it holds the player (the name 玩家 maps to index 0). At most
     * scene_personTot persons are hit. Ids below 11 die outright; others lose a fifth of maxHp,
     * e.g. maxHp 250 loses 50. Each hit adds one combo and resets player_attCount.
     */
    public void sprite_deadAll_big2() {
        int c = 0;
        for (int i = 1; i < sprite_getSize(); i++) {
            Sprite spt = sprite_getOnIndex(i);
            // c counts only persons actually hit, so non-person sprites do not use up the limit.
            if (isPerson(spt.id) && c < scene_personTot) {
                if (spt.id < 11) {
                    spt.hp = -1;
                } else {
                    spt.hp -= spt.maxHp / 5;
                }
                ai_changeState(spt, player, (short) 770);
                player.combo++;
                player_attCount = 0;
                c++;
            }
        }
    }

    //****************************************************************************
    //sprite
    //****************************************************************************
    //参数
    public Sprite player_hurtEnemy;
    public int player_hurtEnemyHideTCount;                  // 玩家锁定敌人隐藏时间计数
    public int player_attCount;
    boolean isPassMan;
    boolean isHasRun;
    public int scene_personNums;                  // 场景人数
    public int scene_personTot;

    public int cameraOffseX, cameraOffseY;
    public boolean vobble_isOver;
    public int player_skillAttIndexTime;            // 玩家技能攻击间隔计数
    public int map_phyTileW, map_phyTileH;
    public int currentSprListID;              // 当前最后加载对象的列表ID
    public int gameState;
    public Sprite player;
    public String currentScriptName;
    public int curAllEnemyDead;
    public int currentSearchSptListID;               // 遍历敌人ID
    public Arraylist spriteS;
    private int sprListID;

    /**
     * "cur" (any case) keeps the current value and "max" fills hp or sp to its maximum. Any other
     * text goes through string2int. id is a list index, not a listID.
     */
    public void script_sprite_set(int id, String lv, String hp, String sp, String t) {
        Sprite spt;
        String cur = "cur";
        String max = "max";
        spt = sprite_getOnIndex(id);
        spt.lv = (lv.toLowerCase()).compareTo(cur) == 0 ? spt.lv : string2int(lv);
        //hp
        if ((hp.toLowerCase()).compareTo(max) == 0) {
            spt.hp = spt.maxHp;
        } else {
            spt.hp = (hp.toLowerCase()).compareTo(cur) == 0 ? spt.hp : string2int(hp);
        }
        if ((sp.toLowerCase()).compareTo(max) == 0) {
            spt.sp = spt.maxSp;
        } else {
            spt.sp = (sp.toLowerCase()).compareTo(cur) == 0 ? spt.sp : string2int(sp);
        }
        spt.scriptTit = (t.toLowerCase()).compareTo(cur) == 0 ? spt.scriptTit : t;
    }

    public int sprite_getSize() {
        return spriteS.size();
    }

    public boolean sprite_isHave(String s) {
        for (int i = 0; i < spriteS.size(); i++) {
            Sprite spt = sprite_getOnIndex(i);
            if (spt.name.equals(s)) {
                return true;
            }
        }
        return false;
    }

    public Sprite sprite_getOnIndex(int index) {
        return (Sprite) spriteS.elementAt(index);
    }

    /**
     * Looks up by listID. An unknown id gives index -1, elementAt throws, and the swallowed
     * exception leaves the result null.
     */
    public Sprite sprite_get(int id) {
        Sprite spt = null;
        try {
            int index = sprite_getIndex(id);
            spt = sprite_getOnIndex(index);
        } catch (Exception ec) {
        }
        return spt;
    }

    /**
     * 玩家 is always index 0. An unknown name returns null through the same swallowed exception.
     */
    public Sprite sprite_get(String s) {
        Sprite spt = null;
        try {
            if (s.equals("玩家")) {
                spt = sprite_getOnIndex(0);
            } else {
                int index = sprite_getIndex(s);
                spt = sprite_getOnIndex(index);
            }
        } catch (Exception ec) {
        }
        return spt;
    }

    public int sprite_getIndex(String s) {
        // "-1" and "-2" pass through as the bulk codes that sprite_del and the other index methods
        // accept. A name that is not found also yields -1.
        if (s.equals("-1")) {
            return -1;
        }
        if (s.equals("-2")) {
            return -2;
        }
        if (s.equals("玩家")) {
            return 0;
        }
        for (int i = 0; i < sprite_getSize(); i++) {
            if (s.equals(sprite_getOnIndex(i).name)) {
                return i;
            }
        }
        return -1;
    }

    public int sprite_getIndex(int id) {
        for (int i = 0; i < sprite_getSize(); i++) {
            Sprite spt = (Sprite) spriteS.elementAt(i);
            if (spt.listID == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * -1 removes every sprite except the player at index 0 and restarts sprListID at 1. -2 empties
     * the list and restarts at 0. Any other value is a list index. Bulk removal neither lowers
     * scene_personNums nor calls lease.
     */
    public void sprite_del(int id) {
        currentSprListID = -1;
        if (id == -1) {
            // Removing from the back keeps the remaining indices valid while the loop runs.
            for (int i = spriteS.size() - 1; i >= 1; i--) {
                spriteS.removeElementAt(i);
            }
            sprListID = 1;
            return;
        } else if (id == -2) {
            spt_gogogo = null;
            spt_combo = null;
            spriteS.removeAllElements();
            sprListID = 0;
        } else {
            if (isPerson(sprite_getOnIndex(id).id)) {
                scene_personNums--;
                println("----------scene_personNums" + scene_personNums);
            }
            switch (sprite_getOnIndex(id).id) {
                case 11:
                    lease(58);
                    lease(59);
                    lease(60);
                    break;
                case 12:
                    lease(89);
                    lease(90);
                    lease(91);
                    break;
                case 13:
                    lease(94);
                    lease(95);
                    lease(93);
                    break;
                case 14:
                    lease(98);
                    lease(99);
                    lease(97);
                    break;
                case 15:
                    lease(102);
                    lease(103);
                    lease(101);
                    break;
                case 16:
                    lease(106);
                    lease(107);
                    lease(105);
                    break;
                case 27:
                    if (isMan || gameState == 17) {
                        lease(5);

                    } else {
                        lease(50);
                    }
                    break;
                default:
                    break;
            }
            spriteS.removeElementAt(id);
        }
    }

    /**
     * -1 covers every sprite but the player. Only the single-sprite path also clears aiTickCount
     * and switches state.
     */
    public void sprite_DisableAi(int id) {
        if (id == -1) {
            for (int i = 1; i < spriteS.size(); i++) {
                sprite_getOnIndex(i).isDisableAi = true;
            }
        } else {
            Sprite spt = sprite_getOnIndex(id);
            spt.isDisableAi = true;
            spt.aiTickCount = 0;
            ai_changeState(spt, (short) 0x7F00);
        }
    }

    public void sprite_EnableAi(int id) {
        if (id == -1) {
            for (int i = 1; i < spriteS.size(); i++) {
                sprite_getOnIndex(i).isDisableAi = false;
            }
        } else {
            sprite_getOnIndex(id).isDisableAi = false;
        }
    }

    public void sprite_setVisible(int id, boolean flag) {
        if (id == -1) {
            for (int i = 1; i < spriteS.size(); i++) {
                sprite_getOnIndex(i).isHide = flag;
            }
        } else {
            sprite_getOnIndex(id).isHide = flag;
        }
    }

    public void sprite_setBoxVisible(int id, boolean flag) {
        if (id == -1) {
            for (int i = 1; i < spriteS.size(); i++) {
                sprite_getOnIndex(i).isHideBox = flag;
            }
        } else {
            sprite_getOnIndex(id).isHideBox = flag;
        }
    }

    /**
     * Positions are divided by tile size to get tile coordinates. A sprite in row z or in row z +
     * 1 matches.
     */
    public Sprite sprite_find(int x, int z) {
        Sprite spt = null;
        for (int i = 0; i < sprite_getSize(); i++) {
            spt = sprite_getOnIndex(i);
            if ((spt.x / map_phyTileW == x && spt.z / map_phyTileH == z)
                    || (spt.x / map_phyTileW == x && spt.z / map_phyTileH == z + 1)) {
                break;
            }
        }
        return spt;
    }

    /**
     * Shifts spt by the trial offset, tests it against every other sprite, then undoes the shift
     * on every return path, so the caller's position never changes.
     */
    public Sprite sprite_collide(Sprite spt, int x, int z) {
        spt.x += x;
        spt.z += z;
        for (int i = 0; i < sprite_getSize(); i++) {
            Sprite s = sprite_getOnIndex(i);
            if (s != spt && s.isGoodInRange(spt, s.w >> 1, s.h >> 1)) {
                spt.x -= x;
                spt.z -= z;
                return s;
            }
        }
        spt.x -= x;
        spt.z -= z;
        return null;
    }

    /**
     * Same as sprite_collide, but depth uses hZ instead of h.
     */
    public Sprite sprite_collide1(Sprite spt, int x, int z) {
        spt.x += x;
        spt.z += z;
        for (int i = 0; i < sprite_getSize(); i++) {
            Sprite s = sprite_getOnIndex(i);
            if (s != spt && s.isPosInRange(spt, s.w >> 1, s.hZ >> 1)) {
                spt.x -= x;
                spt.z -= z;
                return s;
            }
        }
        spt.x -= x;
        spt.z -= z;
        return null;
    }

    //精灵攻击判断
    public boolean sprite_impactBox(Sprite att, Sprite col) {
        // Boxes are offset by each sprite's x and y. Depth z must also be close: ids 24 and 25 use
        // 20, attackers with id 11 or more in states 517 to 528 use 14, and the player in state
        // 518 always reaches 30.
        if (att.isHide || col.isHide || att.attBox == null || col.colBox == null || att.isHideBox || col.isHideBox) {
            return false;
        }
        int zRange = col.hZ;
        if (col.id == 25 || col.id == 24) {
            zRange = 20;
        } else if (att.id >= 11 && att.state >= 517 && att.state <= 528) {
            zRange = 14;
        }
        return ((Math.abs(att.z - col.z) <= ((att.id == 0 && att.state == 518) ? 30 : zRange)) && impact(att.getAttBox(0) + att.x, att.getAttBox(1) + att.y, att.getAttBox(2) + att.x, att.getAttBox(3) + att.y, col.getColBox(0) + col.x, col.getColBox(1) + col.y, col.getColBox(2) + col.x, col.getColBox(3) + col.y));
    }

    public static boolean collide(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
        boolean b;
        // Strict comparisons make boxes that only touch at an edge count as colliding.
        b = (x2 > x1 + w1);
        b |= (y2 > y1 + h1);
        b |= (x2 + w2 < x1);
        b |= (y2 + h2 < y1);
        return !b;
    }

    /**
     * Both boxes are anchored at their bottom centre. For w 20, h 30 at (100, 200) the box spans x
     * 90 to 110 and y 170 to 200. An odd width loses a pixel: w 21 gives 20.
     */
    public static boolean sprite_impact(int aX, int aY, int aW, int aH, int bX, int bY, int bW, int bH) {
        // 包围盒以(x, y)为底边中点
        int al = -(aW >> 1);
        int at = -aH;
        int ar = -al;
        int ab = 0;
        int bl = -(bW >> 1);
        int bt = -bH;
        int br = -bl;
        int bb = 0;
        return impact(al + aX, at + aY, ar + aX, ab + aY, bl + bX, bt + bY, br + bX, bb + bY);
    }

    public static boolean impact(final int aL, final int aT, final int aR, final int aB, final int bL, final int bT, final int bR, final int bB) {
        // Each edge is pulled in by 1, so boxes must overlap by at least 2 pixels. With aR 10, bL
        // 8 is a hit and bL 9 is not.
        if (bL + 1 <= aR - 1 && aL + 1 <= bR - 1 && bT + 1 <= aB - 1 && aT + 1 <= bB - 1) {
            // A box shrunk to a single point never hits.
            if (aL == aR && aT == aB) {
                return false;
            }
            if (bL == bR && bT == bB) {
                return false;
            }
            return true;
        }
        return false;
    }

    //actID 动作ID,pageID 帧序号
    public int sprite_getFrame(Animation ani, int actID, int pageID) {
        // act[actID] holds pairs of (frame, delay). Page n reads index 2n as an unsigned frame
        // number, 0 to 255.
        byte[] temp = ani.act[actID];
        int nFrm = pageID << 1;
        int offX = temp[nFrm] & 0xFF;
        return offX;
    }

    public void sprite_setAction(Sprite spt, int actID, int dir, boolean isReset) {
        sprite_setAction(spt, actID, -1, dir, isReset);
    }

    /**
     * The action restarts only when it changes or isReset is set, so calling every tick with the
     * same action keeps it running. The later restoreActionID assignment wins.
     */
    public boolean sprite_setAction(Sprite spt, int actID, int restoreActID, int dir, boolean isReset) {
        Animation ani = sprite_getAnimation(spt.resList);
        if (actID != spt.sprites[1] | isReset) {
            spt.sprites[1] = actID;
            spt.sprites[2] = 0;
            spt.sprites[3] = 0;
            spt.sprites[0] = sprite_getFrame(ani, spt.sprites[1], spt.sprites[2]);
            spt.isActionOver = false;
            spt.actFrame = -1;
            spt.restoreActionID = spt.sprites[1];
            spt.setDir(dir);
            spt.restoreActionID = (byte) restoreActID;
        }
        return spt.isActionOver;
    }

    /**
     * sprites[0] is the frame, [1] the action, [2] the page and [3] the tick count. The page
     * advances once the tick reaches that page's delay.
     */
    public boolean sprite_nextFrame(Sprite spt) {
        boolean isActionOver = false;
        Animation ani = sprite_getAnimation(spt.resList);
        spt.sprites[3]++;
        if (spt.sprites[3] >= ani.act[spt.sprites[1]][(spt.sprites[2] << 1) + 1]) {                  // 延时
            spt.sprites[2]++;
            if (spt.sprites[2] > ani.nFra[spt.sprites[1]] - 1) {
                // Past the last page, playback resumes at page restoreActionID, or 0 when it is
                // -1. The method returns true only on that wrap.
                spt.sprites[2] = (spt.restoreActionID != -1) ? spt.restoreActionID : 0;
                isActionOver = true;
            }
            spt.sprites[0] = sprite_getFrame(ani, spt.sprites[1], spt.sprites[2]);
            spt.sprites[3] = 0;
        }
        return isActionOver;
    }

    public static Image createImage(String n) {
        Image temp_ima_img = null;
        try {
            // A leading "/" makes names resolve from the resource root. On failure the error is
            // reported and null is returned.
            temp_ima_img = Image.createImage("/" + n);
        } catch (Exception e) {
            Error(e, "fileName " + n);
        }
        return temp_ima_img;
    }

    /**
     * Cuts a sheet into row-major tiles. Leftover strips are dropped: 100x50 cut into 32x16 gives
     * 3 x 3 = 9 tiles.
     */
    public static Image[] createsubImages(Image img, int iw, int ih) {
        Image[] ia = null;
        int iCol;
        int iRow;
        iCol = img.getWidth() / iw;
        iRow = img.getHeight() / ih;
        ia = new Image[iCol * iRow];
        Graphics temp_gar_g1;
        int ix, iy;
        for (int i = 0; i < ia.length; i++) {
            ix = (i % iCol) * iw;
            iy = (i / iCol) * ih;
            ia[i] = Image.createImage(iw, ih);
            temp_gar_g1 = ia[i].getGraphics();
            temp_gar_g1.drawImage(img, -ix, -iy, Graphics.LEFT | Graphics.TOP);
        }
        return ia;
    }

    //振动开始
    public void shake_start(int mode, int loop, boolean canLoop) {
        // -1 means shake without end. Lower values are rejected. Asking for the running mode again
        // does nothing unless canLoop is set.
        if (loop < -1) {
            println("err loop -min");
            return;
        } else {
            if (shake_mode != mode || canLoop) {
                shake_mode = (byte) mode;
                shake_loop = (byte) loop;
                shake_indexT = 0;
                vobble_isOver = false;
            }
        }
        return;
    }

    //振动的循环次数(0表示不动)
    public void shake_setLoop(byte loop) {
        shake_loop = loop;
    }

    //振动停止
    public void shake_stop() {
        shake_loop = 0;
        shake_indexT = 0;
        vobble_isOver = false;
    }

    //重置
    public void shake_reset() {
        shake_stop();
        shake_mode = -1;
    }

    /**
     * Stays false right after shake_start until the first shake_draw has advanced shake_indexT.
     */
    public boolean shake_working() {
        if (shake_mode != -1 && shake_loop != 0 && shake_indexT > 0) {
            return true;
        } else {
            return false;
        }
    }

    //振动效果
    public void shake_draw(Graphics g) {
        // Modes 1 to 3 shift the whole canvas from six-step tables. Modes 4 and 5 set the camera
        // offsets instead, from two-step tables. shake_indexT must stay inside the current table,
        // which shake_start ensures by resetting it.
        if (shake_loop == 0) {
            return;
        }
        byte array_tmpX = 0, array_tmpY = 0;
        byte[] array_tmp = {-4, 4, -2, 2, -1, 1};
        switch (shake_mode) {
            case 1:
                array_tmpX = array_tmp[shake_indexT];
                break;
            case 2:
                array_tmp = new byte[]{-4, 4, -2, 2, -1, 1};
                array_tmpY = array_tmp[shake_indexT];
                break;
            case 3:
                array_tmp = new byte[]{1, -1, -1, 0, 0, 0};
                array_tmpX = array_tmp[shake_indexT];
                array_tmpY = array_tmp[shake_indexT];
                break;
            case 4:
                array_tmp = new byte[]{1, -1};
                cameraOffseX = array_tmp[shake_indexT];
                break;
            case 5:
                array_tmp = new byte[2];
                array_tmp[0] = 1;
                cameraOffseY = array_tmp[shake_indexT];
                break;
        }
        g.translate(array_tmpX, array_tmpY);
        // The index wraps after the table's last entry. Each full pass costs one loop, and -1
        // never runs out.
        if (shake_indexT++ > array_tmp.length - 2) {
            shake_indexT = 0;
            if (shake_loop == -1) {
                vobble_isOver = false;
            } else {
                shake_loop--;
                vobble_isOver = false;
                if (shake_loop == 0) {
                    shake_loop = 0;
                    vobble_isOver = true;
                }
            }
            g.translate(0, 0);
        }
        return;
    }

    byte MAPID;                 // 当前地图编号
    //=======存档功能
    RecordStore rs;
    int rsId;
    boolean isMan;
    boolean isGotoTeach;

    public void DataSave() {
        try {
            // Deleting first makes the save always create a fresh store and take the addRecord
            // path. The delete fails harmlessly before the first save.
            RecordStore.deleteRecordStore("ChenZenSave");
        } catch (RecordStoreException e) {
            System.out.println("delete RMS ChenZenSave failure");
        }
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            // The record is two booleans, two bytes in all. DataLoad must read them in this order.
            dos.writeBoolean(isPassMan);
            dos.writeBoolean(isHasRun);
            System.out.println("isHasRun Write= " + isHasRun);
            rs = RecordStore.openRecordStore("ChenZenSave", true);
            byte[] buffer = baos.toByteArray();
            if (rs.getNumRecords() == 0) {
                rsId = rs.addRecord(buffer, 0, buffer.length);
            } else {
                rs.setRecord(rsId, buffer, 0, buffer.length);
            }
            rs.closeRecordStore();
            dos.close();
            baos.close();
        } catch (Exception e) {
            try {
                rs.closeRecordStore();
            } catch (Exception ee) {
            }
            System.out.println("DataSave() exception");
        }
    }

    public void DataLoad() {
        byte[] temp = new byte[4];
        for (int i = 0; i < 4; i++) {
            temp[i] = 0;
        }
        try {
            rs = RecordStore.openRecordStore("ChenZenSave", true);
            // Takes the newest record as getNextRecordID() - 1.
            rsId = rs.getNextRecordID();
            if (rsId > 0) {
                rsId--;
            }
            if (rs.getNumRecords() == 0) {
                // A new store gets a four-byte placeholder, and both flags keep their current
                // values.
                rsId = rs.addRecord(temp, 0, temp.length);
            } else {
                byte[] buffer = rs.getRecord(rsId);
                ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
                DataInputStream dis = new DataInputStream(bais);
                isPassMan = dis.readBoolean();
                isHasRun = dis.readBoolean();
                System.out.println("isHasRun = LOAD" + isHasRun);
                dis.close();
                bais.close();
            }
            rs.closeRecordStore();
        } catch (Exception e) {
            try {
                rs.closeRecordStore();
            } catch (Exception ee) {
            }
            System.out.println("DataLoad() exception");
        }
    }

    /**
     * 拉幕效果
     *
     * @param mode 拉幕类型 (1,3 合拢; 2,4 拉开)
     */
    public void pull_start(int mode) {
        // Modes 1 and 3 close the curtain at 6 per frame, and 2 and 4 open it at -6. Keys stay
        // disabled until it finishes.
        roll_mode = (byte) mode;
        disableKey = true;
        if (roll_mode == 1 || roll_mode == 3) {
            roll_speed = 6;
            // A close requested in script state 4 while bars already show finishes at once, so the
            // script is not held up.
            if (roll_count > 0 && scriptState == 4) {
                roll_mode = 0;
                roll_speed = 0;
                script_chackSwitchToWait();
                disableKey = false;
            }
        } else if (roll_mode == 2 || roll_mode == 4) {
            roll_speed = -6;
        }
    }

    /**
     * 重置拉幕效果
     */
    public void pull_rest() {
        roll_count = 0;
        roll_mode = 0;
        roll_speed = 0;
        disableKey = false;
    }

    public short roll_count;
    public byte roll_mode;         // 拉幕类型
    public int currentScriptCellID;

    public void pull_draw(Graphics g) {
        if (roll_mode > 0) {
            roll_count += roll_speed;
            if (roll_speed > 0) {
                // Modes 1 and 2 stop above 80, modes 3 and 4 above 160. At 6 per frame, mode 1
                // stops at 84 after 14 frames, and mode 3 stops at 162, where the bars meet on a
                // 320-high screen.
                int count = roll_mode <= 2 ? 80 : 160;
                if (roll_count > count) {
                    roll_mode = 0;
                    roll_speed = 0;
                    script_chackSwitchToWait();
                    disableKey = false;
                }
            } else {
                // Opening stops only below -6, e.g. from 84 it ends at -12, so nothing is drawn
                // afterwards.
                if (roll_count < roll_speed) {
                    roll_mode = 0;
                    roll_speed = 0;
                    script_chackSwitchToWait();
                    disableKey = false;
                }
            }
        }
        if (roll_count > 0) {
            int c;
            c = g.getColor();
            g.setColor(0);
            g.fillRect(0, 0, 480, roll_count);
            g.fillRect(0, 320 - roll_count, 480, roll_count);
            g.setColor(c);
        }
    }

    public boolean disableKey;   // true:按键失效

    /**
     * mapAdd is kept when going to the teaching scene. sprite_del(-2) also drops the player and
     * the gogogo and combo sprites.
     */
    public void releaseAll() {
        //释放所有
        leaseAll();
        if (!isGotoTeach) {
            mapAdd = null;
        }
        delTrigger(-1);
        player_hurtEnemy = null;
        player_hurtEnemyHideTCount = 0;
        player_skillAttFasten = 0;
        player_skillAttIndexTime = 0;
        scene_personNums = 0;
        //清除所有精灵对象
        sprite_del(-2);

        map_resetData();

        //游戏变量
        currentScriptName = null;
        currentSearchSptListID = 0;
        currentScriptCellID = -1;
        curAllEnemyDead = 0;
        key_clear();
        doubleClick_reset();
        shake_reset();
        pull_rest();
        System.gc();
    }


    void draw_mapAdd(Graphics g) {
        switch (MAPID) {
            default:
                break;
        }
    }

    void draw_mapAdd0(Graphics g) {
        if (gameState == 17) {
            return;
        }
        // MAPID 1 needs mapAdd[0] and mapAdd[1].
        switch (MAPID) {
            case 1:
                // mapCtr0 swings between 0 and 10 while mapCtr1 moves the opposite way. Halved,
                // they bob two groups of images up to 5 pixels out of phase.
                if (mapCtr0 >= 10) {
                    mapUP = true;
                }
                if (mapCtr0 <= 0) {
                    mapUP = false;
                }
                if (mapUP) {
                    mapCtr0--;
                    mapCtr1++;
                } else {
                    mapCtr0++;
                    mapCtr1--;
                }
                mapOffY = mapCtr0 / 2;
                g.drawImage(mapAdd[0], 64 - mapX, mapOffY + 144 - mapY, 0);
                g.drawImage(mapAdd[1], 240 - mapX, ((mapCtr1 / 2 + 160) - mapY), 0);
                g.drawImage(mapAdd[1], 752 - mapX, mapOffY + 144 - mapY, 0);
                g.drawImage(mapAdd[1], 1584 - mapX, ((mapCtr1 / 2 + 160) - mapY), 0);
                g.drawImage(mapAdd[0], 1808 - mapX, mapOffY + 144 - mapY, 0);
                g.drawImage(mapAdd[0], 880 - mapX, ((mapCtr1 / 2 + 160) - mapY), 0);
                break;
        }
    }
}
