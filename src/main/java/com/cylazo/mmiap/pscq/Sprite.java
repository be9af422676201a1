/*
 * Plain data holder for one actor: its public fields are read and written by other code, and its
 * helpers only read them. The one rule kept here is that attBox and colBox follow the direction.
 * Set ani before calling setDir, because setDir copies the current ani's box tables, and changing
 * ani later leaves the old tables in place.
 */
package com.cylazo.mmiap.pscq;

/**
 * One actor, effect or object of a level. Util runs the animation, movement and state; this
 * class holds the fields and the read-only helpers (direction, boxes, ranges).
 */
public class Sprite {
	// 位置：x 身体中心，y 高度线（在地面时等于 z），z 纵深
	public int x, y, z;
	public int vx, vy, vz, ay;
	public int w, h;
	// 纵深厚度：人物的受击/阴影/碰撞范围，sprite_add 不给人物设置，故给正的默认值
	public int hZ = 16;
	public int hp, maxHp, sp, maxSp, lv, life;
	public int att, def, combo;
	public byte id;
	public int listID;
	public int headIconId;
	public int layer, preLayer;
	public int joinMode;
	public int skillIndex;
	public int[] skillList, skillHurt, goodsIDs;
	public short state, statePrev;
	public int aiStep, aiTickCount;
	public int gotoX, gotoY;
	// 大招闪屏计数
	public int bigSlashCount;
	public boolean isActionOver, isDisableAi, isHide, isHideBox, isHideShadow, isOnObjTop, isPause;
	public static boolean isSlow;
	// [0] 当前帧 [1] 动作 [2] 页 [3] 页内计时
	public int[] sprites;
	// 固定帧，-1 表示播放动画
	public int actFrame = -1;
	public int restoreActionID = -1;
	// res[] 编号：图片在前，动画编号在最后
	public int[] resList;
	public Animation ani;
	// 当前朝向的攻击框/受击框表（null 表示不能打/不能被打），由 setDir 选择
	public short[][] attBox, colBox;
	public Sprite light, tagger, bigSlash, nexus;
	public String name, scriptTit;

	// 方向位：1 左 2 右 4 上 8 下
	private int dir;

	public Sprite() {
		// sprites always has four slots, so the getters on [0] to [2] never go out of range.
		sprites = new int[4];
	}

	public int getDir() {
		return dir;
	}

	// 设置方向，同时按朝向选择框表
	public void setDir(int d) {
		dir = d;
		if (ani == null) {
			attBox = null;
			colBox = null;
		} else if ((dir & 1) != 0) {
			attBox = ani.aBoxL;
			colBox = ani.cBoxL;
		} else {
			attBox = ani.aBoxR;
			colBox = ani.cBoxR;
		}
	}

	public int getActionID() {
		return sprites[1];
	}

	// 当前页号
	public int getDurCount() {
		return sprites[2];
	}

	public int getAttBox(int i) {
		return box(attBox, i);
	}

	public int getColBox(int i) {
		return box(colBox, i);
	}

	// 取当前显示帧的框值，没有框表时为 0
	private int box(short[][] table, int i) {
		// A fixed frame takes priority over the playing one; for example, actFrame 3 reads
		// table[3] whatever sprites[0] is. Frames out of range read as 0.
		int f = actFrame != -1 ? actFrame : sprites[0];
		if (table == null || f < 0 || f >= table.length || table[f] == null) {
			return 0;
		}
		// i indexes {left, top, right, bottom}, from 0 to 3.
		return table[f][i];
	}

	public int getInScreenX(int worldX) {
		// Converts world x to screen x by subtracting the map scroll; setToMapX is its inverse.
		return worldX - Util.mapX;
	}

	public void setToMapX(int screenX) {
		x = screenX + Util.mapX;
	}

	public void setToMapY(int screenY) {
		y = screenY + Util.mapY;
	}

	public void copyPos(Sprite s) {
		x = s.x;
		y = s.y;
		z = s.z;
	}

	public boolean isPosInRange(Sprite o, int rx, int rz) {
		return Math.abs(o.x - x) <= rx && Math.abs(o.z - z) <= rz;
	}

	public boolean isGoodInRange(Sprite o, int rx, int rz) {
		return Math.abs(o.x - x) <= rx && Math.abs(o.z - z) <= rz;
	}

	public void iniLight(int[] res, Animation a) {
		light = child(res, a);
	}

	public void initagger(int[] res, Animation a) {
		tagger = child(res, a);
	}

	public void iniBigSlash(int[] res, Animation a) {
		bigSlash = child(res, a);
	}

	// 子精灵：隐藏，位置由 sprite_setStart* 设置
	private static Sprite child(int[] res, Animation a) {
		Sprite s = new Sprite();
		s.resList = res;
		s.ani = a;
		s.isHide = true;
		return s;
	}
}
