package com.cylazo.mmiap.pscq;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 主类，主要负责游戏流程的控制、主界面的对接功能处理
 *
 */
public class Util extends Canvas implements Runnable {

	/**
	 * The length of the loading bar is set in counts, not milliseconds.
	 */
	public final static int LOADING_MAX_COUNT = 120; // 游戏加载进度条最长时间

	//===========================屏幕===========================

	/** 屏幕宽度 */
	public static final int SCREEN_W=480;

	/** 屏幕高度 */
	public static final int SCREEN_H=320;

	/** 屏幕宽度的一半 */
	public static final int SCREEN_CW=240;

	/** 屏幕高度的一半 */
	public static final int SCREEN_CH=160;

	/**
	 * This is written as the literal 240, which equals half of SCREEN_W (480), the same as
	 * SCREEN_CW. Nothing derives it from the width, so a new screen size needs this, SCREEN_CW and
	 * SCREEN_CH updated by hand.
	 */
	public final static int FOCUSX = 240;

	//===========================屏幕===========================

	//============================图片============================

	public final static int RES_SIGN=1;

	public final static int RES_NUMBER=3;

	public final static int RES_RIM=2;

	public static final int RES_LOGO = 0;

	// png资源
	public final static short RES_WOMEN = 5;
	public final static short RES_WOMEN_SKILL = 6;
	public final static short RES_WOMEN_SKILL2 = 8;
	public final static short RES_WOMEN_A = 7;
	public final static short RES_DIA_FRAME = 4;
	public final static short RES_COVER_MENUTXT = 9;
	public final static short RES_SELTITLE = 136;
	public final static short RES_MNAME = 134;
	public final static short RES_WNAME = 135;
	public final static short RES_ECHINESE_A = 13;
	public final static short RES_ECHINESE_I = 12;
	public final static short RES_KONGBAI_I = 15;
	public final static short RES_EKNIFETAGGER_I = 10;
	public final static short RES_EKNIFETAGGER_A = 11;
	public final static short RES_KIM_SKILL2 = 14;
	public final static short RES_LIGHT_I = 17;
	public final static short RES_LIGHT_A = 18;
	public final static short RES_PHPHEAD = 19;
	public final static short RES_COVER_FONTBACK = 36;
	public final static short RES_BHEAD = 41;
	public final static short RES_OILRUN_I2 = 112;
	public final static short RES_SICON70_I = 154;
	public final static short RES_SICON71_I = 155;
	public final static short RES_SICON90_I = 156;
	public final static short RES_SICON91_I = 157;
	public final static short RES_CG1_1_PNG = 71;
	public final static short RES_CG1_2_PNG = 72;
	public final static short RES_CG1_3_PNG = 73;
	public final static short RES_CG1_4_PNG = 74;
	public final static short RES_CG1_5_PNG = 75;
	public final static short RES_CG2_1_PNG = 76;
	public final static short RES_CG2_2_PNG = 77;
	public final static short RES_CG2_3_PNG = 78;
	public final static short RES_CG3_1_PNG = 79;
	public final static short RES_CG3_2_PNG = 80;
	public final static short RES_CG3_3_PNG = 81;
	public final static short RES_CG4_1_PNG = 82;
	public final static short RES_CG4_2_PNG = 83;
	public final static short RES_CG4_3_PNG = 84;
	public final static short RES_CG4_4_PNG = 85;
	public final static short RES_CG4_5_PNG = 86;
	public final static short RES_CG4_6_PNG = 87;
	public final static short RES_CG4_7_PNG = 88;

	public final static short RES_BOSS_LOLI_TAGGER_A = 96;
	public final static short RES_BOSS_LOLI_A = 95;

	public final static short RES_BOSS_IORI_SKILL = 90;
	public final static short RES_BOSS_IORI_A = 91;

	public final static short RES_PHP = 27;
	public final static short RES_PHP_BACK = 28;
	public final static short RES_EHP = 29;
	public final static short RES_EHP_BACK = 30;
	public final static short RES_PHEAD = 32;
	public final static short RES_PHEAD_WOMEN = 92;
	public final static short RES_EHEAD = 33;
	public final static short RES_BOSSFACE = 35;
	public final static short RES_EMONKEY_PNG = 44;
	public final static short RES_KIM_LIGHT = 53;
	public final static short RES_SEL1_I = 109;
	public final static short RES_SEL_A = 110;
	public final static short RES_T = 111;
	public final static short RES_ERUSH_PNC = 113;
	public final static short RES_EMONKEY_PNC = 114;
	public final static short RES_ECHINESE_PNC = 115;
	public final static short RES_EKNIFE_PNC = 116;

	// spt资源
	public final static short RES_COVER_BG = 34;
	public final static short RES_COVER_ARR = 37;
	public static final short RES_COMBO_PNG = 46;
	public final static short RES_ERUSH_I = 66;
	public final static short RES_ERUSH_A = 67;
	public final static short RES_EKNIFE_I = 68;
	public final static short RES_EKNIFE_A = 69;
	public final static short RES_ENGLISH = 70;
	public final static short RES_FIRE_I = 25;
	public final static short RES_FIRE_A = 26;
	public final static short RES_GOODS_I = 21;
	public final static short RES_GOODS_A = 22;
	public final static short RES_GGG_I = 38;
	public final static short RES_GGG_A = 39;
	public final static short RES_DOOR_I = 23;
	public final static short RES_DOOR_A = 24;
	public final static short RES_EBEERMAN_A = 40;
	public final static short RES_EMONKEY_A = 16;
	public final static short RES_KIM = 50;
	public final static short RES_OILSTAND_I = 62;
	public final static short RES_OILSTAND_A = 63;
	public final static short RES_OILRUN_I = 64;
	public final static short RES_OILRUN_A = 65;
	public final static short RES_RAT_A = 31;

	public final static short RES_COMBO_A=47;
	public final static short RES_COMBO=48; // combo
	public final static short RES_COMBONUM=45; // combonum

	public final static short RES_EHEAD_PNC = 119; // 怪物头像
	public final static short RES_MAPNAME_NUM = 117;
	public final static short RES_MAPNAME_NAME = 118;
	public final static short RES_GAMEEND = 120;
	public final static short RES_ZJ = 121; // 征集信息
	public final static short RES_PHP1 = 122; // 主角生命值1
	public final static short RES_GEZI_A = 124;
	public final static short RES_GEZI_0 = 123;
	public final static short RES_GEZI1_A = 126;
	public final static short RES_GEZI1_0 = 125;
	public final static short RES_GOODS1_I = 127;
	public final static short RES_GOODS1_A = 128;
	public final static short RES_GOODS2_I = 129;
	public final static short RES_GOODS2_A = 130;
	public final static short RES_SEL2_I = 131;
	public final static short RES_SEL3_I = 132;
	public final static short RES_SEL4_I = 133;

	public final static short RES_MENU_S = 137;
	public final static short RES_MENU_F = 138;
	public final static short RES_MENU_N = 139;
	public final static short RES_MENU_D = 140;
	public final static short RES_MENU_B = 141;
	public final static short RES_WUYA_I = 142;
	public final static short RES_WUYA_A = 143;

	public final static short RES_GUIHUO_I = 144;
	public final static short RES_GUIHUO_A = 145;
	public final static short RES_CHUIZI_I = 146;
	public final static short RES_CHUIZI_A = 147;
	public final static short RES_GUANG_I = 148;
	public final static short RES_GUANG_A = 149;
	public final static short RES_MAOYING_I = 150;
	public final static short RES_MAOYING_A = 151;
	public final static short RES_HUO_I = 152;
	public final static short RES_HUO_A = 153;

	public final static short RES_BIGSLASH_I = 56;
	public final static short RES_BIGSLASH_A = 57;
	public final static short RES_BOSSA3_I = 58;
	public final static short RES_BOSSA3_SKILL = 59;
	public final static short RES_BOSSA3_A = 60;
	public final static short RES_BOSSA3_TAGGER_A = 61;

	public final static short RES_BOSS_KLZ_I = 97;
	public final static short RES_BOSS_KLZ_SKILL = 98;
	public final static short RES_BOSS_KLZ_A = 99;

	public final static short RES_BOSS_KLZ_TAGGER_A = 100;
	public final static short RES_BOSS_LOLI_I = 93;
	public final static short RES_BOSS_LOLI_SKILL = 94;

	public final static short RES_BOSS_IORI_I = 89;
	public final static short RES_BOSS_KING_I = 101;

	public final static short RES_BOSS_KING_SKILL = 102;
	public final static short RES_BOSS_KING_A = 103;
	public final static short RES_BOSS_ATHEAN_TAGGER_A = 104;

	public final static short RES_BOSS_KLN_I = 105;
	public final static short RES_BOSS_KLN_SKILL = 106;
	public final static short RES_BOSS_KLN_A = 107;

	public final static short RES_BOSS_KYO_TAGGER_A = 108;

	public final static short RES_UI_BACKGRD = 42;
	public final static short RES_GAMEOVER = 43;

	public final static short RES_KIM_SKILL = 51;
	public final static short RES_KIM_A = 52;

	public final static short RES_MUSIC_VBG = 54;
	public final static short RES_MUSIC_VBG_U = 55;

	//声音
	public final static byte SOUND_SELECT = 2;
	public final static byte SOUND_TITLE = 1;

	public final static short SOUND_PLAY= 19;
	public final static short SOUND_STOP=20;

	//player资源
	public final static byte SPT_FREE_M=0;
	/**
	 * Free-move codes stay below 0x100, so their high byte is 0, matching SPT_FREE_M. A value of
	 * 256 or more would fall into another group. Indices 10 to 15 are unused.
	 */
	public final static short SPT_FREE_WAIT=0;
	public final static short SPT_FREE_STEP=1;
	public final static short SPT_FREE_RUN=2;
	public final static short SPT_FREE_BACK=3;
	public final static short SPT_FREE_GOTO=4;
	public final static short SPT_FREE_RUNTO=5;
	public final static short SPT_FREE_FOLLOW=6;
	public final static short SPT_FREE_ROLL=7;
	public final static short SPT_FREE_BAOQI=8;
	public final static short SPT_FREE_KNEEL=9;
	public final static short SPT_FREE_ONSKYHURT = 16;
	public static final short SPT_FREE_RUN_TEACH = 17; //瞬移
	public static final short SPT_FREE_JUMPOUT = 18; //出飞机
	public static final short SPT_FREE_WIN = 19; //胜利


	/**
	 * Hurt codes all carry 3 in the high byte, from 0x300 to 0x305. A new hurt action needs the
	 * next free low byte under 0x3ff to stay in this group.
	 */
	public final static short SPT_HURT_BODY=0x300;
	public final static short SPT_HURT_HEAD=0x301;
	public final static short SPT_HURT_FLY=0x302;
	public final static short SPT_HURT_FLY_WHIRL=0x303;
	public final static short SPT_HURT_FLY_GROUND=0x304;
	public final static short SPT_HURT_FLY_FEI=0x305;

	public final static byte SPT_FASTEN_M=5;

	public final static byte SPT_ATT_M=2;
	/**
	 * Every attack code has 2 in its high byte, matching SPT_ATT_M. For example, 0x205 >> 8 is 2
	 * and its low byte is 5. The low bytes are hex, so 0x210 follows 0x209 as index 16, not 10.
	 * Indices 0x21, 0x22 and 0x27 leave gaps.
	 */
	public final static short SPT_ATT_FIST0=0x200;
	public final static short SPT_ATT_COMBO1=0x201;
	public final static short SPT_ATT_COMBO2=0x202;
	public final static short SPT_ATT_COMBO3=0x203;
	public final static short SPT_ATT_COMBO4=0x204;
	public final static short SPT_ATT_BIG1=0x205;
	public final static short SPT_ATT_BIG2=0x206;
	public final static short SPT_ATT_BIG3=0x207;
	public final static short SPT_ATT_BIG1START=0x208;
	public final static short SPT_ATT_BIG2START=0x209;
	public final static short SPT_ATT_BIG1_2J=0x221;
	public final static short SPT_ATT_BIG2_2J=0x222;
	public final static short SPT_ATT_BIG2_3J=0x227;
	public final static short SPT_ATT_BIG3ING=0x210;
	public final static short SPT_ATT_RUN=0x211;
	public final static short SPT_ATT_CHUCKSTART=0x213;
	public final static short SPT_ATT_IMPACT=0x213;
	public final static short SPT_ATT_FASTEN=0x214;
	public final static short SPT_ATT_IMPACT_FEI=0x215;
	public final static short SPT_ATT_JUMP=0x212;
	public final static short SPT_ATT_JUMP_FEI=0x216;
	public final static byte SPT_DEAD_M=15;
	/**
	 * 0x0f00 >> 8 is 15, the value of SPT_DEAD_M. Its low byte 0 makes it the first action of that
	 * group.
	 */
	public final static short SPT_DEAD_0=0x0f00;

	public final static byte ID_PLAYER=0;
	public final static byte ID_ERUSH=1;
	public final static byte ID_EKNIFE=2;
	public final static byte ID_EBEERMAN=3;
	public final static byte ID_ECHINESE=4;
	public final static byte ID_EBLUE=5;
	public final static byte ID_EMONKEY=6;
	public final static byte ID_AI=8;
	public final static byte ID_CAI=9;
	public final static byte ID_JIN=10;
	public final static byte ID_BOSSA3_RYO=11;
	public final static byte ID_BOSS_IORI=12;
	public final static byte ID_BOSS_LOLI=13;


	public final static byte ID_BOSS_KLZ=14;
	public final static byte ID_BOSS_KING=15;

	public final static byte ID_BOSS_KLN=16;

	/**
	 * Object ids use 20 to 25, goods use 30 to 32 and ID_EPLAYER uses 27. These are declared as
	 * int while most other ids are byte, yet the values stay within byte range.
	 */
	public final static int ID_OBJ_BOX=20;
	public final static int ID_OBJ_DOOR=21;
	public final static int ID_OBJ_FIRE=22;
	public final static int ID_COMBO_EFFECT=23;
	public final static int ID_OBJ_OILSTAND=24;
	public final static int ID_OBJ_OILRUN=25;

	public final static byte ID_EPLAYER=27;
	public static final byte ID_NPC_0 = 40;
	/**
	 * This is a resource number placed among actor ids. Its value 49 is also the value of ID_SEL
	 * and ACTOR_DEAD_ALL, so the prefix, not the position in the file, tells which numbering it
	 * belongs to.
	 */
	public static final short RES_TOP = 49;
	public static final byte ID_NPC_1 = 41;
	public static final byte ID_CG1 = 42;
	public static final byte ID_CG2 = 43;
	public static final byte ID_CG3 = 44;
	public static final byte ID_CG4 = 45;
	public static final byte ID_CG5 = 46;
	public static final byte ID_GOGOGO = 47;
	public static final byte ID_SEL = 49;
	public static final byte ID_GEZI0 = 50;
	public static final byte ID_GEZI1 = 51;

	public static final byte ID_HUO = 57;
	public static final byte ID_WUYA = 52;
	public static final byte ID_GUIHUO = 53;
	public static final byte ID_CHUIZI = 54;
	public static final byte ID_GUANG = 55;
	public static final byte ID_MAOYING = 56;
	public static final byte ID_FIRE = 58;

	/**
	 * AI states are not numbered in file order. AI_ATT_IMPACT is 2, between AI_STEP 1 and AI_ATT_0
	 * 3, and 16 and 17 are declared far apart. Check the whole list before picking a new number.
	 */
	public final static byte AI_STAND=0;
	public final static byte AI_STEP=1;
	public final static byte AI_ATT_0=3;

	public final static byte AI_HURT_HEAD=6;
	public final static byte AI_HURT_BODY=7;
	public final static byte AI_RAISE_BY=10;

	public final static byte AI_GROUND=14;

	public final static byte AI_DEAD=16;
	public final static byte AI_HURT_FLY=8;
	public final static byte AI_HURT_FLY_TURN=9;
	public final static byte AI_ATT_1=4;
	public final static byte AI_ATT_2_B=5;
	public final static byte AI_ATT_IMPACT=2;
	public final static byte AI_ATT_FLYING=17;

	public final static byte AI_RAISE_ATT_BY=11;
	public final static byte AI_RAISE_FLY_START=12;
	public final static byte AI_RAISE_FLY_BY=13;

	public final static byte AI_STAND_UP=15;

	/**
	 * This numbering differs from the AI_ set for the same states. AI_HURT_HEAD is 6 while
	 * JA_HURT_HEAD is 5, and AI_DEAD is 16 while JA_DEAD is 15. A value from one set cannot be
	 * passed where the other is expected.
	 */
	public final static byte JA_STAND=0;//站立
	public final static byte JA_STEP=1;//走路
	public final static byte JA_ATT_0=2;//普通攻击(注意,只有攻击不能保证可以击中)
	public final static byte JA_ATT_POWER=3;//蓄力攻击
	public final static byte JA_ATT_FOOT=4;//飞踢
	public final static byte JA_HURT_HEAD=5;//头部受伤
	public final static byte JA_HURT_BODY=6;//身体受伤
	public final static byte JA_HURT_FLY=7;//向他身体受伤
	public final static byte JA_HURT_FLY_TURN=8;//向他身体受伤
	public final static byte JA_RAISE_BY=9;                    //这之前是一些动作
	public final static byte JA_RAISE_ATT_BY=10;//攻击吸起
	public final static byte JA_RAISE_FLY_START=11;//飞天开始
	public final static byte JA_RAISE_FLY_BY=12;//飞天第2ACTIONID起持续几帧的ACTIONID中
	public final static byte JA_GROUND=13;//落地
	public final static byte JA_STAND_UP=14;//爬起
	public final static byte JA_DEAD=15;//死亡
	public final static byte JA_PASE=16;//顿足

	public final static  byte HERO_COUNT_ATT_MAX=10;//主角连击数

	//主角状态
	public static final byte HERO_MODE_NORMAL=0;
	public static final byte HERO_MODE_FIGHT=1;

	//地图坐标
	public static final int MAP_FLAG_GROUND=0;
	public static final int MAP_FLAG_BLOCK=1;

	/**
	 * ID_RAT sits apart from the other ids but takes 48, inside the 40 to 58 block. ID_SEL is 49
	 * right after it, so new ids in that block must avoid both.
	 */
	public static final byte ID_RAT=48;

	//SCENE
	public static final short LOADSCRIPT		=0;		//启动加载指定的.script文件
	/**
	 * Script command values do not follow declaration order. GOTO is 10, RETURN is 11 and NEXT is
	 * 13, and the set continues in later blocks up to 57, so a new command must be checked against
	 * all of them.
	 */
	public static final short GOTO				=10;	//场景跳转
	public static final short CALL				=3;		//函数调用
	public static final short ADD_VARIABLE		=4;		//增加变量
	public static final short SET_VARIABLE		=5;		//设置变量
	public static final short DEL_VARIABLE		=6;		//删除变量
	public static final short OPERATION			=7;		//运算
	public static final short IF				=8;		//判断
	public static final short ENDIF				=9;		//判断结果判定完成
	public static final short RETURN			=11;	//退出此函数调用
	public static final short SLEEP				=14;	//等待
	public static final short ADD_TRIGGER		=15;
	public static final short DEL_TRIGGER		=16;
	public static final short LOAD_SCENE		=17;	//LOAD一个暂时没有节点的脚本
	public final static short MENU_SELECT=18;//菜单选择
	public final static short NEXT=13;
	public static final short LOAD_RES=44;
	public static final short RELEASE_RES=46;//禅放资源
	public static final short GAME_STATE=48;//游戏状态
	public static final short SAY=38;//说
	public static final short SHOW_MAPNAME=33;
	public static final short SET_FOCUS=35;//移动视角
	public static final short SET_FOCUSACTOR=36;//视角锁定角色
	public static final short SHOW_MSG=37;//显示头像与说明
	public static final short SETDIR=41;
	public static final short EFFECT=39;
	public final static short FADEIN=40;
	public final static short CLEAR_GOODS=34;

	public final static short ACTOR_ADD=21;// 人物增加
	public final static short ACTOR_DEL=22;// 人物删除
	public final static short ACTOR_GOTO=23;// 人物瞬移
	public final static short ACTOR_RUNTO=24;// 人物移动
	public final static short ACTOR_POS=25;// 人物坐标操作
	public final static short ACTOR_DIR=26;// 人物方向
	public final static short ACTOR_SET=27;// 设置人物的AI
	public final static short ACTOR_DISABLE_AI=28;// 对象由AI驱动变为由脚本驱动
	public final static short ACTOR_ENABLE_AI=29;// 脚本参数的人物AI启动
	public final static short ACTOR_VISIBLE=30;// 人物是否可见
	public final static short ACTOR_BOXVISIBLE = 31;
	public final static short ACTOR_SET_STATE=32;// 清除对象自定义状态

	public final static int ID_GOODS_CHICKEN=30;
	public final static int ID_GOODS_CAKE=31;
	public final static int ID_GOODS_MONEY=32;

	public final static short SCENE_LOCK_SET=47;

	public static final short MOVECAMERA=57;
	public static final short DEL_SKILL=42;
	public static final short FLAG_LEFT=45;
	public final static byte OPE_PLUS=0;
	public final static byte OPE_DEC=1;
	public final static byte OPE_MUL=2;
	public final static byte OPE_DIV=3;
	public final static byte OPE_MOD=4;

	// 比较运算符
	static final byte O_EQ = 0;
	static final byte O_NE = 1;
	static final byte O_LT = 2;
	static final byte O_GT = 3;
	static final byte O_LE = 4;
	static final byte O_GE = 5;

	// 精灵数据每项扩展长度
	static final byte EXTEND_PER_ACTION = 2;
	static final byte EXTEND_PER_ATTBOX = 4;
	static final byte EXTEND_PER_COLBOX = 4;
	static final byte EXTEND_PER_MODULE = 5;
	static final byte EXTEND_PER_SPRITE = 4;

	// 精灵物理检测标志
	static final int PHY_SPT_Xlt0 = 1;
	static final int PHY_SPT_XgtW = 2;
	static final int PHY_SPT_XltScreenL = 4;
	static final int PHY_SPT_XgtScreenR = 8;
	static final int PHY_SPT_BLOCK_LEFT = 16;
	static final int PHY_SPT_BLOCK_RIGHT = 32;
	static final int PHY_SPT_BLOCK_UP = 64;
	/**
	 * The combined flags are ORs of single bits. LEFTUP 80 is 16|64, RIGHTUP 96 is 32|64, LEFTDOWN
	 * 144 is 16|128, and RIGHTDOWN 160 is 32|128. If a single bit changes, these four must change
	 * with it.
	 */
	static final int PHY_SPT_BLOCK_LEFTUP = 80;
	static final int PHY_SPT_BLOCK_RIGHTUP = 96;
	static final int PHY_SPT_BLOCK_DOWN = 128;
	static final int PHY_SPT_BLOCK_LEFTDOWN = 144;
	static final int PHY_SPT_BLOCK_RIGHTDOWN = 160;

	/** 状态_持续时间 */
	public static final short INITROUND=52;
	/** 松开按键 */
	public static final short KEY_STATE=53;

	public static final byte PULL_SPEED = 6;

	public static final int SCREEN_URL = 110;
	public static final int SCREEN_BUY = 99;

	public static final int SCREEN_FASTBUY = 100;
	public static final int SCREEN_BUYOK = 103;
	public static final int SCREEN_BUYNO = 104;


	/**
	 * These are bit values 1, 2, 4 and 8 and can be ORed together. For example, OK with CANCEL
	 * gives 9.
	 */
	public static final int SOFTKEY_FLAG_OK = 1;
	public static final int SOFTKEY_FLAG_RETRUN = 2;
	public static final int SOFTKEY_FLAG_RIGHT = 1<<2;
	public static final int SOFTKEY_FLAG_CANCEL = 1<<3;

	/** 无穷大 */
	public static final long MAX_VALUE =  9223372036854775807l;
	/** 无穷小 */
	public static final long MIN_VALUE = -9223372036854775807l;

	/**
	 * These flags are static final compile-time constants. Java copies their values into every
	 * class that reads them, and code under a false constant is compiled away, so changing one
	 * means rebuilding all users.
	 */
	public static final boolean ISTRANSLATE=false;
	public static final boolean IS_MOTO = false;
	public static final boolean HideNotifyReLoadSound = false;  // 游戏暂停是否继续播放音乐
	public static final boolean SOUND_DEALLOCATE = false;   // 是否释放音乐播放器

	public static final int BOX_ACT_STAND2=1;
	public static final int BOX_ACT_DEAD=2;

	public static final byte  SOUND_CG=0;
	public static final byte  SOUND_USTREET=5;
	public static final byte  SOUND_CSTREET=6;
	public static final byte  SOUND_FACTORY=8;
	public static final byte  SOUND_DEPOT=4;
	public static final byte  SOUND_DOCK=3;
	public static final byte  SOUND_RESIDENTIAL=7;

	public static final byte SOUND_EFFECT_DEAD=11;
	public static final byte SOUND_EFFECT_FIT=9;
	public static final byte SOUND_EFFECT_BOMB=10;
	public static final byte SOUND_EFFECT_HIT= 16;//打击声音
	public static final byte SOUND_EFFECT_7= 12;
	public static final byte SOUND_EFFECT_9= 13;
	public static final byte SOUND_EFFECT_W7= 14;
	public static final byte SOUND_EFFECT_W9= 15;

	/**
	 * 游戏脚本的相关状态 查询脚本:SCRIPT_NULL
	 * 加载脚本:SCRIPT_WAIT
	 * 脚本执行:SCRIPT_EXEC
	 */


	private static final byte SCRIPT_EXEC  = 4;
	/**
	 * SCRIPT_LOADOK is a public short, while the other script states are byte. All four values, 2
	 * to 5, are distinct.
	 */
	private static final byte SCRIPT_WAIT  = 3;
	public static final short SCRIPT_LOADOK  = 2;
	public static final byte SCRIPT_NULL  = 5;

	/** 地图缓冲图片的画笔 */
	public static Graphics MAP_BUFG;
	public static final int SCREENMOVEK=90;

	/**
	 * Both scroll values are 90 and are set separately, so changing one does not change the other.
	 */
	public static final int SCREENMOVE=90;
	/** 地图缓冲图片 */
	public static Image MAP_BUFIMG;

	/**
	 * The map buffer is exactly one screen, 480 by 320, the same as SCREEN_W and SCREEN_H. These
	 * values are repeated rather than derived.
	 */
	public static final int MAP_BUFWIDTH = 480;
	public static final int MAP_BUFHEIGHT = 320;

	public final static int  MAP_DRAW_ROW = 21 ; 	  //可见tile行数;
	public final static int  MAP_DRAW_COL = 31; 		  //可见tile列数;

	private static int MAP_PRIV_XBEN;
	private static int MAP_PRIV_XEND;
	private static int MAP_PREV_YBEN;
	private static int MAP_PREV_YEND;


	/**
	 * The high byte of each action code names its group and the low byte its index, so 0x7f01 >> 8
	 * is 0x7f, the value of SPT_ADJUST_M. The (short) casts change nothing, since 0x7f00 is 32512
	 * and fits in a short.
	 */
	public static final short SPT_ADJUST_START=(short)0x7f00;
	public static final short SPT_ADJUST_OVER=(short)0x7f01;
	/**
	 * (byte)0x7f is 127, the largest positive byte. No group number stored in a byte can go above
	 * this one.
	 */
	public static final byte SPT_ADJUST_M=(byte)0x7f;

	public final static short ACTOR_FULL_HP = 51;
	public final static short ACTOR_DEAD_ALL = 49;


	public static final byte KEY_UP = 1;
	public static final byte KEY_DOWN = 2;
	public static final byte KEY_LEFT = 3;
	public static final byte KEY_RIGHT = 4;
	public static final byte KEY_FIRE = 5;
	public final static byte KEY_SOFT_FIRE = 6;//软健确认/
	public final static byte KEY_SOFT_RETURN = 7;//软键返回/取消


//==========================动作管理==========================


}
