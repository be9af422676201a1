package com.cylazo.mmiap.pscq;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class Util extends Canvas implements Runnable {
	protected static byte isCheater;
	public static Font font;
	public static final int FONT_H;
	public static int map_tileW;
	public static int map_tileH;
	/** 是否显示地名 */
	public static boolean isShowMapName = false;
	/** 引用资源名字集合 */
	public static String[] resNames;
	byte MAPID;
	public Arraylist dialog_Info;
	public boolean dialog_isShow;
	public int dialog_page, gameState;
	public String dialog_title;
	boolean isGotoTeach;
	public Sprite player;
	public int pressedPoiX, scene_personNums;
	public int dialog_rowV;
	int nameLen;
	public Arraylist spriteS;
	private int sprListID;
	boolean isMan;

	public 	void dialog_draw(Graphics g, int x, int y) {
		if (dialog_isShow) {
			g.setFont(font);
			int tmpDir = 1;
			if (dialog_title != null) {
				int w = res_getImageWidth(33) / 5;
				res_getImageHeight(33);
				int headX = 480 - w;
				if (dialog_title.compareTo("玩家") == 0) {
					// Bit 2 of the direction draws the portrait unmirrored at the left edge.
					// Otherwise it is mirrored to the right edge. Either way its bottom sits at y
					// 270.
					if ((player.getDir() & 2) == 2)
						g.drawImage(res_getImage(32), 0, 270 - res_getImage(32)
								.getHeight(), 0);
					else
						drawMirrorImage(g, res_getImage(32), 480, 270,
								Graphics.BOTTOM | Graphics.RIGHT);
				} else {
					int roleID = 0;
					if(dialog_title.startsWith("华工")){
						roleID = 0;
						nameLen = 2;
					}else if(dialog_title.startsWith("猴子")){
						roleID = 1;
					}else if(dialog_title.startsWith("冲撞")){
						roleID = 2;
					}else if(dialog_title.startsWith("啤酒兵")){
						roleID = 3;
					}else if(dialog_title.startsWith("飞刀兵")){
						roleID = 4;
					}
					
					if (dialog_title.compareTo("洛多") == 0){
						roleID = 10;
						nameLen = 2;
						// Slot 35 is renamed to this boss's face before res_getImage(35) is called
						// below.
						resNames[35] = "bossface_0.png";
						tmpDir = sprite_get(dialog_title).getDir();
					}else if (dialog_title.compareTo("雷利") == 0){
						roleID = 11;
						nameLen = 2;
						resNames[35] = "bossface_1.png";
						tmpDir = sprite_get(dialog_title).getDir();
					}else if (dialog_title.compareTo("巴雷尔") == 0){
						roleID = 12;
						nameLen = 3;
						resNames[35] = "bossface_2.png";
						tmpDir = sprite_get(dialog_title).getDir();
					}else if (dialog_title.compareTo("克鲁泽") == 0){
						roleID = 13;
						nameLen = 3;
						resNames[35] = "bossface_3.png";
						tmpDir = sprite_get(dialog_title).getDir();
					}else if (dialog_title.compareTo("国王") == 0){
						roleID = 14;
						nameLen = 2;
						resNames[35] = "bossface_4.png";
						tmpDir = sprite_get(dialog_title).getDir();
					}else if (dialog_title.compareTo("卡琳娜") == 0){
						roleID = 15;
						nameLen = 3;
						resNames[35] = "bossface_5.png";
						tmpDir = sprite_get(dialog_title).getDir();
					}else if (dialog_title.compareTo("敌人玩家") == 0){
						roleID = 21;
						tmpDir = sprite_get(dialog_title).getDir();
					}
					// Only roleID 10 to 19 (boss faces, slot 35) and 21 (slot 92) draw a portrait
					// here. IDs 0 to 4 draw nothing.
					if (roleID >= 10)
						if (roleID < 20){
							if ((tmpDir & 2) == 2)
								g.drawImage(res_getImage(35), 0, 270 - res_getImage(35)
										.getHeight(), 0);	
							else
								drawMirrorImage(g, res_getImage(35), 480, 270,
										Graphics.BOTTOM | Graphics.RIGHT);
						}else{
							if ((tmpDir & 2) == 2)
								g.drawImage(res_getImage(92), 0, 270 - res_getImage(92)
										.getHeight(), 0);
							else
								drawMirrorImage(g, res_getImage(92), 480, 270 - res_getImage(92)
										.getHeight(),Graphics.TOP | Graphics.RIGHT);
						}
				}
			}
			if (dialog_Info != null) {
				g.drawImage(res_getImage(4), 0, 320 - res_getImage(4)
						.getHeight(), 0);
				// The clip is reset to the full 480x320 screen before the text is drawn.
				g.setClip(0, 0, 480, 320);
				int idx = 0, v = dialog_Info.size();
				for (int r = 0; r < dialog_rowV; r++) {
					// Rows are paged: page p shows entries p*dialog_rowV up to, but not including,
					// (p+1)*dialog_rowV. The last page may be partly empty.
					idx = dialog_page * dialog_rowV + r;
					if (idx < v) {
						g.setColor(0);
						drawRString(g,dialog_Info.elementAt(idx) + "", x + 10,
								FONT_H * r + y - 30, 0, -1,
								0);
						// On the first page, the first nameLen + 1 characters of entry 0 are drawn
						// again in red over the black text. nameLen is only assigned for some
						// titles.
						if (dialog_page == 0) {
							g.setColor(0xfc0505);
							g.drawString((dialog_Info.elementAt(0) + "")
									.substring(0, nameLen + 1), x + 10, y - 30,
									0);
						}
					}
				}
			}
		}
	}

	public boolean dialog_key(int k) {// 对话框点击事件
		boolean ok = true;
		if (dialog_Info != null) {
			ok = false;
			if (PressPoiKE()) {
				// The recorded press x is moved off screen once it has been consumed.
				pressedPoiX = -100;
				// The page count rounds size/dialog_rowV up. With 7 rows at 3 per page, tmp is 1,
				// giving 1 + 2 = 3 pages (0 to 2). A tap on the last page closes the dialog.
				// dialog_rowV must be above zero.
				int tmp = dialog_Info.size() % dialog_rowV;
				if (dialog_page + 1 < (tmp == 0 ? 0 : 1) + dialog_Info.size()
						/ dialog_rowV) {
					dialog_page++;
					key_clear();
				} else {
					key_clear();
					dialog_Info = null;
					dialog_isShow = false;
					script_chackSwitchToWait();
					ok = true;
					// This is checked again after script_chackSwitchToWait, so slots 35, 32 and 92
					// are passed to lease only if dialog_isShow is still false after that call.
					if (!dialog_isShow) {
						lease(35);
						lease(32);
						lease(92);
					}
				}
			}
		}
		// Returns false while an open dialog takes the input. Returns true when there is no dialog
		// or it has just closed.
		return ok;
	}

	boolean PressPoiKE() {
		return pressedPoi(0, 0, 480, 320);
	}

	public int space(int a, int b) {
		return Math.abs(a - b);
	}

	/**
	 * Ids 0 to 19 are persons, 20 to 29 are objects and 30 to 39 are goods. These ranges do not
	 * overlap.
	 */
	public static final boolean isPerson(int id) {
		return id >= 0 && id <= 19;
	}

	public static final boolean isObj(int id) {
		return id >= 20 && id <= 29;
	}

	public static final boolean isGoods(int id) {
		return id >= 30 && id <= 39;
	}

	public Sprite sprite_add(int id, int termX, int termY, int dir,
			String scriptTit) {
		return sprite_add(id, termX, termY, dir, 1, scriptTit);
	}

	public Sprite sprite_add(int id, int termX, int termY, int dir, int lv,
			String scriptTit) {
		Sprite spr = new Sprite();
		int[] lightRes = new int[] {17,18 };
		int[] slashRes = new int[] {56,57};
		// The light and slash resources are loaded for every sprite, whatever its id.
		res_load(lightRes);
		res_load(slashRes);
		spr.id=(byte) id;
		spr.lv = 6;
		switch (id) {
		case 20:
			spr.w = 16;spr.h =  34;
			spr.hZ = 6;		
			break;
		case 25:
			spr.w = 60;	spr.h =  60;spr.hZ  = 1;
			spr.maxHp = 1;spr.hp = 1;
			spr.skillList = new int[] { 3, 4, 5, 2 };
			spr.skillHurt = new int[] { 10, 10, 20, 30 };
			spr.goodsIDs = new int[] {31};
			spr.sprites[1] = 0;
			spr.iniLight(lightRes, sprite_getAnimation(lightRes));
			spr.resList = new int[] {64,65};				
			
			break;
		case 24:
			spr.w = 46;	spr.h =  70;spr.hZ  = 10;
			spr.maxHp = 100;spr.hp = 100;
			spr.goodsIDs = new int[] {31};
			spr.sprites[0] = 0;
			spr.iniLight(lightRes, sprite_getAnimation(lightRes));
			spr.resList = new int[] {62,63};
			
			break;
		case 47:
			spr.resList = new int[] {38,39};	
			break;
		case 23:
			spr.resList = new int[] {46,47};			
			break;
		case 27:
		case 0: {
			if(id !=27){
				spr.name = "玩家";
			}
			spr.life = 3;
			spr.hp = 1200;
			spr.sp = 0;
			spr.maxSp = 1000;
			spr.att = 0;
			spr.def = 0;
			spr.w = 40;
			spr.h = 51;
			spr.skillList = new int[] { 15, 16, 17, 531,1542, 4, 11, 31, 32,
					33, 36 };
			// Both skillHurt tables have 11 entries, one for each skillList entry.
			if (isCheater()) {
				spr.skillHurt = new int[] { 1010, 1010, 2010, 4000, 4000, 4000,
						4000, 4000, 4000, 4000, 4000 };
			} else {
				spr.skillHurt = new int[] { 10, 10, 10, 10, 10,10,10, 20,
						200, 200, 200 };
			}
			// In teach mode, creating the id 27 sprite clears isGotoTeach, so only the first id 27
			// sprite gets the teach resources.
			if(isGotoTeach||gameState==17){
				if(id == 0) {
					spr.resList = new int[] { 50, 53, 51, 14, 52 };
				}
				if(id == 27){
					spr.resList = new int[] { 5, 15, 15, 7 };
					isGotoTeach = false;
				}
			}else{
				if(id == 0) {
					if (isShowMapName) {
						if (!isMan)
							spr.resList = new int[] { 15, 15, 53, 7 };
						else
							spr.resList = new int[] { 15, 53, 15, 15, 52 };
					} else {
						if (!isMan)
							spr.resList = new int[] { 5, 6, 53, 7 };
						else
							spr.resList = new int[] { 50, 53, 51, 14, 52 };
					}
				}
				if(id == 27){
					if(isMan)
						spr.resList = new int[] { 5, 15, 15, 7 };
					else
						spr.resList = new int[] { 50, 15, 15, 15, 52 };
				}				
			}
			spr.iniLight(lightRes, sprite_getAnimation(lightRes));
			spr.iniBigSlash(slashRes, sprite_getAnimation(slashRes));
		}
			break;
		case 30:
			spr.w = 80;
			spr.h = 20;
			spr.hZ=-1;
			spr.hp=500;
			spr.sprites[1]=1;
			spr.resList = new int[] { 21 ,22};
			break;
		case 31:
			spr.w = 80;
			spr.h = 20;
			spr.hZ=-1;
			spr.hp=200;
			spr.sprites[1]=2;
			spr.resList = new int[] { 21 ,22};
			break;
		case 32:
			spr.w = 80;
			spr.h = 20;
			spr.hZ=-7;
			spr.hp=50;
			spr.sprites[1]=0;
			spr.resList = new int[] { 21 ,22};
			break;
		case 54:
			spr.hZ=20;spr.hp=50;spr.sprites[1]=0;
			spr.resList = new int[] {146, 147};
			break;
		case 55:
			spr.hZ=20;spr.hp=50;spr.sprites[1]=0;
			spr.resList = new int[] {148, 149};
			break;
		case 56:
			spr.hZ=20;spr.hp=50;spr.sprites[1]=0;
			spr.resList = new int[] {150, 151};
			break;
		case 57:
			spr.hZ=20;spr.hp=50;spr.sprites[1]=0;
			spr.resList = new int[] {152, 153};
			break;
		case 58:
			spr.hZ=20;spr.hp=50;spr.sprites[1]=0;
			spr.resList = new int[] {25, 26};
			break;
		case 2: {
			// Hit points scale with MAPID. On map 3 this gives 3*15+50 = 95.
			spr.hp = MAPID * 15 + 50;
			spr.resList = new int[] { 68, 69 };
			spr.skillList = new int[] { 2 };
			spr.skillHurt = new int[] { 10, };
			spr.iniLight(lightRes, sprite_getAnimation(lightRes));
			spr.w = 34;
			spr.h = 72;
			spr.headIconId = 4;
			int[] attgerRes = new int[] { 68, 11 };
			res_load(attgerRes);
			spr.initagger(attgerRes, sprite_getAnimation(attgerRes));
			// Outcome 1 drops goods 31, 2 drops goods 30 and 50 drops goods 32. Any other outcome
			// sets no drop.
			int n = getInProbability(new int[] { 1, 2, 50, 80 });
			if (n == 1)
				spr.goodsIDs = new int[] { 31 };
			else if (n == 2)
				spr.goodsIDs = new int[] { 30 };
			else if (n == 50)
				spr.goodsIDs = new int[] { 32 };
		}
			break;
		case 12:
			spr.maxHp = 1500;
			spr.hp = 1500;
			if(gameState == 17)
				spr.resList = new int[] { 89, 15, 53, 91 };
			else spr.resList = new int[] { 89, 90, 53, 91 };
			spr.skillList = new int[] { 3, 4, 5, 2 };
			spr.skillHurt = new int[] { 20, 20, 30, 40 };
			spr.iniLight(lightRes, sprite_getAnimation(lightRes));
			spr.w = 34;
			spr.h = 72;
			spr.headIconId = 11;
			break;
		case 14: {
			spr.maxHp = 1800;
			spr.hp = 1800;
			spr.resList = new int[] {97, 98, 53, 99};
			spr.skillList = new int[] { 3, 4, 5, 2 };
			spr.skillHurt = new int[] { 20, 20, 30, 40 };
			spr.iniLight(lightRes, sprite_getAnimation(lightRes));
			spr.w = 34;
			spr.h = 72;
			int[] attgerRes = new int[] { 98,100 };
			res_load(attgerRes);
			spr.initagger(attgerRes, sprite_getAnimation(attgerRes));
			spr.headIconId = 10;
		}
			break;
		case 15:
			spr.maxHp = 2000;
			spr.hp = 2000;
			spr.resList = new int[] { 101, 102, 53, 103 };
			spr.skillList = new int[] { 3, 4, 5, 2 };
			spr.skillHurt = new int[] { 20, 20, 30, 40 };
			spr.iniLight(lightRes, sprite_getAnimation(lightRes));
			spr.w = 34;
			spr.h = 72;
			spr.headIconId = 10;
			break;
		case 16:
			spr.maxHp = 3000;
			spr.hp = 3000;
			spr.resList = new int[] { 105, 106, 53, 107 };
			spr.skillList = new int[] { 3, 4, 5, 2 };
			spr.skillHurt = new int[] { 20, 20, 30, 40 };
			spr.iniLight(lightRes, sprite_getAnimation(lightRes));
			spr.w = 34;
			spr.h = 72;
			spr.headIconId = 10;
			break;
		case 13: {
			spr.maxHp = 1200;
			spr.hp = 1200;
			spr.resList = new int[] {93, 94, 53, 95};
			spr.skillList = new int[] { 3, 4, 5, 2 };
			spr.skillHurt = new int[] { 20, 20, 30, 40 };
			spr.iniLight(lightRes, sprite_getAnimation(lightRes));
			spr.w = 34;
			spr.h = 72;
			int[] attgerRes = new int[] { 94,96 };
			res_load(attgerRes);
			spr.initagger(attgerRes, sprite_getAnimation(attgerRes));
			spr.headIconId = 10;
		}
			break;
		case 1: {
			spr.hp = MAPID * 20 + 50;
			spr.resList = new int[] { 66, 67 };
			spr.skillList = new int[] { 3, 4, 5, 2 };
			spr.skillHurt = new int[] { 10, 10, 20, 30 };
			spr.iniLight(lightRes, sprite_getAnimation(lightRes));
			spr.w = 30;
			spr.h = 53;
			spr.headIconId = 3;
		}
			break;
		case 3: {
			spr.hp = MAPID * 20 + 60;
			spr.resList = new int[] { 121, 40 };
			spr.skillList = new int[] { 2 };
			spr.skillHurt = new int[] { 10, };
			spr.iniLight(lightRes, sprite_getAnimation(lightRes));
			spr.w = 28;
			spr.h = 48;
			spr.headIconId = 2;
			int n = getInProbability(new int[] { 1, 2, 50, 80 });
			if (n == 1)
				spr.goodsIDs = new int[] { 31 };
			else if (n == 2)
				spr.goodsIDs = new int[] { 30 };
			else if (n == 50)
				spr.goodsIDs = new int[] { 32 };
		}
			break;
		case 4: {
			spr.w = 24;
			spr.h = 50;
			spr.hp = MAPID * 15 + 60;
			spr.resList = new int[] { 12, 13 };
			spr.skillList = new int[] { 2 };
			spr.skillHurt = new int[] { 10, };
			if (getInProbability(new int[] { 60, 2, 80 }) == 2)
				spr.goodsIDs = new int[] { 32 };
			spr.iniLight(lightRes, sprite_getAnimation(lightRes));
			spr.headIconId = 0;
		}
			break;
		case 6: {
			spr.hp = MAPID * 15 + 50;
			spr.resList = new int[] { 12, 13 };
			spr.skillList = new int[] { 2 };
			spr.skillHurt = new int[] { 10, };
			spr.iniLight(lightRes, sprite_getAnimation(lightRes));
			spr.w = 28;
			spr.h = 48;
			spr.headIconId = 1;
			int n = getInProbability(new int[] { 1, 2, 50, 80 });
			if (n == 1)
				spr.goodsIDs = new int[] { 31 };
			else if (n == 2)
				spr.goodsIDs = new int[] { 30 };
			else if (n == 50)
				spr.goodsIDs = new int[] { 32 };
		}
			break;
		case 49:
			spr.resList = new int[] {109,131,132,133,110};			
			break;
		case 50:
			spr.hZ=20;spr.hp=50;spr.sprites[1]=0;
			spr.resList = new int[] {123, 124};
			break;
		case 51:
			spr.hZ=20;spr.hp=50;spr.sprites[1]=0;
			spr.resList = new int[] {125, 126};
			break;
		case 52:
			spr.hZ=20;spr.hp=50;spr.sprites[1]=0;
			spr.resList = new int[] {142, 143};
			break;
		case 53:
			spr.hZ=20;spr.hp=50;spr.sprites[1]=0;
			spr.resList = new int[] {144, 145};
			break;
		case 48:
			spr.resList = new int[] { 15, 31 };
			break;
		case 11: {
			spr.maxHp = 1000;
			spr.hp = 1000;
			spr.resList = new int[] { 58, 59, 53, 60 };
			spr.skillList = new int[] { 3, 4, 5, 2 };
			spr.skillHurt = new int[] { 20, 20, 30, 40 };
			spr.iniLight(lightRes, sprite_getAnimation(lightRes));
			spr.w = 34;
			spr.h = 72;
			int[] attgerRes = new int[] { 10,61 };
			res_load(attgerRes);
			spr.initagger(attgerRes, sprite_getAnimation(attgerRes));
			spr.headIconId = 10;
		}
			break;
		// Unknown ids take one map tile as their size.
		default:
			spr.w =  map_tileW;
			spr.h =  map_tileH;
			break;
		}
		res_load(spr.resList);
		spr.ani = sprite_getAnimation(spr.resList);
		// This always overwrites any maxHp set in the switch, so a sprite's maxHp is its starting
		// hp. For example, case 25 ends with maxHp 1 and the player with maxHp 1200.
		spr.maxHp=spr.hp;
		spr.listID = sprListID;
		sprite_setPos(spr, termX, termY);
		spr.setDir(dir);
		sprite_setName(spr, scriptTit);
		// The person count leaves out ids 0 and 27.
		if (isPerson(spr.id)&&spr.id!=0&&spr.id!=27) {
			scene_personNums++;
		}
		spriteS.addElement(spr);
		// List IDs increase with every add and are not reused.
		sprListID++;
		return spr;
	}

	
	/**
	 * Every call adds lv*10 to each skillHurt entry, so calls stack. Level 2 turns 10 into 30, and
	 * a second call makes it 50. The sprite must have skillHurt set.
	 */
	public void sprite_setLv(int spr_index, int lv){
		Sprite spr = sprite_getOnIndex(spr_index);
		spr.lv = lv;
		for ( int a= 0; a < spr.skillHurt.length; a++ ) {
			spr.skillHurt[a] += spr.lv * 10;
		}
	}
	
	public void sprite_setLife(int spr_index, int lf){
		Sprite spr = sprite_getOnIndex(spr_index);
		spr.life = lf;
	}
	
	public void sprite_setName(Sprite spr, String scriptTit) {
		spr.name = scriptTit;
	}

	public void sprite_setPos(Sprite spr, int termX, int termY) {
		// 999 on an axis keeps that coordinate unchanged. z is always reset to y.
		if (termX != 999)
			spr.x = grid2XY(termX, termY)[0];
		if (termY != 999)
			spr.y = grid2XY(termX, termY)[1];
		spr.z = spr.y;
	}

	public void sprite_setPos(int spr_index, int termX, int termY) {
		Sprite spr = sprite_getOnIndex(spr_index);
		sprite_setPos(spr, termX, termY);
	}

	public void sprite_setStartLight(Sprite spr, boolean isHead, int action) {
		spr.light.isHide = false;
		// A head light is placed at y minus h. A body light is placed at y minus h/2 minus 30;
		// with h 72 that is y minus 66.
		if (isHead)
			spr.light.y = spr.y - spr.h;
		else
			spr.light.y = spr.y - (spr.h >> 1) - 30;
		sprite_setAction(spr.light, action, spr.getDir(), true);
	}

	public void sprite_setStartTagger(Sprite spr, int laction) {
		if (spr.tagger != null) {
			spr.tagger.isHide = false;
			// The default is 120 above the sprite. Ids 2, 11, 13 to 15 and 16 use their own
			// offsets.
			spr.tagger.y = spr.y - 120;
			if (spr.id == 2) {
				spr.tagger.y = spr.y - 50;
			} else if (spr.id == 13 || spr.id == 14 || spr.id == 15) {
				spr.tagger.y = spr.y - 45;
			} else if (spr.id == 16) {
				spr.tagger.y = spr.y;
			} else if (spr.id == 11) {
				spr.tagger.y = spr.y - 60;
			}
			spr.tagger.z = spr.z;
			// Directions 1, 9 and 5 put the tagger one width to the left with vx -15. All other
			// directions put it to the right with vx +15.
			spr.tagger.x = spr.x
					+ ((spr.getDir() != 1 && spr.getDir() != 9 && spr.getDir() != 5) ? spr.w
							: -spr.w);
			spr.tagger.vx = spr.getDir() != 1 && spr.getDir() != 9
					&& spr.getDir() != 5 ? 15 : -15;
			sprite_setAction(spr.tagger, laction, spr.getDir(), true);
		}
	}

	public void sprite_setScript(Sprite spr, String scriptTit) {
		spr.scriptTit = scriptTit;
		println("AddScript=" + spr.scriptTit);
	}

	public void sprite_deadAllEnem() {
		int isteam=0;
		// Index 0 is skipped. Every other sprite with a person id (0 to 19) gets hp -1 and is
		// passed to ai_decHp.
		for (int i = 1; i < sprite_getSize(); i++) {
			Sprite spr = sprite_getOnIndex(i);
			if (isPerson(spr.id)) {
				spr.hp = -1;
				ai_decHp(spr, null);			
				isteam++;
			}			
		}
	}

}
