package com.cylazo.mmiap.pscq;
import java.util.Random;
import javax.microedition.lcdui.Canvas;

/**
 * Tile and physics lookups, collision and attack handling, and the state
 * changes that route each sprite to its AI.
 */
public class Util extends Canvas implements Runnable {
    public static int map_tileW;
    public static int map_tileH;
    static Random random;
    public int boss_transparentCount;
    public int gameState;
    boolean isHit;
    public int map_phyTileH;
    public int map_phyTileW;
    public byte[][] map_physicsData;//地图物理信息
    public Sprite player;
    public int player_attCount;//玩家攻击蓄力
    public Sprite player_hurtEnemy;//玩家连周攻击的对象
    public int player_hurtEnemyHideTCount;
    public boolean player_transparent;//玩家无敌
    public int player_transparentCount;//玩家无敌时间
    public int score;
    public int scene_personTot;//同屏最大人数

    private int partition(int[] arr, int[] sort, int first, int last, int pivot) {
        while (true) {
            // first is incremented before its first read, so the caller passes one below the range
            // start. last is decremented before use and stops at 0.
            first++;
            if (arr[first] >= pivot) {
                while (last != 0) {
                    last--;
                    if (arr[last] <= pivot) {
                        break;
                    }
                }
                swap(arr, first, last);
                // sort is swapped with arr so it stays a parallel list of positions.
                swap(sort, first, last);
                if (first >= last) {
                    // the indices crossed: undo the last swap
                    swap(sort, first, last);
                    swap(arr, first, last);
                    return first;
                }
            }
        }
    }

    private void swap(int[] arr, int a, int b) {
        int t = arr[a];
        arr[a] = arr[b];
        arr[b] = t;
    }

    public boolean isBlock(int id) {
        return id == 1;
    }

    public boolean isGround(int id) {
        // Off-map cells (-1) count as ground here, not as blocks.
        return id == 0 || id == -1;
    }

    public boolean isWall(int id) {
        return isBlock(id);
    }

    public int[] grid2XY(int x, int y) {
        // Cell 3 maps to 48 plus half a physics tile, which is the cell's centre.
        int[] xy = {(x << 4) + (map_phyTileW >> 1), (y << 4) + (map_phyTileH >> 1)};
        return xy;
    }

    public int[] XY2grid(int x, int y) {
        // The + binds before >>, so this is (half tile + x) >> 4. With a 16-pixel tile and x=40,
        // (8+40)>>4 = 3.
        int[] gridXY = {(map_tileW >> 1) + x >> 4, (map_tileH >> 1) + y >> 4};
        return gridXY;
    }

    public int sprite_getJumpH(int z, int y, int vY) {
        return z - y - vY;
    }

    /** Index of the physics cell under the point, or -1 outside the map. */
    public int getGridIndex(int x, int y) {
        // Row-major index over 16-pixel cells. With 20 columns, x=35 and y=50 give 20*3+2 = 62.
        // Negative coordinates or ones past the map size give -1.
        return x >= 0 && y >= 0 && x <= map_physicsData[0].length * map_phyTileW
                && y <= map_physicsData.length * map_phyTileH ? map_physicsData[0].length * (y >> 4) + (x >> 4) : -1;
    }

    public byte getPhybyGrid(int gridx, int gridy) {
        int index = getGridIndex(map_phyTileW * gridx, map_phyTileH * gridy);
        int col = map_physicsData[0].length;
        byte b = -1;
        try {
            b = map_physicsData[index / col][index % col];
        } catch (Exception e) {}
        return b;
    }

    public int getXonPhyIndex(int index) {
        // Centre x of the index's column. The method below gives the top y of its row.
        return index % map_physicsData[0].length * map_phyTileW + (map_phyTileW >> 1);
    }

    public int getYonPhyIndex(int index) {
        return index / map_physicsData[0].length * map_phyTileH;
    }

    public int getNextGridIndex(Sprite spt) {
        return getGridIndex(spt.x + spt.vx, spt.z + spt.vz);
    }

    public int getPhyId(int x, int z) {
        return getPhyID(getGridIndex(x, z));
    }

    /** Physics id of the cell, or -1 when the index lies outside the map. */
    public byte getPhyID(int index) {
        byte b = -1;
        try {
            int col = map_physicsData[0].length;
            // An index of -1 fails on the column lookup and is caught, so off-map cells read as
            // -1.
            b = map_physicsData[index / col][index % col];
        } catch (Exception e) {}
        return b;
    }

    /** First physics id along the path that differs from the start cell. */
    public int getPhyId(int fromX, int toX, int fromY, int toY) {
        int id;
        // The scan only runs when either coordinate sum reaches 16 in magnitude. Otherwise only
        // the end point is read.
        if (Math.abs(fromX + toX) >= 16 || Math.abs(fromY + toY) >= 16) {
            int cId = getPhyId(fromX, fromY);
            int increase = 1;
            // One step sign serves both axes, chosen by whichever coordinate decreases. The scan
            // is pixel by pixel, row by row.
            if (fromX > toX || fromY > toY) {
                increase = -1;
            }
            for (int y = fromY; increase == 1 ? y <= toY : y >= toY; y += increase) {
                for (int x = fromX; increase == 1 ? x <= toX : x >= toX; x += increase) {
                    id = getPhyId(x, y);
                    if (cId != id) {
                        return id;
                    }
                }
            }
            id = cId;
            return id;
        }
        id = getPhyId(toX, toY);
        return id;
    }

    /**
     * Collision of the sprite's next move: the high 16 bits hold the collision
     * flags, the low 16 bits the next grid index; -1 when nothing is hit.
     */
    public int getPhy(Sprite spt) {
        int vx = spt.vx;
        int vy = spt.vz;
        int x = spt.x;
        int y = spt.z;
        int nextX = x + vx;
        int nextY = y + vy;
        int modY = nextY % 16;
        int result;
        if (vx != 0 && vy != 0) {
            getPhyId(x, y);
            boolean isRightDir;
            if (vx > 0) {
                isRightDir = true;
            } else {
                isRightDir = false;
            }
            boolean isDownDir;
            if (vy > 0) {
                isDownDir = true;
            } else {
                isDownDir = false;
            }
            int NEX_X = getPhyId(x, nextX, y, y);
            int NEX_Y = getPhyId(x, x, y, nextY);
            int NEX_XI = getGridIndex(nextX, y);
            int NEX_YI = getGridIndex(x, nextY);
            int N_INDEX = getNextGridIndex(spt);
            int returnID = 0;
            if (nextX <= spt.w >> 1 && vx < 0) {
                if (NEX_Y == -1) {
                    // The vertical path leaves the map, so vertical speed is dropped while the
                    // edge is reported.
                    spt.vz = 0;
                }
                // A next index of -1 is stored as 0xffff. Callers cast it back to short, which
                // gives -1 again.
                result = 0x10000 | 0xffff & N_INDEX;
            } else if (nextX >= map_physicsData[0].length * map_phyTileW - (spt.w >> 1) && vx > 0) {
                if (NEX_Y == -1) {
                    spt.vz = 0;
                }
                result = 0x20000 | 0xffff & N_INDEX;
            } else {
                if (NEX_X == -1) {
                    if (isRightDir) {
                        returnID = 32;
                    } else {
                        returnID = 16;
                    }
                }
                // Vertical movement also counts as blocked when the next point leaves the map or
                // passes the map height in tile rows.
                if (NEX_Y == -1 || NEX_YI == -1 || nextY > map_physicsData.length * map_tileH) {
                    if (isDownDir) {
                        returnID |= 0x80;
                    } else {
                        returnID |= 0x40;
                    }
                }
                // Blocked or off-map on both axes sets both flags and replaces any flags set
                // above.
                if (isBlock(NEX_X) && isBlock(NEX_Y) || NEX_XI == -1 && NEX_YI == -1) {
                    if (isRightDir) {
                        returnID = 32;
                    } else {
                        returnID = 16;
                    }
                    if (isDownDir) {
                        returnID |= 0x80;
                    } else {
                        returnID |= 0x40;
                    }
                } else if (isBlock(NEX_X) && (!isBlock(NEX_Y) || NEX_Y != -1)) {
                    if (isRightDir) {
                        returnID = 32;
                    } else {
                        returnID = 16;
                    }
                } else if (isBlock(NEX_X) && NEX_X == -1 || !isBlock(NEX_Y)) {
                    if (spt.getInScreenX(nextX) <= spt.w >> 1) {
                        if (NEX_Y == -1) {
                            spt.vz = 0;
                        }
                        return 0x40000 | 0xffff & N_INDEX;
                    }
                    // 480 is the screen width that the screen-edge checks use.
                    if (spt.getInScreenX(nextX) >= 480 - (spt.w >> 1)) {
                        if (NEX_Y == -1) {
                            spt.vz = 0;
                        }
                        return 0x80000 | 0xffff & N_INDEX;
                    }
                } else if (isDownDir) {
                    returnID |= 0x80;
                } else {
                    returnID |= 0x40;
                }
                result = returnID << 16 | 0xffff & N_INDEX;
            }
        } else {
            if (vx != 0) {
                int CUR = getPhyId(x, y);
                boolean isRightDir;
                if (vx > 0) {
                    isRightDir = true;
                } else {
                    isRightDir = false;
                }
                int NEX = getPhyId(x, nextX, y, nextY);
                int N_INDEX = getNextGridIndex(spt);
                // A map edge is reported only when the next cell is not a block. Otherwise the
                // block check below decides.
                if (nextX <= spt.w >> 1 && !isBlock(NEX) && vx < 0) {
                    return 0x10000 | 0xffff & N_INDEX;
                }
                if (nextX >= map_physicsData[0].length * map_phyTileW - (spt.w >> 1) && !isBlock(NEX) && vx > 0) {
                    return 0x20000 | 0xffff & N_INDEX;
                }
                // A block only counts when its id is above the current cell's id, so moving
                // between cells of equal id passes.
                if (isBlock(NEX) && CUR < NEX && NEX > -1) {
                    return isRightDir ? 0x200000 | 0xffff & N_INDEX : 0x100000 | 0xffff & N_INDEX;
                }
                if (spt.getInScreenX(nextX) <= spt.w >> 1 && !isBlock(NEX)) {
                    return 0x40000 | 0xffff & N_INDEX;
                }
                if (spt.getInScreenX(nextX) >= 480 - (spt.w >> 1) && !isBlock(NEX)) {
                    return 0x80000 | 0xffff & N_INDEX;
                }
            } else if (vy != 0) {
                boolean isDownDir;
                if (vy > 0) {
                    isDownDir = true;
                } else {
                    isDownDir = false;
                }
                int NEX = getPhyId(nextX, nextY);
                int N_INDEX = getNextGridIndex(spt);
                // Moving down into a block or off the map also zeroes the vertical speed. Moving
                // up keeps it.
                if (NEX == -1 || isBlock(NEX)) {
                    if (isDownDir) {
                        spt.vz = 0;
                        return 0x800000 | 0xffff & N_INDEX;
                    }
                    return 0x400000 | 0xffff & N_INDEX;
                }
            }
            // An arithmetic shift of -1 still gives -1, so callers reading the high half see no
            // flag.
            result = -1;
        }
        return result;
    }

    public byte sprite_getMainState(short state) {
        // High byte of a state is its main state. 770 (0x302) gives 3 and 533 (0x215) gives 2. The
        // mask changes nothing.
        return (byte) (state >> 8 & ~0);
    }

    /** Position of the current action in the sprite's skill list, 0 if absent. */
    private int whichActionId(Sprite spt) {
        int actid = spt.getActionID();
        int i;
        for (i = 0; i < spt.skillList.length; i++) {
            if (actid == spt.skillList[i]) {
                return i;
            }
        }
        // An action missing from the skill list falls back to the first skill's damage.
        i = 0;
        return i;
    }

    public boolean ai_decHp(Sprite tragetSpt, Sprite fromSpt) {
        boolean killed = false;
        if (tragetSpt.hp > 0) {
            if (fromSpt != null && fromSpt.id == 0) {
                // Player damage follows the current action's slot in skillList. Other attackers
                // use skillIndex, and a null attacker deals 10.
                int dceHp = fromSpt.skillHurt[whichActionId(fromSpt)];
                tragetSpt.hp -= dceHp;
                // Score only accrues in game state 3.
                if (gameState == 3) {
                    score += player.combo + dceHp;
                }
                // Every hit except one of exactly 200 charges sp by twice the damage, capped at
                // maxSp.
                if (dceHp != 200) {
                    fromSpt.sp += dceHp * 2;
                }
                if (fromSpt.sp > fromSpt.maxSp) {
                    fromSpt.sp = fromSpt.maxSp;
                }
            } else if (fromSpt != null) {
                tragetSpt.hp -= fromSpt.skillHurt[fromSpt.skillIndex];
            } else {
                tragetSpt.hp -= 10;
            }
        }
        // States 770 and 1538 already mark a downed sprite, so a second lethal hit does not kill
        // again. HP is clamped to 0 afterwards.
        if (tragetSpt.hp <= 0 && tragetSpt.state != 1538 && tragetSpt.state != 770) {
            player_dead();
            ai_changeState(tragetSpt, fromSpt, (short) 770);
            tragetSpt.hp = 0;
            killed = true;
        }
        return killed;
    }

    public void player_attack() {
        int personCount = 0;
        Arraylist curSpts = new Arraylist();
        int i;
        // Starts at index 1, so the sprite at index 0 is never a target.
        for (i = 1; i < sprite_getSize(); i++) {
            Sprite spt = sprite_getOnIndex(i);
            if (isPerson(spt.id)) {
                // Only the first scene_personTot persons in list order can be hit. Ids 24 and 25
                // are always included.
                if (personCount < scene_personTot) {
                    curSpts.addElement(spt);
                    personCount++;
                }
            } else if (spt.id == 24 || spt.id == 25) {
                curSpts.addElement(spt);
            }
        }
        int surSize = curSpts.size();
        for (i = 0; i < surSize; i++) {
            Sprite spt = (Sprite) curSpts.elementAt(i);
            if (attSprite(player, spt) && isPerson(spt.id)) {
                // The last person hit in list order becomes the tracked enemy, and its hide
                // counter restarts.
                player_hurtEnemy = spt;
                player_hurtEnemyHideTCount = 0;
            }
        }
    }

    /** Pushes a hit sprite away from the attacker and corrects it against the map. */
    public void sprite_attPosOffset(Sprite sptFrom, Sprite spt) {
        // Only sprites within 30 pixels horizontally are pushed, by 4 pixels per tick. An attacker
        // facing neither way leaves vx as it was.
        if (space(sptFrom.x, spt.x) < 30) {
            if ((sptFrom.getDir() & 2) != 0) {
                spt.vx = 4;
            } else if ((sptFrom.getDir() & 1) != 0) {
                spt.vx = -4;
            }
            // A wall on the pushed path stops the sprite in place instead of correcting it.
            if (isWall(getPhyId(spt.x, spt.x + spt.vx, spt.z, spt.z + spt.vz))) {
                spt.vz = 0;
                spt.vx = 0;
            } else {
                int t = getPhy(spt);
                short phy = (short) (t >> 16);
                // The short cast restores -1 for an off-map index that getPhy packed as 0xffff.
                short ind = (short) (0xffff & t);
                if (phy > -1) {
                    // Row and column of the blocking cell in pixels, using 16-pixel cells. With 20
                    // columns, index 45 gives rankC 80 and rankR 32.
                    int rankC = ind % map_physicsData[0].length << 4;
                    int rankR = ind / map_physicsData[0].length << 4;
                    int correctiveL;
                    if (ind == -1) {
                        correctiveL = spt.x;
                    } else {
                        // With 16-pixel tiles and rankC 80, L is 97, one pixel past the cell's
                        // right side. R below is 78, two pixels before its left side.
                        correctiveL = map_phyTileW + rankC + 1;
                    }
                    int correctiveR;
                    if (ind == -1) {
                        correctiveR = spt.x;
                    } else {
                        correctiveR = rankC - 2;
                    }
                    int correctiveT;
                    if (ind == -1) {
                        correctiveT = spt.y;
                    } else {
                        correctiveT = map_phyTileH + rankR + 1;
                    }
                    int correctiveB;
                    if (ind == -1) {
                        correctiveB = spt.y;
                    } else {
                        correctiveB = rankR - 2;
                    }
                    int phyW = map_physicsData[0].length * map_phyTileW;
                    switch (phy) {
                        case 1:
                            spt.x = spt.w >> 1;
                            spt.vx = 0;
                            break;
                        case 2:
                            spt.vx = 0;
                            // Mirrors the left-edge clamp, keeping half the width plus two pixels
                            // inside the map's right edge.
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
                            spt.vz = 0;
                            spt.x = correctiveL;
                            break;
                        case 32:
                            spt.vx = 0;
                            spt.vz = 0;
                            spt.x = correctiveR;
                            break;
                        case 64:
                            spt.vx = 0;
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
                            spt.vx = 0;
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
                sprite_changePosition(spt);
            }
        }
    }

    public boolean attSprite(Sprite fromSpt, Sprite tragetSpt) {
        boolean hit = false;
        if (fromSpt != tragetSpt) {
            if (sprite_impactBox(fromSpt, tragetSpt) && sprite_getMainState(tragetSpt.state) != 3) {
                switch (tragetSpt.id) {
                    case 0:
                        {
                            // While the player is invincible, only an attacker in state 533 gets
                            // through.
                            if (player_transparentCount != 0 && fromSpt.state != 533) {
                                return hit;
                            }
                            tragetSpt.skillIndex = 0;
                            boolean onSky;
                            // An airborne player is always knocked down, whatever the attack.
                            if (tragetSpt.vy != 0) {
                                onSky = true;
                            } else {
                                onSky = false;
                            }
                            if (onSky) {
                                ai_changeState(tragetSpt, fromSpt, (short) 770);
                                break;
                            }
                            if (fromSpt.id == 25) {
                                ai_changeState(tragetSpt, fromSpt, (short) 770);
                                // A hit from id 25 grants 80 ticks of invincibility after the
                                // knockdown.
                                player_transparentCount = 80;
                                player_transparent = true;
                                break;
                            }
                            switch (fromSpt.state) {
                                case 512:
                                    if (fromSpt.id == 8) {
                                        ai_changeState(tragetSpt, fromSpt, (short) 770);
                                        break;
                                    }
                                    ai_changeState(tragetSpt, fromSpt, (short) 769);
                                    break;
                                case 517:
                                case 518:
                                case 519:
                                case 531:
                                case 545:
                                case 546:
                                    ai_changeState(tragetSpt, fromSpt, (short) 770);
                                    break;
                                case 533:
                                    ai_changeState(tragetSpt, fromSpt, (short) 773);
                                    break;
                                default:
                                    ai_changeState(tragetSpt, fromSpt, (short) 769);
                                    break;
                            }
                            break;
                        }
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                    case 27:
                        // Bosses 11 to 16 ignore hits while boss_transparentCount is non-zero,
                        // unless the attacker is in state 521.
                        if (boss_transparentCount != 0 && fromSpt.state != 521 && (tragetSpt.id == 11
                                || tragetSpt.id == 12 || tragetSpt.id == 13 || tragetSpt.id == 14 || tragetSpt.id == 15
                                || tragetSpt.id == 16)) {
                            return hit;
                        }
                        // Only player attacks change an enemy's state. Each landed action adds to
                        // the combo and clears the charge.
                        if (fromSpt.id == 0) {
                            isHit = true;
                            switch (fromSpt.getActionID()) {
                                case 4:
                                case 11:
                                case 21:
                                    ai_changeState(tragetSpt, fromSpt, (short) 770);
                                    player.combo++;
                                    player_attCount = 0;
                                    break;
                                case 15:
                                    // Hitting a target in state 531 knocks the player down first,
                                    // before the target reacts.
                                    if (tragetSpt.state == 531) {
                                        ai_changeState(fromSpt, tragetSpt, (short) 770);
                                    }
                                    ai_changeState(tragetSpt, fromSpt, (short) 769);
                                    player.combo++;
                                    player_attCount = 0;
                                    break;
                                case 16:
                                case 17:
                                case 18:
                                    if (tragetSpt.state == 531) {
                                        ai_changeState(fromSpt, tragetSpt, (short) 770);
                                    }
                                    ai_changeState(tragetSpt, fromSpt, (short) 768);
                                    player.combo++;
                                    player_attCount = 0;
                                    break;
                                case 19:
                                    ai_changeState(tragetSpt, fromSpt, (short) 770);
                                    player.combo++;
                                    player_attCount = 0;
                                    break;
                                case 20:
                                case 33:
                                case 36:
                                    ai_changeState(tragetSpt, fromSpt, (short) 771);
                                    player.combo++;
                                    player_attCount = 0;
                                    break;
                                case 31:
                                case 32:
                                    ai_changeState(tragetSpt, fromSpt, (short) 16);
                                    player.combo++;
                                    player_attCount = 0;
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;
                    case 24:
                        ai_changeState(tragetSpt, fromSpt, (short) 1);
                        break;
                    case 25:
                        ai_changeState(tragetSpt, fromSpt, (short) 3840);
                        break;
                    default:
                        break;
                }
                // A hit is reported whenever the boxes overlap and the target is not in main state
                // 3, even if no state changed.
                hit = true;
            } else {
                // A missed swing at a boss while the combo is over 25 may push the boss into state
                // 518.
                if (tragetSpt.id > 10 && tragetSpt.id < 17 && player.combo > 25 && random(0, 0, 10) > 2) {
                    ai_changeState(tragetSpt, fromSpt, (short) 518);
                }
                // The attacker's tagger acts as a second hit box. It only knocks down the player,
                // and it is skipped while the player is invincible.
                if (fromSpt.tagger != null && !fromSpt.tagger.isHide && sprite_impactBox(fromSpt.tagger, tragetSpt)
                        && sprite_getMainState(tragetSpt.state) != 3
                        && (tragetSpt.id != 0 || player_transparentCount == 0)) {
                    sprite_setAction(fromSpt.tagger, 1, fromSpt.tagger.getDir(), true);
                    switch (tragetSpt.id) {
                        case 0:
                            ai_changeState(tragetSpt, fromSpt, (short) 770);
                            break;
                        default:
                            break;
                    }
                    hit = true;
                }
            }
        }
        return hit;
    }

    public void ai_changeState(Sprite spt, short nextState) {
        ai_changeState(spt, null, nextState);
    }

    /** Switches the sprite's state and lets the AI of its type react to it. */
    public void ai_changeState(Sprite spt, Sprite from, short nextState) {
        // Re-entering the same state is ignored, except state 16 once its action is over.
        // aiTickCount restarts so the new state's timing starts from zero.
        if (spt.state != nextState || spt.state == 16 && spt.isActionOver) {
            spt.statePrev = spt.state;
            spt.state = nextState;
            spt.aiTickCount = 0;
            switch (spt.id) {
                case 0:
                case 27:
                    ai_playerState(spt, from, nextState);
                    break;
                case 1:
                    ai_leiState(spt, from, nextState);
                    break;
                case 2:
                    ai_eKnifeState(spt, from, nextState);
                    break;
                case 3:
                case 6:
                    ai_eChineseState(spt, from, nextState);
                    break;
                case 4:
                    ai_eChineseState(spt, from, nextState);
                    break;
                case 5:
                    ai_eChineseState(spt, from, nextState);
                    break;
                case 8:
                    ai_aiState(spt, from, nextState);
                    break;
                case 9:
                    ai_leiState(spt, from, nextState);
                    break;
                case 10:
                    ai_jinState(spt, from, nextState);
                    break;
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                    ai_bossA3State(spt, from, nextState);
                    break;
                case 20:
                case 24:
                    ai_box_state(spt, nextState);
                    break;
                case 25:
                    ai_oilRunState(spt, from, nextState);
                    break;
                case 30:
                case 31:
                case 32:
                    ai_goodsState(spt, nextState);
                    break;
                case 48:
                    ai_ratState(spt, from, nextState);
                    break;
                default:
                    break;
            }
        }
    }

    /** Runs the per-tick AI of the sprite's type unless it is paused. */
    public void ai(Sprite spt) {
        if (!spt.isPause) {
            // Ids 8 and 10 tick with ai_eChinese and ai_lei, but their state changes go to
            // ai_aiState and ai_jinState. Id 23 has a tick handler only. Keep both switches in
            // step when adding ids.
            switch (spt.id) {
                case 0:
                case 27:
                    ai_player(spt);
                    break;
                case 1:
                    ai_lei(spt);
                    break;
                case 2:
                    ai_eKnife(spt);
                    break;
                case 3:
                case 6:
                    ai_eChinese(spt);
                    break;
                case 4:
                    ai_eChinese(spt);
                    break;
                case 5:
                    ai_eChinese(spt);
                    break;
                case 8:
                    ai_eChinese(spt);
                    break;
                case 9:
                    ai_lei(spt);
                    break;
                case 10:
                    ai_lei(spt);
                    break;
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                    ai_bossA3(spt);
                    break;
                case 20:
                case 24:
                    ai_box(spt);
                    break;
                case 23:
                    ai_comboEffect(spt);
                    break;
                case 25:
                    ai_oilRun(spt);
                    break;
                case 30:
                case 31:
                case 32:
                    ai_goods(spt);
                    break;
                case 48:
                    ai_rat(spt);
                    break;
                default:
                    break;
            }
        }
    }
}
