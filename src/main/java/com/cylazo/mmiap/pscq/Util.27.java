package com.cylazo.mmiap.pscq;
import javax.microedition.lcdui.Canvas;

public class Util extends Canvas implements Runnable {

    public int map_phyTileW;
    public byte[][] map_physicsData;
    public int map_phyTileH;
    public Sprite player;
    public byte player_skillAttFasten;

    /**
     * Resolves the collision reported by getPhy by zeroing velocity on the blocked axis and
     * snapping the position. The return value is always false.
     */
    public boolean spt_posRisesAndDrop(Sprite spt) {
        boolean rs = false;
        // high 16 bits: collision flags, low 16 bits: physics tile index
        int t = getPhy(spt);
        short phy = (short) (t >> 16);
        short ind = (short) (t & 0xFFFF);
        // phy comes from the signed top half of t, so any t with its sign bit set skips all
        // correction.
        if (phy > -1) {
            // % binds tighter than <<, so this is the column index times 16. With 30 columns, ind
            // 65 gives column 5, so rankC is 80; rankR is row 2 times 16, which is 32.
            int rankC = ind % map_physicsData[0].length << 4;
            int rankR = ind / map_physicsData[0].length << 4;
            // The low half is read back as a signed short, so 0xFFFF arrives as -1. In that case
            // every correction falls back to the sprite's current x or z, and the tile-based cases
            // leave it where it is.
            int correctiveL = ind == -1 ? spt.x : rankC + map_phyTileW + 1;//修正量
            int correctiveR = ind == -1 ? spt.x : rankC - 2;//修正量
            int correctiveT = ind == -1 ? spt.y : rankR + map_phyTileH + 1;//修正量
            int correctiveB = ind == -1 ? spt.y : rankR - 2;//修正量
            int phyW = map_physicsData[0].length * map_phyTileW;
            // Flags combine by sum. 1 and 2 clamp to the map edges, 16 and 32 correct x against a
            // tile, and 64 and 128 correct z. Only the sums listed here are handled; any other,
            // such as 48 or 192, falls to default and changes nothing.
            switch (phy) {
                case 1:
                    // If x is the sprite's centre, half the width puts its left edge on 0.
                    spt.x = spt.w >> 1;
                    spt.vx = 0;
                    break;
                case 2:
                    spt.vx = 0;
                    // Keeps the right side two pixels inside the physics map width.
                    spt.x = phyW - 2 - (spt.w >> 1);
                    break;
                // Flags 4 and 8 act only on the sprite with id 0 and move it through setToMapX.
                // The right limit is fixed at 480, not phyW.
                case 4:
                    if (spt.id == 0) {
                        spt.setToMapX(spt.w >> 1);
                        spt.vx = 0;
                    }
                    break;
                case 8:
                    if (spt.id == 0) {
                        spt.vx = 0;
                        spt.setToMapX(480 - (spt.w >> 1));
                    }
                    break;
                case 16:
                    spt.vx = 0;
                    // Places x one pixel past the right side of the hit tile. correctiveR places
                    // it two pixels before the tile's left side.
                    spt.x = correctiveL;
                    break;
                case 32:
                    spt.vx = 0;
                    spt.x = correctiveR;
                    break;
                case 64:
                    spt.vz = 0;
                    // Moves z just past the far side of the tile row. Case 128 uses correctiveB,
                    // two pixels before it.
                    spt.z = correctiveT;
                    break;
                // z is left as it is and only vz is stopped. The edge clamp on x wins over the
                // tile correction on z.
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
                default:
                    break;
            }
        }
        return rs;
    }


    //敌人AI
    public void ai_aiState(Sprite ai, Sprite from, int nextState) {
        // Sets velocities, facing and action for the new state. Direction bits are 1 for negative
        // x, 2 for positive x, 4 for negative z and 8 for positive z. 6, 10, 5 and 9 are their
        // pairings.
        switch (nextState) {
            case 0:
                ai.vx = ai.vy = ai.ay = ai.vz = 0;//速度恢复0
                // Reduces the facing to a single horizontal bit, dropping 4 and 8. A facing
                // without bit 2 becomes 1.
                if ((ai.getDir() & 2) != 0) {
                    ai.setDir(2);
                } else {
                    ai.setDir(1);
                }
                sprite_setAction(ai, 0, ai.getDir(), true);
                break;
            case 3840:
                // Drops every id in goodsIDs before the action switches. A null array skips the
                // drops.
                if (ai.goodsIDs != null) {
                    for (int i = 0; i < ai.goodsIDs.length; i++) {
                        ai_goodsCreate(ai, ai.goodsIDs[i]);
                    }
                }
                sprite_setAction(ai, 16, ai.getDir(), true);
                break;
            case 512:
            // These states leave speed, facing and action unchanged.
            case 3842:
            case 3843:
                break;
            case 1:
            case 2:
                switch (ai.getDir()) {
                    case 2:
                        sprite_changeSpeed(ai, 4, 0, 0, 0);
                        break;
                    case 1:
                        sprite_changeSpeed(ai, -4, 0, 0, 0);
                        break;
                    case 6:
                        sprite_changeSpeed(ai, 4, -2, 0, 0);
                        break;
                    case 10:
                        sprite_changeSpeed(ai, 4, 2, 0, 0);
                        break;
                    case 5:
                        sprite_changeSpeed(ai, -4, -2, 0, 0);
                        break;
                    case 9:
                        sprite_changeSpeed(ai, -4, 2, 0, 0);
                        break;
                    case 4:
                        sprite_changeSpeed(ai, 0, -2, 0, 0);
                        break;
                    case 8:
                        sprite_changeSpeed(ai, 0, 2, 0, 0);
                        break;
                    default:
                        break;
                }
                sprite_setAction(ai, 1, ai.getDir(), false);
                break;
            case 6:
                sprite_setAction(ai, 1, ai.getDir(), true);
                break;
            case 768:
                // Only a player (id 0) facing bit 2 turns this sprite to 1. Any other attacker
                // leaves it facing 2, whatever its own facing.
                if (from.id == 0 && (from.getDir() & 2) != 0) {
                    ai.setDir(1);
                } else {
                    ai.setDir(2);
                }
                // The hit reaction runs only when ai_decHp returns false.
                if (!ai_decHp(ai, from)) {//伤害计算
                    sprite_attPosOffset(from, ai);
                    sprite_setAction(ai, 7, ai.getDir(), true);
                    sprite_setStartLight(ai, false, 1);//启动受击光效
                }
                break;
            case 769:
                if (from.id == 0 && (from.getDir() & 2) != 0) {
                    ai.setDir(1);
                } else {
                    ai.setDir(2);
                }
                if (!ai_decHp(ai, from)) {//伤害计算
                    sprite_attPosOffset(from, ai);
                    sprite_changePosition(ai);//调整位置
                    sprite_setAction(ai, 6, ai.getDir(), true);
                    sprite_setStartLight(ai, true, 1);//启动受击光效
                }
                break;
            case 770:
            case 771:
                // Copies the attacker's facing, then flips it and launches along it. An attacker
                // facing 2 sends this sprite to +8 x while it faces 1. If the attacker has neither
                // bit 1 nor 2, facing and vx keep their earlier values. With vy -13 and ay 3, the
                // sequence is -13, -10, -7, -4, -1, 2, so vy turns positive on the fifth addition.
                ai.setDir(from.getDir());
                ai.vz = 0;
                ai.ay = 3;
                ai.vy = -13;
                if ((ai.getDir() & 2) != 0) {
                    ai.setDir(1);
                    ai.vx = 8;
                } else if ((ai.getDir() & 1) != 0) {
                    ai.setDir(2);
                    ai.vx = -8;
                }
                if (!ai_decHp(ai, from)) {//伤害计算
                    // Tests the tile at the next step. A wall cancels the horizontal push but
                    // keeps the vertical launch.
                    if (isWall(getPhyId(ai.x, ai.x + ai.vx, ai.z, ai.z + ai.vz))) {
                        ai.vx = 0;
                    }
                    if (nextState == 771) {
                        sprite_setAction(ai, 9, ai.getDir(), true);
                    } else {
                        sprite_setAction(ai, 8, ai.getDir(), true);
                    }
                    sprite_setStartLight(ai, false, 1);//启动受击光效
                }
                break;
            case 4:
            case 5:
                // Ties go to dir 1 and to negative z. gotoY is compared against z, so it holds a
                // target depth.
                if (ai.gotoX > ai.x) {
                    ai.setDir(2);
                    ai.vx = 4;
                } else {
                    ai.setDir(1);
                    ai.vx = -4;
                }
                if (ai.gotoY > ai.z) {
                    ai.setDir(ai.getDir() | 8);
                    ai.vz = 2;
                } else {
                    ai.setDir(ai.getDir() | 4);
                    ai.vz = -2;
                }
                // This reads ai.state, not nextState. Doubling vx to ±8 depends on the state held
                // when this is called.
                if (ai.state == 5) {
                    ai.vx <<= 1;
                    sprite_setAction(ai, 1, ai.getDir(), true);
                } else {
                    sprite_setAction(ai, 1, ai.getDir(), true);
                }
                break;
            case 533:
                {
                    ai.setDir(1);
                    int xy[] = grid2XY(38, 8);
                    ai.gotoX = xy[0];
                    ai.gotoY = xy[1];
                    ai.vx = -12;
                    sprite_setAction(ai, 2, ai.getDir(), true);
                    shake_start(2, 1, true);
                }
                break;
            case 534:
                {
                    ai.setDir(1);
                    ai.vz = 0;
                    ai.ay = 3;
                    // Only the second element is read. It sets z to the row 15 position.
                    int xy[] = grid2XY(ai.x, 15);
                    ai.z = xy[1];
                    ai.vy = -13;
                    ai.vx = -9;
                    sprite_setAction(ai, 17, 1, true);
                }
                break;
            case 2048:
                sprite_setAction(ai, 15, ai.getDir(), true);
                break;
            case 531:
                sprite_setAction(ai, 2, ai.getDir(), true);
                break;
            case 772:
                ai.ay = 3;
                ai.vy = -6;//跳起速度
                // Keeps the sign of the current vx at speed 4. A vx of 0 jumps toward negative x.
                if (ai.vx > 0) {
                    ai.vx = 4;//跳移动速度
                } else {
                    ai.vx = -4;//跳移动速度
                }
                if (isWall(getPhyId(ai.x, ai.x + ai.vx, ai.z, ai.z + ai.vz))) {
                    ai.vx = 0;
                }
                sprite_setAction(ai, 14, ai.getDir(), true);
                break;
            case 1536:
                ai.vx = 0;
                ai.vz = 0;
                // Pins the sprite to the player's depth, six above the player's y and half its
                // width ahead on the side the player faces. It faces back at the player.
                ai.y = player.y - 6;
                ai.z = player.z;
                if ((player.getDir() & 2) != 0) {
                    ai.setDir(1);
                    ai.x = player.x + (ai.w >> 1);
                } else {
                    ai.setDir(2);
                    ai.x = player.x - (ai.w >> 1);
                }
                sprite_setAction(ai, 10, ai.getDir(), true);
                break;
            case 1537:
                // Moves along the player's facing, starting from the player's x and raised by 12.
                if ((player.getDir() & 2) != 0) {
                    ai.setDir(2);
                    ai.vx = 4;
                } else {
                    ai.setDir(1);
                    ai.vx = -4;
                }
                ai.x = player.x;
                ai.y -= 12;
                if (isWall(getPhyId(ai.x, ai.x + ai.vx, ai.z, ai.z + ai.vz))) {
                    ai.vx = 0;
                }
                sprite_setAction(ai, 12, ai.getDir(), true);
                break;
            case 1538:
                ai.ay = 6;
                ai.vy = -10;
                // Thrown along the player's facing, not the attacker's. Its gravity (ay 6) is
                // heavier than a knock-up's.
                if ((player.getDir() & 2) != 0) {
                    ai.vx = 14;
                } else {
                    ai.vx = -14;
                }
                if (!ai_decHp(ai, from)) {//伤害计算
                    sprite_setAction(ai, 13, ai.getDir(), true);
                }
                break;
            case 1539:
                shake_start(5, 1, true);
                ai.ay = 3;
                ai.vy = -6;
                if ((ai.getDir() & 2) != 0) {
                    ai.vx = 4;
                } else {
                    ai.vx = -4;
                }
                if (isWall(getPhyId(ai.x, ai.x + ai.vx, ai.z, ai.z + ai.vz))) {
                    ai.vx = 0;
                }
                sprite_setAction(ai, 14, ai.getDir(), true);
                break;
            case 1542:
                sprite_setAction(ai, 11, ai.getDir(), true);
                sprite_setStartLight(ai, false, 1);//启动受击光效
                // The hit light always starts. Damage applies only while player_skillAttFasten is
                // below 3.
                if (player_skillAttFasten < 3) {
                    ai_decHp(ai, from);//伤害计算
                }
                break;
            case 1792:
                sprite_setAction(ai, 14, ai.getDir(), true);
                break;
            // Any unlisted state returns to action 0 without touching speeds.
            default:
                sprite_setAction(ai, 0, ai.getDir(), true);
                break;
        }
    }

    /**
     * Same state machine as ai_aiState but with its own action numbers. There is no 534 case, so
     * that state falls to default. Case 533 moves at -8 and starts no screen shake.
     */
    public void ai_jinState(Sprite jin, Sprite from, int nextState) {
        switch (nextState) {
            case 0:
                jin.vx = jin.vy = jin.ay = jin.vz = 0;//速度恢复0
                if ((jin.getDir() & 2) != 0) {
                    jin.setDir(2);
                } else {
                    jin.setDir(1);
                }
                sprite_setAction(jin, 0, jin.getDir(), true);
                break;
            case 512:
                break;
            case 1:
            case 2:
                switch (jin.getDir()) {
                    case 2:
                        sprite_changeSpeed(jin, 4, 0, 0, 0);
                        break;
                    case 1:
                        sprite_changeSpeed(jin, -4, 0, 0, 0);
                        break;
                    case 6:
                        sprite_changeSpeed(jin, 4, -2, 0, 0);
                        break;
                    case 10:
                        sprite_changeSpeed(jin, 4, 2, 0, 0);
                        break;
                    case 5:
                        sprite_changeSpeed(jin, -4, -2, 0, 0);
                        break;
                    case 9:
                        sprite_changeSpeed(jin, -4, 2, 0, 0);
                        break;
                    case 4:
                        sprite_changeSpeed(jin, 0, -2, 0, 0);
                        break;
                    case 8:
                        sprite_changeSpeed(jin, 0, 2, 0, 0);
                        break;
                    default:
                        break;
                }
                sprite_setAction(jin, 1, jin.getDir(), false);
                break;
            case 6:
                sprite_setAction(jin, 1, jin.getDir(), true);
                break;
            case 768:
                if (from.id == 0 && (from.getDir() & 2) != 0) {
                    jin.setDir(1);
                } else {
                    jin.setDir(2);
                }
                if (!ai_decHp(jin, from)) {//伤害计算
                    sprite_attPosOffset(from, jin);
                    sprite_setAction(jin, 5, jin.getDir(), true);
                    sprite_setStartLight(jin, false, 1);//启动受击光效
                }
                break;
            case 769:
                if (from.id == 0 && (from.getDir() & 2) != 0) {
                    jin.setDir(1);
                } else {
                    jin.setDir(2);
                }
                if (!ai_decHp(jin, from)) {//伤害计算
                    sprite_attPosOffset(from, jin);
                    sprite_changePosition(jin);//调整位置
                    sprite_setAction(jin, 4, jin.getDir(), true);
                    sprite_setStartLight(jin, true, 1);//启动受击光效
                }
                break;
            case 770:
            case 771:
                // Same knock-up as ai_aiState: the attacker's facing is flipped, and the sprite is
                // launched along it.
                jin.setDir(from.getDir());
                jin.vz = 0;
                jin.ay = 3;
                jin.vy = -13;
                if ((jin.getDir() & 2) != 0) {
                    jin.setDir(1);
                    jin.vx = 8;
                } else if ((jin.getDir() & 1) != 0) {
                    jin.setDir(2);
                    jin.vx = -8;
                }
                if (!ai_decHp(jin, from)) {//伤害计算
                    if (isWall(getPhyId(jin.x, jin.x + jin.vx, jin.z, jin.z + jin.vz))) {
                        jin.vx = 0;
                    }
                    if (nextState == 771) {
                        sprite_setAction(jin, 7, jin.getDir(), true);
                    } else {
                        sprite_setAction(jin, 6, jin.getDir(), true);
                    }
                    sprite_setStartLight(jin, false, 1);//启动受击光效
                }
                break;
            case 4:
            case 5:
                if (jin.gotoX > jin.x) {
                    jin.setDir(2);
                    jin.vx = 4;
                } else {
                    jin.setDir(1);
                    jin.vx = -4;
                }
                if (jin.gotoY > jin.z) {
                    jin.setDir(jin.getDir() | 8);
                    jin.vz = 2;
                } else {
                    jin.setDir(jin.getDir() | 4);
                    jin.vz = -2;
                }
                // Reads jin.state, not nextState, so doubling vx depends on the state held at call
                // time.
                if (jin.state == 5) {
                    jin.vx <<= 1;
                    sprite_setAction(jin, 1, jin.getDir(), true);
                } else {
                    sprite_setAction(jin, 1, jin.getDir(), true);
                }
                break;
            case 533:
                {
                    jin.setDir(1);
                    int xy[] = grid2XY(38, 8);
                    jin.gotoX = xy[0];
                    jin.gotoY = xy[1];
                    jin.vx = -8;
                    sprite_setAction(jin, 2, jin.getDir(), true);
                }
                break;
            case 2048:
                sprite_setAction(jin, 13, jin.getDir(), true);
                break;
            case 531:
                sprite_setAction(jin, 2, jin.getDir(), true);
                break;
            case 772:
                jin.ay = 3;
                jin.vy = -6;//跳起速度
                if (jin.vx > 0) {
                    jin.vx = 4;//跳移动速度
                } else {
                    jin.vx = -4;//跳移动速度
                }
                if (isWall(getPhyId(jin.x, jin.x + jin.vx, jin.z, jin.z + jin.vz))) {
                    jin.vx = 0;
                }
                sprite_setAction(jin, 12, jin.getDir(), true);
                break;
            case 1536:
                jin.vx = 0;
                jin.vz = 0;
                jin.y = player.y - 6;
                jin.z = player.z;
                if ((player.getDir() & 2) != 0) {
                    jin.setDir(1);
                    jin.x = player.x + (jin.w >> 1);
                } else {
                    jin.setDir(2);
                    jin.x = player.x - (jin.w >> 1);
                }
                sprite_setAction(jin, 8, jin.getDir(), true);
                break;
            case 1537:
                if ((player.getDir() & 2) != 0) {
                    jin.setDir(2);
                    jin.vx = 4;
                } else {
                    jin.setDir(1);
                    jin.vx = -4;
                }
                jin.x = player.x;
                jin.y -= 12;
                if (isWall(getPhyId(jin.x, jin.x + jin.vx, jin.z, jin.z + jin.vz))) {
                    jin.vx = 0;
                }
                sprite_setAction(jin, 10, jin.getDir(), true);
                break;
            case 1538:
                jin.ay = 6;
                jin.vy = -10;
                if ((player.getDir() & 2) != 0) {
                    jin.vx = 14;
                } else {
                    jin.vx = -14;
                }
                if (!ai_decHp(jin, from)) {//伤害计算
                    sprite_setAction(jin, 11, jin.getDir(), true);
                }
                break;
            case 1539:
                shake_start(5, 1, true);
                jin.ay = 3;
                jin.vy = -6;
                if ((jin.getDir() & 2) != 0) {
                    jin.vx = 4;
                } else {
                    jin.vx = -4;
                }
                if (isWall(getPhyId(jin.x, jin.x + jin.vx, jin.z, jin.z + jin.vz))) {
                    jin.vx = 0;
                }
                sprite_setAction(jin, 12, jin.getDir(), true);
                break;
            case 1542:
                sprite_setAction(jin, 9, jin.getDir(), true);
                sprite_setStartLight(jin, false, 1);//启动受击光效
                if (player_skillAttFasten < 3) {
                    ai_decHp(jin, from);//伤害计算
                }
                break;
            case 1792:
                sprite_setAction(jin, 12, jin.getDir(), true);
                break;
            case 3840:
                // Drops every id in goodsIDs before action 14. A null array skips the drops.
                if (jin.goodsIDs != null) {
                    for (int i = 0; i < jin.goodsIDs.length; i++) {
                        ai_goodsCreate(jin, jin.goodsIDs[i]);
                    }
                }
                sprite_setAction(jin, 14, jin.getDir(), true);
                break;
            default:
                sprite_setAction(jin, 0, jin.getDir(), true);
                break;
        }
    }
}
