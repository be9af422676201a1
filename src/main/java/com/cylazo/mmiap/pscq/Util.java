package com.cylazo.mmiap.pscq;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import java.util.Hashtable;
import java.util.Random;
import javax.microedition.lcdui.Font;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.rms.RecordStore;
import javax.wireless.messaging.MessageConnection;
import android.widget.Toast;
import javax.microedition.io.Connector;
import javax.wireless.messaging.TextMessage;
import org.meteoroid.plugin.vd.DefaultVirtualDevice;
import android.content.SharedPreferences;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.media.Manager;
import javax.microedition.media.Control;
import org.meteoroid.core.DeviceManager;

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
	 * is 0x7f, the value of SPT_ADJUST_M.
	 */
	public static final short SPT_ADJUST_START=0x7f00;
	public static final short SPT_ADJUST_OVER=0x7f01;
	/**
	 * 0x7f is 127, the largest positive byte. No group number stored in a byte can go above
	 * this one.
	 */
	public static final byte SPT_ADJUST_M=0x7f;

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




	/*
	 * Holds the game-wide constants and state. It is a Canvas so it can be drawn and receive key and
	 * pointer events, and it is Runnable so a thread can drive it.
	 */

   /**
    * This is a compile-time constant. javac inlines it into every class that reads it, so other
    * classes must be recompiled after it changes. Code under if (isDebug) is dropped from the
    * output when it is false.
    */
   public static final boolean isDebug = true;

   public static boolean isTest = false;

   //试玩模式
   public static boolean isdemo = false;

   public static boolean isFAST = false;

   public static final long TheradFps = 50l;

   /**
    * This compile-time constant is inlined the same way as isDebug.
    */
   public static final boolean isSwapGameingSoftKey = false;

   // ARGB overlay colour components
   public static int A = 117;
   /**
    * These are plain statics and can be changed at runtime. The packed argb below does not follow
    * such changes.
    */
   public static int RGB_R = 24;
   public static int RGB_G = 24;
   public static int RGB_B = 100;
   /**
    * Packs the four channels as A<<24 | R<<16 | G<<8 | B. With the defaults, 117*16777216 +
    * 24*65536 + 24*256 + 100 = 1964513380, which is 0x75181864. Each component must stay within
    * 0..255, or it carries into the next channel. An alpha of 128 or more makes the int negative,
    * but the bit pattern is still the intended ARGB value. The value is computed once when the
    * class is initialised, so later writes to A or RGB_R/G/B do not change argb. Recompute it
    * after changing them.
    */
   public static int argb = A * 16777216 + RGB_R * 65536 + RGB_G * 256 + RGB_B;

   public static int oldNormalAlpha = 0;

   /**
    * Several of these indexes share a value: TYPE and POS are 1, PARAMETER_SIZE and COLROW are 2,
    * PARAMETER and TIME are 3, SPTITE_STATE and LISTID are 4. Two names with the same value cannot
    * both be case labels in one switch, since Java rejects duplicate case constants.
    */
   static final int TRIGGER_TITLE = 0;
   static final int TRIGGER_TYPE = 1;
   static final int TRIGGER_PARAMETER_SIZE = 2;
   static final int TRIGGER_POS = 1;
   static final int TRIGGER_PARAMETER = 3;
   static final int TRIGGER_TIME = 3;
   static final int TRIGGER_SPTITE_STATE = 4;
   static final int TRIGGER_LISTID = 4;
   static final int TRIGGER_CUR_PERSON_NUM = 5;
   static final int TRIGGER_COLROW = 2;

   static final int TRIGGER_AUTO = 0;

   static final int TRIGGER_TOT = 5;

   public static byte cheaterCount;

   public static int csx, csy;

   /**
    * This counter is a byte, so its range is -128..127.
    */
   public byte playerModeSwitchTime;
   /**
    * The counter it bounds is a byte, so this maximum must stay at or below 127. A larger value
    * would wrap negative.
    */
   public static final byte playerModeSwitchTimeMax = 20;
   public static final byte player_STAND = 0, player_STAND2 = 1,
         player_STEP = 2, player_RUN = 3, player_RUNATT = 4, player_ROll = 5;
   public static final byte player_JUMP_START = 6, player_JUMP_MIDSTX = 7,
         player_JUMP_DROP_TS = 8, player_JUMP_DROP = 9, player_JUMP_OVER = 10;
   public static final byte player_JUMP_ATT = 11;
   public static final byte player_FOOT_POW0 = 20, player_FOOT_POW2 = 21;
   public static final byte player_HURT_HEAD = 22,
         player_HURT_FLY_START = 23, player_HURT_FLY_MID = 24,
         player_HURT_FLY_GROUND_TS = 25, player_HURT_FLY_onGROUND = 26;
   public static final byte player_PICKUP = 28;
   public static final byte player_DEAD = 29;
   public static final byte player_STANDUP_UP = 27;

   public static final byte player_COMBO1 = 16, player_COMBO2 = 17,
         player_COMBO3 = 18, player_COMBO4 = 19;

   public static final byte player_FASTEN_UP = 12, player_FASTEN_CHUCK = 13,
         player_FASTEN_ATT = 14;

   public static final byte player_FIST0 = 15;

   public static final byte player_BIG1 = 31, player_BIG2 = 32,
         player_BIG2_2J = 33, player_BIG3_START = 35,player_BIG2_3J=36;

   /**
    * The high byte of each SPT_ value picks the posture and the low byte picks the step within it.
    * For example, 256 = 1*256 + 0 gives posture 1 and matches SPT_JUMP_M, and 259 = 1*256 + 3.
    * Reading value >> 8 and value & 0xFF recovers the two parts.
    */
   public static final short SPT_JUMP_START = 256, SPT_JUMP_MIDSTX = 257,
         SPT_JUMP_DROP = 258, SPT_JUMP_OVER = 259;

   /**
    * 2304 = 9*256, so value >> 8 gives 9, which is SPT_JOIN_M. SPT_JOIN_RB = 2311 = 9*256 + 7. New
    * join steps must keep the 2304 base so they still map to the same posture.
    */
   public static final short SPT_JOIN_STAND = 2304;
   public static final short SPT_JOIN_DROP = 2305;
   public static final short SPT_JOIN_LT = 2306;
   public static final short SPT_JOIN_LC = 2307;
   public static final short SPT_JOIN_LB = 2308;
   public static final short SPT_JOIN_RT = 2309;
   public static final short SPT_JOIN_RC = 2310;
   public static final short SPT_JOIN_RB = 2311;
   public static final short SPT_JOIN_L = 2312;
   public static final short SPT_JOIN_R = 2313;

   public static final short SPT_RAISE_UP = 1280;
   public static final short SPT_RAISE_UP_BY = 1536;
   public static final short SPT_RAISE_CHUCKSTART_BY = 1537;
   public static final short SPT_RAISE_CHUCKING_BY = 1538;
   public static final short SPT_RAISE_CHUCKGROUND_BY = 1539;
   public static final short SPT_RAISE_DROP_BY = 1541;
   public static final short SPT_RAISE_ATT_BY = 1542;

   public static final short SPT_PICKUP_START = 1024;

   public static final short SPT_LIE_UP = 1792;
   public static final short SPT_LIE_DOWN = 1793;
   public static final short SPT_LIE_UP_STILL = 1794;

   public static final short SPT_STANDUP_UP = 2048;
   public static final short SPT_STANDUP_DOWN = 2049;

   public static final short SPT_SHUNYI0 = 3842;
   public static final short SPT_SHUNYI1 = 3843;

   public static final short SPT_REVIVE_DROP = 2816;
   public static final short SPT_PASE_START = 2560;

   protected static byte isCheater;

   /** 角色姿态 */

   public static final byte SPT_JUMP_M = 1;
   /**
    * These posture numbers equal the high byte of the matching SPT_ shorts. For example,
    * SPT_PICKUP_START 1024 >> 8 = 4, SPT_LIE_UP 1792 >> 8 = 7, and SPT_REVIVE_DROP 2816 >> 8 = 11.
    * Renumbering a posture here also means rebasing its SPT_ values.
    */
   public static final byte SPT_HURT_M = 3;
   public static final byte SPT_PICKUP_M = 4;
   public static final byte SPT_RAISE_BY_M = 6;
   public static final byte SPT_LIE_M = 7;
   public static final byte SPT_STANDUP_M = 8;
   public static final byte SPT_JOIN_M = 9;
   public static final byte SPT_PASE_M = 10;
   public static final byte SPT_REVIVE_M = 11;

   public static final int help_viewSpeed = 10;

   public static final int help_posX = 5;

   public static final byte eKnife_act_SHOOT = 15;
   public static final byte eKnife_act_SHOOTING = 16;

   public static final byte lei_act_STAND = 0;
   public static final byte lei_act_STEP = 1;
   public static final byte lei_act_ATT_IMPACT = 2;
   public static final byte lei_act_ATT_0 = 3;
   public static final byte lei_act_ATT_1 = 4;
   public static final byte lei_act_ATT_2_B = 5;

   public static final byte lei_act_HURT_HEAD = 6;
   public static final byte lei_act_HURT_BODY = 7;
   public static final byte lei_act_HURT_FLY = 8;
   public static final byte lei_act_HURT_FLY_TURN = 9;
   public static final byte lei_act_RAISE_BY = 10;
   public static final byte lei_act_RAISE_ATT_BY = 11;
   public static final byte lei_act_RAISE_FLY_START = 12;
   public static final byte lei_act_RAISE_FLY_BY = 13;
   public static final byte lei_act_DEFEN = 14;
   public static final byte lei_act_GROUND = 15;
   public static final byte lei_act_STAND_UP = 16;
   public static final byte lei_act_DEAD = 17;

   public static final byte eRed_act_STAND = 0;
   public static final byte eRed_act_STEP = 1;
   public static final byte eRed_act_ATT_0 = 2;
   public static final byte eRed_act_HURT_HEAD = 3;
   public static final byte eRed_act_HURT_BODY = 4;
   public static final byte eRed_act_HURT_FLY = 5;
   public static final byte eRed_act_HURT_FLY_TURN = 6;
   public static final byte eRed_act_RAISE_BY = 7;
   public static final byte eRed_act_RAISE_ATT_BY = 8;
   public static final byte eRed_act_RAISE_FLY_START = 9;
   public static final byte eRed_act_RAISE_FLY_BY = 10;
   public static final byte eRed_act_GROUND = 11;
   public static final byte eRed_act_STAND_UP = 12;
   public static final byte eRed_act_DEAD = 13;

   public static final byte jin_STAND = 0;
   public static final byte jin_STEP = 1;
   public static final byte jin_ATT_IMPACT = 2;
   public static final byte jin_ATT_0 = 3;
   public static final byte jin_HURT_HEAD = 4;
   public static final byte jin_HURT_BODY = 5;
   public static final byte jin_HURT_FLY = 6;
   public static final byte jin_HURT_FLY_TURN = 7;
   public static final byte jin_RAISE_BY = 8;
   public static final byte jin_RAISE_ATT_BY = 9;
   public static final byte jin_RAISE_FLY_START = 10;
   public static final byte jin_RAISE_FLY_BY = 11;
   public static final byte jin_GROUND = 12;
   public static final byte jin_STAND_UP = 13;
   public static final byte jin_DEAD = 14;

   /**
    * A shift of 4 divides by 16. For example, a coordinate of 100 gives 100 >> 4 = 6. For negative
    * values, the shift rounds toward minus infinity rather than toward zero, so -1 >> 4 = -1.
    */
   public static final int map_tileHShift = 4;
   public static final int map_tileWShift = 4;

   public static final int light_ACT_LIGHTSMALL = 0;
   public static final int light_ACT_LIGHT = 1;
   /**
    * BLOOD and LIGHT share the value 1, so the two select the same action.
    */
   public static final int light_ACT_BLOOD = 1;

   public static final int tagger_MOVE = 0;
   public static final int tagger_HIT = 1;

   public static final int goods_cake_ACT_STAND = 1;
   public static final int goods_chicken_ACT_STAND = 0;
   public static final int goods_money_ACT_STAND = 2;

   public static final int bigSlash_H = 0;
   public static final int bigSlash_V = 1;

   public static final int oilRun_act_RUN = 0;
   public static final int oilRun_act_DROPING = 1;
   public static final int oilRun_act_ONGROUND = 2;
   public static final int oilRun_act_DEAD0 = 3;

   public static final byte bossA3_act_STAND = 0;
   public static final byte bossA3_act_STEP = 1;
   public static final byte bossA3_act_ATT_IMPACT = 2;
   public static final byte bossA3_act_ATT_0 = 3;
   public static final byte bossA3_act_ATT_1 = 4;
   public static final byte bossA3_act_ATT_2_B = 5;
   public static final byte bossA3_act_HURT_HEAD = 6;
   public static final byte bossA3_act_HURT_BODY = 7;
   public static final byte bossA3_act_HURT_FLY = 8;
   public static final byte bossA3_act_HURT_FLY_TURN = 9;
   public static final byte bossA3_act_RAISE_BY = 10;
   public static final byte bossA3_act_RAISE_ATT_BY = 11;
   public static final byte bossA3_act_RAISE_FLY_START = 12;
   public static final byte bossA3_act_RAISE_FLY_BY = 13;
   public static final byte bossA3_act_DEFEN = 14;
   public static final byte bossA3_act_GROUND = 15;
   public static final byte bossA3_act_STAND_UP = 16;
   public static final byte bossA3_act_DEAD = 17;
   public static final byte bossA3_act_BIG1START = 18;
   public static final byte bossA3_act_BIG1 = 19;
   public static final byte bossA3_act_BIG1_2J = 20;
   public static final byte bossA3_act_BIG2START = 21;
   public static final byte bossA3_act_BIG2 = 22;
   public static final byte bossA3_act_BIG2_2J = 23;
   public static final byte bossA3_act_BIG3 = 24;
   public static final byte bossA3_act_BIG3ING = 25;
   public static final byte bossA3_act_BAOQI = 26;
   public static final byte bossA3_act_KNEEL = 27;
   public static final byte bossA3_act_shunyi0=33;
   public static final byte bossA3_act_shunyi1=34;

   public static final int boss_transparentCountMax = 40;

   public static final int player_transparentCountMax = 50;

   public static final int player_hurtEnemyHideTot = 30;

   public static final short UNLOADSCRIPT = 1;

   public static final short WHILE = 12;

   public static final char breakFlag = ':';

   //=======存档功能
   RecordStore rs;

   public static final short THREAD_SLOW = 50;

   public boolean PoiK = false;

   public int CIZK = 0;

   /*------------------游戏提示---------------------*/
   public int blackScreen = 0;

   public int CKAAM = 0;

   public int menu_isShow = 0;

   public int starKD = 0;

   public int starKD_k = 0;

   public int YIDAOK = 0;

   public int YIDAOKT = 0;

   /*------------------虚拟方向 按键处理---------------------*/
   public int xuniXX = 97;

   public int xuniYY = 240;

   public boolean LxuniKK = false;

   public boolean BUY_left;

   public boolean BUY_righ;

   //摄像机停在左锁定边界时记下的位置
   public int cameraLeftLockX;

   public int PLAYERX0;

   public int PLAYERX1;

   int WIDTH_K;

   int HEIGHT_K;

   Image demok;

   public Loading loading;

   public String strDictate1;

   public String strPort1;

   public static int smsID;

   public int time;

   public String[] str_tempAlways;

   public static boolean isCJ;

   public int cameraOffseX, cameraOffseY;

   boolean isPassMan;

   boolean isHasRun;

   boolean isGotoTeach, isHit;

   //1为剧情选择
   public int poiValue;

   public int sleepTime;

   int sendAllNum;

   public boolean sleepStart;

   /**
    * These are static, so every instance of this class shares one set of values.
    */
   static int smsMoveY;

   public static final int cgspeed = 3;



   public static int cgOFFx, cgOFFy;


   byte fullBule;


   public static boolean mob1;

   public static boolean is_heng = true;

   public boolean mob;

   public static String smsList[];





   public byte doubleClick_TimeCount;

   public int douKeyCode;


   public boolean isShowQuit;



   public byte RMSS;


   public static boolean isSendfree = false;

   public int shuaxin;

   int state_k;

   int high_namePos;

   int high_hiscorePos;

   byte mouseCartoonCount;

   int offset;

   // 场景人数
   public int scene_personNums;

   public int sound_oldId;

   public static int SJ = 0;

   public static QYHelp qyhelp = null;

   /**
    * 剧本的名称
    */
   public String nextScriptName;

   //地图脚本是否锁定了中点
   public boolean map_scriptFocusing;

   public static final int[] cheater_input = {1, 1, 2, 2, 3, 3, 4, 4, 57};
   /**
    * The length is taken from cheater_input when the class is initialised, so the two arrays stay
    * the same length if the sequence is edited. Every slot starts at 0.
    */
   public static int[] cheater = new int[cheater_input.length];

   /**
    * Created once when the class loads, then reused.
    */
   static Font smallFont = Font.getFont(Font.FACE_PROPORTIONAL,
         Font.STYLE_PLAIN, Font.SIZE_SMALL);
   /**
    * 游戏菜单名称
    */
   public static String strMenu[] = {"操作方法", "游戏规则", "游戏关于"};
   /**
    * help内容
    */
   public String strS_language[];

   public static String str_help[] = {
         "[游戏玩法]\n菜单中触摸提示图片会有相应的功能。\n游戏中触摸移动摇杆可控制人物上下左右移动，触摸虚拟键盘上对应的功能按钮会有相应的技能\n触摸技能横扫千军/柔云斩（需消耗生命值）可释放强大的能量击杀敌人\n触摸技能亢龙有悔/火凤燎原（需消耗所有精力）可全屏击杀敌人。",
         "[游戏关于]\n"
               + "游戏名称：王者之剑—圣骑传说\n公司名称：示例工作室\n版本号：MM版本V1.0.0"};

   // 管理存档数据
   public int gameSaveTimg, saveKey, gameSaveData[];



   /**
    * These are record store names. A store is looked up by its exact name, so renaming one makes
    * data saved under the old name unreachable. MIDP allows 1 to 32 characters.
    */
   public static final String rs_name = "chenz";
   public static final String rs_name_k = "SIM1";

   /**
    * A byte array marked final can still have its entries overwritten. Only the reference is
    * fixed.
    */
   public static final byte[] key_defValue = {50, 56, 52, 54, 53, 49, 51,
         48,};

   public static final String key_str_def = "默认";

   // 游标框闪烁计数
   public static int bs_kuang_k;

   /** 菜单表 */
   public Arraylist menu_list;
   //菜单选择结果写入的变量名
   public String menu_varName;

   public static String smshelp[];





   public int rgbAlpha;
   public int oldRgbAlpha;

   public byte roll_speed;

   /**
    * 帮助相关
    */
   public int help_posY;

   public byte set_mode, shake_indexT, shake_state;

   //帮助的显示文字
   public String[] help_info, about_info;


   /*　当前按下的键 */
   public int pressedPoiX, pressedPoiY, pressedKeyCode, releasedKeyCode;

   // 地图物理数据层
   public byte map_physicsData[][];
   // 物理数据分块的贴片的宽
   public int map_phyColNum, map_phyRowNum, map_phyTileW, map_phyTileH;

   public byte mapCtr0, mapCtr1;

   public boolean newGame;

   public int map_moveSpeedX, map_moveSpeedY, map_floorY, map_focusY;





   /**
    * 地图高度、宽度与当前位置
    */
   public static int mapH, mapW, mapX, mapY;

   public static int[] tileCntPerLn;

   public static int _fbits;

   private static int _digits;

   private static long _one;

   public static long _fmask;

   public static int MATH_mul;

   private static long _flt;

   private static long[] e;

   public static long PI;

   public static long E;








   public static int scriptState;

   // 脚本指针
   public static int script_point;

   // 短信、出口信息行数
   static int lineNum;



   public static int jx1, jx2, jy1, jy2;

   public static Image[] help_k;

   public static Image img_bg;

   public static Image[] img_help;

   /**
    * 地图ID
    */
   byte MAPID;

   public int TishiTime;

   Image XN_D;
   Image XN_G;
   Image XN_J1;
   Image XN_J2;
   Image XN_L;
   Image XN_R;
   Image XN_U;
   Image XN_YES;
   Image XN_YT;
   Image XN_ZT;
   Image Ydao;
   Image xuni;

   public boolean boss_transparent;
   public int boss_transparentCount;

   //当前的格子索引
   public int curCellIndex;

   Image dia_frame_K;
   public Arraylist dialog_Info;
   public boolean dialog_isOver;
   public int dialog_page;
   public String dialog_title;

   // true:按键失效
   public boolean disableKey;
   //主角键盘无效
   public boolean disablePlayerKey;

   int endFontCtr;

   private int gamePlayTime;

   public int gameState;

   public Image hongx;
   public Image[] imgLoading;
   Image imgSmS;
   Image img_URL;
   public Image img_new_bj;
   public Image img_new_bossdz_1;
   public Image img_new_bossdz_2;
   public Image img_new_bs_bj;
   public Image img_new_bs_kuang_1;
   public Image img_new_bs_kuang_2;
   public Image img_new_bs_name_1;
   public Image img_new_bs_name_2;
   public Image img_new_bs_name_3;
   public Image img_new_bs_name_4;
   public Image img_new_bs_name_5;
   public Image img_new_bs_name_6;
   public Image img_new_bs_no;
   public Image img_new_bs_yes;
   public Image[] img_new_dz;
   public Image img_new_h1;
   public Image img_new_h1_1;
   public Image img_new_h2;
   public Image img_new_h2_1;
   public Image img_new_h3;
   public Image img_new_h3_1;
   public Image img_new_h4;
   public Image img_new_h5;
   public Image img_new_h5_1;
   public Image img_new_isback;
   public Image img_new_k1;
   public Image img_new_k2;
   public Image img_new_logo0_1;
   public Image img_new_logo0_2;
   public Image[] img_new_renwu;
   public Image img_new_zanting;
   public Image[] img_shop;
   Image imgtriangle;

   // 加载状态
   public boolean isLoading;
   public boolean isThreadSlow;
   public boolean issendsuc;

   public int keyCode;

   int layer;

   public boolean load_isHide;
   /**
    * 当前显示的加载进程
    */
   public int loading_count;
   //logo已显示的帧数
   public int logoFrameCount;

   Image[] mapAdd;
   // 地图数据层
   public Arraylist mapDataAl;
   public Sprite map_focusSpr;
   public Image[] map_imgTile;
   public boolean map_isLock;
   public byte map_movePlusSpeedX;
   public byte map_movePlusSpeedY;

   //消息最大停留时间
   public int msg_infoStopTime;
   //消息停留时间
   public int msg_infoTimeCot;
   public boolean msg_isShowInfo;

   public Player musci_7;
   public Player musci_9;
   public Player musci_dead;
   public Player musci_w7;
   public Player musci_w9;
   public Player musicPlayer;
   public Player music_bomb;
   public Player music_fit;
   public Player music_hit;

   public Sprite player;
   public byte playerMode;
   //玩家攻击蓄力
   public int player_attCount;
   //参数
   public Sprite player_hurtEnemy;
   // 玩家锁定敌人隐藏时间计数
   public int player_hurtEnemyHideTCount;
   public byte player_runCanAttTime;
   // 玩家技能快捷
   public byte player_skillAttFasten;
   // 玩家技能攻击间隔计数
   public int player_skillAttIndexTime;
   // 保存技能执行标志
   public int player_skillIndexRestore;
   //玩家无敌
   public boolean player_transparent;
   //玩家无敌时间
   public int player_transparentCount;

   public int rs_is_saveing_count;

   public int showGoNum;

   Sprite spt_combo;
   Sprite spt_gogogo;

   String strTip;

   public int triggerListID;

   /*------------------SOUND 声音--------------------*/
   public VolumeControl vc;

   public boolean vobble_isOver;



	/*
	 * Canvas that keeps game-wide settings and state in static fields, and per-screen and per-session
	 * state in instance fields.
	 */
    /**
     * 游戏矩形边框颜色
     */
    public static final int[] rectColor = new int[]{0x482221, 0x3d1b1a, 0x000000, 0x632b29};
    /**
     * 字库相关
     */
    public static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    /**
     * Static fields are set top to bottom, so font must stay declared above this line and FONT_H
     * for them to read it.
     */
    public static final int FONT_W = Util.getStringWidth("中");
    //全局字高
    public static final int FONT_H = font.getHeight();
    /**
     * gameWidth and gameHeight start at 0 until assigned.
     */
    static int gameWidth = 480;
    static int gameHeight = 320;
    static int r = 46;
    static int jux = 78;
    static int juy = 5;
    static int yuanx0 = 124;
    static int yuany0 = 274;
    static int yuanx1 = 124;
    static int yuany1 = 274;
    public static Image[] imgtuodong = new Image[2];
    /**
     * 异常信息
     */
    static StringBuffer errorString = new StringBuffer();
    //选择控制点
    public static int selNum = 0;
    //  图片播放顺序
    public static int cgStep = 0;
    public static int moveY = 0;
    /**
     * Motion step for the current scene, equal to cgTime / 3 within a scene; at the last frame of
     * scenes 0 to 2 (cgTime 83) it is 27.
     */
    public static int cgnext = 0;
    public static byte juqingNum = 0;
    public static byte juqingMax = 20;
    public static boolean IsJuqing = false;
    public static int[] SHOP_BOSS_K = new int[5];
    public static int player_aim_1 = 0;
    public static int player_aim_2 = 0;
    public static int player_aim_k = 0;
    public static int player_aim_g = 0;
    public static int BUY_SHOP_DAOJU = 0;
    public static int sim_kqjs = 0;
    public static int sim_nuqi = 0;
    public static int sim_life = 0;
    public static int sim_cundang = 0;
    public static int player_aim_dq = 0;
    //地图ID
    public static int selMapID = 0;
    //欢迎界面下，是否进行提示。
    public static boolean isAlert = false;
    public static int map_tileW = 16;
    public static int map_tileH = 16;
    /**
     * These are fixed once, when the class loads, from the starting tile size: 16 * 31 = 496 and
     * 16 * 21 = 336. Changing map_tileW or map_tileH later does not update them.
     */
    public static final int MAP_DRAW_W = map_tileW * 31;
    public static final int MAP_DRAW_H = map_tileH * 21;
    /**
     * Taken from the starting gameWidth, 480 / 2 = 240, so gameWidth must be declared above this
     * line.
     */
    public static int map_focusX = gameWidth / 2;
    /**
     * Two tiles up from the bottom edge: 320 - (16 << 1) = 288. Like the map sizes, it does not
     * follow later changes to gameHeight or map_tileH.
     */
    public static final int FOCUSY = gameHeight - (map_tileH << 1);
    public static int mapOffY = 50;
    public static boolean mapUP = true;
    //当前要执行的指令
    private static Arraylist curCommand = new Arraylist();
    private static Hashtable allCommand = new Hashtable();
    //变量列表
    public static Arraylist scriptVar = new Arraylist();
    /**
     * 是否显示地名
     */
    public static boolean isShowMapName = false;
    //主动技能1cd
    public static int skillcd1 = 100;
    public static int skillcd2 = 100;

    public static int skillcd1M = 200;
    public static int skillcd2M = 200;

    // 首图数量
    public byte logoNum = 0;
    public Image logoImage = null;
    public int timeover = 500;



















    public int perPrice;
    public int totalPrice;

    public int logo_1;
    public boolean shiwan;

    public boolean isbreak;

    public String strDictate;
    // 短信号码
    public String strPort;
    public String strD;
    public String strP;

    // 计费次数
    public byte money;

    public String openBUY;
    // 退出界面信息
    public String strExit;
    // 关于界面信息
    public String strAbout;

    public int vol;


    // 背景音乐开、关图片
    Image sound1, sound2, imgNet, imgSp, imgCp;
    Image kcbg_k;
    Thread thread;

    static {
        // Fixed-point format with 24 fraction bits. A real value v is stored as v * 2^24 in a
        // long.
        _fbits = 24;
        _digits = 8;
        // One is 1 << 24 = 16777216.
        _one = (long) 1 << _fbits;
        // 0xFFFFFF, the low 24 bits. Masking with it keeps only the fractional part of a
        // fixed-point value.
        _fmask = (_one - 1);
        MATH_mul = 100000;
        _flt = 0L;
        // 定点数 1, e, e^2, e^3, e^4
        e = new long[]{_one, //
                45605201L, //
                123967790L, //
                336979391L, //
                916004956L //
        };
        // 3.14159265 * 16777216 gives about 52707178.
        PI = 52707178L; // PI = 3.1415926536... 的定点数值
        // Shares e[1], so E and e[1] must stay the same value.
        E = e[1];
    }

    /**
     * Seeded from the clock, so each run gets a different sequence.
     */
    static Random random = new Random(System.currentTimeMillis());

    /**
     * Mixes MIDI, MP3 and WAV files. Each name is looked up by its position, so keep the order
     * when adding entries.
     */
    public static final String[] SOUND_FILE = new String[]{
            "m_cg.mid", "m_title.mid", "m_sel.mid", "m_dock.mid", "m_depot.mid", "m_ustreet.mid", "m_cstreet.mid", "m_residential.mid",
            "m_factory.mid", "m_fitfree.mp3", "bomb.mp3",
            "m_dead.wav", "m_man_7.wav", "m_man_9.mp3",
            "m_women_7.wav", "m_women_9.wav",
            "m_hit.wav"};

    /**
     * Entries are looked up by position. The trailing numbers give the index at that point, so
     * inserting or removing an entry shifts every later index. Some names appear more than once,
     * and each copy keeps its own slot.
     */
    public static String[] resNames = {
            "logo.png",//0
            "sign.png",//1
            "rim.png",//2
            "num.png",//3

            "dia_frame.png",//4
            "women.png",//5
            "women_skill.png",//6

            "women.bin2",//7
            "women_skill2.png",//8
            "c_menu.png",//9

            "luoduo_qigong.png",//10
            "gongjian.bin2",//11
            "emonkey.png",//12
            "emonkey.bin2",//13
            "kim_skill2.png",//14
            "kongbai.png",//15


            "emonkey.bin2",//16
            "sL.png",//17
            "sL.bin2",


            "hp_head_m.png", //19

            "num1.png",//20
            "goods.png",//21
            "goods.bin2",//22
            "door.png",//23
            "door.bin2",//24
            "fire.png",//25
            "fire.bin2",//26
            "hp_0.png",//27

            "hp_headback.png", //28
            "hp_e.png",//29
            "hp_back.png",//30
            "rat.bin2",//31
            "phead_m.png",//32
            "ehead.png",
            "title.png",//34
            "bossface_0.png",//35
            "c_fontback.png",//36
            "c_arr.png",//37

            "ggg.png",
            "ggg.bin2",
            "zhongjian.bin2",
            "bosshead_5.png",
            "bg.png",
            "over.png",
            "emonkey.png",
            "num_combo.png",
            "combo.png",
            "combo.ani",
            "hit.png",
            "top.png",

            "kim.png",
            "kim_skill.png",
            "kim.bin2",
            "light.png",
            "music_1.png",
            "music_2.png",
            "slash.png",
            "slash.bin2",
            "luoduo.png",
            "luoduo_skill.png",
            "luoduo.bin2",
            "luoduo_qigong.bin2",

            "oil_stand.png",
            "oil_stand.bin2",
            "oil_run.png",
            "oil_run.bin2",

            "erush.png",
            "changqiang1.bin2",
            "eknife.png",
            "eknife.bin2",
            "e.png",

            "cg1_1.png",
            "cg1_2.png",
            "cg1_3.png",
            "cg1_4.png",
            "cg1_5.png",
            "cg2_1.png",
            "cg2_2.png",
            "cg2_3.png",
            "cg3_1.png",
            "cg3_2.png",
            "cg3_3.png",
            "cg4_1.png",
            "cg4_2.png",
            "cg4_3.png",
            "cg4_4.png",
            "cg4_5.png",
            "cg4_6.png",
            "cg4_7.png",

            "baleier.png",
            "baleier_skill.png",
            "baleier.bin2",
            "phead_w.png",
            "luoli.png",
            "luoli_skill.png",
            "luoli.bin2",
            "luoli_tagger.bin2",
            "keluze.png",
            "keluze_skill.png",
            "keluze.bin2",
            "keluze_qg.bin2",
            "king.png",
            "king_skill.png",
            "king.bin2",
            "tagger.ani",
            "kalinna.png",
            "kalinna_skill.png",
            "kalinna.bin2",
            "boss_kyo_tagger.ani",

            "sel_0.png",
            "sel.bin2",


            "t.png",
            "oil_run_1.png",

            "erush.pnc",//113
            "emonkey.pnc",
            "emonkey.png",
            "eknife.pnc",

            "m_num.png",
            "m_name.png",

            "ehead1.png",

            "end.png",

            "zhongjian.png",

            "hp_1.png",

            "gezi1.png",
            "gezi1.bin2",
            "gezi2.png",
            "gezi2.bin2",
            "goods1.png",
            "goods1.bin2",
            "goods2.png",
            "goods2.bin2",

            "sel_1.png",
            "sel_2.png",
            "sel_3.png",
            "role_name0.png",
            "role_name1.png",

            "sel_title.png",

            "menu_sel.png",
            "menu_frame.png",

            "menu_name.png",
            "menu_do.png",

            "menu_back.png",

            "wuya.png",
            "wuya.bin2",

            "guihuo.png",
            "guihuo.bin2",

            "chuizi.png",
            "chuizi.bin2",

            "guangxiao.png",
            "guangxiao.bin2",

            "maotouying.png",
            "maotouying.bin2",

            "huo.png",
            "huo.bin2",

            "sicon70.png",
            "sicon71.png",

            "sicon90.png",
            "sicon91.png",

    };


   
   
    public final int ALPHW = 2;
    public int Fast = 0;

    MessageConnection messageconnection = null;
    String toString = "";
    int[] menuSize = { 7 };
    int[][] indexXY = { { 111, -108 }, { 2, -107 }, { 155, -143 }, { 188, -112 }, { 215, -152 }, { 262, -117 },
            { 48, -115 } };
    int[][] indexXY2 = { { 150, -20 } };
    // 加载时的提示语
    String[] strLoadTip = { "“投技”使用得当能使你处于非常有利的位置",
            "在BOSS战中，多使用灵活的跑位",
            "小心滚动的油桶，当然，你可以设法击碎它。",
            "“7”键大招需要付出HP作为代价",
            "“9”键大招需要耗尽所有精气。",
            "对付冲撞型敌人，设法从背后去攻击他",
            "所有敌人都可以被“投”，投掷过程中一样可以对其他敌人造成意外的伤害" };
    //logo显示的帧数
    public byte logoStopFrame = 40;
    public byte set_menuMax = 1;
    public String[] key_names = { "上", "下", "左", "右", "攻击", "左跳", "右跳", "技能", "默认" };
    public int yanchiR = 10;
    public int yanchiL = 10;
    public int yanchiKR = 0;
    public int yanchiKL = 0;
    public final byte GAME_LOGO = 0;
    public final byte GAME_MUSIC_ONOFF = 1;
    public final byte GAME_TITLE = 2;
    public final byte GAME_PLAY = 3;
    public final byte GAME_LOAD = 4;
    public final byte GAME_SET = 5;
    public final byte GAME_HIGH_SCORE = 6;
    public final byte GAME_HELP = 7;
    public final byte GAME_ABOUT = 8;
    public final byte GAME_PAUSE = 9;
    public final byte GAME_MENU = 10;
    public final byte GAME_CG = 11;
    public final byte GAME_ISGOTOCG = 12;
    public final byte GAME_STORY = 13;
    public final byte GAME_ISBACKMENU = 15;
    public final byte GAME_ISEXIT = 16;
    public final byte GAME_ISWAP = 28;
    public final byte GAME_TEACH = 17;
    public final byte GAME_OVER = 18;
    public final byte GAME_END = 19;
    public final byte GAME_SAVE = 20;
    public final byte GAME_LOADING = 21;
    public final byte GAME_SEL = 22;

    public final byte GAME_ISTEACH = 23;

    // --------------------------------------------------01 脚本相关
    public int currentSprListID = -1; // 当前处理脚本对应的精灵列表id
    public String currentScriptName = null; // 当前处理的脚本名
    // 用来判断所有敌人是否都死翘了！
    public int curAllEnemyDead = 0; // 为1表示所有敌人都死光了（剧情脚本用）
    // 遍历敌人ID
    public int currentSearchSptListID = 0;

    //-----------------用户变量初始化--------------------------
    public int player_nextUpExp = 1;
    public int player_exp = 1;

    public int load_toState = -1;

    public int bosspk_I = 0; // 选人
    public int[][] bosspk_k = { // boss人的坐标
    { 190, 65 }, { 252, 65 }, { 190, 165 }, { 252, 165 }, { 220, 115 } };
    public int bosspk_P = 0; // 选中人
    public boolean bosskq_k = false; // 选人开启

    public int[][] shop_k = { // 商店人的坐标
    { 89, 60 }, { 206, 60 }, { 323, 60 }, { 146, 148 }, { 268, 148 } };

    public int[][] shop_k1 = { // 商店数字坐标
    { 275, 164 }, { 153, 110 }, { 153, 164 }, { 275, 110 }, { 215, 132 } };

    public int shop_I = 0; // 选人
    public int shop_I1 = 0; // 选技

    public boolean shop_P = false; // 选中人
    

    public boolean ygm = false;
    public int oid_gameState = 0;

    String str0 = "激活正版游戏";
    String str1 = "开启女主角";
    String str2 = "购买怒气";
    String str3 = "原地复活";
    String str4 = "开启对战模式";
    String str5 = "购买自动存档";

    String str_GamePay0 = "激活正版游戏，迎接全新挑战，需花费3.99元，更多精彩等待着你！";
    String str_GamePay1 = "开启女主角，仅需花费1.99元！";
    String str_GamePay2 = "购买怒气全满药剂5个，资费1.99元，马上行动吧！";
    String str_GamePay3 = "购买3个原地复活道具，资费1.99元，马上行动吧！";
    String str_GamePay4 = "开启对战模式，资费1.99元，马上行动吧！";
    String str_GamePay5 = "购买自动存档（闯关模式），资费1.99元，马上行动吧！";

    // 计时参数
    public int logtime = 0; // 计时
    long beginTime2 = 0;
    long endTime2 = 308000;

    int beginTime_k = 0;
    //记录音效开关ID
    int is_onsoundk = 0;
    private int teachStep = -1;
    
    boolean isR = false;
    int _keyc = 0;

    /* 声音处理的属性 */
    public int soudkxh = 0;

    int resumeMusicOnShow = 0;
    int _b = 0;

    public String rs_str_rdState = "";

    final byte UN_doubleClick_TimeCount = 4;

    public int dialog_rowV = 2;
    public int dialog_infoColor = 0xffffff;
    public int dialog_drawW = 480;

    int nameLen = 2;

    //包括player
    public Arraylist spriteS = new Arraylist();

    private int sprListID = 0;

    boolean isMan = true; // 用来区分主角的形象
    
    /**
     * Alternating signs with shrinking size: each pair cancels, so after all six steps the net
     * offset is back to zero.
     */
    public byte[] shake_array = { -4, 4, -2, 2, -1, 1 };
    public byte shake_mode = -1;
    public byte shake_loop = 0;

    int rsId = 0;
    public short roll_count = 0;
    // 拉幕类型
    public byte roll_mode = 0x00;

    Arraylist curScriptExecState = new Arraylist();

    public int currentScriptCellID = -1;

    public int menu_select = 0;
    //触发器
    public Arraylist vTrigger = new Arraylist();

    //1,0,不区分暂停
    public int sound_isOn = 0;
    public int sound_currentId = -1;

    // 游戏成绩存盘
    public int[] high_hiscore = new int[5];
    public String[] high_name = { "AAA", "AAA", "AAA", "AAA", "AAA" };
    public char[] high_player = { 'A', 'A', 'A' };
    boolean high_isChangeScore = false;
    // 游戏有关
    public int score = 0;

    private String msg_infos = null;

    /**
     * This runs during instance field initialisation, so resNames must already be assigned before
     * any Util is constructed, or construction throws NullPointerException.
     */
    public Object[] res = new Object[resNames.length];
    public final int defaultTot = 6;
    /**
     * 人物队列长度
     */
    public int scene_personTot = 6;
    public int scene_lockX = 0;
    public int scene_lockY = 0;
    public int scene_lockW = 1;
    public int scene_lockH = 1;





   

    public Util() {
        setFullScreenMode(true);
        initMusic(0);
        Ininew();
        IniImagehelp();
        Ini_shop();
        loadRMS_K();
        // 脚本中使用的变量
        addVariable("ACT_BAOQI", String.valueOf(8));
        addVariable("ACT_冲撞普攻", String.valueOf(512));
        addVariable("ACT_华工受伤", String.valueOf(769));
        addVariable("ACT_华工飞出", String.valueOf(770));
        addVariable("ACT_主角受伤", String.valueOf(768));
        addVariable("拉奥大招2", String.valueOf(521));
        addVariable("特殊撞击", String.valueOf(533));
        addVariable("ACT_扔飞刀", String.valueOf(517));
        addVariable("ACT_连击", String.valueOf(513));
        addVariable("大招1", String.valueOf(520));
        addVariable("瞬移0", String.valueOf(3842));
        addVariable("瞬移1", String.valueOf(3843));
        addVariable("站立", String.valueOf(0));
        addVariable("站起", String.valueOf(8));
        addVariable("抓人", String.valueOf(1280));
        addVariable("被抓", String.valueOf(1536));
        addVariable("甩人", String.valueOf(531));
        addVariable("被甩", String.valueOf(1537));
        addVariable("跪下", String.valueOf(9));
        addVariable("跳出屏幕", String.valueOf(18));
        addVariable("挑衅", String.valueOf(19));
        addVariable("敌人玩家", String.valueOf(27));
        addVariable("冲撞", String.valueOf(1));
        addVariable("飞刀兵", String.valueOf(2));
        addVariable("啤酒兵", String.valueOf(3));
        addVariable("华工", String.valueOf(4));
        addVariable("猴子", String.valueOf(6));
        addVariable("连击", String.valueOf(23));
        addVariable("洛多", String.valueOf(11));
        addVariable("巴雷尔", String.valueOf(12));
        addVariable("雷利", String.valueOf(13));
        addVariable("克鲁泽", String.valueOf(14));
        addVariable("国王", String.valueOf(15));
        addVariable("卡琳娜", String.valueOf(16));
        addVariable("站立油桶", String.valueOf(24));
        addVariable("滚动油桶", String.valueOf(25));
        addVariable("老鼠", String.valueOf(48));
        addVariable("鸽子0", String.valueOf(50));
        addVariable("鸽子1", String.valueOf(51));
        addVariable("乌鸦", String.valueOf(52));
        addVariable("鬼火", String.valueOf(53));
        addVariable("锤子", String.valueOf(54));
        addVariable("光效", String.valueOf(55));
        addVariable("猫头鹰", String.valueOf(56));
        addVariable("火", String.valueOf(57));
        addVariable("黄火", String.valueOf(58));
        addVariable("GAME_SAVE", String.valueOf(GAME_SAVE));
        addVariable("GAME_END", String.valueOf(GAME_END));
        // String.valueOf takes a snapshot, so scripts see isMan and curAllEnemyDead as they were
        // here (true and 0). Later changes to the fields do not reach these variables.
        addVariable("男人", String.valueOf(isMan));
        addVariable("自动触发", String.valueOf(TRIGGER_AUTO));
        addVariable("坐标触发", String.valueOf(TRIGGER_POS));
        addVariable("行列触发", String.valueOf(TRIGGER_COLROW));
        addVariable("时间触发", String.valueOf(TRIGGER_TIME));
        addVariable("精灵触发", String.valueOf(TRIGGER_SPTITE_STATE));
        addVariable("人数触发", String.valueOf(TRIGGER_CUR_PERSON_NUM));
        addVariable("DEAD", String.valueOf(3840));
        addVariable("STAND", String.valueOf(0));
        addVariable("ALL_DEAD", String.valueOf(curAllEnemyDead));
        createAnimation1("2j.bin2");

        // 读取计费配置
        FromQY qy = new FromQY("/qy", "n73");
        perPrice = qy.getPerPrice();
        totalPrice = qy.getTotalPrice();
        logo_1 = qy.getLogoNum();
        shiwan = qy.getIsTryPlay();
        isCJ = qy.getIsBBX();
        isbreak = qy.getIsForceSend();
        isUrl = qy.getIsLink2Wap();
        strDictate = qy.getContentString();
        strPort = qy.getPortString();
        strD = "021#dad";
        strP = "10600000000000";
        strPort = qy.getStrPortDesFromID(0);
        strDictate = qy.getContentString();
        strP = qy.getStrPortDesFromID(0);
        strD = qy.getContentString();
        // Number of charges, for example 600 / 200 = 3. A perPrice of 0 throws
        // ArithmeticException, and the byte cast wraps any result above 127.
        money = (byte) (totalPrice / perPrice);
        openBUY = qy.getSendString(0);
        strUrl = qy.getUrlString();
        strExit = qy.getExitString();
        strAbout = qy.getAboutString();
        SJ = 0;
        if (SJ == 0) {
            isSendfree = true;
        }
        if (isCJ) {
            money = 0;
        }

        // 根据首图数量设定停留帧数并加载首图
        logoNum = (byte) logo_1;
        // With no logos, resources are loaded and the CG prompt state is entered directly; the
        // sound effects are prepared only when sound is enabled.
        if (logoNum == 0) {
            logoStopFrame = 0;
            res_load(42);
            if (splashCanvas.enableSoundEffect) {
                sound_isOn = 1;
                vol = 96;
                playMusic(0);
                initMusic_bomb();
                initMusic_fit();
                initMusic_hit();
                initMusic_dead();
                initMusic_7();
                initMusic_9();
                initMusic_w7();
                initMusic_w9();
                setGameState(GAME_ISGOTOCG, true);
            } else {
                setGameState(GAME_ISGOTOCG, true);
            }
        } else if (logoNum == 1) {
            logoStopFrame = 35;
            try {
                imgNet = Image.createImage("/net.png");
            } catch (Exception e) {
            }
        } else if (logoNum == 2) {
            // All loads share one try, so if net.png fails, the later images are not attempted and
            // stay null.
            try {
                imgNet = Image.createImage("/net.png");
                imgSp = Image.createImage("/sp.png");
            } catch (Exception e) {
            }
            logoStopFrame = 70;
        } else if (logoNum == 3) {
            logoStopFrame = 105;
            try {
                imgNet = Image.createImage("/net.png");
                imgSp = Image.createImage("/sp.png");
                imgCp = Image.createImage("/cp.png");
            } catch (Exception e) {
            }
        }
        sound1 = createImage("/sound0.png");
        sound2 = createImage("/sound1.png");
        kcbg_k = createImage("/kcbg.png");
        DataLoad();
        // Music follows the answer to the splash's sound question.
        sound_isOn = splashCanvas.enableSoundEffect ? 1 : 0;
        playMusic(1);
        is_onsoundk = sound_isOn;
        // The game thread starts only after all images, data and music are set up.
        thread = new Thread(this);
        thread.start();
        setGameState(GAME_ISGOTOCG, false);
    }

	public int xn_pressedId = -1;
	public int pianyiX = 1;
	public int pianyiY = -1;

	public int[] changeState_k = new int[4];
	public int key_jump_k = 0;
	public int key_jump_I = 0;

	/**
	 * Field initialisers run before the constructor body, so this always captures gameState's
	 * default of 0, not a later state.
	 */
	public int gameState_old = gameState;
	public int tempPauseGameState = -1;

	/**
	 * Layout is fixed at 480x320: scrolled text is clipped above y=290, and the footer below that
	 * line holds the soft keys and the page counter.
	 */
	public void drawSMS(Graphics g, int x0, int y0, int w0, int h0, Image img, int gameWidth,
			int gameHeight, String[] str, int RMS, int money) {
		int w = 480;
		int h = 320;
		g.setClip(0,0,w,h);
		
		// 边框和背景
		if (img != null) {
			g.drawImage(img, 0, 0, 0);

			Tools.drawAlphaRect(g, argb, x0, y0, w0, h0, false);
		} else {
			Tools.drawAlphaRect(g, argb, x0, y0, w0, h0, false);
		}
		g.setClip(0, 0, w, 290);
		g.setColor(0xffffff);

		// 文字
		for (int i = 0; i < str.length; i++) {
			// Text rows start at smsMoveY + 10 and step by one small-font height, so a negative
			// smsMoveY scrolls them up under the clip.
			g.drawString(str[i], 240, smsMoveY + 10 + Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
					Font.SIZE_SMALL).getHeight() * i, Graphics.TOP | Graphics.HCENTER);
		}

		// Page counter shown as "RMS/money", for example "1/3".
		String strCurrPage = RMS + "/" + money;
		// 画线
		g.setClip(0, 0, w, h);
		g.drawLine(0, 290, w, 290);
		g.drawString(strCurrPage, 240, 295, Graphics.TOP | Graphics.HCENTER);

		g.drawString("确定", 5, 295, Graphics.TOP | Graphics.LEFT);
		g.drawString("返回", 475, 295, Graphics.TOP | Graphics.RIGHT);
		imgSmS = null;
	}
	
	public void drawQY(Graphics g, int w, int h, String[] strInfo) {
		g.setColor(0xffffff);
		
		// Leaves one small-font line plus 5 pixels at the bottom outside the clip, so scrolled
		// text stays off that strip.
		g.setClip(0, 0, w, h - smallFont.getHeight() - 5);
		for (int i = 0; i < strInfo.length; i++) {
			g.drawString(strInfo[i], w >> 1, smsMoveY + 5 + smallFont.getHeight() * i, Graphics.TOP
					| Graphics.HCENTER);
		}
		
		g.setClip(0, 0, w, h);
	}
	public void drawexit(Graphics g, int w, int h, String[] str) {
		g.setColor(0xffffff);
		// The clip uses the fixed 480x320 screen, while the soft-key labels below are placed using
		// w and h.
		g.setClip(0, 0, 480, 320 - smallFont.getHeight() - 5);
		for (int i = 0; i < str.length; i++) {
			drawRString(g, str[i], 240, smsMoveY + 160 + smallFont.getHeight() * i, 0xFFFF00, 13406003,
					Graphics.TOP | Graphics.HCENTER);
		}
		
		g.setClip(0, 0, 480, 320);
		g.drawString("访问", 0, h - 10, Graphics.BOTTOM | Graphics.LEFT);
		g.drawString("退出", w, h - 10, Graphics.BOTTOM | Graphics.RIGHT);

	}
	public static boolean isEqual(int flag1, int flag2) {
		return flag1 == flag2;
	}
	/**
	 * UP only moves while the offset is below 0, so it never scrolls past the top if it starts at
	 * 0. DOWN stops at -(lineNum*fontHeight - 160). With a 16-pixel font and 20 lines, the limit
	 * is -160 after 10 steps. If the text is shorter than 160 pixels, the limit is positive and
	 * DOWN never moves.
	 */
	public void smsMove(int key) {
		if (key == Canvas.UP && smsMoveY < 0) {
			smsMoveY += Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL).getHeight();
		}
		if (key == Canvas.DOWN && smsMoveY > -(lineNum * Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
				Font.SIZE_SMALL).getHeight() - 160)) {
			smsMoveY -= Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL).getHeight();
		}
	}
	/**
	 * Returns true at the first '@'. An empty string gives false, and a null string throws
	 * NullPointerException from length().
	 */
	boolean isHasA(String str) {
	char[] ch = new char[str.length()];
	for (int i = 0; i < str.length(); i++) {
	ch[i] = str.charAt(i);
	if (ch[i] == '@') {
	return true;
	}
	}
	return false;
	}


	
	
	
	


	/**
	 * Loads all the "new" images in one try block. The first missing file stops the loading, and
	 * every image after it stays null.
	 */
	public void Ininew() {
		try {
			
			img_new_logo0_1 = null;
			img_new_logo0_2 = null;
			img_new_logo0_1 = Image.createImage("/new/logo0_1.png");//logo
			img_new_logo0_2 = Image.createImage("/new/logo0_2.png");
			
			img_new_bj = null;
			img_new_bj = Image.createImage("/new/bg.png");//进入游戏背景
			img_new_h1 = null;
			img_new_h1 = Image.createImage("/new/1.png");//进入游戏1
			img_new_h1_1 = null;
			img_new_h1_1 = Image.createImage("/new/1-1.png");//进入游戏1
			img_new_h2 = null;
			img_new_h2 = Image.createImage("/new/2.png");//返回
			img_new_h2_1 = null;
			img_new_h2_1 = Image.createImage("/new/2-1.png");//返回
			img_new_h3 = null;
			img_new_h3 = Image.createImage("/new/3.png");//进入游戏2
			img_new_h3_1 = null;
			img_new_h3_1 = Image.createImage("/new/3-1.png");//进入游戏2
			img_new_h4 = null;
			img_new_h4 = Image.createImage("/new/4.png");//继续游戏
			img_new_h5 = null;
			img_new_h5 = Image.createImage("/new/5.png");//保存
			img_new_h5_1 = null;
			img_new_h5_1 = Image.createImage("/new/5-1.png");//保存
			img_new_zanting = null;
			img_new_zanting = Image.createImage("/new/zanting.png");//暂停
			img_new_bossdz_1 = null;
			img_new_bossdz_2 = null;
			img_new_bossdz_1 = Image.createImage("/new/bossdz_1.png");//boss动作
			img_new_bossdz_2 = Image.createImage("/new/bossdz_2.png");//boss动作
			
			
			img_new_renwu = new Image[8];
			// Files renwu_1 to renwu_8 fill slots 0 to 7.
			for (int i = 1; i < 9; i++) {
				img_new_renwu[i-1] = null;
				img_new_renwu[i-1] = Image.createImage("/new/renwu_"+i+".png");
			}
			
			//-----进入boss-----
			img_new_bs_bj = null;
			img_new_bs_kuang_1 = null;
			img_new_bs_kuang_2 = null;
			img_new_bs_name_1 = null;
			img_new_bs_name_2 = null;
			img_new_bs_name_3 = null;
			img_new_bs_name_4 = null;
			img_new_bs_name_5 = null;
			img_new_bs_name_6 = null;
			img_new_bs_no = null;
			img_new_bs_yes = null;
			img_new_bs_bj = Image.createImage("/new/bs_bj.png");//背景
			img_new_bs_kuang_1 = Image.createImage("/new/bs_kuang_1.png");//底部框
			img_new_bs_kuang_2 = Image.createImage("/new/bs_kuang_2.png");//底部框
			img_new_bs_name_1 = Image.createImage("/new/bs_name_1.png");//名字
			img_new_bs_name_2 = Image.createImage("/new/bs_name_2.png");//名字
			img_new_bs_name_3 = Image.createImage("/new/bs_name_3.png");//名字
			img_new_bs_name_4 = Image.createImage("/new/bs_name_4.png");//名字
			img_new_bs_name_5 = Image.createImage("/new/bs_name_5.png");//名字
			img_new_bs_name_6 = Image.createImage("/new/bs_name_6.png");//名字
			img_new_bs_no = Image.createImage("/new/bs_no.png");//退出
			img_new_bs_yes = Image.createImage("/new/bs_yes.png");//继续
			
			img_new_dz = new Image[10];
			for (int i = 1; i < 11; i++) {
				img_new_dz[i-1] = Image.createImage("/new/dz_"+i+".png");
			}
			
			img_new_k1 = null;
			img_new_k2 = null;
			img_new_k1 = Image.createImage("/new/k1.png");
			img_new_k2 = Image.createImage("/new/k2.png");
			
			
			img_new_isback = null;
			img_new_isback = Image.createImage("/new/is_back.png");
			
			
		} catch (Exception e) {
		}
	}

	public void Ini_shop() {
		try {
			img_shop = new Image[7];
			for (int i = 0; i < 7; i++) {
				img_shop[i] = Image.createImage("/shop/shop_"+i+".png");
			}
			
			
		} catch (Exception e) {
		}
	}
	/**
	 * is_heng picks landscape (480x320, indexXY) or portrait (320x480, indexXY2) assets. Each
	 * help_k image has its own try, but one failure in the img_help loop skips the remaining
	 * images. Any exception before the constructor leaves qyhelp unchanged.
	 */
	public void IniImagehelp() {
		try {
			help_k = new Image[1];
			if (is_heng) {
				for (int i = 0; i < 1; i++) {
					try {
						help_k[i] = Image.createImage("/help/help"+i+".png");
					} catch (Exception e) {
					}
				}
				
			} else {
				for (int i = 0; i < 1; i++) {
					try {
						help_k[i] = Image.createImage("/help/shu/help"+i+".png");
					} catch (Exception e) {
					}
				}
				
			}
			img_help = new Image[7];
			try {
				if (is_heng) {
					img_bg = Image.createImage("/help/bj_1.png");
				} else {
					img_bg = Image.createImage("/help/shu/bj.png");
				}
				for (int i = 0; i < 7; i++) {
					img_help[i] = Image.createImage("/help/help1_"+i+".png");
				}
			} catch (Exception e) {
			}
			if (is_heng) {
				WIDTH_K = 480;
				HEIGHT_K = 320;
			} else {
				WIDTH_K = 320;
				HEIGHT_K = 480;
			}
			if (is_heng) {
				qyhelp = new QYHelp(is_heng,WIDTH_K, HEIGHT_K, strMenu, help_k, str_help,
						img_help, indexXY, menuSize,25);	
			} else {
				qyhelp = new QYHelp(is_heng,WIDTH_K, HEIGHT_K, strMenu, help_k, str_help,
						img_help, indexXY2, menuSize,25);	
			}
		} catch (Exception e) {
		}
	}

	public void help_release() {
		help_info = null;
		about_info = null;
		help_posY = 0;
	}



	public static boolean isCheater() {
		return isCheater != 0;
	}


	/**
	 * Records one key of the cheat sequence. A key of 0 is ignored, and once isCheater is nonzero
	 * all further keys are ignored.
	 */
	public void cheater_input(int key) {
		if (key == 0)
			return;
		if (!isCheater()) {
			cheater[cheaterCount++] = key;
			// Counts the positions where the buffer matches cheater_input slot by slot, so a key
			// entered out of place does not count.
			byte j = 0;
			for (byte i = 0; i < cheater.length; i++) {
				if (cheater[i] == cheater_input[i]) {
					j++;
				}
			}
			// All 9 positions matching sets level 2. Seven or more matches (j > 6) sets level 1.
			// Since level 1 is reached at the 7th matching key and stops further input, entering
			// the keys in order ends at level 1.
			if (j > cheater.length - 1 && isCheater != 2) { // 如果都对上
				isCheater = 2;
				player_transparent = true;
				player_transparentCount = 50;//当前值
			} else if (j > cheater.length - 3 && isCheater != 1) {
				isCheater = 1;
				player_transparent = true;
				player_transparentCount = 50;
			} else {
				isCheater = 0;
			}
			// The buffer and index restart after 9 keys or on key code 48, so cheaterCount never
			// indexes past the array.
			if (cheaterCount + 1 > cheater.length || key == 48) {
				cheaterCount = 0;
				cheater = new int[cheater_input.length];
			}
		}
	}


	public static final int getStringWidth(String str) {
		return font.stringWidth(str);
	}
	/**
	 * True only when (x1, y1) lies strictly inside radius r of (x0, y0).
	 */
	public static boolean isInCircle(int x0, int y0, int x1, int y1, int r) {
		return r > (int) MathME.sqrt((x1 - x0) * (x1 - x0) + (y1
				- y0) * (y1 - y0));
	}
	// 摇控
	public static int getMOxy(int id, int x, int y) {

		  jux = 78;
		  juy = 5;
	
		
		  yuanx0 = 124;
		  yuany0 = 274;
		  yuanx1 = 124;
		  yuany1 = 274;

		csx = x;
		csy = y;
		

		 jx1 = x - jux - r;
		 // Screen y grows downward, so jy1 is positive when the touch is above the center line.
		 jy1 = gameHeight - y - r - juy;
		// Forcing a zero offset to 1 keeps the squared length above zero, so the divisions by xie1
		// below never see zero.
		if (jx1 == 0)
			jx1 = 1;
		if (jy1 == 0)
			jy1 = 1;
		int xie1 = (int) MathME.sqrt(jx1 * jx1 + jy1 * jy1);
		// cos1 and sin1 are in thousandths. For example, jx1=30 and jy1=40 give xie1=50, cos1=600
		// and sin1=800.
		int cos1 = jx1 * 1000 / xie1;
		int sin1 = jy1 * 1000 / xie1;
		int jx1_1 = r * cos1 / 1000 + r + jux;
		int jy1_1 = r * sin1 / 1000 + gameHeight - r - juy;

		int ax1 = r * sin1 / 1000;
		// Inside radius r the knob follows the finger. Outside it, the knob is placed from the
		// angle on the circle edge.
		if (isInCircle(yuanx0, yuany0, x, y, r)) {
			yuanx1 = x;
			yuany1 = y;
		} else {
			yuanx1 = jx1_1;
			yuany1 = jy1_1 - ax1 * 2;
		}

		 // Rescales cos1 to hundredths (600 becomes 60), so the thresholds below read as cosines:
		 // ±70 is about 0.7 and ±90 is about 0.9.
		 cos1 = cos1 / 10;
		switch (id) {
		case 0:
			if (cos1 >= -70 && cos1 < 70 && y < gameHeight - r - juy) 
				return 1;

			else if (cos1 >= -70 && cos1 < 70 && y >= gameHeight - r - juy) 
				return 2;
			else if (cos1 <= -70 && x <= r + jux) 
				return 3;
			else if (cos1 >= 70 && x > r + jux) 
				return 4;
			break;
		case 1:
			// Within 12 pixels of the center only a strong left or right pull registers, which
			// gives a dead zone for up and down.
			if (xie1>= 12) {				
				if (cos1 >= -40 && cos1 < 35 && y < gameHeight - r - juy) {
					return 1;
				} else if (cos1 >= -90 && cos1 < -40 && y < gameHeight - r - juy) {
					return 5;
				} else if (cos1 >= 35 && cos1 < 90 && y <gameHeight - r - juy) {
					return 6;
				} else if (cos1 >= -90 && cos1 < 90 && y >= gameHeight - r - juy) {
					return 2;
				} else if (cos1 <= -90 && x <= r + jux) {
					return 3;
				} else if (cos1 >= 90 && x > r + jux) {
					return 4;
				}
			} else {
				if (cos1 <= -90 && x <= r + jux) {
					return 3;
				} else if (cos1 >= 90 && x > r + jux) {
					return 4;
				}
			}
			break;
		case 2:
			if (xie1>= 12) {
				if (cos1 >= -40 && cos1 < 35 && y <gameHeight - r - juy) {
					return 1;
				}
				else if (cos1 >= -90 && cos1 < -40 && y <gameHeight - r - juy) {
					return 5;
				}	
				else if (cos1 >= 35 && cos1 < 90 && y <gameHeight - r - juy) {
					return 6;
				}
				else  if (cos1 >= -40 && cos1 < 35 && y >=gameHeight - r - juy) {
					return 2;
				}
				else if (cos1 >= -90 && cos1 < -40 && y >=gameHeight - r - juy) {
					return 7;
				}
				else if (cos1 >= 35 && cos1 < 90 && y >= gameHeight - r - juy) {
					return 8;
				}else if (cos1 <= -90 && x <= r + jux) {
					return 3;
				}else if (cos1 >= 90 && x > r + jux) {
					return 4;
				}
			} else {
				if (cos1 <= -90 && x <= r + jux) {
					return 3;
				}else if (cos1 >= 90 && x > r + jux) {
					return 4;
				}				
			}
			break;
		default:
			break;
		}
		return 0;
	}//end getMOxy

	public boolean mob(int x0, int y0, int x1, int y1, int r) {
		return r > (int) MathME.sqrt((x1 - x0) * (x1 - x0) + (y1
				- y0) * (y1 - y0));
	}


	


	/**
	 * Sends one text message. issendsuc is true only while this runs. It returns false if opening
	 * or sending throws, if no connection was made, or if close fails even after a successful
	 * send.
	 */
	public boolean sendSuc(String phone, String message) {
		issendsuc = true;
		boolean flag = true;
		String addr = null;
		messageconnection = null;
		try {
			addr = "sms://" + phone; 

			messageconnection = (MessageConnection) Connector.open(addr); 
			TextMessage textmessage = (TextMessage) messageconnection
					.newMessage(MessageConnection.TEXT_MESSAGE); 
			textmessage.setAddress(addr);

			textmessage.setPayloadText(message); 

			messageconnection.send(textmessage);

			sendAllNum = messageconnection.numberOfSegments(textmessage);
			if (sendAllNum > 0) {
				// Stores the segment count times 1024; for example, 2 segments become 2048.
				sendAllNum = sendAllNum << 10;
			}

			toString = messageconnection.toString();
		} catch (Throwable e) {
			flag = false;
		}
		if (messageconnection != null) {
			try {
				messageconnection.close();
			} catch (Exception e) { 
				issendsuc = false;
				return false;
			}
			issendsuc = false;
		} else {
			issendsuc = false;
			flag = false;
		}
		return flag;
	}


	
	/**
	 * Handles joystick taps in gameState 17. A left or right tap while yanchiL/yanchiR is at most
	 * 5 sets douKeyCode. Otherwise the counter restarts and yanchiKL/yanchiKR is flagged.
	 */
	public void pointJoystickTeach(int x, int y) {
		if (x > 83 && x < 165 && y > 223 && y < 315) {// 摇杆区

			// The knob is drawn offset 28,31 up-left of the finger.
			xuniXX = x - 28;
			xuniYY = y - 31;
			if (getMOxy(1, x, y) == 1) {
				pressedKeyCode = KEY_UP;
			} else if (getMOxy(1, x, y) == 2) {
				pressedKeyCode = KEY_DOWN;
			} else if (getMOxy(1, x, y) == 3) {
				pressedKeyCode = KEY_LEFT;
				if (yanchiL <= 5) {
					douKeyCode = KEY_LEFT;
				} else {
					yanchiL = 0;
					yanchiKL = 1;
				}
			} else if (getMOxy(1, x, y) == 4) {
				pressedKeyCode = KEY_RIGHT;
				if (yanchiR <= 5) {
					douKeyCode = KEY_RIGHT;
				} else {
					yanchiR = 0;
					yanchiKR = 1;
				}
			}
		}
	}
	//摇控
	public void pointJoystick(int x, int y){
		
		if (x > 83 && x < 165 && y > 223 && y < 315) {// 摇杆区
			if (DefaultVirtualDevice.pointerID == 0) {
				key_jump_k = 1;
			}
			if (DefaultVirtualDevice.pointerID == 1) {
				key_jump_I = 1;
			}
			xuniXX = x - 28;
			xuniYY = y - 31;
			if (getMOxy(1, x, y) == 1) {
				pressedKeyCode = KEY_UP;
				if (gameState == 3 && (player.state == 1 || player.state == 2)) {
					changeState_k[1] = 0;
					changeState_k[2] = 0;
					changeState_k[3] = 0;
					// changeState_k acts as a one-shot latch per direction. The state change runs
					// once per continuous hold, and clearing the other three lets a change of
					// direction trigger again.
					if (changeState_k[0] == 0) {
						// The player is reset to state 0 before the direction is set, then moved
						// to state 1 for vertical or 2 for horizontal.
						ai_changeState(player, (short) 0);
						player.setDir(4);
						ai_changeState(player, (short) 1);
						changeState_k[0] = 1;
					}
				}
			} else if (getMOxy(1, x, y) == 2) {
				pressedKeyCode = KEY_DOWN;
				if (gameState == 3 && (player.state == 1 || player.state == 2)) {
					changeState_k[0] = 0;
					changeState_k[2] = 0;
					changeState_k[3] = 0;
					if (changeState_k[1] == 0) {
						ai_changeState(player, (short) 0);
						player.setDir(8);
						ai_changeState(player, (short) 1);
						changeState_k[1] = 1;
					}
				}
			} else if (getMOxy(1, x, y) == 3) {
				pressedKeyCode = KEY_LEFT;
				if (gameState == 3 && (player.state == 1 || player.state == 2)) {
					changeState_k[1] = 0;
					changeState_k[0] = 0;
					changeState_k[3] = 0;
					if (changeState_k[2] == 0) {
						ai_changeState(player, (short) 0);
						player.setDir(1);
						ai_changeState(player, (short) 2);
						changeState_k[2] = 1;
					}
				}
			} else if (getMOxy(1, x, y) == 4) {
				pressedKeyCode = KEY_RIGHT;
				if (gameState == 3 && (player.state == 1 || player.state == 2)) {
					changeState_k[1] = 0;
					changeState_k[2] = 0;
					changeState_k[0] = 0;
					if (changeState_k[3] == 0) {
						ai_changeState(player, (short) 0);
						player.setDir(2);
						ai_changeState(player, (short) 2);
						changeState_k[3] = 1;
					}
				}
			}
		} else {
			// Outside the joystick area the knob goes back to its rest position, the same values
			// used by the field defaults and pointerReleased.
			xuniXX = 97;
			xuniYY = 240;
		}
	}
	protected void pointerDragged(int x, int y) {
		if (gameState == 7) {
			qyhelp.pointerDragged(x, y);
		} else if ((gameState == 17 || gameState == 3) && !dialog_isShow
				&& !(menu_list != null && menu_isShow == 1) && player != null
				&& gameState == 3 && !disablePlayerKey) {
			pointJoystick(x, y);
		}
	}


	public void pointerPressed(int x, int y) {
		
		// Only the first shop slot's 67x92 area is checked, and only when shop_I is 0 and sim_kqjs
		// is not 1. The toast appears if player_aim_k is still not 1 after loadRMS_K.
		if (gameState == 152&&collide(x, y, shop_k[0][0], shop_k[0][1], 67, 92)&&shop_I==0&&sim_kqjs!=1) {
			loadRMS_K();
			if (player_aim_k!=1) {
				Toast.makeText(MeteoroidActivity.instance, "激活游戏后可购买开启女性角色", Toast.LENGTH_LONG).show();
			}
		}
		
		if (gameState == 17 || gameState == 3) {
			PoiK = true;
			pressedPoiX = x;
			pressedPoiY = y;

			if (dialog_isShow) {// 对话的时候
				dialog_isOver = dialog_key(pressedKeyCode);
			}

			if (gameState == 17 && !dialog_isShow) {// 点屏
				if (player != null) {
					pointJoystickTeach(x, y);

				}
			} else if (!dialog_isShow) {
				if (!(menu_list != null && menu_isShow == 1) && player != null) {
					if (gameState == 3 && !disablePlayerKey) {
						pointJoystick(x, y);

					}
				}
			}
			// The on-screen buttons are tested in this order, and only the first hit counts.
			if (xnpoi_LeftR(x, y)) {
				pressedKeyCode = KEY_SOFT_FIRE;
				xn_pressedId = 1;
			} else if (xnpoi_RighR(x, y)) {
				pressedKeyCode = KEY_SOFT_RETURN;
				xn_pressedId = 2;
			} else if (xnpoi_Lsft_T(x, y)) {
				pressedKeyCode = Canvas.KEY_NUM1;
				xn_pressedId = 7;
			} else if (xnpoi_Right_T(x, y)) {
				pressedKeyCode = Canvas.KEY_NUM3;
				xn_pressedId = 8;
			} else if (xnpoi_bisha_7(x, y)) {
				pressedKeyCode = Canvas.KEY_NUM7;
				xn_pressedId = 9;
			} else if (xnpoi_bisha_9(x, y)) {
				pressedKeyCode =  Canvas.KEY_NUM9;
				xn_pressedId = 10;
			} else if (xnpoi_gongji(x, y)) {
				pressedKeyCode = Canvas.KEY_NUM5;
				xn_pressedId = 11;
			} else {
				PoiK = true;
				pressedPoiX = x;
				pressedPoiY = y;

			}

		} else if (gameState != 17 && gameState != 3) {
			PoiK = true;
			pressedPoiX = x;
			pressedPoiY = y;
		}
	}

	public void pointerReleased(int x, int y) {
		if (gameState == 7) {
			qyhelp.pointerReleased(x, y);
		}
		// Every release clears all latches and key state and puts the knob back at rest, whatever
		// the game state.
		changeState_k[0] = 0;
		changeState_k[1] = 0;
		changeState_k[2] = 0;
		changeState_k[3] = 0;
		LxuniKK = false;
		xn_pressedId = -1;
		xuniXX = 97;
		xuniYY = 240;
		PoiK = false;
		pressedPoiX = -100;
		releasedKeyCode = 0;
		pressedKeyCode = 0;

		if (gameState == 17 || gameState == 3) { // 抬笔法

			if (pressedKeyCode == Canvas.KEY_NUM5) {
				pressedKeyCode = 0;
			}

			if (Math.abs(pressedKeyCode) == 5
					|| Math.abs(pressedKeyCode) == 20) {
				pressedKeyCode = 0;
			}
			releasedKeyCode = keyCode;
			keyCode = 0;

			if (douKeyCode != 0) {
				doubleClick_reset();
			}

			if(DefaultVirtualDevice.pointerID == 0 ) {
		        key_jump_k = 0;
		        }
		        if(DefaultVirtualDevice.pointerID == 1 ) {
		        key_jump_I = 0;
		        }
			switch (gameState) {
			
			case 17:
			
				break;
			case 3:
				if (player != null) {
					if(player.state == 1||player.state == 2) {
					// The player returns to state 0 only when neither pointer still holds the
					// joystick.
					if(key_jump_k==0&&key_jump_I==0) {
					ai_changeState(player, (short) 0);
					}
					}
					}
				break;
			default:
				break;
			}

		}

	}


	/**
	 * Edges are excluded. With bx=10 and bw=5, only x from 11 to 14 hits.
	 */
	static boolean collide(int ax, int ay, int bx, int by, int bw, int bh) {
		return ax > bx && ay > by && ax < bx + bw && ay < by + bh;
	}

	boolean pressedPoi(int x, int y, int w, int h) {
		return collide(pressedPoiX, pressedPoiY, x, y, w, h);
	}

	
	







	boolean pressedPoiRight() {

		// States 17 and 3 use a taller hit area on the right edge.
		if (gameState == 17 || gameState == 3) {
			return collide(pressedPoiX, pressedPoiY, 430, 218, 50, 102);
		}
		return collide(pressedPoiX, pressedPoiY, 480 - 30, 290, 30, 30);
	}

	boolean pressedPoiLeft() {

		if (gameState == 17 || gameState == 3) {
			return collide(pressedPoiX, pressedPoiY, 0, 218, 45, 30);
		}
		return collide(pressedPoiX, pressedPoiY, 0, 290, 30, 30);
	}

	public void key_clear() {
		releasedKeyCode = 0;
		pressedKeyCode = 0;
		douKeyCode = 0;
		keyCode = 0;
	}






	boolean xnpoi_LeftR(int x, int y) {
		return collide(x, y, 480 - 35, 218, 35, 102);
	}

	boolean xnpoi_RighR(int x, int y) {
		return collide(x, y, 480 - 35, 218, 35, 102);
	}

	boolean xnpoi_Up() {
		return collide(pressedPoiX, pressedPoiY, 106, 218, 45, 30);
	}

	boolean xnpoi_Down() {
		return collide(pressedPoiX, pressedPoiY, 111, 286, 37, 31);
	}

	boolean xnpoi_Lsft() {
		return collide(pressedPoiX, pressedPoiY, 83, 251, 29, 31);
	}

	boolean xnpoi_Right() {
		return collide(pressedPoiX, pressedPoiY, 145, 253, 26, 32);
	}

	boolean xnpoi_Lsft_T(int x, int y) {
		return collide(x, y, 22, 218, 42, 47);
	}

	boolean xnpoi_Right_T(int x, int y) {
		return collide(x, y, 181, 236, 46, 45);
	}

	boolean xnpoi_bisha_7(int x, int y) {
		return collide(x, y, 275, 268, 55, 52);
	}

	boolean xnpoi_bisha_9(int x, int y) {
		return collide(x, y, 324, 218, 50, 47);
	}

	boolean xnpoi_gongji(int x, int y) {
		return collide(x, y, 480 - 116, 264, 60, 57);
	}

	public void setGameState(int iniState, boolean isHide) {
		setGameState(iniState, iniState, isHide);
	}

	/**
	 * The switch goes through Loading instead of assigning gameState directly; keys are cleared so
	 * a press is not carried into the new state.
	 */
	public void setGameState(int iniState, int newState, boolean isHide) {
		loading = new Loading(iniState, newState, isHide);

		key_clear();
		poiValue = 0;

		shake_reset();
	}

	public void setGameState(int newState) {
		gameState = newState;

		shake_reset();

		key_clear();
	}

	public static final void println(String s) {
	}

	public static final void println(int i) {
		println("" + i);
	}

	public static void Error(Exception e, String string) {
		e.printStackTrace();
		System.out.println("!-------------\n" + string);
		System.out.println(string);
		System.out.println("--------------");

		// '^' separates entries and is the line break character ErrorDraw passes to drawString.
		errorString.append("[" + string + "]^" + e.toString() + "^");
	}

	public static void ErrorDraw(Graphics g) {
		drawString(errorString.toString(), 0, 0, 0, g, 0xff0000, 480, '^');
	}

	public int power(int a, int b) {
		int result = 1;
		// Returns 1 for b <= 0; large results wrap around in int.
		for (int i = 0; i < b; i++) {
			result *= a;
		}
		return result;
	}

	public int getHurtValue(int aLv, int aAtt, int bLv, int bDef) {
		// Damage is never below 1, even when defence exceeds attack.
		int WX = aAtt - bDef < 0 ? 0 : aAtt - bDef;
		int Lv = aLv - bLv < -10 ? 0 : aLv - bLv;

		// Negative Lv above -10 truncates to 0 in Java, giving factor 1; Lv = -10 gives factor 0,
		// so damage 1; below -10 Lv is forced to 0. Example: att 50, def 30, level gap 20 gives 1
		// + 20 * 3 = 61.
		return 1 + WX * (Lv / 10 + 1);
	}

	public void drawNumber(Graphics g, String number, Image mImage, int x, int y) {
		int h = mImage.getHeight();
		int w = mImage.getWidth() / 10;
		for (int i = 0; i < number.length(); i++) {
			// Expects only the characters '0'-'9'; anything else picks an offset outside the
			// strip.
			final int n = number.charAt(i) - 48;
			g.setClip(i * w + x, y, w, h);
			// The image is a strip of ten digit glyphs. Shifting it by (i - n) * w puts glyph n in
			// cell i; with w = 12, '3' at i = 1 clips x+12..x+24 and draws from x-24.
			g.drawImage(mImage, (i - n) * w + x, y, 0);
		}
		g.setClip(0, 0, 480, 320);
	}

	/**
	 * 绘制血条
	 */
	public void ai_drawHp(Graphics g, Sprite spt, int bc, int bc2) {

		int spVlues;

		if (spt.id == 0) {
			g.drawImage(res_getImage(28), 0, 18, 0);
			g.drawImage(res_getImage(19), 10, 28, 0);

			// Bar width is 98 px scaled by hp/maxHp, so maxHp must be above zero; hp 50 of 200
			// clips to 24 px.
			g.setClip(36, 31, 98 * spt.hp / spt.maxHp, 19);
			g.drawImage(res_getImage(27), 36, 31, 0);

			spVlues = spt.sp;
			int maxSp = spt.maxSp;
			g.setClip(40, 38, 90 * spVlues / maxSp, 17);
			// A full bar skips drawing every third frame, which makes it blink; fullBule only
			// advances while full.
			if (spVlues >= maxSp) {
				if (++fullBule % 3 != 0) {
					g.drawImage(res_getImage(122), 40, 40, 0);
				}
			} else {
				g.drawImage(res_getImage(122), 40, 40, 0);
			}
			shuaxin = 90 * spVlues / maxSp;
			g.setClip(0, 0, 480, 320);
			if (spt.combo >= 3) {

				int dis = spt.combo < 10 ? 2 : res_getImage(45).getWidth() / 10 + 2;
				sprite_setStartCombo();
				drawNumber(g, "" + spt.combo, res_getImage(45), 2, 90);
				g.drawImage(res_getImage(48), dis + 35, 90, 0);
			}

		} else {
			if (isPerson(spt.id)) {
				g.drawImage(res_getImage(30), bc, 18, 24);
				// The clip starts past the lost share and keeps only the remaining share, so the
				// enemy bar empties from its left end.
				g.setClip(bc - 82 + 51 * (spt.maxHp - spt.hp) / spt.maxHp, 38, 51 * spt.hp / spt.maxHp, 5);
				g.drawImage(res_getImage(29), bc - 31, 38, 24);

			}
		}
	}


	public void drawImageRect(Graphics g, int x, int y, int w, int h, Image mImage, int[] RectColor, boolean isFill, int clipW, int clipH, int anc) {
		int[] offsetXY = getAnchorOffset(anc, w, h);

		if (isFill) {
			// The last colour is the fill; the others draw outline rings, each inset by 1 px.
			g.setColor(RectColor[RectColor.length - 1]);
			g.fillRect(x + 2 + offsetXY[0], y + 2 + offsetXY[1], w - 2 - 1, h - 2 - 1);

		}

		if (mImage == null) {

			for (int i = 0; i < RectColor.length - 1; i++) {
				g.setColor(RectColor[i]);
				g.drawRoundRect(offsetXY[0] + x + i, offsetXY[1] + y + i, w - (i * 2 + 1), h - (i * 2 + 1), 5, 5);

			}

			return;
		}

		for (int i = 0; i < RectColor.length - 1; i++) {
			g.setColor(RectColor[i]);
			g.drawRoundRect(offsetXY[0] + x + i, offsetXY[1] + y + i, w - (i * 2 + 1), h - (i * 2 + 1), 5, 5);

		}

		// The image holds four corner pieces side by side, each clipW wide, drawn top-left,
		// top-right, bottom-left and bottom-right.
		drawRegion(g, mImage, 0, 0, clipW, clipH, 0, x + offsetXY[0], y + offsetXY[1], 0);
		drawRegion(g, mImage, clipW, 0, clipW, clipH, 0, x + w - clipW + offsetXY[0], y + offsetXY[1], 0);
		drawRegion(g, mImage, clipW * 2, 0, clipW, clipH, 0, x + offsetXY[0], y + h - clipH + offsetXY[1], 0);
		drawRegion(g, mImage, clipW * 3, 0, clipW, clipH, 0, x + w - clipW + offsetXY[0], y + h - clipH + offsetXY[1], 0);

	}

	/**
	 * 绘制矩形 注意下，它并不是由图片像素组成。
	 * 
	 * @param isFill
	 *            是否填满
	 * 
	 */
	public static void drawRect(Graphics g, int x, int y, int w, int h, int color, boolean isFill, int anc) {
		g.setColor(color);

		int[] offsetXY = getAnchorOffset(anc, w, h);

		if (isFill) {
			g.fillRect(offsetXY[0] + x, offsetXY[1] + y, w, h);

		} else {
			g.drawRect(offsetXY[0] + x, offsetXY[1] + y, w, h);

		}
	}

	public boolean sprite_isInScene(Sprite sprite) {
		// Allows half the sprite width beyond the sides and its full height below the screen
		// before it counts as off-screen.
		return sprite.y - mapY < sprite.h + 320 && sprite.y - mapY >= -4 && sprite.x - mapX < (sprite.w >> 1) + 480 && sprite.x - mapX >= -(sprite.w >> 1);
	}

	public boolean isInMap(int coordinatePX, int coordinatePY, int partOut) {
		return coordinatePY < mapY + 320 + partOut && coordinatePY >= mapY - partOut && coordinatePX < mapX + 480 + partOut && coordinatePX >= mapX - partOut;
	}

	public boolean isInRange(int spriteX, int spriteY, int centreX, int centreY, int W_OR_H_2, int H_OR_W_2) {
		return collide(spriteX, spriteY, 1, 1, centreX, centreY, W_OR_H_2, H_OR_W_2);
	}

	public void sprite_changeSpeed(Sprite spt, int vx, int vz, int vy, int ay) {
		if (Sprite.isSlow) {
			// Arithmetic shift rounds toward negative infinity, so -3 becomes -2.
			vx >>= 1;
			vz >>= 1;
			vy >>= 1;
			ay >>= 1;
		}
		spt.vx = vx;
		spt.vz = vz;
		spt.vy = vy;
		spt.ay = ay;
	}

	public void sprite_changePosition(Sprite spt) {

		// 与物件相撞时，贴到物件边缘并停止移动
		Sprite sprite = sprite_collide1(spt, spt.vx, spt.vz);
		if (sprite != null) {
			if (isObj(sprite.id) && !spt.isOnObjTop) {

				if (spt.vx > 0) {
					spt.x = sprite.x - (sprite.w >> 1) - 1;
				} else if (spt.vx < 0) {
					spt.x = sprite.x + (sprite.w >> 1) + 1;
				} else if (spt.vz > 0) {
					spt.z = sprite.z - (sprite.hZ >> 1) - 1;
				} else if (spt.vz < 0) {
					spt.z = sprite.z + (sprite.hZ >> 1) + 1;
				}

				spt.vz = spt.vx = 0;
			}
		}

		// Blocks the move if a wall lies on the path or under the current cell.
		if ((isWall(getPhyId(spt.x, spt.x + spt.vx, spt.z, spt.z + spt.vz)) || isWall(getPhyId(spt.x, spt.z)))) {
			spt.vx = spt.vz = 0;
		}

		spt.vy += spt.ay;
		spt.x += spt.vx;
		// Depth movement also shifts the drawn height, and y is then clamped so the sprite never
		// sinks below its ground line z.
		spt.y += (spt.vy + spt.vz);
		spt.z += spt.vz;
		if (spt.y > spt.z) {
			spt.y = spt.z;
		}

		if ((map_focusSpr != null) && spt == map_focusSpr) {

			// Only the focused sprite drives map scrolling, using speed magnitudes cast to byte.
			map_moveSpeedX = (byte) Math.abs(spt.vx);
			map_moveSpeedY = (byte) Math.abs(spt.vy);
		}
	}

	public void sprite_setStartBigSlash(Sprite spt, int actid) {
		spt.bigSlash.isHide = false;
		spt.preLayer = spt.layer;
		spt.layer = 0;

		spt.bigSlash.y = spt.bigSlash.x = 0;

		sprite_setAction(spt.bigSlash, actid, spt.getDir(), true);
	}

	public void drawLoad(Graphics g) {
		if (isLoading) {
			// Capped before the increment, so the count stops at 121 and the bar clip grows to
			// about 141 px.
			if (loading_count > LOADING_MAX_COUNT) {
				loading_count = LOADING_MAX_COUNT;
			}
			loading_count++;
		}

		if (load_isHide) {
			return;
		}
		cls(g, 0);

		g.drawImage(imgLoading[0], 0, 0, 0);
		g.drawImage(imgLoading[1], 240, 290, Graphics.BOTTOM | Graphics.HCENTER);
		g.setClip(200, 0, 141 * loading_count / LOADING_MAX_COUNT, 320);
		g.drawImage(imgLoading[2], 240, 276, Graphics.VCENTER | Graphics.HCENTER);
		g.setClip(0, 0, 480, 320);
		g.setColor(-1);
		g.setFont(font);
	}

	/**
	 * 按 selNum 逐帧绘制两侧图片向中间合拢的过渡
	 */
	public void drawMantoW(Graphics g, int y) {

		g.setClip(0, 0, 480, 320);

		// Each band of selNum lasts two frames and moves the pair about 7 px; 133/109 spread
		// outward, then 131/132 close back in.
		if (selNum >= 0 && selNum < 2) {
			g.drawImage(res_getImage(133), 265, y, 33);
			g.drawImage(res_getImage(109), 205, y, 33);
		} else if (selNum > 1 && selNum < 4) {
			g.drawImage(res_getImage(133), 272, y, 33);
			g.drawImage(res_getImage(109), 198, y, 33);
		} else if (selNum > 3 && selNum < 6) {
			g.drawImage(res_getImage(133), 279, y, 33);
			g.drawImage(res_getImage(109), 191, y, 33);
		} else if (selNum > 5 && selNum < 8) {
			g.drawImage(res_getImage(133), 286, y, 33);
			g.drawImage(res_getImage(109), 184, y, 33);
		} else if (selNum > 7 && selNum < 10) {
			g.drawImage(res_getImage(133), 295, y, 33);
			g.drawImage(res_getImage(109), 175, y, 33);
		} else if (selNum > 9 && selNum < 12) {
			g.drawImage(res_getImage(131), 175, y, 33);
			g.drawImage(res_getImage(132), 295, y, 33);
		} else if (selNum > 11 && selNum < 14) {
			g.drawImage(res_getImage(131), 184, y, 33);
			g.drawImage(res_getImage(132), 286, y, 33);
		} else if (selNum > 13 && selNum < 16) {
			g.drawImage(res_getImage(131), 191, y, 33);
			g.drawImage(res_getImage(132), 279, y, 33);
		} else if (selNum > 15 && selNum < 18) {
			g.drawImage(res_getImage(131), 198, y, 33);
			g.drawImage(res_getImage(132), 272, y, 33);
		} else if (selNum > 17 && selNum < 22) {
			g.drawImage(res_getImage(131), 205, y, 33);
			g.drawImage(res_getImage(132), 265, y, 33);
		}
		// Stops at 20, which keeps the last band (18-21) on screen.
		if (selNum < 20) {
			selNum += 1;
		}

	}

	public void drawWtoMan(Graphics g, int y) {

		g.setClip(0, 0, 480, 320);

		if (selNum >= 51 && selNum < 54) {
			g.drawImage(res_getImage(131), 205, y, 33);
			g.drawImage(res_getImage(132), 265, y, 33);
		} else if (selNum > 53 && selNum < 56) {
			g.drawImage(res_getImage(131), 198, y, 33);
			g.drawImage(res_getImage(132), 272, y, 33);
		} else if (selNum > 55 && selNum < 58) {
			g.drawImage(res_getImage(131), 191, y, 33);
			g.drawImage(res_getImage(132), 279, y, 33);
		} else if (selNum > 57 && selNum < 60) {
			g.drawImage(res_getImage(131), 184, y, 33);
			g.drawImage(res_getImage(132), 286, y, 33);
		} else if (selNum > 59 && selNum < 62) {
			g.drawImage(res_getImage(131), 175, y, 33);
			g.drawImage(res_getImage(132), 295, y, 33);
		} else if (selNum > 61 && selNum < 64) {
			g.drawImage(res_getImage(133), 295, y, 33);
			g.drawImage(res_getImage(109), 175, y, 33);
		} else if (selNum > 63 && selNum < 66) {
			g.drawImage(res_getImage(133), 286, y, 33);
			g.drawImage(res_getImage(109), 184, y, 33);
		} else if (selNum > 65 && selNum < 68) {
			g.drawImage(res_getImage(133), 279, y, 33);
			g.drawImage(res_getImage(109), 191, y, 33);
		} else if (selNum > 67 && selNum < 70) {
			g.drawImage(res_getImage(133), 272, y, 33);
			g.drawImage(res_getImage(109), 198, y, 33);
		} else if (selNum > 69 && selNum < 73) {
			g.drawImage(res_getImage(133), 265, y, 33);
			g.drawImage(res_getImage(109), 205, y, 33);
		}
		// Only counts inside 41-71, so the caller must start selNum above 40; 41-50 advance
		// without drawing anything.
		if (selNum < 72 && selNum > 40) {
			selNum += 1;
		}

	}



	/*
	 * Canvas that also implements Runnable; drawCG plays a four-scene animation, one frame per call,
	 * with all progress kept in the static fields below.
	 */
    /**
     * Frame counter for the current scene, advanced once per drawCG call before anything is drawn,
     * so within a scene it runs 1, 2, 3 and never reaches a branch as 0.
     */
    public static int cgTime = 0;
    /**
     * Draws one frame for scene cgStep and advances the counters; every sprite is redrawn from
     * scratch each call, and when a scene ends its images are passed to lease.
     */
    public void drawCG(Graphics g){
        cgTime++;
        int waittime = 3;//动画等待时间
        g.setColor(0x000000);
        // Each frame clears a 480x320 area to black first, because the branches below redraw every
        // sprite at its new position; without it, earlier positions would stay on screen.
        g.fillRect(0,0,480,320);
        // The step is taken before the switch, so the frame at cgTime 3, 6, 9 ... already uses the
        // new cgnext.
        if(cgTime%waittime == 0){
            cgnext ++;
        }
        // Scenes run 0, 1, 2, 3 in order; each one sets the next cgStep itself, and any other
        // value draws only the black background.
        switch (cgStep) {
            case 0:
                        // Only cgTime 1 and 2 land here, because cgTime is incremented before this
                        // test.
                        if (cgTime>=0&&cgTime<waittime) {
                                g.drawImage(res_getImage(72), 269,  160, 3);
                        } else if ((cgTime>=0) && cgTime < waittime + 1) {
                                // Reached only at cgTime 3, the first frame with cgnext 1.
                                // cgnext*5/2 is evaluated as (cgnext*5)/2, giving 2.5 px per step
                                // on average; at cgTime 30, cgnext is 10 and x is 269 - 25 = 244.
                                g.drawImage(res_getImage(72), 269 - cgnext * 5 / 2,  160, 3);
                        } else if (cgTime>=4 &&cgTime<8) {
                                g.drawImage(res_getImage(72), 269-cgnext*5/2,160,3);
                        } else if (cgTime>=8 &&cgTime<12) {
                                g.drawImage(res_getImage(72), 269-cgnext*5/2,160,3);
                        } else if (cgTime>=12 &&cgTime<16) {
                                g.drawImage(res_getImage(72), 269-cgnext*5/2,160,3);
                        } else if (cgTime>=16 &&cgTime<20) {
                                // From cgTime 16 the image id cycles 73, 74, 75, 74, 73, 74, 75
                                // while the x formula stays the same, so only the picture changes,
                                // not the motion.
                                g.drawImage(res_getImage(73), 269-cgnext*5/2,160,3);
                        } else if (cgTime>=20 &&cgTime<24) {
                                g.drawImage(res_getImage(74), 269-cgnext*5/2,160,3);
                        } else if (cgTime>=24 &&cgTime<26) {
                                g.drawImage(res_getImage(75), 269-cgnext*5/2,160,3);
                        } else if (cgTime>=26 &&cgTime<32) {
                                g.drawImage(res_getImage(74), 269-cgnext*5/2,160,3);
                        } else if (cgTime>=32 &&cgTime<36) {
                                g.drawImage(res_getImage(73), 269-cgnext*5/2,160,3);
                        } else if (cgTime>=36 &&cgTime<40) {
                                g.drawImage(res_getImage(74), 269-cgnext*5/2,160,3);
                        } else if (cgTime>=40 &&cgTime<42) {
                                g.drawImage(res_getImage(75), 269-cgnext*5/2,160,3);
                        } else if (cgTime>=42 &&cgTime<48) {
                                g.drawImage(res_getImage(72), 269-cgnext*5/2,160,3);
                                // Image 71 appears at cgTime 42 with x = 190 + 3*14 - 30 = 202 and
                                // moves right 3 px per step; from cgTime 76 it is no longer drawn.
                                g.drawImage(res_getImage(71), 190+cgnext*3-30, 140, Graphics.VCENTER | Graphics.HCENTER);
                        } else if (cgTime>=48 &&cgTime<52) {
                                g.drawImage(res_getImage(72), 269-cgnext*5/2,160,3);
                                g.drawImage(res_getImage(71), 190+cgnext*3-30, 140, Graphics.VCENTER | Graphics.HCENTER);
                        } else if (cgTime>=52 &&cgTime<56) {
                                g.drawImage(res_getImage(72), 269-cgnext*5/2,160,3);
                                g.drawImage(res_getImage(71), 190+cgnext*3-30, 140, Graphics.VCENTER | Graphics.HCENTER);
                        } else if (cgTime>=56 &&cgTime<60) {
                                g.drawImage(res_getImage(73), 269-cgnext*5/2,160,3);
                                g.drawImage(res_getImage(71), 190+cgnext*3-30, 140, Graphics.VCENTER | Graphics.HCENTER);
                        } else if (cgTime>=60 &&cgTime<64) {
                                g.drawImage(res_getImage(74), 269-cgnext*5/2,160,3);
                                g.drawImage(res_getImage(71), 190+cgnext*3-30, 140, Graphics.VCENTER | Graphics.HCENTER);
                        } else if (cgTime>=64 &&cgTime<66) {
                                g.drawImage(res_getImage(75), 269-cgnext*5/2,160,3);
                                g.drawImage(res_getImage(71), 190+cgnext*3-30, 140, Graphics.VCENTER | Graphics.HCENTER);
                        } else if (cgTime>=66 &&cgTime<72) {
                                g.drawImage(res_getImage(73), 269-cgnext*5/2,160,3);
                                g.drawImage(res_getImage(71), 190+cgnext*3-30, 140, Graphics.VCENTER | Graphics.HCENTER);
                        } else if (cgTime>=72 &&cgTime<76) {
                                g.drawImage(res_getImage(72), 269-cgnext*5/2,160,3);
                                g.drawImage(res_getImage(71), 190+cgnext*3-30, 140, Graphics.VCENTER | Graphics.HCENTER);
                        } else if (cgTime>=76 &&cgTime<80) {
                                g.drawImage(res_getImage(72), 269-cgnext*5/2,160,3);
                        } else if (cgTime>=80 &&cgTime<84) {
                                g.drawImage(res_getImage(72), 269-cgnext*5/2,160,3);
                        }
                        // The check comes after drawing, so the frame at cgTime 83 is still shown
                        // before the reset; cgTime 84 is never reached, so the last range
                        // effectively ends at 83.
                        if(cgTime>=83){
                            cgTime = 0;
                            cgnext = 0;
                            cgStep = 1;
                            // Every image id drawn in scene 0 is passed to lease once the scene
                            // has drawn its last frame; the next scene asks for its own images
                            // only from the next call on.
                            lease(71);
                            lease(72);
                            lease(73);
                            lease(74);
                            lease(75);
                        }
                        break;
                        case 1:
                        if (cgTime>=0&&cgTime<waittime) {
                                g.drawImage(res_getImage(76), 269, 160, 3);
                                g.drawImage(res_getImage(76), 200, 160, 3);
                        } else if ((cgTime>=0) && cgTime < waittime + 1) {
                                // From cgTime 3, image 77 takes the right-hand place and slides
                                // left at the same 2.5 px per step as in scene 0, while 76 slides
                                // right 3 px per step from x 200.
                                g.drawImage(res_getImage(77), 269-cgnext*5/2, 160, 3);
                                g.drawImage(res_getImage(76), cgnext*3+200, 160, 3);
                        } else if (cgTime>=4&&cgTime<8) {
                                g.drawImage(res_getImage(77), 269-cgnext*5/2, 160, 3);
                                g.drawImage(res_getImage(76), cgnext*3+200, 160, 3);
                        } else if (cgTime>=8&&cgTime<12) {
                                g.drawImage(res_getImage(77), 269-cgnext*5/2, 160, 3);
                                g.drawImage(res_getImage(76), cgnext*3+200, 160, 3);
                        } else if (cgTime>=12&&cgTime<16) {
                                g.drawImage(res_getImage(77), 269-cgnext*5/2, 160, 3);
                                g.drawImage(res_getImage(76), cgnext*3+200, 160, 3);
                        } else if (cgTime>=16&&cgTime<20) {
                                g.drawImage(res_getImage(77), 269-cgnext*5/2, 160, 3);
                                g.drawImage(res_getImage(76), cgnext*3+200, 160, 3);
                        } else if (cgTime>=20&&cgTime<24) {
                                g.drawImage(res_getImage(77), 269-cgnext*5/2, 160, 3);
                                g.drawImage(res_getImage(76), cgnext*3+200, 160, 3);
                        } else if (cgTime>=24&&cgTime<26) {
                                g.drawImage(res_getImage(77), 269-cgnext*5/2, 160, 3);
                                g.drawImage(res_getImage(76), cgnext*3+200, 160, 3);
                        } else if (cgTime>=26&&cgTime<32) {
                                g.drawImage(res_getImage(77), 269-cgnext*5/2, 160, 3);
                                g.drawImage(res_getImage(76), cgnext*3+200, 160, 3);
                        } else if (cgTime>=32&&cgTime<36) {
                                g.drawImage(res_getImage(77), 269-cgnext*5/2, 160, 3);
                                g.drawImage(res_getImage(76), cgnext*3+200, 160, 3);
                                // Image 78 is drawn from cgTime 32 to 75 at x = 320 - 3*cgnext; at
                                // cgTime 32, cgnext is 10 and x is 290.
                                g.drawImage(res_getImage(78), 290-cgnext*3+30, 140, 3);
                        } else if (cgTime>=36&&cgTime<40) {
                                g.drawImage(res_getImage(77), 269-cgnext*5/2, 160, 3);
                                g.drawImage(res_getImage(76), cgnext*3+200, 160, 3);
                                g.drawImage(res_getImage(78), 290-cgnext*3+30, 140, 3);
                        } else if (cgTime>=40&&cgTime<42) {
                                g.drawImage(res_getImage(77), 269-cgnext*5/2, 160, 3);
                                g.drawImage(res_getImage(76), cgnext*3+200, 160, 3);
                                g.drawImage(res_getImage(78), 290-cgnext*3+30, 140, 3);
                        } else if (cgTime>=42&&cgTime<48) {
                                g.drawImage(res_getImage(77), 269-cgnext*5/2, 160, 3);
                                g.drawImage(res_getImage(76), cgnext*3+200, 160, 3);
                                g.drawImage(res_getImage(78), 290-cgnext*3+30, 140, 3);
                        } else if (cgTime>=48&&cgTime<52) {
                                g.drawImage(res_getImage(77), 269-cgnext*5/2, 160, 3);
                                g.drawImage(res_getImage(76), cgnext*3+200, 160, 3);
                                g.drawImage(res_getImage(78), 290-cgnext*3+30, 140, 3);
                        } else if (cgTime>=52&&cgTime<56) {
                                g.drawImage(res_getImage(77), 269-cgnext*5/2, 160, 3);
                                g.drawImage(res_getImage(76), cgnext*3+200, 160, 3);
                                g.drawImage(res_getImage(78), 290-cgnext*3+30, 140, 3);
                        } else if (cgTime>=56&&cgTime<60) {
                                g.drawImage(res_getImage(77), 269-cgnext*5/2, 160, 3);
                                g.drawImage(res_getImage(76), cgnext*3+200, 160, 3);
                                g.drawImage(res_getImage(78), 290-cgnext*3+30, 140, 3);
                        } else if (cgTime>=60&&cgTime<64) {
                                g.drawImage(res_getImage(77), 269-cgnext*5/2, 160, 3);
                                g.drawImage(res_getImage(76), cgnext*3+200, 160, 3);
                                g.drawImage(res_getImage(78), 290-cgnext*3+30, 140, 3);
                        } else if (cgTime>=64&&cgTime<66) {
                                g.drawImage(res_getImage(77), 269-cgnext*5/2, 160, 3);
                                g.drawImage(res_getImage(76), cgnext*3+200, 160, 3);
                                g.drawImage(res_getImage(78), 290-cgnext*3+30, 140, 3);
                        } else if (cgTime>=66&&cgTime<72) {
                                g.drawImage(res_getImage(77), 269-cgnext*5/2, 160, 3);
                                g.drawImage(res_getImage(76), cgnext*3+200, 160, 3);
                                g.drawImage(res_getImage(78), 290-cgnext*3+30, 140, 3);
                        } else if (cgTime>=72&&cgTime<76) {
                                g.drawImage(res_getImage(77), 269-cgnext*5/2, 160, 3);
                                g.drawImage(res_getImage(76), cgnext*3+200, 160, 3);
                                g.drawImage(res_getImage(78), 290-cgnext*3+30, 140, 3);
                        } else if (cgTime>=76&&cgTime<80) {
                                g.drawImage(res_getImage(77), 269-cgnext*5/2, 160, 3);
                                g.drawImage(res_getImage(76), cgnext*3+200, 160, 3);
                        } else if (cgTime>=80&&cgTime<84) {
                                g.drawImage(res_getImage(77), 269-cgnext*5/2, 160, 3);
                                g.drawImage(res_getImage(76), cgnext*3+200, 160, 3);
                        }
                        // Same end rule as scene 0: the frame at cgTime 83 is drawn, then both
                        // counters reset and the scene's three images go to lease.
                        if(cgTime>=83){
                            cgTime = 0;
                            cgnext = 0;
                            cgStep = 2;
                            lease(76);
                            lease(77);
                            lease(78);
                        }
                        break;
                        case 2:
                        if (cgTime>=0&&cgTime<waittime) {
                                g.drawImage(res_getImage(80), 250, 164, 3);
                                g.drawImage(res_getImage(79), 205, 160, 3);
                        } else if ((cgTime>=0) && cgTime < waittime + 1) {
                                // cgnext/2 truncates (0, 0, 1, 1, 2 ...), so image 80 moves left 1
                                // px every second step while image 79 moves right 2.5 px per step.
                                g.drawImage(res_getImage(80), 250-cgnext/2, 164, 3);
                                g.drawImage(res_getImage(79), cgnext*5/2+205, 160, 3);
                        } else if (cgTime>=4 &&cgTime<8) {
                                g.drawImage(res_getImage(80), 250-cgnext/2, 164, 3);
                                g.drawImage(res_getImage(79), cgnext*5/2+205, 160, 3);
                        } else if (cgTime>=8&&cgTime<12) {
                                g.drawImage(res_getImage(80), 250-cgnext/2, 164, 3);
                                g.drawImage(res_getImage(79), cgnext*5/2+205, 160, 3);
                        } else if (cgTime>=12&&cgTime<16) {
                                g.drawImage(res_getImage(80), 250-cgnext/2, 164, 3);
                                g.drawImage(res_getImage(79), cgnext*5/2+205, 160, 3);
                        } else if (cgTime>=16&&cgTime<20) {
                                g.drawImage(res_getImage(80), 250-cgnext/2, 164, 3);
                                g.drawImage(res_getImage(79), cgnext*5/2+205, 160, 3);
                        } else if (cgTime>=20&&cgTime<24) {
                                g.drawImage(res_getImage(80), 250-cgnext/2, 164, 3);
                                g.drawImage(res_getImage(79), cgnext*5/2+205, 160, 3);
                        } else if (cgTime>=24&&cgTime<26) {
                                g.drawImage(res_getImage(80), 250-cgnext/2, 164, 3);
                                g.drawImage(res_getImage(79), cgnext*5/2+205, 160, 3);
                                // Image 81 is drawn from cgTime 24 to 71 at x = cgnext*3 + 160; at
                                // cgTime 24, cgnext is 8 and x is 184.
                                g.drawImage(res_getImage(81), cgnext*3+190-30, 195, 3);
                        } else if (cgTime>=26&&cgTime<32) {
                                g.drawImage(res_getImage(80), 250-cgnext/2, 164, 3);
                                g.drawImage(res_getImage(79), cgnext*5/2+205, 160, 3);
                                g.drawImage(res_getImage(81), cgnext*3+190-30, 195, 3);
                        } else if (cgTime>=32&&cgTime<36) {
                                g.drawImage(res_getImage(80), 250-cgnext/2, 164, 3);
                                g.drawImage(res_getImage(79), cgnext*5/2+205, 160, 3);
                                g.drawImage(res_getImage(81), cgnext*3+190-30, 195, 3);
                        } else if (cgTime>=36&&cgTime<40) {
                                g.drawImage(res_getImage(80), 250-cgnext/2, 164, 3);
                                g.drawImage(res_getImage(79), cgnext*5/2+205, 160, 3);
                                g.drawImage(res_getImage(81), cgnext*3+190-30, 195, 3);
                        } else if (cgTime>=40&&cgTime<42) {
                                g.drawImage(res_getImage(80), 250-cgnext/2, 164, 3);
                                g.drawImage(res_getImage(79), cgnext*5/2+205, 160, 3);
                                g.drawImage(res_getImage(81), cgnext*3+190-30, 195, 3);
                        } else if (cgTime>=42&&cgTime<48) {
                                g.drawImage(res_getImage(80), 250-cgnext/2, 164, 3);
                                g.drawImage(res_getImage(79), cgnext*5/2+205, 160, 3);
                                g.drawImage(res_getImage(81), cgnext*3+190-30, 195, 3);
                        } else if (cgTime>=48&&cgTime<52) {
                                g.drawImage(res_getImage(80), 250-cgnext/2, 164, 3);
                                g.drawImage(res_getImage(79), cgnext*5/2+205, 160, 3);
                                g.drawImage(res_getImage(81), cgnext*3+190-30, 195, 3);
                        } else if (cgTime>=52&&cgTime<56) {
                                g.drawImage(res_getImage(80), 250-cgnext/2, 164, 3);
                                g.drawImage(res_getImage(79), cgnext*5/2+205, 160, 3);
                                g.drawImage(res_getImage(81), cgnext*3+190-30, 195, 3);
                        } else if (cgTime>=56&&cgTime<60) {
                                g.drawImage(res_getImage(80), 250-cgnext/2, 164, 3);
                                g.drawImage(res_getImage(79), cgnext*5/2+205, 160, 3);
                                g.drawImage(res_getImage(81), cgnext*3+190-30, 195, 3);
                        } else if (cgTime>=60&&cgTime<64) {
                                g.drawImage(res_getImage(80), 250-cgnext/2, 164, 3);
                                g.drawImage(res_getImage(79), cgnext*5/2+205, 160, 3);
                                g.drawImage(res_getImage(81), cgnext*3+190-30, 195, 3);
                        } else if (cgTime>=64&&cgTime<66) {
                                g.drawImage(res_getImage(80), 250-cgnext/2, 164, 3);
                                g.drawImage(res_getImage(79), cgnext*5/2+205, 160, 3);
                                g.drawImage(res_getImage(81), cgnext*3+190-30, 195, 3);
                        } else if (cgTime>=66&&cgTime<72) {
                                g.drawImage(res_getImage(80), 250-cgnext/2, 164, 3);
                                g.drawImage(res_getImage(79), cgnext*5/2+205, 160, 3);
                                g.drawImage(res_getImage(81), cgnext*3+190-30, 195, 3);
                        } else if (cgTime>=72&&cgTime<76) {
                                g.drawImage(res_getImage(80), 250-cgnext/2, 164, 3);
                                g.drawImage(res_getImage(79), cgnext*5/2+205, 160, 3);
                        } else if (cgTime>=76&&cgTime<80) {
                                g.drawImage(res_getImage(80), 250-cgnext/2, 164, 3);
                                g.drawImage(res_getImage(79), cgnext*5/2+205, 160, 3);
                        } else if (cgTime>=80&&cgTime<84) {
                                g.drawImage(res_getImage(80), 250-cgnext/2, 164, 3);
                                g.drawImage(res_getImage(79), cgnext*5/2+205, 160, 3);
                        }
                        if(cgTime>=83){
                            cgTime = 0;
                            cgnext = 0;
                            cgStep = 3;
                            lease(79);
                            lease(80);
                            lease(81);
                        }
                        break;
                        case 3:
                        if (cgTime>=0&&cgTime<waittime) {
                                // In this scene positions are fixed per time range and do not use
                                // cgnext. Image 85 moves up and right, image 84 up and left, and
                                // both stop at cgTime 24 and 26.
                                g.drawImage(res_getImage(85), 178, 206, 3);
                                g.drawImage(res_getImage(84), 279, 246, 3);
                        } else if ((cgTime>=0) && cgTime < waittime + 1) {
                                g.drawImage(res_getImage(85), 178+13, 206-13, 3);
                                g.drawImage(res_getImage(84), 279-14, 246-20, 3);
                        } else if (cgTime>=4 &&cgTime<8) {
                                g.drawImage(res_getImage(85), 203, 181, 3);
                                g.drawImage(res_getImage(84), 252, 206, 3);
                        } else if (cgTime>=8&&cgTime<12) {
                                g.drawImage(res_getImage(85), 216, 168, 3);
                                g.drawImage(res_getImage(84), 240, 186, 3);
                        } else if (cgTime>=12 &&cgTime<16) {
                                g.drawImage(res_getImage(85), 229, 156, 3);
                                g.drawImage(res_getImage(84), 230, 171, 3);
                        } else if (cgTime>=16&&cgTime<20) {
                                g.drawImage(res_getImage(85), 242, 146, 3);
                                g.drawImage(res_getImage(84), 220, 161, 3);
                        } else if (cgTime>=20&&cgTime<24) {
                                g.drawImage(res_getImage(85), 254, 134, 3);
                                g.drawImage(res_getImage(84), 211, 151, 3);
                        } else if (cgTime>=24&&cgTime<26) {
                                g.drawImage(res_getImage(85), 266, 121, 3);
                                g.drawImage(res_getImage(84), 211, 151, 3);
                        } else if (cgTime>=26&&cgTime<32) {
                                g.drawImage(res_getImage(85), 276, 110, 3);
                                g.drawImage(res_getImage(84), 211, 151, 3);
                                // Over cgTime 26 to 47 the y given to drawcgselFram falls 269,
                                // 261, 253, 245, 239 while its last argument counts 0 to 4; from
                                // cgTime 48 it is no longer called.
                                drawcgselFram(g, res_getImage(87), 186, 269, 0);
                        } else if (cgTime>=32&&cgTime<36) {
                                g.drawImage(res_getImage(85), 276, 110, 3);
                                g.drawImage(res_getImage(84), 211, 151, 3);
                                drawcgselFram(g, res_getImage(87), 186, 261, 1);
                        } else if (cgTime>=36&&cgTime<40) {
                                g.drawImage(res_getImage(85), 276, 110, 3);
                                g.drawImage(res_getImage(84), 211, 151, 3);
                                drawcgselFram(g, res_getImage(87), 186, 253, 2);
                        } else if (cgTime>=40&&cgTime<44) {
                                g.drawImage(res_getImage(85), 276, 110, 3);
                                g.drawImage(res_getImage(84), 211, 151, 3);
                                drawcgselFram(g, res_getImage(87), 186, 245, 3);
                                // Image 82 is drawn after drawcgselFram, so it appears on top of
                                // it at the same centre.
                                g.drawImage(res_getImage(82), 186, 239, 3);
                        } else if (cgTime>=44&&cgTime<48) {
                                g.drawImage(res_getImage(85), 276, 110, 3);
                                g.drawImage(res_getImage(84), 211, 151, 3);
                                drawcgselFram(g, res_getImage(87), 186, 239, 4);
                                g.drawImage(res_getImage(82), 186, 239, 3);
                                // Image 83 moves left 10 px per range, from x 297 at cgTime 44 to
                                // 257 at cgTime 60, and then stays at 249.
                                g.drawImage(res_getImage(83), 297, 243, Graphics.VCENTER | Graphics.HCENTER);
                        } else if (cgTime>=48&&cgTime<52) {
                                g.drawImage(res_getImage(85), 276, 110, 3);
                                g.drawImage(res_getImage(84), 211, 151, 3);
                                g.drawImage(res_getImage(82), 186, 239, 3);
                                g.drawImage(res_getImage(83), 287, 243, Graphics.VCENTER | Graphics.HCENTER);
                        } else if (cgTime>=52&&cgTime<56) {
                                g.drawImage(res_getImage(85), 276, 110, 3);
                                g.drawImage(res_getImage(84), 211, 151, 3);
                                g.drawImage(res_getImage(82), 186, 239, 3);
                                g.drawImage(res_getImage(83), 277, 243, Graphics.VCENTER | Graphics.HCENTER);
                        } else if (cgTime>=56&&cgTime<60) {
                                g.drawImage(res_getImage(85), 276, 110, 3);
                                g.drawImage(res_getImage(84), 211, 151, 3);
                                g.drawImage(res_getImage(82), 186, 239, 3);
                                g.drawImage(res_getImage(83), 267, 243, Graphics.VCENTER | Graphics.HCENTER);
                        } else if (cgTime>=60&&cgTime<64) {
                                g.drawImage(res_getImage(85), 276, 110, 3);
                                g.drawImage(res_getImage(84), 211, 151, 3);
                                g.drawImage(res_getImage(82), 186, 239, 3);
                                g.drawImage(res_getImage(83), 257, 243, Graphics.VCENTER | Graphics.HCENTER);
                        } else if (cgTime>=64&&cgTime<66) {
                            // The white fill covers the black clear, and nothing else is drawn for
                            // cgTime 64 and 65, giving a two-frame white flash.
                            g.setColor(255, 255, 255);
                                g.fillRect(0,0,480,320);
                        } else if (cgTime>=66&&cgTime<72) {
                                // Image 88 is drawn first at the centre of the 480x320 area so
                                // that the other sprites appear on top of it.
                                g.drawImage(res_getImage(88), 240, 160, Graphics.VCENTER|Graphics.HCENTER);
                                g.drawImage(res_getImage(85), 276, 110, 3);
                                g.drawImage(res_getImage(84), 211, 151, 3);
                                g.drawImage(res_getImage(82), 186, 239, 3);
                                g.drawImage(res_getImage(83), 249, 243, Graphics.VCENTER | Graphics.HCENTER);
                        } else if (cgTime>=72&&cgTime<76) {
                                g.drawImage(res_getImage(88), 240, 160, Graphics.VCENTER|Graphics.HCENTER);
                                g.drawImage(res_getImage(85), 276, 110, 3);
                                g.drawImage(res_getImage(84), 211, 151, 3);
                                g.drawImage(res_getImage(82), 186, 239, 3);
                                g.drawImage(res_getImage(83), 249, 243, Graphics.VCENTER | Graphics.HCENTER);
                        } else if (cgTime>=76&&cgTime<80) {
                                g.drawImage(res_getImage(88), 240, 160, Graphics.VCENTER|Graphics.HCENTER);
                                g.drawImage(res_getImage(85), 276, 110, 3);
                                g.drawImage(res_getImage(84), 211, 151, 3);
                                g.drawImage(res_getImage(82), 186, 239, 3);
                                g.drawImage(res_getImage(83), 249, 243, Graphics.VCENTER | Graphics.HCENTER);
                        } else if (cgTime>=80&&cgTime<89) {
                                g.drawImage(res_getImage(88), 240, 160, Graphics.VCENTER|Graphics.HCENTER);
                                g.drawImage(res_getImage(85), 276, 110, 3);
                                g.drawImage(res_getImage(84), 211, 151, 3);
                                g.drawImage(res_getImage(82), 186, 239, 3);
                                g.drawImage(res_getImage(83), 249, 243, Graphics.VCENTER | Graphics.HCENTER);
                        }

                        // This scene ends only after cgTime 86 has been drawn, three frames later
                        // than the others. It resets neither counter; the end is leaseAll followed
                        // by setGameState(GAME_TITLE, false), in that order.
                        if(cgTime>=86){
                            leaseAll();
                            setGameState(GAME_TITLE, false);
                        }
                        break;
                        default:
                        break;
        }

    }



	// Plays the four-step CG animation by frame counter; after the last step
	// all resources are released and the game switches to state 2.
	public void drawCG_k(Graphics g) {
		// Increment first so that the frame windows below, and the end test at 83, count frames
		// already shown.
		cgTime++;
		// setColor takes 0xRRGGBB and ignores the top byte, so this is black. The fill wipes the
		// previous frame, because every branch redraws all of its images.
		g.setColor(0x00000000);
		g.fillRect(0, 0, 480, 320);
		// Runs after the increment, so cgnext rises on frames 3, 6, 9 and so on.
		if (cgTime % 3 == 0) {
			cgnext++;
		}
		switch (cgStep) {
		case 0:
			// Anchor 3 is HCENTER | VCENTER, so every x,y in this method is an image centre on the
			// 480x320 screen. This first window only matches frames 1 and 2, where cgnext is still
			// 0.
			if (cgTime >= 0 && cgTime < 3) {
				g.drawImage(res_getImage(72), 240 + 29, 160, 3);
			} else if (cgTime >= 0 && cgTime < 4) {
				// The image slides left by 2.5 px per cgnext, truncated. For example, cgnext 1
				// gives 269 - 2 = 267, and cgnext 27 gives 269 - 67 = 202.
				g.drawImage(res_getImage(72), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
			} else if (cgTime >= 4 && cgTime < 8) {
				g.drawImage(res_getImage(72), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
			} else if (cgTime >= 8 && cgTime < 12) {
				g.drawImage(res_getImage(72), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
			} else if (cgTime >= 12 && cgTime < 16) {
				g.drawImage(res_getImage(72), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
			} else if (cgTime >= 16 && cgTime < 20) {
				g.drawImage(res_getImage(73), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
			} else if (cgTime >= 20 && cgTime < 24) {
				g.drawImage(res_getImage(74), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
			} else if (cgTime >= 24 && cgTime < 26) {
				g.drawImage(res_getImage(75), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
			} else if (cgTime >= 26 && cgTime < 32) {
				g.drawImage(res_getImage(74), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
			} else if (cgTime >= 32 && cgTime < 36) {
				g.drawImage(res_getImage(73), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
			} else if (cgTime >= 36 && cgTime < 40) {
				g.drawImage(res_getImage(74), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
			} else if (cgTime >= 40 && cgTime < 42) {
				g.drawImage(res_getImage(75), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
			} else if (cgTime >= 42 && cgTime < 48) {
				g.drawImage(res_getImage(72), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
				// The second image enters at frame 42 at x = 160 + 3 * cgnext: 202 at cgnext 14,
				// rising to 235 by frame 79. Drawing it after image 72 puts it on top.
				g.drawImage(res_getImage(71), 160 + 30 + cgnext * 3 - 30, 140,
						3);
			} else if (cgTime >= 48 && cgTime < 52) {
				g.drawImage(res_getImage(72), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
				g.drawImage(res_getImage(71), 160 + 30 + cgnext * 3 - 30, 140,
						3);
			} else if (cgTime >= 52 && cgTime < 56) {
				g.drawImage(res_getImage(72), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
				g.drawImage(res_getImage(71), 160 + 30 + cgnext * 3 - 30, 140,
						3);
			} else if (cgTime >= 56 && cgTime < 60) {
				g.drawImage(res_getImage(73), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
				g.drawImage(res_getImage(71), 160 + 30 + cgnext * 3 - 30, 140,
						3);
			} else if (cgTime >= 60 && cgTime < 64) {
				g.drawImage(res_getImage(74), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
				g.drawImage(res_getImage(71), 160 + 30 + cgnext * 3 - 30, 140,
						3);
			} else if (cgTime >= 64 && cgTime < 66) {
				g.drawImage(res_getImage(75), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
				g.drawImage(res_getImage(71), 160 + 30 + cgnext * 3 - 30, 140,
						3);
			} else if (cgTime >= 66 && cgTime < 72) {
				g.drawImage(res_getImage(73), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
				g.drawImage(res_getImage(71), 160 + 30 + cgnext * 3 - 30, 140,
						3);
			} else if (cgTime >= 72 && cgTime < 76) {
				g.drawImage(res_getImage(72), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
				g.drawImage(res_getImage(71), 160 + 30 + cgnext * 3 - 30, 140,
						3);
			} else if (cgTime >= 76 && cgTime < 80) {
				g.drawImage(res_getImage(72), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
			} else if (cgTime >= 80 && cgTime < 84) {
				g.drawImage(res_getImage(72), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
			}
			// The window 80 to 84 is cut short at 83, so frame 83 is still drawn and then the step
			// ends in that same call. The next call starts the new step at cgTime 1.
			if (cgTime >= 83) {
				cgTime = 0;
				cgnext = 0;
				cgStep = 1;
				// Release comes after this frame's last drawImage of these ids. None of them is
				// used again by the later steps.
				lease(71);
				lease(72);
				lease(73);
				lease(74);
				lease(75);
			}
			break;
		case 1:
			// Frames 1 and 2 draw image 76 twice, at two positions. From frame 3 the right copy is
			// replaced by image 77.
			if (cgTime >= 0 && cgTime < 3) {
				g.drawImage(res_getImage(76), 240 + 29, 160, 3);
				g.drawImage(res_getImage(76), 160 + 40, 160, 3);
			} else if (cgTime >= 0 && cgTime < 4) {
				g.drawImage(res_getImage(77), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
				g.drawImage(res_getImage(76), 160 + 40 + cgnext * 3, 160, 3);
			} else if (cgTime >= 4 && cgTime < 8) {
				g.drawImage(res_getImage(77), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
				g.drawImage(res_getImage(76), 160 + 40 + cgnext * 3, 160, 3);
			} else if (cgTime >= 8 && cgTime < 12) {
				g.drawImage(res_getImage(77), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
				g.drawImage(res_getImage(76), 160 + 40 + cgnext * 3, 160, 3);
			} else if (cgTime >= 12 && cgTime < 16) {
				g.drawImage(res_getImage(77), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
				g.drawImage(res_getImage(76), 160 + 40 + cgnext * 3, 160, 3);
			} else if (cgTime >= 16 && cgTime < 20) {
				g.drawImage(res_getImage(77), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
				g.drawImage(res_getImage(76), 160 + 40 + cgnext * 3, 160, 3);
			} else if (cgTime >= 20 && cgTime < 24) {
				g.drawImage(res_getImage(77), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
				g.drawImage(res_getImage(76), 160 + 40 + cgnext * 3, 160, 3);
			} else if (cgTime >= 24 && cgTime < 26) {
				g.drawImage(res_getImage(77), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
				g.drawImage(res_getImage(76), 160 + 40 + cgnext * 3, 160, 3);
			} else if (cgTime >= 26 && cgTime < 32) {
				g.drawImage(res_getImage(77), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
				g.drawImage(res_getImage(76), 160 + 40 + cgnext * 3, 160, 3);
			} else if (cgTime >= 32 && cgTime < 36) {
				g.drawImage(res_getImage(77), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
				g.drawImage(res_getImage(76), 160 + 40 + cgnext * 3, 160, 3);
				// The third image moves left by 3 px per cgnext from x = 320 - 3 * cgnext: 290 at
				// frame 32, down to 269 by frame 75.
				g.drawImage(res_getImage(78), 288 + 2 - cgnext * 3 + 30, 140, 3);
			} else if (cgTime >= 36 && cgTime < 40) {
				g.drawImage(res_getImage(77), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
				g.drawImage(res_getImage(76), 160 + 40 + cgnext * 3, 160, 3);
				g.drawImage(res_getImage(78), 288 + 2 - cgnext * 3 + 30, 140, 3);
			} else if (cgTime >= 40 && cgTime < 42) {
				g.drawImage(res_getImage(77), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
				g.drawImage(res_getImage(76), 160 + 40 + cgnext * 3, 160, 3);
				g.drawImage(res_getImage(78), 288 + 2 - cgnext * 3 + 30, 140, 3);
			} else if (cgTime >= 42 && cgTime < 48) {
				g.drawImage(res_getImage(77), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
				g.drawImage(res_getImage(76), 160 + 40 + cgnext * 3, 160, 3);
				g.drawImage(res_getImage(78), 288 + 2 - cgnext * 3 + 30, 140, 3);
			} else if (cgTime >= 48 && cgTime < 52) {
				g.drawImage(res_getImage(77), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
				g.drawImage(res_getImage(76), 160 + 40 + cgnext * 3, 160, 3);
				g.drawImage(res_getImage(78), 288 + 2 - cgnext * 3 + 30, 140, 3);
			} else if (cgTime >= 52 && cgTime < 56) {
				g.drawImage(res_getImage(77), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
				g.drawImage(res_getImage(76), 160 + 40 + cgnext * 3, 160, 3);
				g.drawImage(res_getImage(78), 288 + 2 - cgnext * 3 + 30, 140, 3);
			} else if (cgTime >= 56 && cgTime < 60) {
				g.drawImage(res_getImage(77), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
				g.drawImage(res_getImage(76), 160 + 40 + cgnext * 3, 160, 3);
				g.drawImage(res_getImage(78), 288 + 2 - cgnext * 3 + 30, 140, 3);
			} else if (cgTime >= 60 && cgTime < 64) {
				g.drawImage(res_getImage(77), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
				g.drawImage(res_getImage(76), 160 + 40 + cgnext * 3, 160, 3);
				g.drawImage(res_getImage(78), 288 + 2 - cgnext * 3 + 30, 140, 3);
			} else if (cgTime >= 64 && cgTime < 66) {
				g.drawImage(res_getImage(77), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
				g.drawImage(res_getImage(76), 160 + 40 + cgnext * 3, 160, 3);
				g.drawImage(res_getImage(78), 288 + 2 - cgnext * 3 + 30, 140, 3);
			} else if (cgTime >= 66 && cgTime < 72) {
				g.drawImage(res_getImage(77), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
				g.drawImage(res_getImage(76), 160 + 40 + cgnext * 3, 160, 3);
				g.drawImage(res_getImage(78), 288 + 2 - cgnext * 3 + 30, 140, 3);
			} else if (cgTime >= 72 && cgTime < 76) {
				g.drawImage(res_getImage(77), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
				g.drawImage(res_getImage(76), 160 + 40 + cgnext * 3, 160, 3);
				g.drawImage(res_getImage(78), 288 + 2 - cgnext * 3 + 30, 140, 3);
			} else if (cgTime >= 76 && cgTime < 80) {
				g.drawImage(res_getImage(77), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
				g.drawImage(res_getImage(76), 160 + 40 + cgnext * 3, 160, 3);
			} else if (cgTime >= 80 && cgTime < 84) {
				g.drawImage(res_getImage(77), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
				g.drawImage(res_getImage(76), 160 + 40 + cgnext * 3, 160, 3);
			}
			// Same end rule as step 0. The three ids released here do not appear in steps 2 or 3.
			if (cgTime >= 83) {
				cgTime = 0;
				cgnext = 0;
				cgStep = 2;
				lease(76);
				lease(77);
				lease(78);
			}
			break;
		case 2:
			if (cgTime >= 0 && cgTime < 3) {
				g.drawImage(res_getImage(80), 130 + 120, 164, 3);
				g.drawImage(res_getImage(79), 160 + 45, 160, 3);
			} else if (cgTime >= 0 && cgTime < 4) {
				// The rear image drifts left by only half a pixel per cgnext, truncated: 250 down
				// to 237 at cgnext 27. The front image moves right at 2.5 px per cgnext.
				g.drawImage(res_getImage(80), 130 + 120 - cgnext / 2, 164, 3);
				g.drawImage(res_getImage(79), 160 + 45 + cgnext * 5 / 2, 160, 3);
			} else if (cgTime >= 4 && cgTime < 8) {
				g.drawImage(res_getImage(80), 130 + 120 - cgnext / 2, 164, 3);
				g.drawImage(res_getImage(79), 160 + 45 + cgnext * 5 / 2, 160, 3);
			} else if (cgTime >= 8 && cgTime < 12) {
				g.drawImage(res_getImage(80), 130 + 120 - cgnext / 2, 164, 3);
				g.drawImage(res_getImage(79), 160 + 45 + cgnext * 5 / 2, 160, 3);
			} else if (cgTime >= 12 && cgTime < 16) {
				g.drawImage(res_getImage(80), 130 + 120 - cgnext / 2, 164, 3);
				g.drawImage(res_getImage(79), 160 + 45 + cgnext * 5 / 2, 160, 3);
			} else if (cgTime >= 16 && cgTime < 20) {
				g.drawImage(res_getImage(80), 130 + 120 - cgnext / 2, 164, 3);
				g.drawImage(res_getImage(79), 160 + 45 + cgnext * 5 / 2, 160, 3);
			} else if (cgTime >= 20 && cgTime < 24) {
				g.drawImage(res_getImage(80), 130 + 120 - cgnext / 2, 164, 3);
				g.drawImage(res_getImage(79), 160 + 45 + cgnext * 5 / 2, 160, 3);
			} else if (cgTime >= 24 && cgTime < 26) {
				g.drawImage(res_getImage(80), 130 + 120 - cgnext / 2, 164, 3);
				g.drawImage(res_getImage(79), 160 + 45 + cgnext * 5 / 2, 160, 3);
				// Same path as image 71 in step 0: x = 160 + 3 * cgnext, shown for frames 24 to
				// 71.
				g.drawImage(res_getImage(81), 160 + 30 + cgnext * 3 - 30, 140, 3);
			} else if (cgTime >= 26 && cgTime < 32) {
				g.drawImage(res_getImage(80), 130 + 120 - cgnext / 2, 164, 3);
				g.drawImage(res_getImage(79), 160 + 45 + cgnext * 5 / 2, 160, 3);
				g.drawImage(res_getImage(81), 160 + 30 + cgnext * 3 - 30, 140, 3);
			} else if (cgTime >= 32 && cgTime < 36) {
				g.drawImage(res_getImage(80), 130 + 120 - cgnext / 2, 164, 3);
				g.drawImage(res_getImage(79), 160 + 45 + cgnext * 5 / 2, 160, 3);
				g.drawImage(res_getImage(81), 160 + 30 + cgnext * 3 - 30, 140, 3);
			} else if (cgTime >= 36 && cgTime < 40) {
				g.drawImage(res_getImage(80), 130 + 120 - cgnext / 2, 164, 3);
				g.drawImage(res_getImage(79), 160 + 45 + cgnext * 5 / 2, 160, 3);
				g.drawImage(res_getImage(81), 160 + 30 + cgnext * 3 - 30, 140, 3);
			} else if (cgTime >= 40 && cgTime < 42) {
				g.drawImage(res_getImage(80), 130 + 120 - cgnext / 2, 164, 3);
				g.drawImage(res_getImage(79), 160 + 45 + cgnext * 5 / 2, 160, 3);
				g.drawImage(res_getImage(81), 160 + 30 + cgnext * 3 - 30, 140, 3);
			} else if (cgTime >= 42 && cgTime < 48) {
				g.drawImage(res_getImage(80), 130 + 120 - cgnext / 2, 164, 3);
				g.drawImage(res_getImage(79), 160 + 45 + cgnext * 5 / 2, 160, 3);
				g.drawImage(res_getImage(81), 160 + 30 + cgnext * 3 - 30, 140, 3);
			} else if (cgTime >= 48 && cgTime < 52) {
				g.drawImage(res_getImage(80), 130 + 120 - cgnext / 2, 164, 3);
				g.drawImage(res_getImage(79), 160 + 45 + cgnext * 5 / 2, 160, 3);
				g.drawImage(res_getImage(81), 160 + 30 + cgnext * 3 - 30, 140, 3);
			} else if (cgTime >= 52 && cgTime < 56) {
				g.drawImage(res_getImage(80), 130 + 120 - cgnext / 2, 164, 3);
				g.drawImage(res_getImage(79), 160 + 45 + cgnext * 5 / 2, 160, 3);
				g.drawImage(res_getImage(81), 160 + 30 + cgnext * 3 - 30, 140, 3);
			} else if (cgTime >= 56 && cgTime < 60) {
				g.drawImage(res_getImage(80), 130 + 120 - cgnext / 2, 164, 3);
				g.drawImage(res_getImage(79), 160 + 45 + cgnext * 5 / 2, 160, 3);
				g.drawImage(res_getImage(81), 160 + 30 + cgnext * 3 - 30, 140, 3);
			} else if (cgTime >= 60 && cgTime < 64) {
				g.drawImage(res_getImage(80), 130 + 120 - cgnext / 2, 164, 3);
				g.drawImage(res_getImage(79), 160 + 45 + cgnext * 5 / 2, 160, 3);
				g.drawImage(res_getImage(81), 160 + 30 + cgnext * 3 - 30, 140, 3);
			} else if (cgTime >= 64 && cgTime < 66) {
				g.drawImage(res_getImage(80), 130 + 120 - cgnext / 2, 164, 3);
				g.drawImage(res_getImage(79), 160 + 45 + cgnext * 5 / 2, 160, 3);
				g.drawImage(res_getImage(81), 160 + 30 + cgnext * 3 - 30, 140, 3);
			} else if (cgTime >= 66 && cgTime < 72) {
				g.drawImage(res_getImage(80), 130 + 120 - cgnext / 2, 164, 3);
				g.drawImage(res_getImage(79), 160 + 45 + cgnext * 5 / 2, 160, 3);
				g.drawImage(res_getImage(81), 160 + 30 + cgnext * 3 - 30, 140, 3);
			} else if (cgTime >= 72 && cgTime < 76) {
				g.drawImage(res_getImage(80), 130 + 120 - cgnext / 2, 164, 3);
				g.drawImage(res_getImage(79), 160 + 45 + cgnext * 5 / 2, 160, 3);
			} else if (cgTime >= 76 && cgTime < 80) {
				g.drawImage(res_getImage(80), 130 + 120 - cgnext / 2, 164, 3);
				g.drawImage(res_getImage(79), 160 + 45 + cgnext * 5 / 2, 160, 3);
			} else if (cgTime >= 80 && cgTime < 84) {
				g.drawImage(res_getImage(80), 130 + 120 - cgnext / 2, 164, 3);
				g.drawImage(res_getImage(79), 160 + 45 + cgnext * 5 / 2, 160, 3);
			}
			if (cgTime >= 83) {
				cgTime = 0;
				cgnext = 0;
				cgStep = 3;
				lease(79);
				lease(80);
				lease(81);
			}
			break;

		case 3:
			// This step ignores cgnext. Each window has fixed coordinates, moving the two images
			// about 12 to 13 px per window until frame 24.
			if (cgTime >= 0 && cgTime < 3) {
				g.drawImage(res_getImage(85), 240 - 62, 206, 3);
				g.drawImage(res_getImage(84), 312 - 33, 246, 3);
			} else if (cgTime >= 0 && cgTime < 4) {
				g
						.drawImage(res_getImage(85), 240 - 49, 193, 3);
				g.drawImage(res_getImage(84), 312 - 47, 226, 3);
			} else if (cgTime >= 4 && cgTime < 8) {
				g.drawImage(res_getImage(85), 240 - 37, 181, 3);
				g.drawImage(res_getImage(84), 312 - 60, 206, 3);
			} else if (cgTime >= 8 && cgTime < 12) {
				g.drawImage(res_getImage(85), 240 - 24, 168, 3);
				g.drawImage(res_getImage(84), 312 - 72, 186, 3);
			} else if (cgTime >= 12 && cgTime < 16) {
				g.drawImage(res_getImage(85), 240 - 11, 156, 3);
				g.drawImage(res_getImage(84), 312 - 82, 171, 3);
			} else if (cgTime >= 16 && cgTime < 20) {
				g.drawImage(res_getImage(85), 240 + 2, 146, 3);
				g.drawImage(res_getImage(84), 312 - 92, 161, 3);
			} else if (cgTime >= 20 && cgTime < 24) {
				g.drawImage(res_getImage(85), 240 + 14, 134, 3);
				g.drawImage(res_getImage(84), 312 - 101, 151, 3);
			} else if (cgTime >= 24 && cgTime < 26) {
				g.drawImage(res_getImage(85), 240 + 26, 121, 3);
				g.drawImage(res_getImage(84), 312 - 101, 151, 3);
			} else if (cgTime >= 26 && cgTime < 32) {
				g.drawImage(res_getImage(85), 240 + 36, 110, 3);
				g.drawImage(res_getImage(84), 312 - 101, 151, 3);
				// The fourth argument steps 0 to 4 over frames 26 to 47, while y rises 8 px per
				// window (269, 261, 253, 245) and then 6 px to 239.
				drawcgselFram(g, res_getImage(87), 46 + 140, 130 + 139, 0);
			} else if (cgTime >= 32 && cgTime < 36) {
				g.drawImage(res_getImage(85), 240 + 36, 110, 3);
				g.drawImage(res_getImage(84), 312 - 101, 151, 3);
				drawcgselFram(g, res_getImage(87), 46 + 140, 130 + 131, 1);
			} else if (cgTime >= 36 && cgTime < 40) {
				g.drawImage(res_getImage(85), 240 + 36, 110, 3);
				g.drawImage(res_getImage(84), 312 - 101, 151, 3);
				drawcgselFram(g, res_getImage(87), 46 + 140, 130 + 123, 2);
			} else if (cgTime >= 40 && cgTime < 44) {
				g.drawImage(res_getImage(85), 240 + 36, 110, 3);
				g.drawImage(res_getImage(84), 312 - 101, 151, 3);
				drawcgselFram(g, res_getImage(87), 46 + 140, 130 + 115, 3);
				// Image 82 sits at the same centre (186, 239) that the last drawcgselFram call
				// reaches.
				g.drawImage(res_getImage(82), 46 + 140, 109 + 130, 3);
			} else if (cgTime >= 44 && cgTime < 48) {
				g.drawImage(res_getImage(85), 240 + 36, 110, 3);
				g.drawImage(res_getImage(84), 312 - 101, 151, 3);
				drawcgselFram(g, res_getImage(87), 46 + 140, 130 + 109, 4);
				g.drawImage(res_getImage(82), 46 + 140, 109 + 130, 3);
				g.drawImage(res_getImage(83), 288 + 9, 109 + 134, 3);
			} else if (cgTime >= 48 && cgTime < 52) {
				g.drawImage(res_getImage(85), 240 + 36, 110, 3);
				g.drawImage(res_getImage(84), 312 - 101, 151, 3);
				g.drawImage(res_getImage(82), 46 + 140, 109 + 130, 3);
				// Image 83 steps 10 px left every 4 frames: 297, 287, 277, 267, 257 over frames 44
				// to 63.
				g.drawImage(res_getImage(83), 288 + 9 - 10, 109 + 134, 3);
			} else if (cgTime >= 52 && cgTime < 56) {
				g.drawImage(res_getImage(85), 240 + 36, 110, 3);
				g.drawImage(res_getImage(84), 312 - 101, 151, 3);
				g.drawImage(res_getImage(82), 46 + 140, 109 + 130, 3);
				g.drawImage(res_getImage(83), 288 + 9 - 20, 109 + 134, 3);
			} else if (cgTime >= 56 && cgTime < 60) {
				g.drawImage(res_getImage(85), 240 + 36, 110, 3);
				g.drawImage(res_getImage(84), 312 - 101, 151, 3);
				g.drawImage(res_getImage(82), 46 + 140, 109 + 130, 3);
				g.drawImage(res_getImage(83), 288 + 9 - 30, 109 + 134, 3);
			} else if (cgTime >= 60 && cgTime < 64) {
				g.drawImage(res_getImage(85), 240 + 36, 110, 3);
				g.drawImage(res_getImage(84), 312 - 101, 151, 3);
				g.drawImage(res_getImage(82), 46 + 140, 109 + 130, 3);
				g.drawImage(res_getImage(83), 288 + 9 - 40, 109 + 134, 3);
			} else if (cgTime >= 64 && cgTime < 66) {
				// Frames 64 and 65 replace the black background with a full-screen white fill and
				// draw no images.
				g.setColor(0xffffffff);
				g.fillRect(0, 0, 480, 320);
			} else if (cgTime >= 66 && cgTime < 72) {
				// Image 88 is drawn first as a full-screen backdrop centred at (240, 160). The
				// rest of the scene is drawn over it, with image 83 moved 8 px further left to
				// 249.
				g.drawImage(res_getImage(88), 160 + 80, 160, 3);
				g.drawImage(res_getImage(85), 240 + 36, 110, 3);
				g.drawImage(res_getImage(84), 312 - 101, 151, 3);
				g.drawImage(res_getImage(82), 46 + 140, 109 + 130, 3);
				g.drawImage(res_getImage(83), 288 + 9 - 40 - 8, 109 + 134, 3);
			} else if (cgTime >= 72 && cgTime < 76) {
				g.drawImage(res_getImage(88), 160 + 80, 160, 3);
				g.drawImage(res_getImage(85), 240 + 36, 110, 3);
				g.drawImage(res_getImage(84), 312 - 101, 151, 3);
				g.drawImage(res_getImage(82), 46 + 140, 109 + 130, 3);
				g.drawImage(res_getImage(83), 288 + 9 - 40 - 8, 109 + 134, 3);
			} else if (cgTime >= 76 && cgTime < 80) {
				g.drawImage(res_getImage(88), 160 + 80, 160, 3);
				g.drawImage(res_getImage(85), 240 + 36, 110, 3);
				g.drawImage(res_getImage(84), 312 - 101, 151, 3);
				g.drawImage(res_getImage(82), 46 + 140, 109 + 130, 3);
				g.drawImage(res_getImage(83), 288 + 9 - 40 - 8, 109 + 134, 3);
			} else if (cgTime >= 80 && cgTime < 84) {
				g.drawImage(res_getImage(88), 160 + 80, 160, 3);
				g.drawImage(res_getImage(85), 240 + 36, 110, 3);
				g.drawImage(res_getImage(84), 312 - 101, 151, 3);
				g.drawImage(res_getImage(82), 46 + 140, 109 + 130, 3);
				g.drawImage(res_getImage(83), 288 + 9 - 40 - 8, 109 + 134, 3);
			}
			// The final step does not reset cgTime, cgnext or cgStep. If this method is called
			// again before they are reset, cgTime stays at 84 or more, so only the black fill is
			// drawn and this block runs again.
			if (cgTime >= 83) {
				// Images 82 to 85, 87 and 88 are never released one by one, so leaseAll is the
				// only release for them.
				leaseAll();
				setGameState(2, false);
			}
			break;
		default:
			break;
		}
	}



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

    public static synchronized void loadRMS_K() {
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




	//对话显示控制
	public boolean dialog_isShow = false;



	

	
	
	


		///////////////////////商店说明///////////////////////////////
public void paint_drawshop(Graphics g){ 
		
		g.drawImage(img_shop[3], 0, 0, 0);//背景	
		if (shop_P){
			g.drawImage(img_shop[2], (480-img_shop[2].getWidth())/2, (320-img_shop[2].getHeight())/2, 0);//购买界面背景		
			// The cursor is drawn only on counts 1 and 2 of each 5-frame cycle, so it shows for 2
			// frames in 5.
			bs_kuang_k++ ;
			if (bs_kuang_k==1||bs_kuang_k==2) {
				g.drawImage(img_shop[0], shop_k1[shop_I1][0] , shop_k1[shop_I1][1], 0);//游标框
			}
			if (bs_kuang_k==5) {
				bs_kuang_k=0;
			}
			switch (shop_I1) {
			default:
			if (ygm) drawRString(g, "已 购 买", 240, 272, 0, -1, Graphics.HCENTER|Graphics.TOP);
			
			// Every slot here sends order 4, which grants all five SHOP_BOSS_K flags at once.
			// Tapping an owned slot only shows the owned label.
			if (collide(pressedPoiX, pressedPoiY, shop_k1[0][0] , shop_k1[0][1], 42, 42)) {
				ygm = false;
				if (shop_I1==0&&SHOP_BOSS_K[0]!=1) {
					iap_sendsim(str4,str_GamePay4,4); 
				}else if(SHOP_BOSS_K[0]==1){
				ygm = true;
				}
				shop_I1 = 0;
				// Clearing the touch point to -1 consumes the tap so the next frame does not
				// handle it again.
				pressedPoiX = -1;
				pressedPoiY = -1;
			}			
			else if (collide(pressedPoiX, pressedPoiY, shop_k1[1][0] , shop_k1[1][1], 42, 42)) {
				ygm = false;
				if (shop_I1==1&&SHOP_BOSS_K[1]!=1) {
					iap_sendsim(str4,str_GamePay4,4); 
				}else if(SHOP_BOSS_K[1]==1){
					ygm = true;
				}
				shop_I1 = 1;
				pressedPoiX = -1;
				pressedPoiY = -1;
			}
			else if (collide(pressedPoiX, pressedPoiY, shop_k1[2][0] , shop_k1[2][1], 42, 42)) {
				ygm = false;
				if (shop_I1==2&&SHOP_BOSS_K[2]!=1) {
					iap_sendsim(str4,str_GamePay4,4); 
				}else if(SHOP_BOSS_K[2]==1){
					ygm = true;
				}
				shop_I1 = 2;
				pressedPoiX = -1;
				pressedPoiY = -1;
			}
			else if (collide(pressedPoiX, pressedPoiY, shop_k1[3][0] , shop_k1[3][1], 42, 42)) {
				ygm = false;
				if (shop_I1==3&&SHOP_BOSS_K[3]!=1) {
					iap_sendsim(str4,str_GamePay4,4); 
				}else if(SHOP_BOSS_K[3]==1){
					ygm = true;
				}
				shop_I1 = 3;
				pressedPoiX = -1;
				pressedPoiY = -1;
			}
			else if (collide(pressedPoiX, pressedPoiY, shop_k1[4][0] , shop_k1[4][1], 42, 42)) {
				ygm = false;
				if (shop_I1==4&&SHOP_BOSS_K[4]!=1) {
					iap_sendsim(str4,str_GamePay4,4); 
				}else if(SHOP_BOSS_K[4]==1){
					ygm = true;
				}
				shop_I1 = 4;
				pressedPoiX = -1;
				pressedPoiY = -1;
			}
			if (collide(pressedPoiX, pressedPoiY, 400, 240, 80, 80)) {
				//购买界面退回
				if (shop_I==4&&sim_cundang!=1) {
					iap_sendsim(str5,str_GamePay5,5); 
				}
				ygm = false;
				shop_P = false;				
				pressedPoiX = -1;
				pressedPoiY = -1;
			}	
			
			break;			
			}
		}else if (!shop_P) {
			bs_kuang_k++ ;
			if (bs_kuang_k==1||bs_kuang_k==2) {
				g.drawImage(img_shop[1], shop_k[shop_I][0] , shop_k[shop_I][1], 0);//游标框
			}
			if (bs_kuang_k==5) {
				bs_kuang_k=0;
			}		
			switch (shop_I) {//商品说明
			default:
				break;
			case 0://开启女性角色
				if (sim_kqjs==1) {
					drawRString(g, "已开启", 240, 272, 0, -1, Graphics.HCENTER|Graphics.TOP);
				}else {
					drawRString(g, "开启女性角色", 240, 272, 0, -1, Graphics.HCENTER|Graphics.TOP);
				}
				break;
			case 1://购买怒气
				drawRString(g, "购买怒气", 240, 267, 0, -1, Graphics.HCENTER|Graphics.TOP);
				drawRString(g, "点击怒气图标瞬间怒气全满", 240, 287, 0, -1, Graphics.HCENTER|Graphics.TOP);				
				break;
			case 2://购买复活
				drawRString(g, "购买复活", 240, 267, 0, -1, Graphics.HCENTER|Graphics.TOP);
				drawRString(g, "当角色死亡后自动生命加满", 240, 287, 0, -1, Graphics.HCENTER|Graphics.TOP);				
				break;
			case 3://开启对战模式
				if (SHOP_BOSS_K[0]==1
				&&SHOP_BOSS_K[1]==1
				&&SHOP_BOSS_K[2]==1
				&&SHOP_BOSS_K[3]==1
				&&SHOP_BOSS_K[4]==1) {
					drawRString(g, "已开启", 240, 272, 0, -1, Graphics.HCENTER|Graphics.TOP);
				}else {
					drawRString(g, "开启对战模式", 240, 272, 0, -1, Graphics.HCENTER|Graphics.TOP);
				}					
				break;
			case 4://自动存档
				if (sim_cundang==1) {
					drawRString(g, "已购买", 240, 272, 0, -1, Graphics.HCENTER|Graphics.TOP);
				}else {
					drawRString(g, "自动存档", 240, 272, 0, -1, Graphics.HCENTER|Graphics.TOP);
				}					
				break;
			}
			
			// A first tap on a slot only moves the cursor. Buying needs a second tap on the slot
			// already selected, which is why shop_I is tested before it is reassigned.
			if (collide(pressedPoiX, pressedPoiY, shop_k[0][0] , shop_k[0][1], 67, 92)) {
				if (shop_I==0&&sim_kqjs!=1) {
					// Reloads saved flags so that player_aim_k reflects a cg(0) result before it
					// gates the purchase.
					loadRMS_K();
					if (player_aim_k==1) {
						iap_sendsim(str1,str_GamePay1,1);
					}
				}
				shop_I = 0;
				bs_kuang_k=0;
				pressedPoiX = -1;
				pressedPoiY = -1;
			}			
			else if (collide(pressedPoiX, pressedPoiY, shop_k[1][0] , shop_k[1][1], 67, 92)) {
				if (shop_I==1) {
					iap_sendsim(str2,str_GamePay2,2);
				}
				shop_I = 1;
				bs_kuang_k=0;
				pressedPoiX = -1;
				pressedPoiY = -1;
			}
			else if (collide(pressedPoiX, pressedPoiY, shop_k[2][0] , shop_k[2][1], 67, 92)) {
				if (shop_I==2) {
					iap_sendsim(str3,str_GamePay3,3);
				}
				shop_I = 2;
				bs_kuang_k=0;
				pressedPoiX = -1;
				pressedPoiY = -1;
			}
			else if (collide(pressedPoiX, pressedPoiY, shop_k[3][0] , shop_k[3][1], 67, 92)) {
				if (shop_I==3&&(SHOP_BOSS_K[0]!=1
						||SHOP_BOSS_K[1]!=1
						||SHOP_BOSS_K[2]!=1
						||SHOP_BOSS_K[3]!=1
						||SHOP_BOSS_K[4]!=1	)) {
					iap_sendsim(str4,str_GamePay4,4); 
				}
				shop_I = 3;
				bs_kuang_k=0;
				pressedPoiX = -1;
				pressedPoiY = -1;
			}
			else if (collide(pressedPoiX, pressedPoiY, shop_k[4][0] , shop_k[4][1], 67, 92)) {
				if (shop_I==4&&sim_cundang!=1) {
					iap_sendsim(str5,str_GamePay5,5); 
				}
				shop_I = 4;
				bs_kuang_k=0;
				pressedPoiX = -1;
				pressedPoiY = -1;
			}
			else if (collide(pressedPoiX, pressedPoiY, 400, 240, 80, 80)) {
				//退回
				gameState = oid_gameState;	
				// A purchase's showNotify put on the title tune; the level goes on with its own.
				if (gameState == 3) playMusic(getMusicId());
				shop_I = 0;
				pressedPoiX = -1;
				pressedPoiY = -1;
			}		
		}
}
///////////////////////商店说明///////////////////////////////
 
public void draw_shop_k(Graphics g){
	if (gameState!=17&&bosspk_P==0) {
		g.drawImage(img_shop[6],480-img_shop[6].getWidth(), 1, 0);	
		g.drawImage(img_new_k2, 385, 175, 0);/////////////////////怒气
		g.drawImage(img_new_k1, 430, 175, 0);	
		drawRString(g, ""+sim_life, 440, 175+17, 0, -1, 0);	
		drawRString(g, ""+sim_nuqi, 395, 175+17, 0, -1, 0);	
		// Auto-revive runs every frame before input is handled. It spends a stored life whenever
		// hp falls to 10 or below, then saves.
		if (sim_life>0&&player.hp<=10) {
			sim_life--;
			player.hp = 1200;
			saveRMS_K();			
		}
		// Touches are ignored while a dialog is open, or while a menu exists and menu_isShow is 1.
		if (!dialog_isShow&&!(menu_list!=null&&menu_isShow==1)) {
			if (player!=null) {
				if (collide(pressedPoiX, pressedPoiY, 480-img_shop[6].getWidth(), 1,img_shop[6].getWidth(),img_shop[6].getHeight())) {
					// The current state is saved so the shop's back button can restore it.
					oid_gameState=gameState;
					gameState = 152;	
					pressedPoiX = -1;
					pressedPoiY = -1;
				}
				else if (collide(pressedPoiX, pressedPoiY, 385, 175,img_new_k2.getWidth(),img_new_k2.getHeight())) {
					// A charge is spent only when sp is below 1000. It fills sp and resets
					// skillcd2 to skillcd2M.
					if (sim_nuqi>0&&player.sp <1000) {
						sim_nuqi--;
						player.sp =1000;
						skillcd2 =skillcd2M;
						saveRMS_K();
					}
					pressedPoiX = -1;
					pressedPoiY = -1;
				}				
				else if (collide(pressedPoiX, pressedPoiY, 430, 175,img_new_k1.getWidth(),img_new_k1.getHeight())) {
					// A life is spent only when hp is not already 1200.
					if (sim_life>0&&player.hp !=1200) {
						sim_life--;
						player.hp = 1200;
						saveRMS_K();
					}
					pressedPoiX = -1;
					pressedPoiY = -1;
				}		
			}
		}
	}
}

public void sim_memory(Graphics g){
	// Grants the item recorded by cg: 5 rage charges for item 2, 3 lives for item 3.
	// BUY_SHOP_DAOJU is not cleared here, so every call grants it again.
	switch (BUY_SHOP_DAOJU) {
	default:
		break;
	case 1:
		isPassMan = true;
		sim_kqjs = 1;
		break;
	case 2:
		sim_nuqi+=5;
		break;
	case 3:
		sim_life+=3;
		break;
	case 4:	
		SHOP_BOSS_K[0]=1;
		SHOP_BOSS_K[1]=1;
		SHOP_BOSS_K[2]=1;
		SHOP_BOSS_K[3]=1;
		SHOP_BOSS_K[4]=1;
		break;	
	case 5:
		sim_cundang = 1;
		DataSave();
		break;
	}		
	// Saves even when nothing was granted.
	saveRMS_K();			
}



/////////////////////////////////////////////////////////////////
public void sb(int id){
	switch (id) {
	case 0:
		player_aim_1 = 1;
		player_aim_2 = 0;
		break;

	default:
		break;
	}
	showNotify();
}
public void cg(int id){
	switch (id) {
	case 0:		
		// The flag that item 0 in the shop checks before it can send its order.
		// The paint thread reloads player_aim_k from preferences each frame; set and save it in one step.
		synchronized (Util.class) {
			player_aim_k = 1;
			saveRMS_K();
		}
		player_aim_1 = 0;
		player_aim_2 = 0;
		break;
	case 1:
		BUY_SHOP_DAOJU = 1;
		break;
	case 2:
		BUY_SHOP_DAOJU = 2;
		break;
	case 3:
		BUY_SHOP_DAOJU = 3;
		break;
	case 4:
		BUY_SHOP_DAOJU = 4;
		break;
	case 5:
		BUY_SHOP_DAOJU = 5;
		break;
	default:
		break;
	}
	showNotify();
}

/////////////////////////////////////////////////////////////////
	public void iap_sendsim(String orderID,String monetyAmount,int values) {
		 // smsID is set only when the request is actually sent. Otherwise a toast is shown and
		 // nothing is bought.
		 if(M.initOK){
			 smsID = values;
			 M.instance.buy(orderID,monetyAmount);
			}
			else Toast.makeText(MeteoroidActivity.instance,
			"正在连接服务器", Toast.LENGTH_LONG).show();     
		}
/////////////////////////////////////////////////////////////////




	public void paint(Graphics g) {
		if (!isLoading) {
			// A byte, so it wraps from 127 to -128.
			mouseCartoonCount++;
			doubleClick_updata();
		}

		// A one-shot request: it jumps to state 2 and skips drawing for this frame.
		if(player_aim_1==1)
		{
			player_aim_1=0;
			setGameState(2,false);
		}
		else
		{
		shake_draw(g);
		g.setFont(font);

		if(Util.sim_kqjs==1)
		{
			// Set on each frame while sim_kqjs is 1. It is not cleared here.
			isPassMan=true;
		}
		
		if(BUY_SHOP_DAOJU!=0){
			// Runs once per purchase, since the flag is cleared right after.
			sim_memory( g );
			BUY_SHOP_DAOJU=0;
		}

			switch (gameState) {
			case GAME_LOGO:
				drawLogo(g);break;
			case GAME_MUSIC_ONOFF:
				drawAsk(g);break;
			case GAME_TITLE:
				cls(g, 0);
				bosspk_P=0;
				g.drawImage(img_new_bj, 0, 0, 0);
				g.drawImage(img_new_h4, 10, 170, 0);
				g.drawImage(img_new_h5_1, 10, 234, 0);
				if (sound_isOn == 1)
					g.drawImage(img_new_h5, 10, 234, 0);
				g.drawImage(img_new_h3, (480 - img_new_h3.getWidth()) / 2, 320 - img_new_h3.getHeight()-2,
						0);
				g.drawImage(img_new_h1, 327, 247, 0);
				if (!isdemo) {
					g.drawImage(img_new_bossdz_2, 80, 247, 0);
					g.drawImage(img_shop[6], 480 - img_shop[6].getWidth()-2, 2,
							0);
				}
				if(isdemo)
					g.drawImage(demok, 0, 0, 0);
				
				// While the activation prompt is up, any touch on the 480x320 screen dismisses it.
				// The early return skips the key reset at the end of paint.
				if(player_aim_g==1){
					if (collide(pressedPoiX, pressedPoiY, 0, 0, 480, 320)) {
						player_aim_g=0;return;
					}
				}else if (isAlert){
					if (collide(pressedPoiX, pressedPoiY, 0, 0, 480, 320)) {
						isAlert=false;
					}
				}else if (!isAlert){
					if (collide(pressedPoiX, pressedPoiY, (480 - img_new_h3.getWidth()) / 2, 320 - img_new_h3.getHeight(), img_new_h3.getWidth(), img_new_h3.getHeight())) {
						setGameState(22,false);
						// Marks the touch as consumed so it is not acted on again next frame.
						pressedPoiX = -1;
						pressedPoiY = -1;
					} else if (collide(pressedPoiX, pressedPoiY, 327, 247, img_new_h1.getWidth(), img_new_h1.getHeight())) {
						// Continuing needs rs_isAlive(1). Without it, the alert box is shown
						// instead.
						if (rs_isAlive(1))
							setGameState(4, 3,false);
						else {
							isAlert=true;
						}
						pressedPoiX = -1;
						pressedPoiY = -1;
					} else if (collide(pressedPoiX, pressedPoiY, 10, 170, 44, 44)) {
						gameState_old = 2;
						setGameState(7,true);
						pressedPoiX = -1;
						pressedPoiY = -1;
					} else if (collide(pressedPoiX, pressedPoiY, 20, 234, 44, 44)) {
						// is_onsoundk and sound_isOn flip together. Switching off closes the music
						// and then calls initMusic for the same track.
						if(is_onsoundk==0)
						{
							sound_isOn = 1;
							playMusic(SOUND_TITLE);
							is_onsoundk=1;
						}else{
							sound_isOn = 0;
							closeMusic();
							initMusic(SOUND_TITLE);
							is_onsoundk=0;
						}
						pressedPoiX = -1;
						pressedPoiY = -1;
					} else if (collide(pressedPoiX, pressedPoiY, 395, 195, img_new_h2.getWidth(), img_new_h2.getHeight())) {
					} else if (collide(pressedPoiX, pressedPoiY, 80, 247, img_new_h2.getWidth(), img_new_h2.getHeight())) {
						if (!isdemo){
							// When all five SHOP_BOSS_K entries are 1, the boss screen opens.
							// Otherwise the shop opens at page 3, with state 2 recorded as the
							// state to return to.
							if(SHOP_BOSS_K[0]==1 && SHOP_BOSS_K[1]==1 && SHOP_BOSS_K[2]==1
									 && SHOP_BOSS_K[3]==1 && SHOP_BOSS_K[4]==1)
							{
								gameState=150;
								pressedPoiX = -1;
								pressedPoiY = -1;
							}else{
								oid_gameState = 2;
								gameState=152;
								shop_I=3;
							}
						 
						}
					} else if (collide(pressedPoiX, pressedPoiY, 400, 0, 80, 80)) {
						oid_gameState = 2;
						gameState=152;
					}
				}
			
				if(isAlert){
					g.setColor(-1);
					// The box is sized for the nine-character second line and centred on 240,160.
					// With FONT_W 12 and FONT_H 12, it starts at x 181 and y 149 and is 118 by 36.
					g.fillRect((240-FONT_W*9/2)-5, (160-(FONT_H>>1))-5, FONT_W*9+10, FONT_H*2+10+2);
					g.setColor(0xff0000);
					g.drawRect((240-FONT_W*9/2)-5, (160-(FONT_H>>1))-5, FONT_W*9+10, FONT_H*2+10+2);
					g.drawString("无存档，", (240-FONT_W*4/2),(160-(FONT_H>>1))-2,0);
					g.drawString("请选择开始进入游戏", (240-FONT_W*9/2),(160-(FONT_H>>1))+2+FONT_H,0);
				}
				if(player_aim_g==1){
					g.setColor(-1);
					g.fillRect((240-FONT_W*9/2)-5, (160-(FONT_H>>1))-5, FONT_W*9+10, FONT_H*2+10+2);
					g.setColor(0xff0000);
					g.drawRect((240-FONT_W*9/2)-5, (160-(FONT_H>>1))-5, FONT_W*9+10, FONT_H*2+10+2);
					g.drawString("激活游戏后", (240),(160-(FONT_H>>1))-2,17);
					g.drawString("可进入boss模式", (240),(160-(FONT_H>>1))+2+FONT_H,17);
				}
				break;
			case GAME_PLAY:
			case GAME_TEACH:
				maingame(g);
				break;
			case GAME_OVER:
				drawOver(g);
				break;
			case GAME_END:
				drawEnd(g);
				break;
			case GAME_ISBACKMENU:
				drawIsBack(g);
				break;
			case GAME_SAVE:
				drawSave(g);
				break;
			case GAME_LOADING:
				// These resets run on every frame that state 21 is drawn.
				teachStep = -1;
				blackScreen = 0;
				CKAAM = 0;
				drawLoading(g);
				break;
			case GAME_HELP:
			case GAME_ABOUT:
				g.drawImage(img_bg, 0, 0, Graphics.TOP | Graphics.LEFT);
				qyhelp.drawHelp(g);
				if (collide(pressedPoiX, pressedPoiY, 0, 0, 60, 60)
						|| keyPressCancel(keyCode)) {
					help_release();
					// Returns to whichever state opened help, as recorded in gameState_old.
					setGameState(gameState_old);
					pressedPoiX = -1;
					pressedPoiY = -1;
				} else if (collide(pressedPoiX, pressedPoiY, 0, 0, 320, 480)) {
					qyhelp.pointerPressed(pressedPoiX, pressedPoiY);
					pressedPoiX = -1;
					pressedPoiY = -1;
				}
				break;
			case GAME_HIGH_SCORE:
				drawHighScore(g);
				break;
			case GAME_SET:
				drawSet(g);break;
			case GAME_PAUSE:
				drawPause(g);break;
			case GAME_ISEXIT:
				drawIsExit(g);break;
				case GAME_ISWAP:
					drawIsWap(g);break;
					case GAME_MENU:
						cls(g, 0);
						g.drawImage(res_getImage(42), 0, 0, 0);
						g.drawImage(img_new_zanting, (480-img_new_zanting.getWidth())/2, (320-img_new_zanting.getHeight())/2, 0);
						g.drawImage(img_new_h4,(480-img_new_zanting.getWidth())/2+248,(320-img_new_zanting.getHeight())/2+72, 0);
						g.drawImage(img_new_h5_1,(480-img_new_zanting.getWidth())/2+248,(320-img_new_zanting.getHeight())/2+135, 0);
						if (sound_isOn == 1)
							g.drawImage(img_new_h5,(480-img_new_zanting.getWidth())/2+248,(320-img_new_zanting.getHeight())/2+135, 0);
						if (collide(pressedPoiX, pressedPoiY, (480-img_new_zanting.getWidth())/2+60, (320-img_new_zanting.getHeight())/2+95, 60, 60) || keyPressCancel(keyCode)) {
							poiValue = 0;
							gameState=3;
							{
								releaseMenu();
							if(isMan)
							{
								res_get(50);
								res_get(51);
								res_get(14);
							}else{
								res_get(5);
								res_get(6);
							}
							}
							pressedPoiX = -1;
							pressedPoiY = -1;
						}
						else if (collide(pressedPoiX, pressedPoiY, (480-img_new_zanting.getWidth())/2+150, (320-img_new_zanting.getHeight())/2+95, 60, 60))
						{
							gameState=15;
						}
						else if (collide(pressedPoiX, pressedPoiY, (480-img_new_zanting.getWidth())/2+248,(320-img_new_zanting.getHeight())/2+135, img_new_h4.getWidth(), img_new_h4.getHeight()))
						{
							if(is_onsoundk==0)
							{
								sound_isOn = 1;
								playMusic(getMusicId());
								is_onsoundk=1;
							}else{
								sound_isOn = 0;
								closeMusic();
								initMusic(getMusicId());
								is_onsoundk=0;
							}
							pressedPoiX = -1;
							pressedPoiY = -1;
						}else if (collide(pressedPoiX, pressedPoiY, (480-img_new_zanting.getWidth())/2+248,(320-img_new_zanting.getHeight())/2+72, img_new_h4.getWidth(), img_new_h4.getHeight()))
						{
							// Help returns to the pause menu, state 10, when it is closed.
							poiValue = 2;
							gameState_old=10;
							setGameState(7,true);
							pressedPoiX = -1;
							pressedPoiY = -1;
						}
						break;
				case GAME_CG:
					drawCG(g);
					drawRString(g, "触摸屏幕跳过", 0, 0, 0, 0xfcf306, 0);
					if (collide(pressedPoiX, pressedPoiY, 0, 0, 480, 320)) {
						leaseAll();
						setGameState(2,false);
						pressedPoiX = -1;
						pressedPoiY = -1;
					}
					break;
				case GAME_ISGOTOCG:
					if(!isdemo){
						// logtime stops counting at 80. Frames 0 to 39 show the first logo, and
						// from 40 the second logo. At 70 the state moves to 11, so the second logo
						// is drawn for 31 frames.
						if(logtime<80) logtime++;
						if(logtime<40){
							g.setColor(-1);
							g.setClip(0, 0, 480, 320);
							g.fillRect(0, 0, 480, 320);
							g.drawImage(img_new_logo0_1,240, (320-img_new_logo0_1.getHeight())/2,17);
						}else if(logtime<80 && logtime>=40){
							g.setColor(-1);
							g.setClip(0, 0, 480, 320);
							g.fillRect(0, 0, 480, 320);
							g.drawImage(img_new_logo0_2,240, (320-img_new_logo0_2.getHeight())/2,17);
						}
						if(logtime>=70){
							gameState=11;
						}
					}else{
						gameState=11;
					}
					break;
				case GAME_STORY:
					drawStory(g);
					break;
				case GAME_SEL:
					drawSel(g);
					break;
				case 150:
					paint_bosspk( g );
					break;
				case 151:
					paint_bosspk_k( g );
					break;
				case 152:
					paint_drawshop( g );
					break;
				case 153:
					drawSel_k( g );//底图
    				g.setClip(0, 0, 480, 320);
 					Tools.drawAlphaRect(g,Tools.argb,0, 0,480,  320,false);
					drawRString(g, "是否开启该角色",240,130, 0, -1, 17);
					g.setClip(0, 0, 480, 320);
					drawKeySoft(g,12,res_getImage(1),320);
					break;
			}
			// The key code survives into the next frame only in state 3 while key 5 is held
			// (KEY_NUM5 or KEY_FIRE). Every other key, and any key in other states,
			// is cleared after one frame. releasedKeyCode is always cleared.
			if (gameState != 3
					|| (pressedKeyCode != Canvas.KEY_NUM5 && pressedKeyCode != KEY_FIRE))
				pressedKeyCode = 0;
			releasedKeyCode = 0;
		}
	}













	/*------------------HIGH HISCORE 排行--------------------*/







	public void maingame(Graphics g) {
		int i;
		cls(g, 0);
		if (blackScreen != 1) {
			g.translate(0, -90);
		}

		// Hold counters climb by one per frame while their key flags are set, and stop at 100.
		if (yanchiKL == 1) {
			if (yanchiL < 100) {
				yanchiL++;
			}
		}
		if (yanchiKR == 1) {
			if (yanchiR < 100) {
				yanchiR++;
			}
		}

		// Only outside the opening caption and in state 3, juqingNum moves one step per frame:
		// toward juqingMax while player keys are disabled, back toward 0 otherwise.
		if (logoFrameCount == 0 && gameState == 3) {
			if (juqingNum < juqingMax && disablePlayerKey) {
				juqingNum++;
			} else if (juqingNum > 0 && !disablePlayerKey) {
				juqingNum--;
			}
		}

		runScript();
		runTrigger();
		script_updatVar();
		script_sleep();

		ai(player);
		int personCount = 0;
		Sprite spt;
		Arraylist curSpts = new Arraylist();
		curSpts.addElement(player);
		// Starts at 1 because the player was already added first to curSpts; index 0 of curSpts is
		// the player from here on.
		for (i = 1; i < spriteS.size(); i++) {
			spt = sprite_getOnIndex(i);
			// 人物数量受 scene_personTot 限制，其他精灵全部处理
			if (isPerson(spt.id)) {
				if (personCount < scene_personTot) {
					ai(spt);
					curSpts.addElement(spt);
					personCount++;
				}
			} else {
				ai(spt);
				curSpts.addElement(spt);
			}
		}
		isHit = false;
		map_camera();
		map_draw(g);
		draw_mapAdd0(g);

		// 按 z 值和图层排序后绘制
		int surSize = curSpts.size();
		int sp_z_data[] = new int[surSize];
		int sp_index[] = new int[surSize];
		for (i = 0; i < surSize; i++) {
			spt = (Sprite) curSpts.elementAt(i);
			// A higher layer multiplies the sort key by a power of two, e.g. z 100 on layer 1
			// gives 200 and sorts like z 200 on layer 0.
			sp_z_data[i] = spt.z << spt.layer;
			sp_index[i] = i;
		}
		// Bumps the player's key by one so it never ties with another sprite at the same z and
		// layer.
		sp_z_data[0]++;
		quickSort(sp_z_data, sp_index);
		for (i = 0; i < surSize; i++) {
			spt = (Sprite) curSpts.elementAt(sp_index[i]);

			if (spt.isHide) {
				continue;
			}
			// While the player's big slash is showing, sprites with id above 10 are not drawn at
			// all.
			if (player.bigSlash != null) {// 处理遮罩
				if (!player.bigSlash.isHide && spt.id > 10) {
					continue;
				}
			}

			if (spt.bigSlash != null) {// 处理遮罩
				if (!spt.bigSlash.isHide) {
					spt.bigSlash.bigSlashCount++;
					// The count rises before the checks, so the flash runs counts 1-2, 3-4, 5-6 in
					// three colours, then a black screen with two slash copies from 7 on.
					if (spt.bigSlash.bigSlashCount < 3) {
						g.setColor(0xF8D8C8);
						g.fillRect(0, 0, 480, 320);
					} else if (spt.bigSlash.bigSlashCount < 5) {
						g.setColor(0xF06860);
						g.fillRect(0, 0, 480, 320);

					} else if (spt.bigSlash.bigSlashCount < 7) {
						g.setColor(0xD82018);
						g.fillRect(0, 0, 480, 320);
					} else {
						g.setColor(0);
						g.fillRect(0, 0, 480, 320);
						drawSprite(g, spt.bigSlash, 50, 150, false,
								(spt.getDir() & 0x01) != 0, false);
						drawSprite(g, spt.bigSlash, 480 - 50, 150, false,
								(spt.getDir() & 0x01) != 0, false);
					}

				}
				// The flash count and the layer are restored once the slash action ends.
				if (spt.bigSlash.isActionOver && !spt.bigSlash.isHide) {
					spt.bigSlash.isHide = true;
					spt.layer = spt.preLayer;
					spt.bigSlash.bigSlashCount = 0;
				}
			}

			if (spt.tagger != null) {
				if (!spt.tagger.isHide) {
					drawSprite(g, spt.tagger, spt.tagger.x - mapX, spt.tagger.y
							+ (spt.hZ >> 1) - mapY, false,
							(spt.getDir() & 0x01) != 0, false);

					spt.tagger.x += spt.tagger.vx;
					spt.tagger.z += spt.tagger.vz;
					if (spt.tagger.y > spt.tagger.z) {
						spt.tagger.y = spt.tagger.z;
					}
					// Projectile is hidden once it is more than two tiles past either map edge.
					if (spt.tagger.x < -2 * map_tileW
							|| spt.tagger.x > mapW + 2 * map_tileW) {
						spt.tagger.isHide = true;
					}
					if (spt.tagger.getActionID() == 1) {
						if (spt.tagger.isActionOver) {
							spt.tagger.isHide = true;
						}
					}
				}
			}
			switch (spt.id) {
			case 0:
			case 27:
				// 绘制阴影
				if (!spt.isOnObjTop) {
					g.setColor(0x2E2E2E);
					g.fillRoundRect(spt.x - (spt.w >> 1) - mapX, spt.z
							- (spt.hZ >> 1) - mapY, spt.w, spt.hZ, 8, 8);
				}
				if (player_transparent) {

					// Post-decrement mod 3 draws the sprite on two frames of every three, which
					// gives the flicker; expiry is only checked on the third frame, and a cheater
					// keeps the effect.
					if ((player_transparentCount--) % 3 == 0) {
						// 判断透明是否过期
						if (!isCheater() && player_transparentCount <= 0) {
							player_transparent = !player_transparent;
							player_transparentCount = 0;

						}
					} else {
						// In this mode the whole 480x480 area is painted black instead of the
						// sprite.
						if (blackScreen == 1) {
							g.setColor(0);
							g.setClip(0, 0, 480, 480);
							g.drawRect(0, 0, 480, 480);
							g.fillRect(0, 0, 480, 480);
						} else {
							drawSprite(g, spt, spt.x - mapX, spt.y
									+ (spt.hZ >> 1) - mapY, false,
									(spt.getDir() & 0x01) != 0, false);
						}
					}
				} else {
					if (blackScreen == 1) {
						g.setColor(0);
						g.setClip(0, 0, 480, 480);
						g.drawRect(0, 0, 480, 480);
						g.fillRect(0, 0, 480, 480);
					} else {
						drawSprite(g, spt, spt.x - mapX, spt.y + (spt.hZ >> 1)
								- mapY, false, (spt.getDir() & 0x01) != 0,
								false);
					}
				}

				if (spt.light != null) {// 刀光
					drawSprite(g, spt.light, spt.x - mapX, spt.light.y + 15
							- mapY, false, (spt.getDir() & 0x01) != 0, false);
					if (spt.light.isActionOver && !spt.light.isHide) {
						spt.light.isHide = true;
					}
				}
				break;
			case 47:

				break;
			case 23:

				// Drawn at a fixed screen position, not relative to the map.
				drawSprite(g, spt, 25, 115, false, (spt.getDir() & 0x01) != 0,
						false);
				break;
			case 24:

				drawSprite(g, spt, spt.x - mapX, spt.y + (spt.hZ >> 1) - mapY,
						false, (spt.getDir() & 0x01) != 0, false);

				if (spt.light != null) {// 刀光

					drawSprite(g, spt.light, spt.x - mapX, spt.light.y + 25
							- mapY, false, (spt.getDir() & 0x01) != 0, false);
					if (spt.light.isActionOver && !spt.light.isHide) {
						spt.light.isHide = true;

					}
				}
				break;
			case 30:
			case 31:
			case 32:
				drawSprite(g, spt, spt.x - mapX, spt.y + (spt.hZ >> 1) - mapY,
						false, (spt.getDir() & 0x01) != 0, false);
				break;
			default:
				if (spt != null) {
					if (!spt.isOnObjTop) {
						g.setColor(0x2E2E2E);
						g.fillRoundRect(spt.x - (spt.w >> 1) - mapX, spt.z
								- (spt.hZ >> 1) - mapY, spt.w, spt.hZ, 8, 8);
					}
					if (boss_transparent) {
						if ((spt.id == 11) || (spt.id == 12) || (spt.id == 13)
								|| (spt.id == 14) || (spt.id == 15)
								|| (spt.id == 16)) {
							// One shared counter for every boss id, so each boss drawn in a frame
							// uses up one tick; no cheater exemption here.
							if ((boss_transparentCount--) % 3 == 0) {
								// 判断透明是否过期

								if (boss_transparentCount <= 0) {
									boss_transparent = false;
									boss_transparentCount = 0;
								}
							} else {
								drawSprite(g, spt, spt.x - mapX,
										spt.y + (spt.hZ >> 1) - mapY, false,
										(spt.getDir() & 0x01) != 0, false);
							}
						} else {
							drawSprite(g, spt, spt.x - mapX,
									spt.y + (spt.hZ >> 1) - mapY, false,
									(spt.getDir() & 0x01) != 0, false);
						}
					} else {
						drawSprite(g, spt, spt.x - mapX,
								spt.y + (spt.hZ >> 1) - mapY, false,
								(spt.getDir() & 0x01) != 0, false);
					}

					if (spt.light != null) {// 刀光
						drawSprite(g, spt.light,
								spt.x - mapX
										+ ((spt.getDir() & 0x01) != 0 ? -10
												: 10),
								spt.light.y + 15 - mapY, false,
								(spt.getDir() & 0x01) != 0, false);
						if (spt.light.isActionOver && !spt.light.isHide) {
							spt.light.isHide = true;
						}
					}

				}
				break;
			}
		}
		if (blackScreen == 1) {
			g.setColor(0);
			g.setClip(0, 0, 480, 480);
			g.drawRect(0, 0, 480, 480);
			g.fillRect(0, 0, 480, 480);
		}

		if (gameState == 3) {
			// 键盘消息
			if (!dialog_isShow) {
				if (menu_list == null || menu_isShow != 1) {
					if (player != null) {

						// Soft fire or cancel opens the menu, releases the player's resources and
						// ends the frame here.
						if (keyPressSoftFire(pressedKeyCode)
								|| keyPressCancel(pressedKeyCode)) {
							setGameState(10);
							if (isMan) {

								lease(50);
								lease(51);
								lease(14);
							} else {
								lease(5);
								lease(6);
							}
							return;
						}
						keyPressCancel(pressedKeyCode);
						player_key(pressedKeyCode);
					}
				}
			}
		} else if (gameState == 17) {
			doubleClick_key(keyCode);

			if (!dialog_isShow) {
				if (menu_list != null) {
					if (menu_isShow == 1) {
						select_key(pressedKeyCode);
					}
				}
			}
		}

		if (blackScreen != 1) {
			g.translate(0, 90);
		}

		if (gameState == 3) {
			// The HUD appears only when no story step is active.
			if (juqingNum == 0) {

				g.translate(0, -15);

				ai_drawHp(g, player, 40, 40);

				drawNumber(g, score + "", res_getImage(3), 20, 65);
				g.translate(0, 15);
			}
			// Shown once no persons remain; drawn in the map-shifted coordinates, hence the
			// temporary shift.
			if (isShowGo() && scene_personNums == 0) {
				if (blackScreen != 1) {
					g.translate(0, -90);
				}
				drawSprite(g, spt_gogogo, 480 - 50, 260, false, false,
						false);
				if (blackScreen != 1) {
					g.translate(0, 90);
				}
			}
		}

		// 绘制敌人血条
		if (player_hurtEnemy != null) {
			// The head icon strip holds five frames side by side.
			int headW = res_getImageWidth(33) / 5;
			int headH = res_getImageHeight(33);
			// In main state 15 the enemy bar blinks out every third tick.
			if (sprite_getMainState(player_hurtEnemy.state) == 15
					&& player_hurtEnemyHideTCount % 3 == 0) {

			} else {
				// Shift left by 60; it must be undone under the same condition below.
				if (bosspk_P == 0 && gameState == 3) {
					g.translate(-60, 0);
				}
				ai_drawHp(g, player_hurtEnemy, 480, 40);

				g.setClip(0, 0, 480, 320);
				if (player_hurtEnemy.headIconId < 10) {
					drawFrame(player_hurtEnemy.headIconId,
							res_getImage(player_hurtEnemy.lv >= 0 ? 33 : 119),
							480 - 29 * 1, 24, 0, g, headW, headH);
				} else {
					res_getImageHeight(41);
					g.drawImage(res_getImage(41), 480 - 5, 24,
							Graphics.TOP | Graphics.RIGHT);
				}
				if (bosspk_P == 0 && gameState == 3) {
					g.translate(60, 0);
				}

			}
			// Post-increment: from a zero count the bar stays for 32 frames, then clears.
			if (player_hurtEnemyHideTCount++ > 30) {
				player_hurtEnemy = null;
				player_hurtEnemyHideTCount = 0;
			}
		}

		// Shifts total -280 for the message layer and are undone in reverse right after.
		if (blackScreen != 1) {
			g.translate(0, -90);
		}
		if (blackScreen != 1) {
			g.translate(0, -190);
		}

		msg_draw(g);

		if (blackScreen != 1) {
			g.translate(0, 190);
		}
		if (blackScreen != 1) {
			g.translate(0, 90);
		}
		if (blackScreen != 1) {
			g.setColor(0);
			// The virtual pad occupies the bottom 120 pixels.
			g.setClip(0, 320 - 120, 480, 120);
			g.drawImage(xuni, 0, 320 - 102, 0);
			g.drawImage(XN_L, xuniXX, xuniYY, 0);

			// xn_pressedId selects which pressed-button highlight is drawn.
			switch (xn_pressedId) {
			case 1:
				g.drawImage(XN_YES, pianyiX + 456 - 20, pianyiY + 224, 0);
				break;
			case 7:
				g.drawImage(XN_ZT, pianyiX + 18 - 25, pianyiY + 219 - 25, 0);
				break;
			case 8:
				g.drawImage(XN_YT, pianyiX + 170 - 13, pianyiY + 219 - 19, 0);
				break;

			case 9:
				g.drawImage(XN_J1, pianyiX + 304, pianyiY + 320 + 20, 33);
				break;
			case 10:
				g.drawImage(XN_J2, pianyiX + 348 + 3, pianyiY + 273 + 11, 33);
				break;
			case 11:
				g.drawImage(XN_G, pianyiX + 355 - 14, pianyiY + 258 - 20, 0);
				break;
			default:
				break;
			}
			if (gameState == 3) {
				drawskillcd(g);

			}
			if (gameState == 17) {

				teach_draw(g);
				player_teachKey(pressedKeyCode);
			}
		}
		if (!isdemo) {
			draw_shop_k(g);
		}

		g.setClip(0, 0, 480, 320);
		dialog_draw(g, 3, 320 - 47);

		pull_draw(g);
		if (!isdemo) {
			select_draw(g);
		}else{
			select_draw_k(g);
		}

		// 绘制地图 编号和地图名字 开幕介绍
		if (gameState != 17) {
			// The caption only counts down from 50 or below; larger values stay put here.
			if (logoFrameCount > 0) {
				if (logoFrameCount <= 50) {
					logoFrameCount--;

					if (bosspk_P == 0) {
						drawMapName(g);
					} else {
						g.setColor(1);
						g.fillRect(0, 0, 480, 320);
						g.drawImage(img_new_dz[1],
								(480 - img_new_dz[1].getWidth()) / 2,
								(320 - img_new_dz[1].getHeight()) / 2,
								0);
					}
					// On the last caption frame the intro images are released and the player's
					// resource list is chosen and loaded.
					if (logoFrameCount == 0) {
						lease(118);				
						lease(117);
						lease(42);
						if (!isMan) {
							player.resList = new int[] { 5, 6, 53, 7 };
						} else {
							player.resList = new int[] { 50, 53, 51, 14, 52 };
						}
						res_load(player.resList);
					}

					if (gameState == 3) {
					}
				}
			}
		}

	}

	public void drawOver(Graphics g) {
		g.setFont(font); // 恢复系统字体
		cls(g, 0);

		drawImage(g, res_getImage(43), 480 >> 1, 320 >> 1, 0, 3);
		g.setColor(0xffffff);

		if (pressedKeyCode != 0) {
			// Needs a non-empty high score table; a score below the last entry returns to state 2,
			// otherwise it enters the table.
			if (score < high_hiscore[high_hiscore.length - 1]) {
				setGameState(2, false);
			} else {
				high_iniList();
			}
		}
		// Any touch on the screen acts like a key press.
		if (collide(pressedPoiX, pressedPoiY,

		0, 0, 480, 320)) {
			if (score < high_hiscore[high_hiscore.length - 1]) {
				setGameState(2, false);
			} else {
				high_iniList();
			}
		}

	}

	public void drawOver_k(Graphics g) {
		g.setFont(font); // 恢复系统字体
		cls(g, 0);
		drawImage(g, res_getImage(43), 480 >> 1, 320 >> 1, 0, 3);
		g.setColor(0xffffff);

		if (pressedKeyCode != 0) {
			if (score < high_hiscore[high_hiscore.length - 1]) {
				setGameState(2, false);
			} else {
				high_iniList();
			}
		}

	}

	public void drawIsBack(Graphics g) {
		g.setFont(font); // 恢复系统字体

		cls(g, 0);
		g.drawImage(img_new_isback, 0, 0, 0);

		// Touch on the bottom-left 100x100 corner; the point is cleared to -1 so the same touch
		// does not fire again.
		if (collide(pressedPoiX, pressedPoiY, 0, 220, 100, 100)) {
			soudisxh();
			releaseMenu();
			poiValue = 2;
			gameState_old = 2;
			setGameState(2, false);
			pressedPoiX = -1;
			pressedPoiY = -1;
		}

		else

		if (pressedKeyCode == KEY_SOFT_RETURN || pressedPoiRight()) {
			// Sets the state directly, without setGameState.
			gameState = 10;
			return;
		}
	}

	/**
	 * 游戏主界面
	 * 
	 * @param g
	 */
	public void drawGameMenuAll(Graphics g) {
		g.setFont(font); // 恢复系统字体
		cls(g, 0);
		drawGameMenu(g);
		keyPre(pressedKeyCode, 3, 1);

	}

	public void keyPre(int key, int maxSize, int offset) {

		// Menu rows are 280x40 at x 100: y 110 goes to state 5, 170 to state 7, 225 to state 2, 55
		// resumes play.
		if (collide(pressedPoiX, pressedPoiY, 100, 110, 280, 40)) {
			soudisxh();
			poiValue = 1;
			gameState_old = 10;
			setGameState(5, true);
		}

		if (collide(pressedPoiX, pressedPoiY, 100, 170, 280, 40)) {
			soudisxh();
			poiValue = 2;
			gameState_old = 10;
			setGameState(7, true);
		}

		if (collide(pressedPoiX, pressedPoiY, 100, 225, 280, 40)) {
			soudisxh();
			releaseMenu();
			poiValue = 2;
			gameState_old = 2;
			setGameState(2, false);
		}

		if (collide(pressedPoiX, pressedPoiY, 100, 55, 280, 40)) {
			soudisxh();
			poiValue = 0;
			gameState = 3;
			releaseMenu();

			if (isMan) {
				// Reacquires the resources released when the menu was opened.
				res_get(50);
				res_get(51);
				res_get(14);
			} else {
				res_get(5);
				res_get(6);

			}
		}
	}

	/**
	 * 保存界面
	 * 
	 * @param g
	 */
	public void drawSave(Graphics g) {
		cls(g, 0);
		g.setFont(font);
		// The text is set on count 0 and the save runs on count 2, so it is drawn before the save;
		// play resumes at count 31.
		if (rs_is_saveing_count == 0) {
			rs_str_rdState = "保存中";
		} else if (rs_is_saveing_count == 2) {
			rs_save();
		} else if (rs_is_saveing_count > 30) {
			cls(g, 0);
			rs_is_saveing_count = 0;
			setGameState(3);
			script_chackSwitchToWait();
		}
		rs_is_saveing_count++;
		g.setColor(0xffffff);
		drawString(g, rs_str_rdState, 240, 160, 3);
	}

	/**
	 * 加载界面，加载完毕后进入 load_toState
	 * 
	 * @param g
	 */
	public void drawLoading(Graphics g) {
		// The loader thread starts on the first call; once it finishes, loading is set to null, so
		// a later load needs a new Loading.
		if (loading.thrd == null) {
			loading.start();
		}
		drawLoad(g);
		if (!isLoading) {
			setGameState(load_toState);
			if (gameState == 3) {
				playMusic(getMusicId());
			}
			loading = null;
			imgLoading = null;
		}
	}

	public void drawAsk(Graphics g) {
		cls(g, 0);

		g.setFont(font); // 恢复系统字体
		g.drawImage(res_getImage(42), 0, 0, 0);

		g.setColor(0xffffff);
		g.setClip(0, 0, 480, 320);		
		drawKeySoft(g, 4, res_getImage(1), 320);
		g.setColor(0xffffff);
		g.drawString("请按左右键调节音量大小", 240, 193, Graphics.HCENTER
				| Graphics.TOP);
		g.drawImage(res_getImage(54), 240, 160, Graphics.HCENTER
				| Graphics.VCENTER);
		g.setClip(91, 142 - 24, vol / 10 * 6, 27);
		// Maps vol 0..95 to a clip width of 0..54, e.g. vol 48 gives 27 pixels.
		g.setClip(248, 130, vol * 54 / 95, 60);
		g.drawImage(res_getImage(55), 240, 160, Graphics.HCENTER
				| Graphics.VCENTER);
		// Sound is forced on while this screen shows.
		sound_isOn = 1;
		if (keyPressFire(pressedKeyCode) || pressedPoiLeft()) {
			playMusic(SOUND_CG);
			setGameState(12, true);
			initMusic_bomb();
			initMusic_fit();
			initMusic_hit();
			initMusic_dead();
			initMusic_7();
			initMusic_9();
			initMusic_w7();
			initMusic_w9();

		} else if (keyPressCancel(pressedKeyCode) || pressedPoiRight()) {
			// 取消键在此界面不调节音量
		} else if (keyPressLeft(pressedKeyCode)) {
			if (vol > 0) {
				if (vol > 0) {
					// Steps of 16: from 0, right presses give 16, 32 … 96, because 80 still passes
					// the vol < 95 test.
					vol -= 16;
				}
				playMusic(SOUND_CG);
				vc.setLevel(vol);
			}
		} else if (keyPressRight(pressedKeyCode)) {
			// Unlike left, right replays the tone and sets the level even at the top.
			if (vol < 95) {
				vol += 16;
			}
			playMusic(SOUND_CG);
			vc.setLevel(vol);
		}
	}

	public void drawPause(Graphics g) {
		g.setFont(font); // 恢复系统字体
		g.setColor(0);
		g.fillRect(0, 0, 480, 320);
		g

		.setColor(0xffffff);
		drawString(g, "游戏暂停", 240, 140, 17);

		drawKeySoft(g, 2, res_getImage(1), 320);
		// Resuming restores the paused state and restarts its track.
		if (keyPressCancel(keyCode) || pressedPoiRight()) {

			setGameState(tempPauseGameState);
			initMusic(sound_currentId);
			playMusic(sound_currentId);
		}

	}

	public void drawPause_k(Graphics g) {
		g.setFont(font); // 恢复系统字体
		g.setColor(0x0);
		g.fillRect(0, 220, 480, 100);

		g.setColor(0xffffff);
		drawString(g, "游戏暂停，按右软键返回。", 240, 240, 17);

		drawKeySoft(g, 2, res_getImage(1), 320);
		if (keyPressCancel(keyCode)) {

			setGameState(tempPauseGameState);
			initMusic(sound_currentId);
			playMusic(sound_currentId);
		}

	}

	/**
	 * 滚动字幕
	 * 
	 * @param g
	 */
	public void drawEnd(Graphics g) {
		g.setFont(font); // 恢复系统字体
		cls(g, 0);
		g.setColor(0xffffff);
		for (int i = 0; i < help_info.length; i++) {
			g.drawString(help_info[i], 240, 320 + (i * FONT_H) + endFontCtr,
					17);

		}
		// Zero or below means scrolling up one pixel per frame; a positive value (100) means the
		// closing image shows and scrolling stops.
		if (endFontCtr <= 0) {
			endFontCtr--;
		} else {
			g.drawImage(res_getImage(120), 240, 160, 17);
		}
		drawKeySoft(g, 1, res_getImage(1));
		if (endFontCtr <= 0) {
			// The bottom-left 50x50 touch skips to the closing image; a second touch leaves.
			if (collide(pressedPoiX, pressedPoiY, 0, 270, 50, 50)) {
				endFontCtr = 100;
			}

			// Reached once the last line is off the top, e.g. FONT_H 20 and 10 lines give -520.
			if (endFontCtr < -((FONT_H * help_info.length) + 320)) {
				endFontCtr = 100;
			}
		} else {
			if (collide(pressedPoiX, pressedPoiY, 0, 270, 50, 50)) {
				endFontCtr = 100;
				if (score < high_hiscore[high_hiscore.length - 1]) {
					setGameState(2, false);
				} else {
					high_iniList();
				}
			}
		}
	}

	/** 音效控制 */
    /** 新的字库 */

    /** 主面板相关 */
    /** 公共组件 对话 */



    



    /**
     * The area starts 5 pixels right of centre and is 280 high, so the bottom 40-pixel soft key
     * row and a 10-pixel middle strip do not count as a right-side tap.
     */
    boolean pLPoiRight() {
		return Util.collide(pressedPoiX,pressedPoiY, 240 + 5, 0, 240, 280);
	}

	/**
	 * Mirror of pLPoiRight: the area ends 5 pixels left of centre, and the bottom soft key row is
	 * excluded.
	 */
	boolean pLPoiLeft() {
		return Util.collide(pressedPoiX,pressedPoiY, 0, 0, 240 - 5, 280);
	}	
	
    public void drawSet(Graphics g) {
        cheater_input(pressedKeyCode);
        cls(g, 0);
        g.setFont(font);
        g.drawImage(res_getImage(42), 0, 0, 0);
        g.setClip(0, 0, 480, 320);
        //soft_ment (暂停1 继续6)
        drawKeySoft(g, 2, res_getImage(1), 320);
		if(is_onsoundk == 1) {
			g.drawImage(sound1, 240, 106, 17);
		} else {
			g.drawImage(sound2, 240, 106, 17);
		}
		sound_isOn = is_onsoundk;
		// Setting pressedPoiX to -100 moves the touch point off screen, so the same tap cannot hit
		// a region again on the next frame.
		if(keyPressFire(pressedKeyCode) || pressedKeyCode == KEY_SOFT_FIRE || pressedPoiRight()) {
			// 返回游戏
			set_mode = 0;
            poiValue = 0;
			setGameState(gameState_old);
			pressedPoiX = -100;
		} else if(Util.collide(pressedPoiX,pressedPoiY,0,106,480,100)) {
			pressedPoiX = -100;
			if(is_onsoundk == 0) {
				sound_isOn = 1;
				playMusic(SOUND_TITLE);
				is_onsoundk = 1;
			} else {
				sound_isOn = 0;
				closeMusic();
				initMusic(SOUND_TITLE);
				is_onsoundk = 0;
			}
		}
    }

    /** 显示游戏帮助说明 */
    public void drawAbout(Graphics g) {
        g.setFont(font);
        String[] info = help_info;
        if(gameState==8){
            info = about_info;
        }
        g.setClip(0, 0, 480, 320);
        // help_posY runs from 0 down to -(txtMaxH - drawH). For example, with FONT_H 20 and 30
        // lines, txtMaxH is 620, the range is 0 to -301, and the thumb height h is 320*319/620 =
        // 164.
        int drawH = 319;
        int txtMaxH = (info.length+1)*FONT_H;
        int y = 0,w = 1,h = 320*drawH/txtMaxH,speed = FONT_H;

        cls(g, 0);
        g.drawImage(res_getImage(42), 0, 0, 0);
        g.setColor(0xffffff);
        if(gameState!=8){//游戏帮助
            String s2 = "           确定/游戏中调出系统菜单：";
            g.setFont(font);
            drawRString(g,"帮 助 说 明:",240,0,0xf8260a,0xf8260a,17);
            g.drawImage(XN_YES, 0, 15, 0);
			drawRString(g,s2,10,35,0xf8260a,0xf8260a,0);
            g.drawImage(XN_U, -20, 50, 0);
			drawRString(g,"游戏中可控制人",115,95,0xf8260a,0xf8260a,0);
			drawRString(g,"物上下左右行走",115,115,0xf8260a,0xf8260a,0);
            g.drawImage(XN_ZT, -5, 165, 0);
			g.drawImage(XN_YT, 5, 235, 0);
            drawRString(g,"左方向跳跃",90,200,0xf8260a,0xf8260a,0);
			drawRString(g,"右方向跳跃",90,280,0xf8260a,0xf8260a,0);
			g.drawImage(XN_G, 393, 5, 0);
			g.drawImage(XN_J1, 397, 95, 0);
			g.drawImage(XN_J2, 393, 175, 0);
			
			drawRString(g,"普通攻击/连击",295,40,0xf8260a,0xf8260a,0);
			drawRString(g," /跳跃中攻击",295,60,0xf8260a,0xf8260a,0);
			drawRString(g,"技能横扫千军/柔云",280,120,0xf8260a,0xf8260a,0);
			drawRString(g,"斩（需消耗生命值）",280,140,0xf8260a,0xf8260a,0);
			drawRString(g,"技能亢龙有悔/火凤燎",270,200,0xf8260a,0xf8260a,0);
			drawRString(g,"原（需消耗所有精力）",270,220,0xf8260a,0xf8260a,0);
        }
        //竖滚动条
        if(info.length*FONT_H>drawH){
           	g.setColor(0xff0000);
        	g.fillRect(479-w, y,w ,320);
           	g.setColor(0x0000ff);
        	g.fillRect(479-w, -help_posY*drawH/txtMaxH+y+(h>>1), w, h);
       	
          	g.setColor(0xffff00);
        	g.fillRect(479-w, -help_posY*drawH/txtMaxH+y, w, h);
        }
        g.setClip(0, 0, 480, 320+20);

        // 游戏方向和按键
		drawKeySoft(g, 2, res_getImage(1), 320);
		// A tap in the right soft area is turned into key code 7, so it takes the same return path
		// as the key.
		if (pressedPoiRight()) {
			pressedPoiX = -100;
			pressedKeyCode = 7;
		}
        switch(pressedKeyCode){
            case 1:   //往前翻
                help_posY+=speed;
                // Each step that would pass either end is undone, so help_posY stays between 0 and
                // -(txtMaxH - drawH).
                if(help_posY>0){
                    help_posY-=speed;
                }
                break;
            case 2: //往回翻
                help_posY-=speed;
                if(Math.abs(help_posY)>+txtMaxH-drawH){
                    help_posY+=speed;
                }
                break;
            case 7:// 返回操作
            	help_release();
                setGameState(gameState_old);
                break;
        }
    }

    public void drawHighScore(Graphics g){
    	g.setFont(font);
    	cls(g, 0x16594a);  	        
    	setGameState(2);
    }

    /** 高分榜面板 绘图 */
    public void drawHighScore_k(Graphics g) {
    	g.setFont(font);
    	cls(g, 0x16594a);
		g.drawImage(res_getImage(42), 0, 0, 0);
		high_drawHiscore(g, res_getImage(49), res_getImage(70), res_getImage(3), 0xff0000);
		highScore_key(pressedKeyCode);
		drawKeySoft(g, 2, res_getImage(1), 320);
    }

	/**
	 * 绘制Logo
	 * @param g
	 */
	public void drawLogo(Graphics g) {
		if (logoNum == 1) {
			// logoStopFrame is split evenly among the logos. With 30 frames and logoNum 3, frames
			// 0-9, 10-19 and 20-29 show one logo each.
			if (logoFrameCount < (logoStopFrame / 2)) {
				cls(g, 0xffffff);
				g.drawImage(imgNet,240,(320-imgNet.getHeight())/2,Graphics.HCENTER|Graphics.TOP);
			}
		} else if (logoNum == 2) {
			if (logoFrameCount < (logoStopFrame / 2)) {
				cls(g, 0xff9000);
				g.drawImage(imgNet,240,(320-imgNet.getHeight())/2,Graphics.HCENTER|Graphics.TOP);
			} else {
				cls(g, 0x0);
				g.drawImage(imgSp,240,(320-imgSp.getHeight())/2,Graphics.HCENTER|Graphics.TOP);
			}
		} else if (logoNum == 3) {
			if (logoFrameCount < (logoStopFrame / 3)) {
				cls(g, 0xffffff);
				g.drawImage(imgNet,240,(320-imgNet.getHeight())/2,Graphics.HCENTER|Graphics.TOP);
			} else if (logoFrameCount < (logoStopFrame / 3 * 2)) {
				cls(g, 0xffffff);
				g.drawImage(imgSp,240,(320-imgSp.getHeight())/2,Graphics.HCENTER|Graphics.TOP);
			} else {
				cls(g, 0x0);
				g.drawImage(imgCp,240,(320-imgCp.getHeight())/2,Graphics.HCENTER|Graphics.TOP);
			}
		}
		logoFrameCount++;
		if (logoFrameCount >= logoStopFrame) {
			logoFrameCount = 0;
			setGameState(1, true);
			// The logo images are released here, so drawLogo must not run again unless they are
			// reloaded.
			imgNet = null;
			imgSp = null;
			imgCp = null;
		}
	}

    /**
     * 绘制选择面板
     * @param g
     */
    public void drawSel(Graphics g){
    	g.setFont(font);
		g.setColor(0);
		g.fillRect(0, 0, 480, 320);
		g.drawImage(res_getImage(42), 0, 0, 0);
		//logo
		g.drawImage(res_getImage(136), 240, 40, 17);
		//选择背景
    	g.setColor(0x1ceef3); //颜色
        drawMantoW(g, 265);
        drawWtoMan(g, 265);
        //选择方向标记
		g.drawImage(res_getImage(134), 5, 227, 36);
		g.drawImage(res_getImage(135), 475, 227, 40);
    	
		// The same strip image is drawn into two 40-pixel bands. The upper band shows it 20 pixels
		// lower.
		g.setClip(0,240,480,40);
		g.drawImage(res_getImage(4), 0, 320+20, 36);
		g.setClip(0,280,480,40);
		g.drawImage(res_getImage(4), 0, 320, 36);
		g.setClip(0, 0, 480, 320);
		
        if (poiValue == 0) {
        	moveY = 50;
        	for (int i = 0; i < about_info.length; i++) {
        		// With moveY at 50, line i is drawn at FONT_H*(i+2)+211. With FONT_H 20, the first
        		// line is at 251.
        		drawRString_k(g, about_info[i], 240, (FONT_H+0) * (i + 2) + 267 + 4 - moveY - 10, 0x000000, 0x000000, 17);
        	}
		} else if (poiValue == 1) {
			moveY = 50;
			// The help lines appear only once the message time has run out. Until then, the
			// current message is drawn instead.
			if (msg_infoTimeCot++>= msg_infoStopTime) {
				for (int i = 0; i < help_info.length; i++) {
	        		drawRString_k(g, help_info[i], 240, (FONT_H+0) * (i + 2) + 267 + 4 - moveY - 10, 0x000000, 0x000000, 17);
	        	}
			} else {
				msg_draw(g);
			}
		}
		g.setClip(0, 0, 480, 320);
		drawKeySoft(g, 12, res_getImage(1), 320);
		
		if (keyPressFire(pressedKeyCode) || pressedPoiLeft()) {
			dialog_isShow = false;
			if(poiValue==0){
				isMan= true;
			}else{
				isMan= false;
			}
			changeVariable("男人",isMan?1:0);
			if (!isdemo) {
				// The second choice (poiValue 1) needs isPassMan. Without it, outside demo mode,
				// the game moves to state 153 and oid_gameState keeps the state to return to.
				if (isPassMan || poiValue != 1) {
					if (isMan) {
						selMapID = 0;
						msg_set("null", 40);
						isGotoTeach = true;
						scene_personTot = 6;
						setGameState(17, false);
					} else {
						msg_set("null", 40);
						isGotoTeach = false;
						selMapID = 6;
						setGameState(3, true);
					}
				} else {
					oid_gameState = gameState;
					gameState = 153;
				}
				// -1 clears the touch point so this tap is not handled again on the next frame.
				pressedPoiX = -1;
				pressedPoiY = -1;
			} else {
				if (isPassMan || poiValue != 1) {
					selMapID = 0;
					msg_set("null", 40);
					isGotoTeach = true;
					scene_personTot = 6;
					setGameState(17, false);
				} else {
					msg_set("请先完成康尼剧情。", 40);
				}
			}
		} else if (keyPressCancel(pressedKeyCode) || pressedPoiRight()) {
			msg_set("null", 40);
			setGameState(2, false);
			pressedPoiX = -1;
			pressedPoiY = -1;
		} else if (keyPressLeft(pressedKeyCode) || pLPoiLeft()) {
			if (selNum == 20 || selNum == 72) {
				moveY = 0;
				// Setting the stop time to 0 lets the newly selected text show at once, without
				// waiting for a message.
				msg_infoStopTime = 0;
				// poiValue only toggles between 0 and 1, and only when selNum is 20 or 72.
				poiValue = 1 - poiValue;
				if (selNum == 20) {
					selNum = 51;
				} else if (selNum == 72){
					selNum = 1;
				}
				pressedPoiX = -100;
			}
		} else if (keyPressRight(pressedKeyCode) || pLPoiRight()) {
			if (selNum == 20 || selNum == 72) {
				moveY = 0;
				msg_infoStopTime = 0;
				poiValue = 1 - poiValue;
				if (selNum == 20) {
					selNum = 51;
				} else if (selNum == 72){
					selNum = 1;
				}
				pressedPoiX = -100;
			}
		}
    }

    public void drawSel_k(Graphics g){
   	 	g.setFont(font);
		g.setColor(0);
		g.fillRect(0, 0, 480, 320);
		g.drawImage(res_getImage(42), 0, 0, 0);
		//logo
		g.drawImage(res_getImage(136), 240, 40, 17);
		//选择背景
    	g.setColor(0x1ceef3); //颜色
        drawMantoW(g, 265);
        drawWtoMan(g, 265);
        //选择方向标记
		g.drawImage(res_getImage(134), 5, 227, 36);
		g.drawImage(res_getImage(135), 475, 227, 40);
    	
		g.setClip(0,240,480,40);
		g.drawImage(res_getImage(4), 0, 320+20, 36);
		g.setClip(0,280,480,40);
		g.drawImage(res_getImage(4), 0, 320, 36);
		g.setClip(0, 0, 480, 320);
		
        if (poiValue == 0) {
        	moveY = 50;
        	for (int i = 0; i < about_info.length; i++) {
        		drawRString_k(g, about_info[i], 240, (FONT_H+0) * (i + 2) + 267 + 4 - moveY - 10, 0x000000, 0x000000, 17);
        	}
		} else if (poiValue == 1) {
			moveY = 50;
			if (msg_infoTimeCot++>= msg_infoStopTime) {
				for (int i = 0; i < help_info.length; i++) {
	        		drawRString_k(g, help_info[i], 240, (FONT_H+0) * (i + 2) + 267 + 4 - moveY - 10, 0x000000, 0x000000, 17);
	        	}
			} else {
				msg_draw(g);
			}
		}
		
		if (keyPressFire(pressedKeyCode) || pressedPoiLeft()) {
			// oid_gameState records 22 as the state to come back to after state 152.
			oid_gameState = 22;
			gameState = 152;
			pressedPoiX = -1;
			pressedPoiY = -1;
		} else if (keyPressCancel(pressedKeyCode) || pressedPoiRight()) {
			gameState = 22;
			pressedPoiX = -1;
			pressedPoiY = -1;
		}
    }
	
    public void drawStory(Graphics g) {
		cls(g, 0);
		g.setFont(font);
		g.setColor(-1);
		// The clip stops at 297 so the scrolling text never covers the soft key row.
		g.setClip(0, 0, 480, 297);
		for (int i = 0; i < str_tempAlways.length; i++) {
			g.drawString(str_tempAlways[i], 240, FONT_H * i
					+ 320 + help_posY - 20, Graphics.HCENTER | Graphics.TOP);
		}
		// The text rises one pixel per frame. Up and Down add or remove 5 more.
		help_posY--;
		g.setClip(0, 0, 480, 320);
		drawKeySoft(g, 1, res_getImage(1));
		if(keyPressSoftFire(pressedKeyCode)){
			setGameState(2, true);
			help_posY =0;
		} else if (keyPressDown(pressedKeyCode)){
			help_posY -=5;
		} else if(keyPressUp(pressedKeyCode)){
			help_posY +=5;
		}
		// The story ends once the last line has scrolled fully past the top. With 10 lines and
		// FONT_H 20, that is when help_posY drops below -520.
		if (help_posY < -(FONT_H * str_tempAlways.length + 320)) {
			setGameState(2, true);
		}
    }

    /**
     * 显示CG控制
     * @param g
     */
    public void drawIsToCG(Graphics g){
    	g.setFont(font);
		g.setColor(0);
		g.fillRect(0, 0, 480, 320);
		g.setColor(-1);
		g.drawImage(kcbg_k, 0, 0, 0);
		if(keyPressFire(pressedKeyCode) || pressedPoiLeft()){
			setGameState(11, false);
		}else if(keyPressCancel(pressedKeyCode) || pressedPoiRight()){
			setGameState(2, false);
		}
    }

    public void drawSetK(Graphics g) {
        cheater_input(pressedKeyCode);
        cls(g, 0);
        g.setFont(font);
        g.drawImage(res_getImage(42), 0, 0, 0);
        g.setClip(0, 0, 480, 320);
        //soft_ment (暂停1 继续6)
        drawKeySoft(g, 2, res_getImage(1), 320);
		if(is_onsoundk == 1) {
			g.drawImage(sound1, 240, 106, 17);
		} else {
			g.drawImage(sound2, 240, 106, 17);
		}
    	
		if(keyPressFire(pressedKeyCode) || pressedKeyCode == 6 || pressedPoiRight()) {
			// Instead of changing state here, a confirm only sets starKD to 1.
			starKD = 1;
			pressedPoiX = -100;
		} else if(Util.collide(pressedPoiX, pressedPoiY, 0, 106, 480, 100)) {
			pressedPoiX = -100;
			if(is_onsoundk == 0) {
				sound_isOn = 1;
				playMusic(1);
				is_onsoundk = 1;
			} else {
				sound_isOn = 0;
				closeMusic();
				initMusic(1);
				is_onsoundk = 0;
			}
		}
    }

    
    /**
     * 显示退出确认窗口
     * @param g
     */
    public void drawIsExit(Graphics g){
    	g.setFont(font);
    	cls(g, 0);
		g.setColor(-1);
		g.drawString("确定退出？", 240, 160,
				Graphics.BASELINE | Graphics.HCENTER);
		g.drawString("是", 0, 320 - 2, Graphics.BOTTOM | Graphics.LEFT);
		g.drawString("否", 480, 320 - 2, Graphics.BOTTOM | Graphics.RIGHT);
		// Key 6 or a left tap chooses "是" and quits. Key 7 or a right tap returns to state 2.
		if (pressedKeyCode == KEY_SOFT_FIRE || pressedPoiLeft()) {
			closeMusic();
			M.instance.exit();
			pressedPoiX = -100;
		} else if(pressedKeyCode == KEY_SOFT_RETURN || pressedPoiRight()) {
			gameState = 2;
			pressedPoiX = -100;
		}
    }

	public void drawexte(Graphics g, int gameWidth, int gameHeight, String[] str){
		// The clip leaves the bottom row, one small-font line plus 5 pixels, free for the soft key
		// labels.
		g.setClip(0, 0, gameWidth, gameHeight - smallFont.getHeight() - 5);
			for (int i = 0 ; i < str.length ; i++ ) {
				g.drawString(str[i], gameWidth >> 1,
						(gameHeight >> 1) - 20 + smsMoveY
									+ smallFont.getHeight() * i,
						Graphics.HCENTER | Graphics.TOP);
		}
		g.setClip(0, 0, gameWidth, gameHeight);
	}

	/**
	 * WAP推送信息
	 * @param g
	 */
	public void drawIsWap(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, 480, 320);
		// The image is loaded on first use. If loading fails it stays null and is retried on the
		// next frame.
		if(img_URL == null) {
			try {
				img_URL = Image.createImage("/logo/exit.png");
			}catch (Exception e) {
			
			}
		}
		if(img_URL != null) {
			// Shift binds looser than minus, so this is (320 - height) >> 1, which centres the
			// image vertically. A 100-pixel image is drawn at 110.
			g.drawImage(img_URL, 240, 320 - img_URL.getHeight() >> 1, 17);
		}
		g.setColor(-1);
		drawexte(g, 480, 320, FromQY.parseTxt("更多精彩游戏\n尽在游戏频道\nwap.portal.example", 480 - 20, smallFont, '\n'));
		g.drawString("访问", 2, 315, 36);
		g.drawString("退出", 478, 315, 40);
		// Whether or not the platform request succeeds, the game closes its music and exits.
		if(pressedKeyCode == KEY_SOFT_FIRE) {
			try {
				M.instance.platformRequest(strUrl);
			} catch (Exception e) {
				e.printStackTrace();
				closeMusic();
				M.instance.exit();
			}
			closeMusic();
			M.instance.exit();
		}else if(pressedKeyCode == KEY_SOFT_RETURN){
			closeMusic();
			M.instance.exit();
		}
	} 
	
	public void drawskillcd_k(Graphics g){//新技能栏显示
	if(skillcd1<skillcd1M)
		skillcd1++;
	g.drawImage(res_getImage(154), 120,317, 33);
	g.setColor(0xff0000);
	// The red bar shrinks from 20 pixels to 0 as the cooldown fills. With skillcd1M 100 and
	// skillcd1 25, it is 15 pixels. skillcd1M and skillcd2M must not be zero.
	g.fillRect(134,313, (skillcd1M-skillcd1)*20/skillcd1M, 3);
	// The ready icon needs more than a tenth of max HP for skill 1 and full SP for skill 2,
	// matching the costs listed in the help text.
	if(skillcd1==skillcd1M&&player!=null&&player.hp>(player.maxHp/10))
		g.drawImage(res_getImage(155), 120,317, 33);
	g.setClip(0, 0, 480, 320);
	if(skillcd2<skillcd2M)
		skillcd2++;
	g.drawImage(res_getImage(156),360,317, 33);
	g.fillRect(374, 313,(skillcd2M-skillcd2)*20/skillcd2M, 3);
	if(skillcd2==skillcd2M&&player!=null&&player.sp==player.maxSp)
		g.drawImage(res_getImage(157), 360,317, 33);
	g.setClip(0, 0, 480, 320);
	}
	
	public void drawskillcd(Graphics g){//旧技能栏显示
	if(skillcd1<skillcd1M)
		skillcd1++;
	g.setColor(0xff0000);
	
	if(skillcd1==skillcd1M&&player!=null)
	{
		if(player.hp<=(player.maxHp/10))
		{
			// The clip height is twice 22*(M-cd)/M, so it runs from 44 pixels down to 0. With M
			// 100 and cd 50, it is 22.
			g.setClip(281, 268,49,(22*(skillcd1M-skillcd1)/skillcd1M)*2);
			g.drawImage(res_getImage(154), 306, 316, 33);
		}
	}
	else
	{
		g.setClip(281, 268,49,(22*(skillcd1M-skillcd1)/skillcd1M)*2);
		g.drawImage(res_getImage(154), 306, 316, 33);
	}

	g.setClip(0, 0, 480, 320);
	if(skillcd2<skillcd2M)
		skillcd2++;
	
	if(skillcd2==skillcd2M&&player!=null)
	{
		if(player.sp!=player.maxSp)
		{
			// The clip height is 49 when shuaxin is 0 and 0 when shuaxin is 92. At 46 it is 25.
			g.setClip(325,222, 49,49-shuaxin*49/92);
			g.drawImage(res_getImage(156), 350, 271, 33);
		}
	}
	else
	{
		g.setClip(325,222, 49,49-shuaxin*49/92);
		g.drawImage(res_getImage(156), 350, 271, 33);
	}
	
	g.setClip(0, 0, 480, 320);
	}








	public void drawMapName(Graphics gg) {
		int map = 0;
		gg.drawImage(res_getImage(42), 0, 0, 0);
		if (isMan) {
			// tmapid[0] stays 0, so a MAPID not in the list leaves map at 0, the same as MAPID 0.
			// For example, MAPID 5 gives stage 3.
			int[] tmapid = new int[5];
			tmapid[1] = 1;
			tmapid[2] = 4;
			tmapid[3] = 5;
			tmapid[4] = 6;

			// index of the current map in the stage list
			for (int i = 0; i < tmapid.length; i++) {
				if (tmapid[i] == MAPID) {
					map = i;
					break;
				}
			}
			// Text is drawn only when image 117 is absent. The two lines sit 1.5 font heights
			// above and below y 160.
			if (res_getImage(117) != null) {
				Image image = res_getImage(117);
				drawFrame(map, image, 240, 120, 3, gg, 86, 29);
				image = res_getImage(118);
				// The second frame is picked by MAPID itself, not by the stage index.
				drawFrame(MAPID, image, 240, 190, 3, gg, 176, 30);
			} else {
				String[] mapname = { "骑士练习场", "巴士底小镇", "巴士底近郊", "巴士底都城",
						"巴士底皇城外", "巴士底皇宫", "皇宫大殿", "皇宫深处" };
				drawRString(gg, "第" + map + "关", 240, 160
						- FONT_H * 3 / 2, 0xff0000, 0xffffff, Graphics.HCENTER
						| Graphics.BASELINE);
				// mapname has eight entries, so MAPID must be 0..7 here.
				drawRString(gg, mapname[MAPID], 240, 160
						+ FONT_H * 3 / 2, 0xff0000, 0xffffff,
						Graphics.HCENTER | Graphics.BASELINE);
			}
		} else {
			// This list has no 0 or 3, so MAPID 0 or 3 falls back to stage 0. MAPID 7 gives stage
			// 5.
			int[] tmapid = { 1, 2, 4, 5, 6, 7 };
			// index of the current map in the stage list
			for (int i = 0; i < tmapid.length; i++) {
				if (tmapid[i] == MAPID) {
					map = i;
					break;
				}
			}
			if (res_getImage(117) != null) {
				Image image = res_getImage(117);
				drawFrame(map, image, 240, 120, 3, gg, 86, 29);
				image = res_getImage(118);
				drawFrame(MAPID, image, 240, 190, 3, gg, 176, 30);
			} else {
				String[] mapname = { "骑士练习场", "巴士底小镇", "巴士底近郊", "巴士底都城",
						"巴士底皇城外", "巴士底皇宫", "皇宫大殿", "皇宫深处" };
				drawRString(gg, "第" + map + "关", 240, 160
						- FONT_H * 3 / 2, 0xff0000, 0xffffff, Graphics.HCENTER
						| Graphics.BASELINE);
				drawRString(gg, mapname[MAPID], 240, 160
						+ FONT_H * 3 / 2, 0xff0000, 0xffffff,
						Graphics.HCENTER | Graphics.BASELINE);
			}
		}
	}

	public void teach_draw(Graphics gg) {
		gg.setClip(0, 0, 480, 320);
		// Each call advances the blink counter. Every "% 3 == 0" test below shows a frame once in
		// three calls.
		gamePlayTime++;
		int okx = 62;
		int oky = 70;
		int[] arrx = { 67, 67, 22, 112, okx, 177 };
		int[] arry = { 47, 100, 72, 72, oky, oky };
		int[] xFont = { 79, 79, 33, 123, 73, 192 };
		int[] yFont = { 49, 102, 74, 74, 74, oky };
		int[] keySeries = { 1, 5, 3, 5, 7, 9 };
		int[] pushx = { 335, 335, arrx[5] + 8, arrx[2] + 3,
				arrx[5] + 8, arrx[5] + 8, arrx[5] + 8, 70 };
		int[] pushy = { 200, 200, arry[5] - 21, arry[2] - 23,
				arry[5] - 21, arry[5] - 21, arry[5] - 21, 49 };
		if (!dialog_isShow) {
			switch (teachStep) {
			case 0:
				if ((gamePlayTime % 3) == 0) {
					gg.drawImage(XN_ZT, pianyiX + 18 - 25, pianyiY + 219 - 25,
							0);
				}
				break;

			case 1:
				if ((gamePlayTime % 3) == 0) {
					gg.drawImage(XN_G, pianyiX + 355 - 14, pianyiY + 258 - 20,
							0);
				}
				break;

			case 2:
				if ((gamePlayTime % 3) == 0) {
					gg.drawImage(XN_YT, pianyiX + 170 - 13, pianyiY + 219 - 19,
							0);

				} else {
					gg.drawImage(XN_G, pianyiX + 355 - 14, pianyiY + 258 - 20,
							0);

				}
				break;
			case 3:
				if ((gamePlayTime % 3) == 0) {
					gg.drawImage(XN_L, 64, xuniYY, 0);
				}
				break;
			case 4:
				// 虚拟打中实体块技能1
				if ((gamePlayTime % 3) == 0) {
					gg.drawImage(XN_J1, pianyiX + 304, pianyiY + 320 + 20,
							Graphics.BOTTOM | Graphics.HCENTER);
				}
				break;
			case 5:
				// 虚拟打中实体块技能2
				if ((gamePlayTime % 3) == 0) {
					gg.drawImage(XN_J2, pianyiX + 348 + 3, pianyiY + 273 + 11,
							Graphics.BOTTOM | Graphics.HCENTER);
				}
				break;
			default:
				break;
			}
		}
	}

	public void teach_draw_k(Graphics gg) {
		// A teachStep of -1 turns the whole key overlay off.
		if (teachStep != -1 && !dialog_isShow) {
			gg.setClip(0, 0, 480, 320);
			gamePlayTime++;
			int okx = 62;
			int oky = 70;
			int[] arrx = { 67, 67, 22, 112, okx, 177 };
			int[] arry = { 47, 100, 72, 72, oky, oky };
			int[] arrxFont = { 79, 79, 33, 123, 73, 192 };
			int[] arryFont = { 49, 102, 74, 74, 74, oky };
			int[] keySeries = { 1, 5, 3, 5, 7, 9 };
			gg.drawImage(mapAdd[8], arrx[0], arry[0], 0);
			if (teachStep == 3) {
				if ((gamePlayTime % 3) == 0) {
					gg.drawImage(mapAdd[8], arrx[2], arry[2], 0);
				} else {
					gg.drawImage(mapAdd[9], arrx[2], arry[2], 0);
				}

			} else {
				gg.drawImage(mapAdd[8], arrx[2], arry[2], 0);
			}
			gg.drawImage(mapAdd[8], arrx[3], arry[3], 0);
			if (teachStep == 1) {
				if ((gamePlayTime % 3) == 0) {
					gg.drawImage(mapAdd[6], okx, oky, 0);
				} else {
					gg.drawImage(mapAdd[7], okx, oky, 0);
				}

			} else {

				gg.drawImage(mapAdd[6], okx, oky, 0);
			}

			gg.drawImage(mapAdd[8], arrx[1], arry[1], 0);

			if (teachStep == 0 || teachStep == 2 || teachStep == 4
					|| teachStep == 5) {
				if ((gamePlayTime % 3) == 0) {
					gg.drawImage(mapAdd[6], arrx[5], arry[5], 0);
				} else {
					gg.drawImage(mapAdd[7], arrx[5], arry[5], 0);

				}
			} else {
				gg.drawImage(mapAdd[6], arrx[5], arry[5], 0);
			}
			if (teachStep == 0 || (teachStep == 2
							&& player.state != 256 && player.state != 257 && player.state != 258)
					|| teachStep == 4 || teachStep == 5) {
				// keySeries is read only for steps 0, 2, 4 and 5, so the index stays inside its
				// six entries.
				drawNumber(gg, "" + keySeries[teachStep],
						res_getImage(3), arrxFont[5],
						((gamePlayTime % 3) == 0) ? (arryFont[5] + 4)
								: (arryFont[5] + 6));
			}
			// In step 2, while the player is in state 256, 257 or 258, the digit from keySeries[3]
			// (5) replaces that step's own 3.
			if (teachStep == 2
					&& (player.state == 256
							|| player.state == 257 || player.state == 258)) {
				drawNumber(gg, "" + keySeries[3],
						res_getImage(3), arrxFont[5],
						((gamePlayTime % 3) == 0) ? (arryFont[5] + 4)
								: (arryFont[5] + 6));

			}

			gg.drawImage(mapAdd[4], arrxFont[0], arryFont[0], 0);
			// One arrow image serves all four directions: drawn as is, rotated 180, or mirrored.
			draw180Image(gg, mapAdd[4], arrxFont[1], arryFont[1], 0);

			if (teachStep == 3) {

				gg.drawImage(mapAdd[3], arrxFont[2], arryFont[2]
						+ ((gamePlayTime % 3) == 0 ? 2 : 0), 0);
			} else {
				gg.drawImage(mapAdd[3], arrxFont[2], arryFont[2], 0);
			}
			drawMirrorImage(gg, mapAdd[3], arrxFont[3], arryFont[3], 0);

			if (teachStep == 1) {
				gg.drawImage(mapAdd[5], arrxFont[4], arryFont[4]
						+ ((gamePlayTime % 3) == 0 ? 0 : 2), 0);
			} else {
				gg.drawImage(mapAdd[5], arrxFont[4], arryFont[4], 0);
			}

			int[] pushx = { arrx[5] + 7, 70, arrx[5] + 8, arrx[2] + 3,
					arrx[5] + 8, arrx[5] + 8, arrx[5] + 8, 70 };
			int[] pushy = { arry[5] - 23, 49, arry[5] - 21, arry[2] - 23,
					arry[5] - 21, arry[5] - 21, arry[5] - 21, 49 };
			// 提示闪烁
			if ((gamePlayTime % 3) == 0) {
				// pushx and pushy have eight entries, so teachStep 6, set from step 4, still
				// indexes them.
				gg.drawImage(mapAdd[1], pushx[teachStep], pushy[teachStep], 0);
			} else {
				gg.drawImage(mapAdd[2], pushx[teachStep], pushy[teachStep], 0);
			}
		}
	}

	public void player_teachKey(int key) {
		// Key values are the MIDP Canvas KEY_NUM codes (49 is '1', 53 is '5'). Steps run 0, 1, 2,
		// 3, 4, then 6. Step 6 has no case, so later keys do nothing here.
		switch (teachStep) {
		case 0:
			if (key == Canvas.KEY_NUM1
					&& !dialog_isShow
					&& player.state == 0) {
				teachStep = 1;
				player.setDir(1);
				ai_changeState(player, SPT_JUMP_START);
			}
			break;
		case 1:
			if ((key == Canvas.KEY_NUM5 || key == KEY_FIRE)
					&& player.state == 0) {
				teachStep = 2;

				ai_changeState(player, SPT_ATT_FIST0);
			}
			break;
		case 2:
			if (key == Canvas.KEY_NUM3 && player.state == 0) {
				player.setDir(2);
				ai_changeState(player, SPT_JUMP_START);
			}
			// This check runs on every call, not just after key 51, so step 3 starts as soon as
			// the player reaches state 530.
			if (player.state == SPT_ATT_JUMP) {
				teachStep = 3;
			}
			break;
		case 3:
			if ((player.state == 0 || player.state == 1)
					&& (douKeyCode == KEY_LEFT || douKeyCode == Canvas.KEY_NUM4)
					&& player.state != 2) {
				player.setDir(1);
				ai_changeState(player, SPT_FREE_RUN_TEACH);
				key_clear();
			}
			// The position is updated on every call in step 3 so the move plays out. The step ends
			// once the previous state was 17 and the current one is 0.
			sprite_changePosition(player);
			if (player.statePrev == SPT_FREE_RUN_TEACH
					&& player.state == 0) {
				teachStep = 4;
			}
			break;
		case 4:
			if (key == Canvas.KEY_NUM7) {
				ai_changeState(player, SPT_ATT_BIG1START);
				// cgTime is reset on entering step 6.
				cgTime = 0;
				teachStep = 6;
			}
			break;
		case 5:
			if (key == Canvas.KEY_NUM9 && player.state == 0) {
				ai_changeState(player, SPT_ATT_BIG2START);
			}
			// Step 5 goes back to step 0 only when a dialog shows.
			if (dialog_isShow) {
				teachStep = 0;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * This matches player_teachKey, except steps 1 and 5 do not require player state 0, and step 3
	 * does not call key_clear.
	 */
	public void player_teachKey_k(int key) {
		switch (teachStep) {
		case 0:
			if (key == 49
					&& !dialog_isShow
					&& player.state == 0) {
				teachStep = 1;
				player.setDir(1);
				ai_changeState(player, (short) 256);
			}
			break;
		case 1:
			if (key == 53 || key == 5) {
				teachStep = 2;

				ai_changeState(player, (short) 512);
			}
			break;
		case 2:
			if (key == 51 && player.state == 0) {
				player.setDir(2);
				ai_changeState(player, (short) 256);
			}
			if (player.state == 530) {
				teachStep = 3;
			}
			break;
		case 3:
			if ((player.state == 0 || player.state == 1)
					&& (douKeyCode == 3 || douKeyCode == 52)
					&& player.state != 2) {
				player.setDir(1);
				ai_changeState(player, (short) 17);
			}

			sprite_changePosition(player);
			if (player.statePrev == 17
					&& player.state == 0) {
				teachStep = 4;
			}

			break;
		case 4:
			if (key == 55) {
				ai_changeState(player, (short) 520);
				cgTime = 0;
				teachStep = 6;
			}
			break;
		case 5:

			if (key == 57) {
				ai_changeState(player, (short) 521);
			}
			if (dialog_isShow) {
				teachStep = 0;
			}
			break;
		default:
			break;
		}
	}

	public void initRound() {
		leaseAll();
		sprite_del(-2);
		// The person count is set to 6 only after the clearing calls above.
		scene_personTot = 6;
	}


	/*
	 * Game canvas holding the menu, input and per-state setup. The layout assumes a 480x320 screen, so
	 * 240,160 is the centre.
	 */
    public static boolean isUrl = false;








    private static long[] timeStamps;




    /**
     * Loads the resources for the given game state. The direction-button images are reloaded on
     * every call, whatever the state.
     */
    public void ini(int state) {
        XN_R = null;
        XN_L = null;
        XN_U = null;
        XN_D = null;
        XN_ZT = null;
        XN_YT = null;
        XN_J1 = null;
        XN_J2 = null;
        XN_G = null;
        XN_YES = null;
        if (true) {
            xuni = null;
            demok = null;
        }
        if (true) {
            xuni = createImage("xuni.png");
            XN_R = createImage("XN_R.png");
            XN_L = createImage("XN_L.png");
            XN_U = createImage("XN_U.png");
            XN_D = createImage("XN_D.png");
            XN_ZT = createImage("XN_ZT.png");
            XN_YT = createImage("XN_YT.png");
            XN_J1 = createImage("XN_J1.png");
            XN_J2 = createImage("XN_J2.png");
            XN_G = createImage("XN_G.png");
            XN_YES = createImage("xuni_yes.png");
            demok = createImage("demo.png");
        }
        // Cases 3, 4 and 17 run their script synchronously on the calling thread until scriptState
        // reaches 5, so this call only returns once the script has finished.
        switch (state) {
            case GAME_LOGO:
                break;
            case GAME_MUSIC_ONOFF:
                break;
            case GAME_TITLE:
                // Sets up the cover menu. Images 34 and 37 are the icon and arrows that drawCover
                // draws.
                newGame = true;
                player = null;
                leaseAll();
                sprite_del(-2);
                playMusic(SOUND_TITLE);
                scene_personNums = 0;
                scene_personTot = 6;
                sct_release();
                // A script menu left open (a refused activation, a quit) must not come back in the next game.
                menu_list = null;
                menu_isShow = 0;
                res_load(34);
                res_load(37);
                poiValue = 0;
                break;
            case GAME_PLAY:
                if (true) {
                    isGotoTeach = false;
                    String ini;
                    leaseAll();
                    sprite_del(-2);
                    scene_personTot = 6;
                    newGame = true;
                    score = 0;
                    // Map IDs 1 to 11 each pick a script, and any other value falls back to the
                    // dock script.
                    switch (selMapID) {
                        case 1:
                            ini = script_loadCommand("/dock.s");
                            break;
                        case 2:
                            ini = script_loadCommand("/smalltown.s");
                            break;
                        case 3:
                            ini = script_loadCommand("/yewai.s");
                            break;
                        case 4:
                            ini = script_loadCommand("/gong.s");
                            break;
                        case 5:
                            ini = script_loadCommand("/dadian.s");
                            break;
                        case 6:
                            ini = script_loadCommand("/smalltownW.s");
                            break;
                        case 7:
                            ini = script_loadCommand("/jinjiaoW.s");
                            break;
                        case 8:
                            ini = script_loadCommand("/yewaiW.s");
                            break;
                        case 9:
                            ini = script_loadCommand("/gongW.s");
                            break;
                        case 10:
                            ini = script_loadCommand("/dadianW.s");
                            break;
                        case 11:
                            ini = script_loadCommand("/sgongW.s");
                            break;
                        default:
                            ini = script_loadCommand("/dock.s");
                    }
                    script_call(ini);
                    script_setStateToWait();
                    while (scriptState != SCRIPT_NULL) {
                        runScript();
                    }
                }
                break;
            case GAME_LOAD:
                if (true) {
                    Arraylist saved;
                    logoFrameCount = 0;
                    sct_release();
                    leaseAll();
                    String ini;
                    // A nonzero bosspk_P loads the matching boss script instead of the save. The
                    // values map 1 dock, 2 smalltown, 3 gong, 4 yewai and 5 dadian, so 3 and 4 are
                    // not in map-ID order.
                    if (bosspk_P != 0) {
                        if (bosspk_P == 1) {
                            nextScriptName = "/dock_k.s";
                        }
                        if (bosspk_P == 2) {
                            nextScriptName = "/smalltown_k.s";
                        }
                        if (bosspk_P == 4) {
                            nextScriptName = "/yewai_k.s";
                        }
                        if (bosspk_P == 3) {
                            nextScriptName = "/gong_k.s";
                        }
                        if (bosspk_P == 5) {
                            nextScriptName = "/dadian_k.s";
                        }
                        ini = script_loadCommand(nextScriptName);
                        script_call(ini);
                        script_setStateToWait();
                        while (scriptState != SCRIPT_NULL) {
                            runScript();
                        }
                        // player is read only after the script loop, because case 2 cleared it and
                        // the script is expected to create it.
                        player.life = 100;
                        isMan = true;
                        score = 0;
                        nextScriptName = null;
                    } else {
                        // Save record 1 holds the script name at index 0, score at 1, life at 2
                        // and a flag at 3. drawCover checks the same record with rs_isAlive(1).
                        saved = rs_load(1);
                        nextScriptName = saved.toString(0);
                        // A save made on the smalltowncg script resumes on the plain smalltown
                        // script.
                        if (nextScriptName.equals("/smalltowncg.s")) {
                            nextScriptName = "/smalltown.s";
                        }
                        score = saved.toInt(1);
                        isMan = saved.toBoolean(3);
                        isMan = false;
                        ini = script_loadCommand(nextScriptName);
                        script_call(ini);
                        script_setStateToWait();
                        while (scriptState != SCRIPT_NULL) {
                            runScript();
                        }
                        player.life = saved.toInt(2);
                        nextScriptName = null;
                    }
                }

                break;
            case GAME_SET:
                break;
            case GAME_HIGH_SCORE:
                leaseAll();

                res_load(49);
                high_iniList();
                break;
            case GAME_HELP:
                String help = "按键说明：n左软键：确定/游戏中调出系统菜单n右软键：返回/游戏中暂停 n2/8/4/6：游戏中控制人物上下左右行走n5键：普通攻击/连击/跳跃中攻击n 1键：左方向跳跃n 3键：右方向跳跃n7键：技能横扫千军/柔云斩(需消耗生命值)n9键：技能亢龙有悔/火凤燎原(需消耗所有精力)";
                // In this text the letter 'n' marks the line breaks, so it cannot appear as an
                // ordinary character. Lines are wrapped at 475 px.
                Arraylist lines = getSubStrings(help, font, 475, 'n');
                help_info = new String[lines.size()];
                lines.copyInto(help_info);
                help_posY = 0;
                break;
            case GAME_ABOUT:
                // The about text uses real '\n' breaks, unlike the help text.
                lines = getSubStrings(strAbout, font, 475, '\n');
                about_info = new String[lines.size()];
                lines.copyInto(about_info);
                help_posY = 0;
                break;
            case GAME_CG:
                leaseAll();
                break;
            case GAME_ISGOTOCG:
                break;
            case GAME_STORY:
                help_posY = 0;
                str_tempAlways = FromQY.parseTxt(
                        "20世纪初的中国，正是时代与制度大变革的时期，也是各国势力较力的舞台，作为主人的中国人，却被冠以“东亚病夫”的称号，饱受欺压毫无尊严可言。精武门弟子陈真依靠自师傅传承下来的自强不息的民族气节和精湛高深的武艺，毅然面对各国列强。后陈真因报师仇、雪国耻，赤手空拳打死日本军官藤田刚，不得不流亡海外，三年后，有人在法国见到了陈真和精武掌门之女霍东婷。",
                        470, font, 'n');
                break;
            case 14:
                break;
            case GAME_ISBACKMENU:
                break;
            case GAME_ISEXIT:
                break;
            case GAME_TEACH:
                leaseAll();

                mapAdd = null;
                teachStep = -1;
                // The order of these names fixes the mapAdd indices used while teaching. Index 0
                // is kongbai.png.
                String[] resName = {"kongbai.png", "teach_push0.png", "teach_push1.png", "teach_left.png", "teach_up.png",
                        "teach_ok.png", "teach_bbutup.png", "teach_bbutdown.png", "teach_sbutup.png",
                        "teach_sbutdown.png"};

                mapAdd = new Image[resName.length];
                for (int i = 0; i < mapAdd.length; i++) {
                    mapAdd[i] = createImage(resName[i]);
                }
                res_load(92);
                script_call(script_loadCommand("/teach.s"));
                script_setStateToWait();
                while (scriptState != SCRIPT_NULL) {
                    runScript();
                }
                break;

            case GAME_OVER:
                break;
            case GAME_END:
                leaseAll();
                sprite_del(-2);
                endFontCtr = 0;
                res_load(120);
                isPassMan = true;
                // isPassMan is set before DataSave() is called.
                DataSave();
                help = "康尼和美娜从此过上了幸福快乐的日子。";
                help_info = FromQY.parseTxt(help, 470, font, 'n');
                break;
            case GAME_SAVE:
                initRound();
                break;
            case GAME_SEL:
                leaseAll();
                sprite_del(-2);
                poiValue = 0;
                selNum = 72;
                about_info = FromQY.parseTxt(
                        "康尼:出生于斗气大陆的骑士之家，从小受到家族的影响，拥着着完全的骑士精神。因康尼有着很强的个人能力，在加上家族的关系担任了斗气大陆皇家骑士团的团长",
                        436, font, 'n');
                help_info = FromQY.parseTxt("美娜:斗气大陆国王的女儿。性格温柔但是喜欢练武。从很小的时候就开始练武因为武术方面有着很高的造诣。与康尼是恋人关系。",
                        436, font, 'n');
                playMusic(SOUND_SELECT);
                res_load(42);
                res_load(109);
                res_load(131);
                res_load(132);
                res_load(133);
                break;
        }
    }

    @Override
    public void keyPressed(int key) {

        // In any state except the menu (2), this simulates a tap at 475,315, the bottom-right
        // corner of the 480x320 layout, unless a dialog is showing.
        if (key == -7) {
            if (gameState != 2) {
                _keyc = 1;
                if (!dialog_isShow) {
                    pointerPressed(475, 315);
                }
            }
        }
        releasedKeyCode = 0;
        // Negative device codes become positive, so -5 and 5, for example, end up the same.
        keyCode = Math.abs(key);
        int rawKey = keyCode;
        // Maps the MIDP game actions UP(1), LEFT(2), RIGHT(5) and DOWN(6) to 1, 3, 4 and 2.
        // getGameAction throws for codes it does not know, and in that case keyCode keeps its
        // absolute value.
        try {
            // map game actions to the internal direction codes
            switch (getGameAction(key)) {
                case 1:
                    keyCode = 1;
                    break;
                case 2:
                    keyCode = 3;
                    break;
                case 5:
                    keyCode = 4;
                    break;
                case 6:
                    keyCode = 2;
                    break;
            }
        } catch (Exception e) {
        }
        // Folds the alternate codes 20, 22 and 21 into 5, 6 and 7.
        switch (keyCode) {
            case 5:
            case 20:
                keyCode = 5;
                break;
            case 6:
            case 22:
                keyCode = 6;
                break;
            case 7:
            case 21:
                keyCode = 7;
                break;
        }
        // While keys are disabled or loading, keyCode is zeroed and pressedKeyCode keeps its
        // previous value.
        if (disableKey || isLoading) {
            keyCode = 0;
        } else {
            // Digit keys 2/4/6/8 (codes 50/52/54/56) keep their raw code, overriding the direction
            // code chosen above.
            switch (rawKey) {
                case 50:
                    keyCode = 50;
                    break;
                case 52:
                    keyCode = 52;
                    break;
                case 54:
                    keyCode = 54;
                    break;
                case 56:
                    keyCode = 56;
                    break;
            }
            pressedKeyCode = keyCode;
            // Double-click detection only runs in state 3.
            if (gameState == 3) {
                doubleClick_key(keyCode);
            }
            if (key == -7) {
                switch (gameState) {
                    default:
                        break;
                    case 2://gamemenu
                        MeteoroidActivity.instance.showExit();
                        break;
                }
            }
        }

    }

    @Override
    public void keyReleased(int key) {
        // Only key 5 (code 53) or codes ±5 and ±20 clear the held key. Releasing any other key
        // leaves pressedKeyCode set.
        if (key == 53) {
            pressedKeyCode = 0;
        }
        if (Math.abs(key) == 5 || Math.abs(key) == 20) {
            pressedKeyCode = 0;
        }
        // releasedKeyCode must take keyCode before it is zeroed.
        releasedKeyCode = keyCode;
        keyCode = 0;
        if (douKeyCode != 0) {
            doubleClick_reset();
        }
    }

    /**
     * Same release handling as keyReleased.
     */
    public void keyReleased_k(int key) {
        if (key == 53) {
            pressedKeyCode = 0;
        }
        if (Math.abs(key) == 5 || Math.abs(key) == 20) {
            pressedKeyCode = 0;
        }
        releasedKeyCode = keyCode;
        keyCode = 0;
        if (douKeyCode != 0) {
            doubleClick_reset();
        }
    }


    /**
     * Draws the cover menu and handles its input each frame. Image 9 is a vertical strip of 8 menu
     * frames, so with a width of 200 the strip sits at x = (480-200)/2 = 140, 10 px above the
     * bottom edge.
     */
    public void drawCover(Graphics g) {
        int mtItem = 8;
        int mtW = res_getImageWidth(9);
        int mtH = res_getImageHeight(9) / mtItem;
        int mtX = (480 - res_getImageWidth(9)) >> 1;
        int mtY = 320 - mtH - 10;

        g.drawImage(res_getImage(88), 240, 160, 3);
        g.drawImage(res_getImage(85), 286, 115, 3);
        g.drawImage(res_getImage(84), 191, 136, 3);
        g.drawImage(res_getImage(82), 185, 194 , 3);
        g.drawImage(res_getImage(83), 265, 198, 3);
        g.drawImage(res_getImage(34), 240, 289, 17);//icon

        // The arrows swing outward by mouseCartoonCount % 7 px. The byte counter wraps after 127,
        // and after that the remainder can be negative, so the swing covers -6 to 6.
        mouseCartoonCount++;

        /*				游戏菜单				 */
        drawFrame(poiValue, res_getImage(9), mtX, mtY - 1, 0, g,
                mtW, mtH);

        /*				左右箭头				 */
        drawImage(g, res_getImage(37), 240 - mtW / 2 - 26 - (mouseCartoonCount % 7),
                mtY + 2, 0, 0);
        // These arrow positions are repeated in CDprePoiLeft and CDprePoiRight, so any change must
        // be made in both places.
        drawImage(g, res_getImage(37), 240 + mtW / 2 + 12 + (mouseCartoonCount % 7),
                mtY + 2, 1, 0);

        if (isAlert) {
            g.setColor(-1);
            // The alert box is sized for 9 font-width characters and two lines.
            g.fillRect(240 - FONT_W * 9 / 2 - 5, 160 - (FONT_H >> 1) - 5, FONT_W * 9 + 5, FONT_H * 2 + 6);
            g.setColor(0xff0000);
            g.drawRect(240 - FONT_W * 9 / 2 - 5, 160 - (FONT_H >> 1) - 5, FONT_W * 9 + 5, FONT_H * 2 + 6);
            g.drawString("无存档，"
                    , 240 - FONT_W * 4 / 2, 160 - (FONT_H >> 1) - 2, 0);
            g.drawString("请选择开始进入游戏"
                    , 240 - FONT_W * 9 / 2, 160 - (FONT_H >> 1) + 2 + FONT_H, 0);
        }

        drawRString(g, "请点击左右箭头切换菜单", 240, 265, -1, -1
                , 17);

        keyPreK(pressedKeyCode, 7, 1);

        // When there is no URL, a position that still lands on item 2 moves on in the direction of
        // the press.
        if (!isUrl) {
            if (keyPressLeft(pressedKeyCode) && poiValue == 2) {
                poiValue--;
            } else if (keyPressRight(pressedKeyCode) && poiValue == 2) {
                poiValue++;
            }
        }
        if (keyPressFire(pressedKeyCode) || CDprePoiOK()) {
            pressedPoiY = 1;
            switch (poiValue) {
                case 0: //start game
                    //new  game
                    setGameState(22, false);
                    break;
                case 1:
                    // Continue needs save record 1. Without it, the "no save" box shows until the
                    // next arrow press clears isAlert.
                    if (rs_isAlive(1)) {
                        setGameState(4, 3, false);
                    } else {
                        isAlert = true;
                    }
                    break;
                case 2:
                    try {
                        // The app exits after the platform request whether or not it succeeds.
                        M.instance.platformRequest(strUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                        closeMusic();
                        M.instance.exit();
                    }
                    closeMusic();
                    M.instance.exit();
                    break;
                case 3:
                    setGameState(6, true);
                    break;
                case 4:
                    // gameState_old records the menu as the state to return to from these screens.
                    gameState_old = 2;
                    setGameState(5, true);
                    break;

                case 5:
                    gameState_old = 2;
                    setGameState(7, true);
                    break;
                case 6:
                    gameState_old = 2;
                    setGameState(8, true);
                    break;
                case 7:
                    closeMusic();
                    M.instance.exit(); //quit
                    pressedPoiX = -100;
                    break;
            }
        }
    }

    /**
     * Arrow presses move the selection only in state 2, skipping item 2. The alert is cleared in
     * any state.
     */
    public void keyPreK(int key, int maxSize, int offset) {


        if (keyPressLeft(key) || CDprePoiLeft()) {
            if (gameState == 2) {
                poiValue = select(poiValue, maxSize, -offset);
                if (poiValue == 2) {
                    poiValue = select(poiValue, maxSize, -offset);
                }
            }
            pressedPoiY = 1;
            isAlert = false;
        }
        if (keyPressRight(key) || CDprePoiRight()) {
            if (gameState == 2) {
                poiValue = select(poiValue, maxSize, +offset);
                if (poiValue == 2) {
                    poiValue = select(poiValue, maxSize, offset);
                }
            }
            pressedPoiY = 1;
            isAlert = false;
        }
    }

    /* 右箭头判断范围 */
    boolean CDprePoiRight() {
        int mtItem = 8;
        int mtW = res_getImageWidth(9);
        int mtH = res_getImageHeight(9) / mtItem;
        int mtX = (480 - res_getImageWidth(9)) >> 1;
        int mtY = 320 - mtH - 10;
        return pressedPoi(240 + mtW / 2 + 12 + (mouseCartoonCount % 7), mtY + 2, 40, 30);
    }

    /*
    左箭头判断范围
     */
    boolean CDprePoiLeft() {
        int mtItem = 8;
        int mtW = res_getImageWidth(9);
        int mtH = res_getImageHeight(9) / mtItem;
        int mtX = (480 - res_getImageWidth(9)) >> 1;
        int mtY = 320 - mtH - 10;
        // The left hit box starts 20 px left of the drawn arrow and is 40x30.
        return pressedPoi(240 - mtW / 2 - 26 - (mouseCartoonCount % 7) - 20, mtY + 2, 40, 30);
    }

    /*
    触控区域判断函数 当前触点是否在指定区域内
     */
    boolean CDprePoiOK() { //游戏字选项触控区域范围
        int mtItem = 8;
        int mtW = res_getImageWidth(9);
        int mtH = res_getImageHeight(9) / mtItem;
        int mtX = (480 - res_getImageWidth(9)) >> 1;
        int mtY = 320 - mtH - 10;
        // Hit area is the visible menu frame: x mtX, height one strip frame.
        return pressedPoi(mtX, mtY - 1, mtW, mtH);
    }




    
    










    /* 播放音乐中服务于其功能接口的变量 */
   



      //门户开启地址
      public String strUrl="";
      
      
      
      public void drawCover_k(Graphics g) 
  	{
      	int mtItem = 8;//8个空
      	
      	int mtW = res_getImageWidth(9);
      	// Image 9 is a vertical strip of 8 equal menu frames. Example: a 200×320 image gives mtH
      	// 40, mtX 140 and mtY 270 on the 480×320 screen.
      	int mtH = res_getImageHeight(9)/mtItem;
      	int mtX = (480 - res_getImageWidth(9)) >> 1;
      	int mtY = (320 - mtH - 10);//y偏移向下移动。
      	
		
		g.drawImage(res_getImage(34), 240, 0, g.TOP | g.HCENTER);
		
		// The byte counter wraps from 127 to -128. After that, % 7 yields -6..0 instead of 0..6,
		// and the arrows keep sliding within 6 px.
		mouseCartoonCount++;
		
		
		drawFrame(poiValue, res_getImage(9), mtX, mtY-1, 0, g, mtW, mtH);
		// The left and right arrows move outward in step. The right arrow is drawn with flip 1, so
		// it mirrors the left one.
		drawImage(g, res_getImage(37), 240 - mtW / 2 - 26 - mouseCartoonCount % 7, mtY + 2, 0, 0);
		drawImage(g, res_getImage(37), mtW / 2 + 240 + 12 + mouseCartoonCount % 7, mtY + 2, 1, 0);
		
		if (isAlert)
		{   //背景框，提示
			g.setColor(0xffffff);
			// The box fits 9 font widths across and two lines of text.
			g.fillRect(240  - FONT_W*9 / 2  - 5, 160 - (FONT_H>>(1)) - 5, FONT_W*9 + 5, FONT_H*2 + 6);
			
			g.setColor(0xff0000);
			g.drawRect(240  - FONT_W*9 / 2  - 5, 160 - (FONT_H>>(1)) - 5, FONT_W*9 + 5, FONT_H*2 + 6);
			g.drawString( "无存档，"  , 240 - (FONT_W*4)/2,  160 - (FONT_H>>(1)) - 2, 0);
			g.drawString( "请选择开始进入游戏"  , 240 - (FONT_W*9) / 2, 160 - (FONT_H>>(1)) + 2 + FONT_H, 0);
		}
		
          

		keyPre( pressedKeyCode, 7, 1 );
		
		if(!isUrl)
		{
	        // Left and right act only while poiValue is 2, stepping it to 1 or 3, and not at all
	        // while isUrl is set.
	        if ( Util.keyPressLeft( pressedKeyCode ) && poiValue==2 ){
	        	poiValue--;
	        }
	        else if ( Util.keyPressRight(  pressedKeyCode ) && poiValue==2 ){
	        	poiValue++;
	        }
		}
		
		if ( Util.keyPressFire( pressedKeyCode ) )
		{
			switch( poiValue )
			{
			case 0:
				//进入游戏
				setGameState(22, false);
				break;
			case 1:
				// Loading needs record store 1. Without it, the cover shows the no-save message
				// instead.
				if(rs_isAlive(1))//载入
					setGameState(4, 3, false);
				else
					isAlert = true;
				break;
			case 2:
				//退出游戏
				try{
					// Whether or not the request throws, music is closed and the MIDlet exits.
					M.instance.platformRequest(strUrl);
				} catch (Exception e) {
					e.printStackTrace();
					closeMusic();
					M.instance.exit();
				}
				
				closeMusic();
				M.instance.exit();
				break;
			case 3:
				setGameState(6, true);
				break;
			case 4:
				gameState_old = 2;
				setGameState(5, true);
				break;
			case 5:
				gameState_old = 2;
				setGameState(7, true);
				break;
			case 6:
				gameState_old = 2;
				setGameState(8, true);
				break;
			case 7:
				this.closeMusic();
				M.instance.exit();
				pressedPoiX = -100;
				break;
			}
		}
          
  	}
      /**
  	 * 播放试听的声音
  	 */
  	public void soudisxh() 
  	{
  		if( soudkxh == 1 )
  		{
  			// The flag is cleared before playing, so each request plays the sample only once.
  			soudkxh = 0;
  			initMusic( sound_currentId );
  			playMusic( sound_currentId );
  		}
  	}
    /**
     * In any state but 3, music stops, track 1 is loaded and the state is kept in
     * tempPauseGameState. In state 3, resumeMusicOnShow marks that the current track should resume, and the state
     * becomes 10.
     */
    public void hideNotify()
    {
    	resumeMusicOnShow = 0;
    	_b = 1;
    	if( gameState != 3 )
    	    {
                closeMusic();
                initMusic( SOUND_TITLE );
                tempPauseGameState = gameState;
            }
    	else
    	    {
    	        resumeMusicOnShow = 1;
    	        closeMusic();
                initMusic( getMusicId());
    	        gameState = 10;
    	    }
    }
    /**
     * Because hideNotify moves state 3 to 10, this check passes after a hide from state 3 as well.
     * Music resumes only while sound_isOn is 1.
     */
    public void showNotify()
    {
        if ( gameState!=3 ){
            if ( sound_isOn == 1 ){
                sound_isOn = 1;
                // After a hide from state 3, the current track is replayed if its id is 0 or more,
                // otherwise track 1. The flag is cleared so this happens once.
                if ( resumeMusicOnShow==1 ){
                    if (getMusicId()>=0)
                        playMusic( getMusicId() );
                    else
                        playMusic( SOUND_TITLE );
                    resumeMusicOnShow = 0;
                }
                else{
                    playMusic( SOUND_TITLE );
                }
                is_onsoundk = 1;
            }
        }
    }
    /**
     * This is a frame loop aiming at 50 ms per frame. Example: a 20 ms frame sleeps 30 ms, or 60
     * ms when isThreadSlow is set. Frames of 50 ms or more do not sleep. Exceptions are swallowed,
     * so the loop never ends.
     */
    public void run() {
        while( true )
        {
            try{
            final long startTime = System.currentTimeMillis();
            repaint();//通知系统下次要更新屏幕
            // This blocks until paint finishes, so the measured time includes drawing.
            serviceRepaints();//repaint后调用此方法，等待重绘。
            Thread.yield();
            final long endTime = System.currentTimeMillis();
            if( endTime-startTime < 50 )
            {
                long t = 50-(endTime-startTime);
                if( isThreadSlow )
                {
                    t = t<<(1);
                }
                Thread.sleep( t );
            }
            }
            catch(Exception e){
            }
            
        }
    
    }

    /**
     * 从文件创建动画
     * @param fileName 文件路径
     * @return 成功返回动画对象,失败返回为null
     */
    public static Animation  createAnimation( String fileName ) {
        try {
            Animation   ani = new Animation  ();
            DataInputStream dis = openStream( "/"+ fileName );

            // The first byte selects the box layout. Only value 3 reads 4 box bytes per frame from
            // the stream below. The second byte is read and ignored.
            byte boxFlag1 = dis.readByte();
            dis.readByte();
            //模块数据
            int count = dis.readUnsignedShort();
            ani.mod = new short[count*5];
            for( int i=0; i<count; i++ ) {
                // Module x, y and image index are unsigned 16-bit values, and width and height are
                // single unsigned bytes, so a module is at most 255×255.
                ani.mod[i *5 +0] = (short) (dis.readUnsignedShort() & 0xffff);//图片索引
                ani.mod[i *5 +1] = (short) (dis.readUnsignedShort() & 0xffff);//x
                ani.mod[i *5 +2] = (short) (dis.readUnsignedShort() & 0xffff);//y
                ani.mod[i *5 +3] = (short) (dis.readUnsignedByte() & 0xff);
                ani.mod[i *5 +4] = (short) (dis.readUnsignedByte() & 0xff);
            }

            //帧数据
            count = dis.readUnsignedShort(); //要创建的帧数
            ani.fra = new short[count][];
            byte[][] aBoxR = new byte[count][];
            byte[][] cBoxR = new byte[count][];
            byte[][] aBoxL = new byte[count][];
            byte[][] cBoxL = new byte[count][];

            switch (boxFlag1) {
                case 1:
                    ani.aBoxR = new short[count][];
                    ani.aBoxL = new short[count][];

                    aBoxR = new byte[count][];
                    aBoxL = new byte[count][];
                    break;
                case 2:
                    ani.cBoxR = new short[count][];
                    ani.cBoxL = new short[count][];

                    cBoxR = new byte[count][];
                    cBoxL = new byte[count][];
                    break;
                case 3:
                    ani.aBoxR = new short[count][];
                    ani.cBoxR = new short[count][];
                    ani.aBoxL = new short[count][];
                    ani.cBoxL = new short[count][];

                    aBoxR = new byte[count][];
                    cBoxR = new byte[count][];
                    aBoxL = new byte[count][];
                    cBoxL = new byte[count][];
                    break;
                default:
                    break;
            }


            for( int i=0; i<count; i++ ) {
                switch (boxFlag1) {
                    case 3:
                        {
                        ani.aBoxR[i] = new short[4];
                        ani.aBoxL[i] = new short[4];

                        aBoxR[i] = new byte[4];
                        aBoxL[i] = new byte[4];

                        dis.read(aBoxR[i], 0, 4);

                        ani.cBoxR[i] = new short[4];
                        ani.cBoxL[i] = new short[4];

                        cBoxR[i] = new byte[4];
                        cBoxL[i] = new byte[4];

                        dis.read(cBoxR[i], 0, 4);

                            break;
                        }
                }

                int num = dis.readUnsignedByte();

                ani.fra[i] = new short[num *4];
                for( int j=0; j<num*4; j++ ) {

                    // Only the module index is 16-bit. Flag, dx and dy are signed bytes, so frame
                    // offsets range from -128 to 127.
                    if( j%4 == 0 ) ani.fra[i][j]=dis.readShort(); else ani.fra[i][j]=dis.readByte();
                }
            }

            if (boxFlag1==3) {
                for (int i = 0; i < aBoxR.length; i++) {
                    for (int j = 0; j < aBoxR[i].length; j++) {
                        ani.aBoxR[i][j] = aBoxR[i][j];
                    }
                }
                for (int i = 0; i < aBoxL.length; i++) {
                    for (int j = 0; j < aBoxL[i].length; j++) {
                        ani.aBoxL[i][j] = aBoxL[i][j];
                    }
                }
                for (int i = 0; i < cBoxR.length; i++) {
                    for (int j = 0; j < cBoxR[i].length; j++) {
                        ani.cBoxR[i][j] = cBoxR[i][j];
                    }
                }
                for (int i = 0; i < cBoxL.length; i++) {
                    for (int j = 0; j < cBoxL[i].length; j++) {
                        ani.cBoxL[i][j] = cBoxL[i][j];
                    }
                }
                // 左向碰撞框由右向碰撞框水平镜像得到
                for (int i = 0; i < aBoxR.length; i++) {
                    // The left-facing box is the right box mirrored about x = 0. Its edges swap
                    // and negate, and the y values stay. Example: aBoxR {-5, 0, 12, 30} gives
                    // aBoxL {-12, 0, 5, 30}.
                    ani.aBoxL[i][0] = (byte) -ani.aBoxR[i][2];
                    ani.aBoxL[i][2] = (byte) -ani.aBoxR[i][0];
                    ani.aBoxL[i][1] = ani.aBoxR[i][1];
                    ani.aBoxL[i][3] = ani.aBoxR[i][3];
                    ani.cBoxL[i][0] = (byte) -ani.cBoxR[i][2];
                    ani.cBoxL[i][2] = (byte) -ani.cBoxR[i][0];
                    ani.cBoxL[i][1] = ani.cBoxR[i][1];
                    ani.cBoxL[i][3] = ani.cBoxR[i][3];
                }
            }

            //动作数据
            count = dis.readUnsignedShort();		//创建独立的动作
            ani.nFra = new byte[count];
            ani.act = new short[count][];
            for( int i=0; i<count; i++ ) {
                int num = dis.readUnsignedByte();

                ani.nFra[i] = (byte) num;
                ani.act[i] = new short[num*2];
                for( int j=0; j<num*2; j++ ) {
                    // An action entry is a 16-bit frame index followed by a signed byte. nFra
                    // keeps the entry count as a byte, so counts above 127 read back as negative.
                    if( j%2 == 0 ) ani.act[i][j] = dis.readShort(); else ani.act[i][j] = dis.readByte();
                }
            }

            closeStream( dis );

            return ani;
        } catch( Exception e ) { println( "err--- " + fileName ); Error( e, "fileNameFailed = " + fileName ); }
        return null;
    }
    /**
     * This is a separate file format. There are no leading flag bytes, every frame has attack and
     * collision boxes as 8 shorts stored before all frame data, and frame entries are all shorts.
     * Failure returns null without logging.
     */
    public Animation createAnimation1(String fileName) {
        Animation animation;
        try {
            animation = new Animation();
            DataInputStream dis = openStream("/" + fileName);
            int count = dis.readUnsignedShort();
            System.out.println("Module Length = " + count);
            animation.mod = new short[count * 5];
            int i;
            for (i = 0; i < count; i++) {
                animation.mod[i * 5 + 0] = (short) (dis.readUnsignedShort() & 65535);
                animation.mod[(i * 5) + 1] = (short) (dis.readUnsignedShort() & 65535);
                animation.mod[(i * 5) + 2] = (short) (dis.readUnsignedShort() & 65535);
                animation.mod[(i * 5) + 3] = (short) (dis.readUnsignedByte() & 255);
                animation.mod[(i * 5) + 4] = (short) (dis.readUnsignedByte() & 255);
            }
            count = dis.readUnsignedShort();
            System.out.println("Frame Length = " + count);
            animation.fra = new short[count][];
            animation.aBoxR = new short[count][];
            animation.cBoxR = new short[count][];
            animation.aBoxL = new short[count][];
            animation.cBoxL = new short[count][];
            for (i = 0; i < count; i++) {
                animation.aBoxR[i] = new short[4];
                animation.aBoxL[i] = new short[4];
                animation.cBoxR[i] = new short[4];
                animation.cBoxL[i] = new short[4];
            }
            for (i = 0; i < count; i++) {
                animation.aBoxR[i][0] = dis.readShort();
                animation.aBoxR[i][1] = dis.readShort();
                animation.aBoxR[i][2] = dis.readShort();
                animation.aBoxR[i][3] = dis.readShort();
                animation.cBoxR[i][0] = dis.readShort();
                animation.cBoxR[i][1] = dis.readShort();
                animation.cBoxR[i][2] = dis.readShort();
                animation.cBoxR[i][3] = dis.readShort();
            }
            for (int l = 0; l < animation.aBoxR.length; l++) {
                animation.aBoxL[l][0] = (short) (-animation.aBoxR[l][2]);
                animation.aBoxL[l][2] = (short) (-animation.aBoxR[l][0]);
                animation.aBoxL[l][1] = animation.aBoxR[l][1];
                animation.aBoxL[l][3] = animation.aBoxR[l][3];
                animation.cBoxL[l][0] = (short) (-animation.cBoxR[l][2]);
                animation.cBoxL[l][2] = (short) (-animation.cBoxR[l][0]);
                animation.cBoxL[l][1] = animation.cBoxR[l][1];
                animation.cBoxL[l][3] = animation.cBoxR[l][3];
            }
            for (i = 0; i < count; i++) {
                // The part count is a signed byte, and each part is 4 shorts.
                byte cnum = dis.readByte();
                animation.fra[i] = new short[(cnum * 4)];
                for (int j = 0; j < cnum * 4; j++) {
                    animation.fra[i][j] = dis.readShort();
                }
            }
            count = dis.readUnsignedShort();
            System.out.println("Actions Length =" + count);
            animation.nFra = new byte[count];
            animation.act = new short[count][];
            for (i = 0; i < count; i++) {
                int num = dis.readUnsignedByte();
                animation.nFra[i] = (byte) num;
                animation.act[i] = new short[(num * 2)];
                for (int j = 0; j < num * 2; j++) {
                    if (j % 2 == 0) {
                        animation.act[i][j] = dis.readShort();
                    } else {
                        animation.act[i][j] = dis.readByte();
                    }
                }
            }
            closeStream(dis);
            return animation;
        } catch (Exception e) {
            animation = null;
        }
        return animation;


    }
    /**
     * 绘制精灵帧
     * @param g  画笔
     * @param x 绘制X坐标
     * @param y 绘制Y坐标
     * @param resID 资源ID
     * @param frameIndex 帧ID
     * @param isFlipX 是否X轴翻转
     * @param isFlipY 是否Y轴翻转
     */
    public void drawSpriteFrame(int[] resID, Graphics g, int x, int y, int frameIndex, boolean isFlipX, boolean isFlipY) {
        Animation animaton = sprite_getAnimation(resID);
        short[] curFrames = animaton.fra[frameIndex];
        short[] m_modules = animaton.mod;
        int len = curFrames.length;
        for (int i = 0; i < len; i += 4) {
            // A frame is a run of 4-value entries: module index, flag, dx, dy. The module index is
            // scaled by 5 because mod stores image slot, x, y, w and h for each module.
            int modID = (curFrames[i] & 0xffff) * 5;
            int flag = curFrames[i + 1] & 0xff;

            int imgID = resID[m_modules[modID]];

            int modX = m_modules[modID + 1];
            int modY = m_modules[modID + 2];
            int modW = m_modules[modID + 3];
            int modH = m_modules[modID + 4];

            // XOR combines the caller's flip with the module's own flag bits (bit 0 for X, bit 1
            // for Y), so a flipped module inside a flipped sprite draws unflipped.
            boolean flipXs = isFlipX ^ ((flag & 1) != 0);
            boolean flipYs = isFlipY ^ ((flag & 2) != 0);

            int posX = x;
            int posY = y;

            // The frame offset is mirrored by the caller's flip alone, because offsets are
            // relative to the sprite origin and not to the module.
            if (isFlipX) {
                posX -= curFrames[i + 2];
            } else {
                posX += curFrames[i + 2];
            }
            if (isFlipY) {
                posY -= curFrames[i + 3];
            } else {
                posY += curFrames[i + 3];
            }
            // In a mirrored sprite a module is shifted left by its own width so it covers the
            // mirrored span; its own flag flips only the image inside that span. Example: offset
            // 10, width 20 and a flipped sprite give posX = x - 30, covering x-30..x-10 instead of
            // x+10..x+30.
            posX -= (isFlipX ? modW : 0);
            posY -= (isFlipY ? modH : 0);
            if (!flipXs && !flipYs) {
                flag = 0;
            } else if (flipXs && !flipYs) {
                flag = 1;
            } else if (!flipXs && flipYs) {
                flag = 2;
            } else {
                flag = 3;
            }

            drawRegion(g, (Image) res[imgID], modX, modY, modW, modH, flag, posX, posY, 0);
        }
    }
    /**
     * 获得精灵所描述的动画
     */
    public Animation  sprite_getAnimation(int[] reslist) {
        short aniID = (short) reslist[reslist.length - 1];
        return (Animation) res[aniID];
    }
    /**
     * 绘制精灵
     * @param g  画笔
     * @param spt 精灵对象
     * @param x 绘制X坐标
     * @param y 绘制Y坐标
     * @param pause 是否停止自动递增帧
     * @param filpX 是否X轴翻转
     * @param filpY 是否Y轴翻转
     */
    public void drawSprite(Graphics g, Sprite spt, int x, int y, boolean pause, boolean filpX, boolean filpY) {
        // Hidden sprites neither draw nor advance. An actFrame other than -1 shows that fixed
        // frame without advancing.
        if (!spt.isHide) {
            drawSpriteFrame(spt.resList, g, x, y, spt.actFrame != -1 ? spt.actFrame : spt.sprites[0], filpX, filpY);
            if (!pause && spt.actFrame == -1 && !spt.isPause) {
                spt.isActionOver = sprite_nextFrame(spt);
            }
        }
    }
    /**
     * 绘制图片
     * @param g  画笔
     * @param image　要绘制的图片对象
     * @param x 绘制X坐标
     * @param y y 绘制Y坐标
     * @param flipFlag 绘制翻转
     * @param anc 绘制锚点
     */
    public void drawImage(Graphics g, Image image, int x, int y, int flipFlag, int anc)
    {
        drawRegion(g, image, 0, 0, image.getWidth(), image.getHeight(), flipFlag, x, y, anc);
    }
    /**
     * 绘制帧
     * @param ID   //要绘制的ID值
     * @param image //要绘制的图集文件的Image对象
     * @param x //绘制的X值起始坐标
     * @param y //绘制的Y值起始坐标
     * @param anchor //绘制的锚点值
     * @param g //绘制的Graphics对象
     * @param clipW //图集中每帧的宽
     * @param clipH //图集中每帧的高
     */
    public void drawFrame(int ID, Image image, int x, int y, int anchor, Graphics g, int clipW, int clipH)
    {
        // ID -1 draws nothing. Frames are read row by row. Example: a 300-wide image with clipW
        // 100 has 3 columns, so ID 4 is at (100, clipH).
        if (ID != -1)
        {
            int imgCol = image.getWidth() / clipW;
            int clipX = ID % imgCol * clipW;
            int cilpY = ID / imgCol * clipH;
            drawRegion(g, image, clipX, cilpY, clipW, clipH, 0, x, y, anchor);
        }
    }
    /**
     * 绘制图片区域，翻转值1与2互换
     * @param g 画笔
     * @param image 要绘制的图片对象
     * @param clipX 要绘制的图片中的X起始坐标
     * @param clipY 要绘制的图片中的Y起始坐标
     * @param clipW 要绘制的图片中的解剪的宽
     * @param clipH 要绘制的图片中的解剪的高
     * @param x 绘制点的X坐标
     * @param y 绘制点的Y坐标
     * @param flipFlag 绘制翻转
     * @param anchor 绘制锚点
     */
    public void drawRegion(Graphics g, Image image, int clipX, int clipY, int clipW, int clipH, int flipFlag, int x, int y, int anchor)
    {
        // Flip values 1 and 2 are swapped because this code uses 1 for a mirror in X and 2 for a
        // mirror in Y, while the MIDP Sprite transform TRANS_MIRROR is 2 and TRANS_MIRROR_ROT180
        // is 1. Value 3 (both flips) already equals TRANS_ROT180 and passes through unchanged.
        if (flipFlag == 2) flipFlag = 1; else if (flipFlag == 1) flipFlag = 2;
        try {
            // Any exception, such as a region outside the image, is ignored and nothing is drawn.
            g.drawRegion(image, clipX, clipY, clipW, clipH, flipFlag, x, y, anchor);
        } catch (Exception e) {
        }

    }

    /**
     * 绘制地图
     * @param g  画笔
     * @param image　要绘制的图片对象
     * @param clipX 要绘制的图片中的X起始坐标
     * @param clipY 要绘制的图片中的Y起始坐标
     * @param clipW 要绘制的图片中的解剪的宽
     * @param clipH 要绘制的图片中的解剪的高
     * @param flipFlag 绘制翻转
     * @param x 绘制X坐标
     * @param y y 绘制Y坐标
     * @param anchor 绘制锚点
     */
    public  void drawRegionMap(Graphics g, Image image, int clipX, int clipY, int clipW, int clipH, int flipFlag, int x, int y, int anchor)
    {
        // Unlike drawRegion, no 1/2 swap happens here, so flipFlag must already be a MIDP Sprite
        // transform constant.
        try {
            g.drawRegion(image, clipX, clipY, clipW, clipH, flipFlag, x, y, anchor);
        } catch (Exception e) {
        }

    }
  
    /**
     * 获得对齐方式的左上角起始坐标
     * @param anchor　锚点
     * @param w 显示的数据　（宽）
     * @param h 显示的数据　（高）
     */
    public static int[] getAnchorOffset(int anchor, int w, int h) {
        // Anchors are sums of MIDP Graphics constants, for example 17 = TOP|HCENTER and 10 =
        // VCENTER|RIGHT. Any other value, including 0 and TOP|LEFT, gives no offset. Example: w 60
        // with anchor 17 returns {-30, 0}.
        int offX = 0, offY = 0;
        switch (anchor) {
            case 17:
                offX = (w >> 1);
                break;
            case 24:
                offX = w;
                break;
            case 33:
                offX = (w >> 1);
                offY = h;
                break;
            case 36:
                offY = h;
                break;
            case 40:
                offX = w;
                offY = h;
                break;
            case 3:
                offY = (h >> 1);
                offX = (w >> 1);
                break;
            case 6:
                offY = (h >> 1);
                break;
            case 10:
                offY = (h >> 1);
                offX = w;
                break;
        }
        return new int[]{-offX, -offY};
    }
    /**
     * 绘制字符串
     * @param g  画笔
     * @param str　要绘制的字符串
     * @param x 绘制X坐标
     * @param y 绘制Y坐标
     * @param anc 绘制　锚点
     */
    public static void drawString(Graphics g, String str, int x, int y, int anc) {
        int[] ancOff = getAnchorOffset(anc, getStringWidth(str), FONT_H);
        // After the offset, text is always drawn with anchor 0 (TOP|LEFT), one pixel to the right.
        g.drawString(str, ancOff[0] + x + 1, ancOff[1] + y, 0);
    }

    /**
     * 绘制描边文字
     * @param g  画笔
     * @param txtColor　字体颜色
     * @param vergeColor 描边颜色
     * @param str 绘制　字符
     * @param x 绘制　X坐标
     * @param y 绘制　Y坐标
     * @param anc 绘制　锚点
     */
    public static void drawVergeString(Graphics g, int txtColor, int vergeColor, String str, int x, int y, int anc) {
        // The outline is four one-pixel shifts in the edge colour. The text is drawn last, so it
        // sits on top.
        g.setColor(vergeColor);
        drawString(g, str, x - 1, y, anc);
        drawString(g, str, x + 1, y, anc);
        drawString(g, str, x, y - 1, anc);
        drawString(g, str, x, y + 1, anc);
        g.setColor(txtColor);
        drawString(g, str, x, y, anc);
    }


    /**
     * 根据指定的换行符进行换行操作
     * @param s 要进行Word Wrapping 操作的字符串
     * @param x 字符串在屏幕上绘制起始点 x 坐标
     * @param y 字符串在屏幕上绘制起始点 y 坐标
     * @param anc 锚点值
     * @param g Graphics对象，使用它进行绘制
     * @param color 字体颜色
     * @param width　换行 宽度
     * @param brFlag 换行符
     * @return 绘制的行数
     */
    public static int drawString(String s, int x, int y, int anc, Graphics g, int color, int width, char brFlag) {
        Arraylist v = getSubStrings(s, font, width, brFlag);
        int size;
        // Returns the number of lines drawn, 0 for empty input. Lines are FONT_H apart.
        if (v.isEmpty()) {
            size = 0;
        } else {
            size = v.size();
            g.setColor(color);
            for (int i = 0; i < size; i++) {
                drawString(g, v.elementAt(i).toString(), x, FONT_H * i + y, anc);
            }
        }
        return size;
    }

    /**
     * 根据换行符将字符串分割，且根据换行宽度将字符串剪切换行
     * @param str 要进行Word Wraping操作的字符串
     * @param font 字符串的font对象
     * @param forceW 换行范围的宽
     * @param newLineFlag 换行符
     * @return 分割后的各行字符串
     */
    public static Arraylist getSubStrings(String str, Font font, int forceW, char newLineFlag) {
        Arraylist v = new Arraylist();
        try {
            // The appended break character makes the last segment end as a line. The caller's
            // string is unchanged.
            str += newLineFlag;
            int strStart = 0, strEnd = 0;
            for (int i = 0; i < str.length(); i++) {
                char ch = str.charAt(i);
                boolean isNewline = (ch == newLineFlag);
                if ((ch == ' ' || ch == ',') && isLetter(ch) || isNewline || !isLetter(ch))
                {
                    strEnd = i;
                }
                // The width is measured from the line start through character i. On overflow the
                // line ends before i, and i starts the next line. On a break character the line
                // ends before it, and the break character is skipped.
                boolean out = (font.stringWidth(str.substring(strStart, i + 1)) > forceW);
                //若超出区域或读到换行符,则暂存入Vector中
                if (out || isNewline) {
                    strEnd = out ? i : strEnd;
                    String s = (str.substring(strStart, strEnd));
                    v.addElement(s);
                    //若为换行符时strStart要跳过其索引值,否则会将换行符也算进去
                    strStart = isNewline ? (strEnd + 1) : strEnd;
                }
            }
            return v;
        } catch (Exception e) {
        	Error( e, "subS" );
        }
        return v;
    }
    
    public static boolean isLetter(char ch) {
        //ISO-8859-1,一个字符转换成ASCII码，如果该ascii码
        // 少于255，则代表该字符是英文,否则为中文
        return (short) ch < 255;
    }


        /**
     * 字符串拆分
     */
    public static String[] substring(String s, char L_flag, char R_flag)
    {
        int lCount = 0;
        Arraylist arraylist = new Arraylist();
        for (int i = 0; i < s.length(); i++)
        {
            if (s.charAt(i) == L_flag)
            {
                lCount = i + 1;
            }
            else if (s.charAt(i) == R_flag)
            {
                arraylist.addElement(new String(s.substring(lCount, i)));
            }
        }
        String strS_tmp[] = new String[arraylist.size()];
        for (int i = 0; i < arraylist.size(); i++)
        {
            strS_tmp[i] = (String) arraylist.elementAt(i);
        }

        return strS_tmp;
    }

    /**
     * 显示游戏提示框SoftKeyRect
     * @param g
     * @param typeP　画面提示框待显示内容类型
     * @param img_rect　提示框资源
     * @param y　提示框绘制坐标Y
     */
    public void drawKeySoft(Graphics g, int typeP, Image img_rect, int y) {
        // img_rect holds two equal halves, left frame 0 and right frame 1. They are placed 1 px
        // from each edge of the 480-wide screen and 2 px above y. Unlisted typeP values draw
        // nothing.
        int oneW = img_rect.getWidth() / 2;
        int oneH = img_rect.getHeight();
        int posXL = 1, posXR = 480 - oneW - 1;
        int posY = y - oneH - 2;
        switch (typeP) {
            case 0:
                //按键提示框在左边_无内容
                drawFrame(0, img_rect, posXL, posY, 0, g, oneW, oneH);
                break;
            case 1:
                //按键提示框在左边
                drawFrame(0, img_rect, posXL, posY, 0, g, oneW, oneH);
                break;
            case 12:
                //按键提示框在两边
                drawFrame(0, img_rect, posXL, posY, 0, g, oneW, oneH);
                drawFrame(1, img_rect, posXR, posY, 0, g, oneW, oneH);
                break;
            case 2:
                //按键提示框在右边
                drawFrame(1, img_rect, posXR, posY, 0, g, oneW, oneH);
                break;
            case 3:
                //按键提示框在两边
                drawFrame(0, img_rect, posXL, posY, 0, g, oneW, oneH);
                drawFrame(1, img_rect, posXR, posY, 0, g, oneW, oneH);
                break;
            case 4:
                //按键提示框在左边_无内容
                drawFrame(0, img_rect, posXL, posY, 0, g, oneW, oneH);
                break;
            case 8:
                //按键提示框在右边_无内容
                drawFrame(1, img_rect, posXR, posY, 0, g, oneW, oneH);
                break;
            case 9:
                //按键提示框在两边_无内容
                drawFrame(0, img_rect, posXL, posY, 0, g, oneW, oneH);
                drawFrame(1, img_rect, posXR, posY, 0, g, oneW, oneH);
                break;
        }
    }
	

	


	
	
	
	

	
	

	
	public void drawKeySoft(Graphics g,int typeP,Image img_rect){
		drawKeySoft(g, typeP, img_rect, 320);
	}

	public void drawTriangle(Graphics g, int x,int y,int w){
		g.setColor(0x7facfd);
		// Points down: base from x-w to x+w at y, apex at (x, y+w).
		g.fillTriangle(x+w, y, x-w, y, x, y+w);
		g.setColor(0xffd800);
		g.drawLine(x+w, y, x-w, y);
		g.drawLine(x+w, y, x, y+w);
		g.drawLine(x-w, y, x, y+w);
	}

	public void rs_save(){
		try
		{
			rs_str_rdState = "保存中";
			RecordStore rs = RecordStore.openRecordStore("chenz", true);
			ByteArrayOutputStream baos=new ByteArrayOutputStream();
			DataOutputStream dos=new DataOutputStream(baos);
			dos.writeUTF(nextScriptName);
			dos.writeInt(score);
			dos.writeInt(player.life);
			dos.writeBoolean(isMan);
			byte[] data=baos.toByteArray();
			// Only record 1 is ever written; the field order must match rs_load.
			if(rs.getNumRecords()>0){
				rs.setRecord(1,data,0,data.length);
			}else{
				rs.addRecord(data,0,data.length);
			}
			rs.closeRecordStore();
			dos.close();
			rs_str_rdState = "保存成功";
		} catch (Exception e) {
			rs_str_rdState = "保存失败";
		}
	}
	/**
	 * Returns the four saved fields as strings in save order (script name, score, life, isMan), or
	 * null if the store or record is missing or short.
	 */
	public Arraylist rs_load(int rsID){
		Arraylist r=null;
		try
		{
			r = new Arraylist();
			rs_str_rdState = "读取中";
			RecordStore rs = RecordStore.openRecordStore("chenz", false);
			byte[] data = rs.getRecord(rsID);
			ByteArrayInputStream bais=new ByteArrayInputStream(data);    
			DataInputStream dis=new DataInputStream(bais);    
			r.addElement(dis.readUTF());
			r.addElement(""+dis.readInt());
			r.addElement(""+dis.readInt());
			r.addElement(""+dis.readBoolean());
			rs.closeRecordStore();
			dis.close();
			rs_str_rdState = "读取完成";
		}catch (Exception e)
		{
			rs_str_rdState = "读取失败";
			Error(e,"lod");
			r = null;
		}
		return r;
	}
	public boolean rs_isAlive(int dbSize){
		try{
			RecordStore db=
			RecordStore.openRecordStore("chenz", false);
			// True when the store holds at least dbSize records; false when the store does not
			// exist.
			return db.getNumRecords()>dbSize-1;
		}catch(Exception e){
			
		}
		return false;
	}

	//双击算法
	public void doubleClick_key(int key){
		if(saveKey==0){
			saveKey=key;
			doubleClick_TimeCount=0;
		}else if(douKeyCode==0 & saveKey==key){
			saveKey=0;douKeyCode=key;
		}else if(douKeyCode!=0 & saveKey!=0)
			if(saveKey!=douKeyCode)
				doubleClick_reset();
	}
	public void doubleClick_updata(){
		// 计数每次都会递增，超时后清除双击状态
		if(saveKey!=0 & doubleClick_TimeCount++>=UN_doubleClick_TimeCount)
			doubleClick_reset();
	}
	public void doubleClick_reset(){
		saveKey=0;
		doubleClick_TimeCount=0;
		douKeyCode=0;
	}
	/** 
	 * 分割整型数据,返回单个数据
	 *  <b>规定:</b> 1->8,2->16,3->24,其他值直接作为移位数
	 * @param src
	 * @param dimension 数据的维度(1-3),维度为0返回最低字节
	 * @return byte 对应的值
	 */
	public byte splitInt(int src, int dimension){
		if(dimension==1)dimension=8;
		else if(dimension==2)dimension=16;
		else if(dimension==3)dimension=24;
		// The byte cast keeps only the low 8 bits after the shift: src=0x12345678 with dimension 2
		// gives 0x34.
		return (byte)((src>>dimension)|0);
	}
	public byte getDataValue(byte[][] src, int index){
		byte b=-1;
		try{
			// Row-major flat index with row width src[0].length: width 10 and index 23 give row 2,
			// column 3. A stored -1 cannot be told apart from the out-of-range result.
			b=src[index/src[0].length][index%src[0].length];
		}catch (Exception e){
			println("err Index");
		}
		return b;
	}
	public void setDataValue(byte[][] src, int srcIndex, int newValue){
		// Same mapping as getDataValue, but out-of-range indexes throw, and values are truncated
		// to a byte.
		src[srcIndex/src[0].length][srcIndex%src[0].length]=(byte)newValue;
	}
	//----------地图数据重置
	public void map_resetData(){
		map_phyRowNum=0;
		map_phyColNum=0;
		map_isLock=false;
		MAP_BUFIMG=null;
		MAP_BUFG=null;
		map_imgTile=null;
		map_physicsData=null;
		if (mapDataAl != null)
			mapDataAl.removeAllElements();
		mapDataAl = null;
		map_focusSpr=null;
		map_focusX= 0;
		map_focusY= 0;
		map_moveSpeedX=0;
		map_moveSpeedY=0;
		map_movePlusSpeedX=0;
		map_movePlusSpeedY=0;
		mapX= 0;
		mapY= 0;
		MAP_PREV_YEND=0;
		MAP_PRIV_XEND=0;
		
		MAP_PREV_YBEN=0;
		MAP_PRIV_XBEN=0;
		map_scriptFocusing=false;
	}
	/**
	 * 地图摄像机的跟随精灵<br>
	 * 精灵列表的下标<br>
	 * 是否立即移动<br>
	 */
	public void map_setFocusSprite(int index, boolean force){
		map_focusSpr=sprite_getOnIndex(index);
		if(force){
			// Puts the sprite 240 px from the left, the middle of the 480 px wide view, and FOCUSY
			// from the top.
			mapX=map_focusSpr.x-FOCUSX;
			mapY=map_focusSpr.y-FOCUSY;
			map_moveSpeedX = 0x04;
			map_moveSpeedY = 0x04;
			// The lock is lifted for this one camera step so a forced jump is not clamped to the
			// script area, then restored.
			boolean map_isUnMove_t = map_isLock;
			map_isLock=false;
			map_camera();
			map_isLock=map_isUnMove_t;
		}
		if(mapX<0)mapX=0;
		if(mapY<0)mapY=0;

		// Tiles are 16 px: mapX=100 gives columns 6 to (100+480)>>4=36.
		MAP_PRIV_XBEN=(mapX)>>4;
		MAP_PREV_YBEN=(mapY)>>4;
		MAP_PRIV_XEND=(mapX+480)>>4;
		MAP_PREV_YEND=(mapY+320)>>4;
		map_drawArea(MAP_PRIV_XBEN
					,MAP_PREV_YBEN
					,MAP_PRIV_XEND
					,MAP_PREV_YEND
					);
	}

	/**
	 * 设置自由跟随
	 * @param goX
	 * @param goY
	 * @param xSpeed
	 * @param ySpeed
	 * @param force
	 */
	public void map_setFocus(int goX, int goY, int xSpeed, int ySpeed, boolean force){
		map_focusSpr=null;
		map_focusX=goX;
		map_focusY=goY;
		map_moveSpeedX=xSpeed;
		map_moveSpeedY=ySpeed;
		map_movePlusSpeedX=0;
		map_movePlusSpeedY=0;
		if(force){
			mapX=map_focusX-FOCUSX;
			mapY=map_focusY-FOCUSY;
			boolean map_isUnMove_t = map_isLock;
			map_isLock=false;
			map_camera();
			if(mapX<0)mapX=0;
			if(mapY<0)mapY=0;

			MAP_PRIV_XBEN=(mapX)>>4;
			MAP_PREV_YBEN=(mapY)>>4;
			MAP_PRIV_XEND=(mapX+480)>>4;
			MAP_PREV_YEND=(mapY+320)>>4;
			map_drawArea(MAP_PRIV_XBEN
					,MAP_PREV_YBEN
					,MAP_PRIV_XEND
					,MAP_PREV_YEND
					);
			map_isLock=map_isUnMove_t;
		}
	}
	public void map_camera(){
		//摄像机跟随精灵或自由焦点移动
		if (map_focusSpr!=null){
			map_focusX=map_focusSpr.x;
			map_focusY=map_focusSpr.y;
			if (map_moveSpeedY==0)map_moveSpeedY=2;
			if (map_moveSpeedX==0)map_moveSpeedX=4;
		}
		boolean focusXOk=false, focusYOk=false;
		int lockL=0;
		int lockT=0;
		int lockR=mapW-480;
		int lockB=mapH-320;
		//-----LEFT-RIGHT
		if(mapX<map_focusX-(map_moveSpeedX+FOCUSX+map_movePlusSpeedX) && cameraLeftLockX==0){
			mapX+=map_moveSpeedX+map_movePlusSpeedX;
			// Acceleration grows by 1 per frame on X, and by 2 on Y below, while more than 20 px
			// from the target; it resets to 0 once an axis settles or hits a bound.
			if(space(mapX,map_focusX-(map_moveSpeedX+FOCUSX+map_movePlusSpeedX))>20)
				map_movePlusSpeedX++;
		}else 
		if(mapX>map_focusX-FOCUSX && mapX>0){
			mapX-=map_moveSpeedX+map_movePlusSpeedX;
			if(space(mapX,map_focusX-FOCUSX)>20)map_movePlusSpeedX++;
		}else{	map_movePlusSpeedX=0;			focusXOk=true;	}
		//------TOP-BOTTOM
		if(mapY<map_focusY-(FOCUSY+map_moveSpeedY+map_movePlusSpeedY)){
			mapY+=map_moveSpeedY+map_movePlusSpeedY;
			if(space(mapY,map_focusY-(FOCUSY+map_moveSpeedY+map_movePlusSpeedY))>20)
				map_movePlusSpeedY+=2;
		}else 
		if(mapY>map_focusY-FOCUSY){
			mapY-=map_moveSpeedY+map_movePlusSpeedY;
			if(space(mapY,map_focusY-FOCUSY)>20)map_movePlusSpeedY+=2;
		}else{		map_movePlusSpeedY=0;focusYOk=true;}
		// Under a script lock the left bound is 120 px before tile scene_lockX and the right bound
		// is scene_lockW*16 itself, with no screen width taken off; map_camerak uses different
		// bounds.
		if(map_isLock){
  /*脚本锁位-----*/ lockL=(scene_lockX<<4)-120;
			lockR=scene_lockW<<4;
		}
		//---------LOCK{L|R|T|B}
		if(mapX<=lockL){
			mapX=lockL;
			cameraLeftLockX=lockL;
			map_movePlusSpeedX=0;
			focusXOk=true;
		}else cameraLeftLockX=0;
		if(mapX>=lockR){
			mapX=lockR;
			map_movePlusSpeedX=0;
			focusXOk=true;
		}
		if(mapY<=lockT){
			mapY=lockT;
			map_movePlusSpeedY=0;
			focusYOk=true;
		}
		if(mapY>=lockB){
			mapY=lockB;
			map_movePlusSpeedY=0;
			focusYOk=true;
		}
		//----CHACK: if focus is over ,send message
		if (focusXOk & focusYOk & map_scriptFocusing){
			script_chackSwitchToWait();
			map_scriptFocusing=!map_scriptFocusing;
		}
	}
	public void map_camerak(){
		//摄像机跟随精灵或自由焦点移动
		if (map_focusSpr!=null){
			map_focusX=map_focusSpr.x;
			map_focusY=map_focusSpr.y;
			if (map_moveSpeedY==0)map_moveSpeedY=2;
			if (map_moveSpeedX==0)map_moveSpeedX=4;
		}
		boolean focusXOk=false, focusYOk=false;
		//-----LEFT-RIGHT
		if(mapX<map_focusX-(map_moveSpeedX+FOCUSX+map_movePlusSpeedX)){
			mapX+=map_moveSpeedX+map_movePlusSpeedX;
			if(space(mapX,map_focusX-(map_moveSpeedX+FOCUSX+map_movePlusSpeedX))>20)
				map_movePlusSpeedX+=2;
		}else 
		if(mapX>map_focusX-FOCUSX){
			mapX-=map_moveSpeedX+map_movePlusSpeedX;
			if(space(mapX,map_focusX-FOCUSX)>20)map_movePlusSpeedX+=2;
		}else{	map_movePlusSpeedX=0;			focusXOk=true;	}
		//------TOP-BOTTOM
		if(mapY<map_focusY-(FOCUSY+map_moveSpeedY+map_movePlusSpeedY)){
			mapY+=map_moveSpeedY+map_movePlusSpeedY;
			if(space(mapY,map_focusY-(FOCUSY+map_moveSpeedY+map_movePlusSpeedY))>20)
				map_movePlusSpeedY+=2;
		}else 
		if(mapY>map_focusY-FOCUSY){
			mapY-=map_moveSpeedY+map_movePlusSpeedY;
			if(space(mapY,map_focusY-FOCUSY)>20)map_movePlusSpeedY+=2;
		}else{		map_movePlusSpeedY=0;focusYOk=true;}

		int lockL=0;
		int lockT=0;
		int lockR=mapW-480;
		int lockB=mapH-320;
		
		if(map_isLock){
  /*脚本锁位-----*/ lockL=scene_lockX<<4;
			// Here scene_lockW is the tile at the right edge of the view: scene_lockW=60 gives
			// lockR=960-480=480.
			lockR=(scene_lockW<<4)-480;
		}
		//---------LOCK{L|R|T|B}
		if(mapX<=lockL){
			mapX=lockL;
			map_movePlusSpeedX=0;
			focusXOk=true;
		}
		if(mapX>=lockR){
			mapX=lockR;
			map_movePlusSpeedX=0;
			focusXOk=true;
		}
		if(mapY<=lockT){
			mapY=lockT;
			map_movePlusSpeedY=0;
			focusYOk=true;
		}
		if(mapY>=lockB){
			mapY=lockB;
			map_movePlusSpeedY=0;
			focusYOk=true;
		}
		//----CHACK: if focus is over ,send message
		if (focusXOk & focusYOk & map_scriptFocusing){
			script_chackSwitchToWait();
			map_scriptFocusing=!map_scriptFocusing;
		}
	}
	public void dialog_reset(){
		dialog_Info=null;
		dialog_page=0;
		dialog_isShow = false;
		dialog_isOver = false;
		dialog_title = null;
	}
	public void dialog_set(String name, String info){
		// The 4-argument form subtracts 15 again, so the wrap width is dialog_drawW-30.
		dialog_set(name, info, dialog_drawW-15, 3);
	}
	public void dialog_set(String name, String info, int dialog_drawW, int dialog_rowV){
		dialog_reset();
		this.dialog_rowV = dialog_rowV;
		dialog_page=0;
		dialog_isShow = true;
		dialog_isOver = false;
		dialog_title = name;
		// name must not be null. For "玩家" and "敌人玩家" the two heroes swap when isMan is set or
		// gameState is 17.
		if(dialog_title.compareTo("玩家")==0){
			if ((isMan)|gameState==17){
				name="康尼";nameLen=2;
			}else{
				name="美娜";nameLen=2;
			}
		}else if(dialog_title.compareTo("敌人玩家")==0){
			if ((isMan)|gameState==17){
				name="美娜";nameLen=2;
			}else{
				name="康尼";nameLen=2;
			}
		}else if(dialog_title.startsWith("猴子")){
			name="咯罗";nameLen=2;
		}else if(dialog_title.startsWith("冲撞")){
			name="咯罗";nameLen=2;
		}else if(dialog_title.startsWith("啤酒兵")){
			name="咯罗";nameLen=2;
		}else if(dialog_title.startsWith("飞刀兵")){
			name="咯罗";nameLen=2;
		}else if(dialog_title.startsWith("城镇守卫")){
			name="城镇守卫";nameLen=4;
		}
		// nameLen must equal the length of the display name; titles not listed above keep the
		// previous nameLen.
		dialog_Info=getSubStrings
		(name+": "+info, 
				font,
				dialog_drawW-15,
				(char)94)
		;
	}
	public void dialog_drawk(Graphics g, int x, int y){
		if(dialog_isShow){
			int dir=1;
			g.setFont(font);
			if(dialog_title!=null){
				int headW=res_getImageWidth(33)/5;
				int headH=res_getImageHeight(33);
				int scrW=480;
				int headX=scrW-headW;
				if(dialog_title.compareTo("玩家")==0){
					if ((player.getDir()&0x02)!=2)
						drawMirrorImage(g, res_getImage(32), scrW, 270, 40);
					else
						g.drawImage(res_getImage(32), 0, 270-res_getImage(32).getHeight(), 0);
				}else{
					// 10-19为boss头像，21为敌方主角头像
					int off;
					if (dialog_title.startsWith("华工"))
					{
						off=0;
						nameLen=2;
					}else if(dialog_title.startsWith("猴子"))
					{off=1;
					}else if(dialog_title.startsWith("冲撞"))
					{off=2;
					}else if(dialog_title.startsWith("啤酒兵"))
					{off=3;
					}else if(dialog_title.startsWith("飞刀兵"))
					{off=4;
					}else if(dialog_title.compareTo("洛多")==0){
						off = 10;nameLen=2;
						// The face file for image slot 35 is chosen before res_getImage(35) is
						// called, so the slot shows the current boss.
						resNames[35]="bossface_0.png";
						// A sprite with this name must exist, or this throws.
						dir = sprite_get("洛多").getDir();
					}else if(dialog_title.compareTo("雷利")==0){
						off = 11;nameLen=2;
						resNames[35]="bossface_1.png";
						dir = sprite_get("雷利").getDir();
					}else if(dialog_title.compareTo("巴雷尔")==0){
						off = 12;nameLen=3;
						resNames[35]="bossface_2.png";
						dir = sprite_get("巴雷尔").getDir();
					}else if(dialog_title.compareTo("克鲁泽")==0){
						off = 13;nameLen=3;
						resNames[35]="bossface_3.png";
						dir = sprite_get("克鲁泽").getDir();
					}else if(dialog_title.compareTo("国王")==0){
						off = 14;nameLen=2;
						resNames[35]="bossface_4.png";
						dir = sprite_get("国王").getDir();
					}else if(dialog_title.compareTo("卡琳娜")==0){
						off = 15;nameLen=3;
						resNames[35]="bossface_5.png";
						dir = sprite_get("卡琳娜").getDir();
					}else if(dialog_title.compareTo("敌人玩家")==0){
						off = 21;
						dir = sprite_get("敌人玩家").getDir();
					}else off = 0;
					// Only bosses (10-19) and the enemy hero (21) get a portrait; offsets below 10
					// draw none.
					if (off>=10){
					if(off<20){
						// When bit 0x02 of the direction is clear, the face is drawn mirrored
						// against the right edge.
						if ((dir&0x02)!=2)
							drawMirrorImage(g, res_getImage(35), scrW, 270, 40);
						else
							g.drawImage(res_getImage(35), 0, 270-res_getImage(35).getHeight(), 0);
					}else{
						if ((dir&0x02)!=2)
							drawMirrorImage(g, res_getImage(92), scrW, 270-res_getImage(92).getHeight(), 24);
						else
							g.drawImage(res_getImage(92), 0, 270-res_getImage(92).getHeight(), 0);
					}
					}
				}
			}
			if(dialog_Info!=null){
				g.drawImage(res_getImage(4), 0, 320-res_getImage(4).getHeight(), 0);
			int dialog_InfoSize = dialog_Info.size();
			for(int i=0;i<dialog_rowV;i++){
				// Page p shows rows p*rowV onward: rowV 3, page 1 shows rows 3 to 5.
				int nowRow= i+dialog_page*dialog_rowV;
				if(nowRow<dialog_InfoSize){
					// A black copy 1 px down-right is drawn first as a shadow.
					g.setColor(0);
					drawString(g, ""+dialog_Info.elementAt(nowRow), x+2+1, y+i*FONT_H+1, 0);
					g.setColor(dialog_infoColor);
					drawString(g, ""+dialog_Info.elementAt(nowRow), x+2, y+i*FONT_H, 0);
					if(dialog_page==0){
					// 第一页高亮说话者名字
					g.setColor(0xffff00);
					// Text begins with "name: ", so nameLen+1 characters cover the name and colon:
					// "康尼:" for nameLen 2.
					drawString(		g, (""+dialog_Info.elementAt(0)).substring(0,nameLen+1), x+2, y, 0);
					}
				}
			}
			}
		}
	}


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
		spr.lv = lv;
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
		// Index 0 is skipped. Every other sprite with a person id (0 to 19) gets hp -1 and is
		// passed to ai_decHp.
		for (int i = 1; i < sprite_getSize(); i++) {
			Sprite spr = sprite_getOnIndex(i);
			if (isPerson(spr.id)) {
				spr.hp = -1;
				ai_decHp(spr, null);			
			}			
		}
	}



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
                ai_changeState(spt, player, SPT_HURT_FLY);
                player.combo++;
                player_attCount = 0;
                c++;
            }
        }
    }

    //****************************************************************************
    //sprite
    //****************************************************************************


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
            ai_changeState(spt, SPT_ADJUST_START);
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
                return spt;
            }
        }
        return null;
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
        if (col.id == ID_OBJ_OILRUN || col.id == ID_OBJ_OILSTAND) {
            zRange = 20;
        } else if (att.id >= 11 && att.state >= SPT_ATT_BIG1 && att.state <= SPT_ATT_BIG3ING) {
            zRange = 14;
        }
        return ((Math.abs(att.z - col.z) <= ((att.id == ID_PLAYER && att.state == SPT_ATT_BIG2) ? 30 : zRange)) && impact(att.getAttBox(0) + att.x, att.getAttBox(1) + att.y, att.getAttBox(2) + att.x, att.getAttBox(3) + att.y, col.getColBox(0) + col.x, col.getColBox(1) + col.y, col.getColBox(2) + col.x, col.getColBox(3) + col.y));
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
        return ani.act[actID][pageID << 1] & 0xFF;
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
            roll_speed = PULL_SPEED;
            // A close requested in script state 4 while bars already show finishes at once, so the
            // script is not held up.
            if (roll_count > 0 && scriptState == 4) {
                roll_mode = 0;
                roll_speed = 0;
                script_chackSwitchToWait();
                disableKey = false;
            }
        } else if (roll_mode == 2 || roll_mode == 4) {
            roll_speed = -PULL_SPEED;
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


    
    
    
	
	/**
	 * 载入场景
	 * @param dataFile 地图数据文件
	 * @param imgFile 地图图片
	 */
	public void loadScreen(String dataFile, String imgFile) {
		int rowVal; // 行数
		int colVal; // 列数
		int phyRowVal; // 物理层行数
		int phyColVal; // 物理层列数
		// 释放上一场景资源
		releaseAll();
		juqingNum = 0;//剧情
		// 创建主角对象
		player = sprite_add(0, 1, 10, 2, "\u73a9\u5bb6");
		DataInputStream dis;
		try {
			// 读取地图数据
			dis = openStream("/" + dataFile + ".bin");
			// The stored count includes the physics layer, so only layer - 1 tile layers are
			// created and drawn.
			layer = dis.readUnsignedByte(); // 读取总层数
			System.out.println("layer = "+dataFile+"="+layer);
			rowVal = dis.readUnsignedShort(); // 读取行数
			colVal = dis.readUnsignedShort(); // 读取列数
			
			// 读取图片宽高
			map_tileW = dis.readUnsignedByte();
			map_tileH = dis.readUnsignedByte();
			// 总地图尺寸宽高
			mapW = map_tileW * colVal;
			mapH = map_tileH * rowVal;
			// 地图数据内存
			this.mapDataAl = new Arraylist(layer - 1);
			// 创建各层的数据
			for (int x = 0; x < layer - 1; x++) {
				mapDataAl.addElement(new short[rowVal][colVal]);
			}
			// 读取第一层数据
			for (int i = 0; i < rowVal; i++) {
				for (int j = 0; j < colVal; j++) {
					((short[][])mapDataAl.elementAt(0))[i][j] = dis.readShort();
				}
			}
			// 读取第n层数据（每层的头信息跳过不用）
			for (int x = 1; x < layer - 1; x++) {
				// Every layer after the first repeats a six-byte header (rows, columns, tile
				// width, tile height) that is read only to skip it, so all layers share the first
				// layer's size.
				dis.readUnsignedShort(); 
				dis.readUnsignedShort(); 
				dis.readUnsignedByte(); 
				dis.readUnsignedByte(); 
				for (int i = 0; i < rowVal; i++) {
					for (int j = 0; j < colVal; j++) {
						((short[][])mapDataAl.elementAt(x))[i][j] = dis.readShort();
					}
				}
			}
			// 读取物理层数据
			phyRowVal = dis.readUnsignedShort();
			if (phyRowVal != -1) {
				phyColVal = dis.readUnsignedShort();				
				map_phyTileW = dis.readUnsignedByte();
				map_phyTileH = dis.readUnsignedByte();				
				map_physicsData = new byte[phyRowVal][phyColVal];
				// 读取物理数据层数
				for (int i = 0; i < phyRowVal; i++) {
					for (int j = 0; j < phyColVal; j++) {
						map_physicsData[i][j] = dis.readByte();
					}
				}
			}
			closeStream(dis);
		} catch (Exception e) {
			Error(e, "Lscene");
		}

		// 地图特殊处理
		if (dataFile.startsWith("dock")) {			
			resNames[41] = "bosshead_0.png";
			resNames[35] = "bossface_0.png";
			MAPID=0;
		} else if (dataFile.startsWith("smalltown")) {
			MAPID=1;
			// 小镇动画
			mapAdd = new Image[2];
			for (int i = 0; i < mapAdd.length; i++) {
				mapAdd[i] = createImage("smalltown_add" + i + ".png");
			}

			resNames[41] = "bosshead_1.png";
			resNames[35] = "bossface_1.png";
		} else if (dataFile.startsWith("jinjiao")) {
			MAPID=2;			
			resNames[41] = "bosshead_2.png";
			resNames[35] = "bossface_2.png";
		} else if (dataFile.startsWith("city")) {
			MAPID=3;			
			resNames[41] = "bosshead_3.png";
			resNames[35] = "bossface_3.png";
		} else if (dataFile.startsWith("yewai")) {
			MAPID=4;			
			if (isMan) {					
				resNames[41] = "bosshead_2.png";
				resNames[35] = "bossface_2.png";
			}else {
				resNames[41] = "bosshead_3.png";
				resNames[35] = "bossface_3.png";
			}
		} else if (dataFile.startsWith("gong")) {
			MAPID=5;
			resNames[41] = "bosshead_3.png";
			resNames[35] = "bossface_3.png";
		} else if (dataFile.startsWith("dadian")) {		
			MAPID=6;
			resNames[41] = "bosshead_4.png";
			resNames[35] = "bossface_4.png";
		} else if (dataFile.startsWith("house")) {
			MAPID=7;			
			resNames[41] = "bosshead_5.png";
			resNames[35] = "bossface_5.png";
		} else if (dataFile.startsWith("teach")) {
			resNames[41] = "bosshead_2.png";
			resNames[35] = "bossface_2.png";
		}
		// 地图主体层
		map_imgTile = new Image[layer - 1];
		tileCntPerLn = new int[layer - 1];
		// 创建新场景主体层图片
		// 将所有图片加入列表
		if (dataFile.startsWith("teach")) { 
			for (int i = 0; i < layer - 1; i++) {
				map_imgTile[i] = createImage(imgFile + "_" + i + ".png");
				// The sheet is cut into 16-pixel cells, so a 256-pixel-wide image holds 16 tiles
				// per row; clipX and clipY in map_drawArea rely on this count.
				tileCntPerLn[i] = map_imgTile[i].getWidth() >> 4; // 计算每一层图片每行放多少个图片
			}
		} else {
			for (int i = 0; i < layer - 1; i++) {
				map_imgTile[i] = createImage(imgFile + "_" + i + ".png");				
				tileCntPerLn[i] = map_imgTile[i].getWidth() >> 4; // 计算每一层图片每行放多少个图片
			}
		}
		
		// 创建主地图的缓冲图像，用于绘制
		MAP_BUFIMG = Image.createImage(MAP_DRAW_W, MAP_DRAW_H);
		MAP_BUFG = MAP_BUFIMG.getGraphics();
		
		//地图变量
		addVariable("px", String.valueOf(player.x));
		addVariable("pz", String.valueOf(player.z));
		addVariable("mx", String.valueOf(mapX));
		addVariable("mz", String.valueOf(mapY));
		// These names must be set before res_load, because indices 19 and 32 are in the list it
		// loads.
		if (isMan || dataFile.startsWith("teach")) {	
			resNames[19] = "hp_head_m.png";
			resNames[32] = "phead_m.png";
			resNames[92] = "phead_w.png";
		}else {
			resNames[19] = "hp_head_w.png";	
			resNames[32] = "phead_w.png";
			resNames[92] = "phead_m.png";
		}
		res_load(new int[] { 27, 28, 19, 3, 32, 33, 119 });

		spt_combo = sprite_add(23, 4, 7, 0, 1, "\u8fde\u51fb");
		spt_combo.isHide = true;
		spt_combo.isActionOver = true;
		if(spt_gogogo==null){
			spt_gogogo=sprite_add(47, 4, 7, 0, 1, "ggg"); 
		}
		
		// 提示信息
		msg_infoTimeCot = 0;		
		map_setFocus(0, 0, 0, 0, true); // 初始焦点
		
	}

	public void map_draw(Graphics g) {
		// 计算绘制区域，基于平滑绘制的原理，我们需要知道高宽以及起始点坐标
		// 原地逻辑处理，先计算绘制像素
		// 再计算绘制开始位置，容错处理
		int rowBen = mapX >> 4; //列数 
		int colBen = mapY >> 4; //行数
		// Tiles are taken as 16 pixels and the view as 480 by 320; for example, mapX = 100 gives
		// tile columns 6 through 36.
		int rowEnd = (mapX + 480) >> 4;  //列
		int colEnd = (mapY + 320) >> 4; //行
		
		
		// 绘制缓冲区
		if (mapX < 0) {
			mapX = 0;
			MAP_PRIV_XEND = 0;
		}
		// 需要重新绘制
		if (rowBen != MAP_PRIV_XBEN || rowEnd != MAP_PRIV_XEND) {
			if (rowEnd > MAP_PRIV_XEND) {
				// 右边 			   
				map_drawArea(MAP_PRIV_XEND + 1, colBen, rowEnd, colEnd);
			} else if (rowBen < MAP_PRIV_XBEN) {
				// 左边 			  
				map_drawArea(rowBen, colBen, MAP_PRIV_XBEN - 1, colEnd);
			}
			MAP_PRIV_XBEN = rowBen;
			MAP_PRIV_XEND = rowEnd;
		}
		// 需要重新绘制
		if (colBen != MAP_PREV_YBEN || colEnd != MAP_PREV_YEND) {
			if (colEnd > MAP_PREV_YEND) {
				// 下边				 
				map_drawArea(rowBen, MAP_PREV_YEND + 1, rowEnd, colEnd);
			} else if (colBen < MAP_PREV_YBEN) {
				// 上边 		  
				map_drawArea(rowBen, colBen, rowEnd, MAP_PREV_YBEN - 1);
			}
			MAP_PREV_YBEN = colBen;
			MAP_PREV_YEND = colEnd;
		}                                           
		// 绘制到屏幕为止
		int l = mapX % MAP_DRAW_W;
		int t = mapY % MAP_DRAW_H;
		int r = (mapX + 480) % MAP_DRAW_W;
		int b = (mapY + 320) % MAP_DRAW_H;
		// 辨认左右上下
		boolean xNotCross = l < r;
		boolean yNotCross = t < b;
		if (xNotCross && yNotCross) {
			// 不发生穿越
			map_drawBuf(g, l, t, 480, 320, 0, 0);
						
		} else if (yNotCross) {
			// 横屏幕切割
			// 左
			int leftWidth = MAP_DRAW_W - l;
			map_drawBuf(g, l, t, leftWidth, 320, 0, 0);
			// 右
			map_drawBuf(g, 0, t, r, 320, leftWidth, 0);
			
		} else if (xNotCross) {
			// 竖屏幕切割
			// 上
			int upHeight = MAP_DRAW_H - t;
			map_drawBuf(g, l, t, 480, upHeight, 0, 0);
			// 下
			map_drawBuf(g, l, 0, 480, b, 0, upHeight);
			
		} else {
			// 横竖均切割 左上右上左下右下
			int upleftW = MAP_DRAW_W - l;
			int upleftH = MAP_DRAW_H - t;
			map_drawBuf(g, l, t, upleftW, upleftH, 0, 0);
			// 右上
			map_drawBuf(g, 0, t, r, upleftH, upleftW, 0);
			// 左下
			map_drawBuf(g, l, 0, upleftW, b, 0, upleftH);
			// 右下
			map_drawBuf(g, 0, 0, r, b, upleftW, upleftH);
						
		}
		// The clip is reset to the full screen because map_drawBuf leaves it set to the last piece
		// drawn.
		g.setClip(0, 0, 480, 340);
	}
	
	public void map_drawk(Graphics g) {
		int rowBen = mapX >> 4; //列数 
		int colBen = mapY >> 4; //行数
		int rowEnd = (mapX + 480) >> 4;  //列
		int colEnd = (mapY + 320) >> 4; //行
		// 需要重新绘制  
		if (rowBen != MAP_PRIV_XBEN || rowEnd != MAP_PRIV_XEND) {
			if (rowEnd > MAP_PRIV_XEND) {
				// 右边 			   
				map_drawArea(MAP_PRIV_XEND + 1, colBen, rowEnd, colEnd);
			} else if (rowBen < MAP_PRIV_XBEN) {
				// 左边 			  
				map_drawArea(rowBen, colBen, MAP_PRIV_XBEN - 1, colEnd);
			}
			MAP_PRIV_XBEN = rowBen;
			MAP_PRIV_XEND = rowEnd;
		}
		
		if (colBen != MAP_PREV_YBEN || colEnd != MAP_PREV_YEND) {
			if (colEnd > MAP_PREV_YEND) {
				// 下边				 
				map_drawArea(rowBen, MAP_PREV_YEND + 1, rowEnd, colEnd);
			} else if (colBen < MAP_PREV_YBEN) {
				// 上边 		  
				map_drawArea(rowBen, colBen, rowEnd, MAP_PREV_YBEN - 1);
			}
			MAP_PREV_YBEN = colBen;
			MAP_PREV_YEND = colEnd;
		}                                           
		// 绘制到屏幕为止
		int l = mapX % MAP_DRAW_W;
		int t = mapY % MAP_DRAW_H;
		int r = (mapX + 480) % MAP_DRAW_W;
		int b = (mapY + 320) % MAP_DRAW_H;
		// 辨认左右上下
		boolean xNotCross = l < r;
		boolean yNotCross = t < b;
		if (xNotCross && yNotCross) {
			map_drawBuf(g, l, t, 480, 320, 0, 0);
						
		} else if (yNotCross) {
			// 横屏幕切割
			// 左
			int leftWidth = MAP_DRAW_W - l;
			map_drawBuf(g, l, t, leftWidth, 320, 0, 0);
			// 右
			map_drawBuf(g, 0, t, r, 320, leftWidth, 0);
			
		} else if (xNotCross) {
			// 竖屏幕切割
			// 上
			int upHeight = MAP_DRAW_H - t;
			map_drawBuf(g, l, t, 480, upHeight, 0, 0);
			// 下
			map_drawBuf(g, l, 0, 480, b, 0, upHeight);
			
		} else {
			// 横竖均切割 左上右上左下右下
			int upleftW = MAP_DRAW_W - l;
			int upleftH = MAP_DRAW_H - t;
			map_drawBuf(g, l, t, upleftW, upleftH, 0, 0);
			// 右上
			map_drawBuf(g, 0, t, r, upleftH, upleftW, 0);
			// 左下
			map_drawBuf(g, l, 0, upleftW, b, 0, upleftH);
			// 右下
			map_drawBuf(g, 0, 0, r, b, upleftW, upleftH);		
		
		}
		g.setClip(0, 0, 480, 340);
	}
	
	public void map_drawArea(int colBen, int rowBen, int colEnd, int rowEnd) {
		MAP_BUFG.setColor(0); 
		
		for (int p = 0; p < layer - 1; p++) {
			for (int i = rowBen; i <= rowEnd
					&& i < ((short[][])mapDataAl.elementAt(p)).length; i++) {
							
				for (int j = colBen; j <= colEnd
						&& j < ((short[][])mapDataAl.elementAt(p))[0].length;	j++) {		
					int idShort = ((short[][])mapDataAl.elementAt(p))[i][j];
					// Each tile goes into a slot that wraps every 31 columns and 21 rows of 16
					// pixels, so the buffer works as a ring; for example, column 33 lands at x = 2
					// * 16 = 32.
					int x = j % MAP_DRAW_COL << 4;					
					int y = i % MAP_DRAW_ROW << 4;										
					// The low 8 bits pick the tile in the layer's sheet, and the bits from 12
					// upward are passed on as the flip flag.
					int id = (idShort & 0xff);
					// 高4位为翻转标志
					int flipFlag=(idShort>>12) & 0xff;
					int clipX = (id % tileCntPerLn[p]) << 4;
					int clipY = (id / tileCntPerLn[p]) << 4;					
						
						drawRegionMap(MAP_BUFG, map_imgTile[p], clipX, clipY, map_tileW, map_tileH, flipFlag, x, y, 0);		
					}
				}
			}
	}
	
	private void map_drawBuf(Graphics g, int clipX, int clipY, int clipW,
			int clipH, int x, int y) {
		if (g == null)
			return;
		x += cameraOffseX;
		y += cameraOffseY;
		g.setColor(0); 
		g.setClip(x, y, clipW, clipH);
		// Anchor 20 is TOP | LEFT, so the buffer's (clipX, clipY) lands on screen at (x, y) and
		// the clip keeps only clipW by clipH.
		g.drawImage(MAP_BUFIMG, x - clipX, y - clipY, Graphics.TOP | Graphics.LEFT);
		
	}
	
	public static short byteToShort(byte hi, byte lo) {
		// Masking stops sign extension; for example, hi 0x12 and lo 0xFE give 0x12FE.
		return (short) ((hi & 0xFF) << 8 | (lo & 0xFF));
	}
	public void script_setStateToWait() {
		script_setState(3);
	}
	public void script_setState(int newState) {
		// Only state 4 is pushed, so the stack records pending waits; script_chackSwitchToWait
		// drops them all and returns to state 3 once it is empty.
		if (newState == 4) {
			curScriptExecState.addElement(new Integer(newState));
		}
		scriptState = newState;
	}
	public void script_chackSwitchToWait() {
		// The loop runs backward so that removing an element does not skip the next one.
		for (int i = curScriptExecState.size() - 1; i >= 0; i--) {
			if (((Integer) curScriptExecState.elementAt(i)).intValue() == 4) {
				curScriptExecState.removeElementAt(i);
			}
		}
		if (curScriptExecState.isEmpty()) {
			scriptState = 3;
		}
	}
	public void sct_release(){
		scriptState = 5;
		curCommand.removeAllElements();
		allCommand.clear();		
		script_point = 0;		
	}
	public String script_loadCommand(String FileName) {   
		// A script name ending in "W.s" clears isMan, and this later selects the matching head
		// images in loadScreen.
		if(FileName.endsWith("W.s"))
			isMan=false;
		else 
			isMan=true;
		scriptState = 5; 
		curCommand.removeAllElements();
		allCommand.clear();
		System.gc();
		script_point = 0; 
		String s = readScript(FileName).toString() + "\n";//读取文本
		int begin = 0;
		int vNowScriptCount = 0;
		int count = 0;
		String callTit = null;
		String callTitFirst = null;
		int end;
		char newlineFlag = '\n';
		Arraylist al = new Arraylist();
		for (int i = 0; i < s.length(); i++) {
			// A "[title]" header is kept with its brackets, and the scan jumps to the end of that
			// line so the title is not parsed as a command.
			if (s.charAt(i) == ']') {
				end = i + 1;
				callTit = s.substring(begin, end).trim();
				begin = i + 1;
				i = s.indexOf(newlineFlag, i); // 查找第一个回车
			}
			if (s.charAt(i) == newlineFlag) {
				end = i;
				String line = s.substring(begin, end).trim();
				begin = i;
				if (line.trim().length() > 0) {
					// The first character of a line is the command code as a digit, so '3' is
					// stored as "3" at index 0, ahead of the comma-separated parameters.
					Arraylist parS = scp_getPar(line.substring(1), ",");
					parS.insertElementAt(String.valueOf(line.charAt(0) - '0'),	0);
					al.addElement(parS);
										
					vNowScriptCount++;
				}
			}
			// A block ends at the next '[' or at the end of the text; a clone is stored because al
			// is cleared and reused for the next block.
			if ((s.charAt(i) == '[' && i > 0) || (i == s.length() - 1)) {
				if (callTitFirst == null) { 
					// The first title is returned without its brackets, in the same form
					// script_call accepts.
					callTitFirst = callTit.substring(1, callTit.length() - 1);
				}
				
				allCommand.put(callTit, al.clone()); 
				al.removeAllElements();
				
				count++;
				vNowScriptCount = 0;
			}
		}
		
		return callTitFirst;
	}
	public void script_call(String tit){
		try {
			Arraylist v = script_getCommandOnHash(tit);
			if (v != null) {
				if (script_point > 0) {
					script_point = 0;//中断
				}
				curCommand.removeAllElements();
				curScriptExecState.removeAllElements();				
				// The old wait stack is cleared first, so script_chackSwitchToWait finds it empty
				// and sets state 3, and the called block starts running at once.
				curCommand = v.clone();
				
				script_chackSwitchToWait();
				println("call["+tit);
			}
		} catch (Exception e) {
			println("errCall");
			curCommand.removeAllElements();
			script_point = 0;
		}
		
	}
	public Arraylist script_getCommandOnHash(String tit) {
		Arraylist arraylist;
		try {
			// Titles are stored with brackets, so the lookup adds them back.
			arraylist = ((Arraylist) allCommand.get("[" + tit + "]"));
		} catch (Exception e) {
			Error(e, "");
			arraylist = null;
		}
		return arraylist;
	}
	public void script_updatVar(){
		changeVariable("px", player.x);
		changeVariable("pz", player.z);
	}
	public final void runScript(){		
		// One command runs per call, and only in state 3; after the last one the state becomes 5
		// and the list is emptied.
		if (scriptState == 3) {
			if (script_point < curCommand.size()) {			
					runCommand( (Arraylist) curCommand.elementAt(script_point));
					script_point++;
			} else {
				scriptState = 5;
				if (!curCommand.isEmpty()) {
					curCommand.removeAllElements();					
				}
				
			}
		}
	}	
	



	public final void runCommand(Arraylist command) {
		int commandID = command.toInt(0);
		switch (commandID) {
			case LOADSCRIPT:
				script_call_load(command.toString(1), command.toBoolean(2), command.toBoolean(3));
				break;
			case 2:
				gameState = 3;
				isLoading = false;
				break;
			case CALL:
				// Set to one before the first command, the same convention whilePorcess leaves
				// after a loop.
				script_point = -1;
				script_call(command.toString(1));
				break;
			case ADD_VARIABLE://set name
				addVariable(command.toString(1), command.toString(2));
				break;
			case SET_VARIABLE://set name
				setVariable(command.toString(1), command.toString(2));
				break;
			case DEL_VARIABLE://set name
				delVariable(command.toString(1));
				break;
			case OPERATION: //操作语句
				operationStatement(command.toString(1));
				break;
			case IF:
				ifStatement(command.toString(1), command.toString(2));
				break;
			case GOTO:
				gotoFlag(command.toString(1));
				break;
			case RETURN://直接结束脚本执行
				scriptState = 5;
				// Moving the pointer to the end means no further command of this script runs.
				script_point = curCommand.size();
				break;
			case WHILE:
				whilePorcess(command.toString(1));
				break;
			case SLEEP:
				script_setState(4);
				sleepTime = command.toInt(1);
				sleepStart = true;
				break;
			case ADD_TRIGGER:
				addTrigger(command.toString(1), command.toString(2), command.toString(3));
				break;
			case DEL_TRIGGER:
				delTrigger(command.toString(1), command.toInt(2));
				break;
			case LOAD_SCENE:
				loadScreen(command.toString(1), command.toString(2));
				break;
			case MENU_SELECT://菜单
				script_setMenu(command.toString(1), command.toString(2));
				break;
			case ACTOR_ADD:
				sprite_add(
						command.toInt(1),
						command.toInt(2),
						command.toInt(3),
						script_spriteGetDir(command.toString(4)),
						command.toInt(5),
						command.toString(6)
				);
				break;
			case ACTOR_DEL:
				sprite_del(sprite_getIndex(command.toString(1)));
				break;
			case ACTOR_GOTO:
			case ACTOR_RUNTO:
				script_setState(4);
				Sprite spt = sprite_getOnIndex(sprite_getIndex(command.toString(1)));
				// The move target is given in grid cells and converted to pixel coordinates.
				// Command 24 uses AI state 5 and 23 uses state 4.
				int[] gridXY = grid2XY(command.toInt(2), command.toInt(3));
				spt.gotoX = gridXY[0];
				spt.gotoY = gridXY[1];
				if (commandID == ACTOR_RUNTO) {
					ai_changeState(spt, SPT_FREE_RUNTO);
				} else {
					ai_changeState(spt, SPT_FREE_GOTO);
				}
				break;
			case ACTOR_POS:
				sprite_setPos(sprite_getIndex(command.toString(1)), command.toInt(2), command.toInt(3));
				break;
			case ACTOR_DIR:
				sprite_getOnIndex(sprite_getIndex(command.toString(1))).setDir(script_spriteGetDir(command.toString(2)));
				break;
			case ACTOR_SET://改变人物属性
				script_sprite_set(sprite_getIndex(command.toString(1)), command.toString(2), command.toString(3), command.toString(4), command.toString(5));
				break;
			case ACTOR_DISABLE_AI://SpriteDisAI
				sprite_DisableAi
						(sprite_getIndex(command.toString(1)));
				break;
			case ACTOR_ENABLE_AI://SpriteEnAI
				sprite_EnableAi
						(sprite_getIndex(command.toString(1)));
				break;
			case ACTOR_VISIBLE://SpriteVis
				sprite_setVisible(sprite_getIndex(command.toString(1)), command.toBoolean(2));
				break;
			case ACTOR_BOXVISIBLE://BoxVisible
				sprite_setBoxVisible(command.toInt(1), command.toBoolean(2));
				break;
			case ACTOR_SET_STATE: //sprite set act
				spt = sprite_getOnIndex(sprite_getIndex(command.toString(1)));
				ai_changeState(spt, (short) (command.toInt(2)));
				String actID = command.toString(3);
				if (!actID.equals("")) {
					sprite_setAction(spt, string2int(actID), spt.getDir(), true);
				}
				break;
			case SHOW_MAPNAME:
				isShowMapName = true;
				logoFrameCount = 50;
				break;
			case SET_FOCUS://焦点移置(中心与屏幕)
				map_scriptFocusing = true;
				script_setState(4);
				map_setFocus(command.toInt(1), command.toInt(2), command.toInt(3), command.toInt(4), command.toBoolean(5));
				break;
			case SET_FOCUSACTOR://焦点移置(中心与人物)
				script_setState(4);
				map_scriptFocusing = true;
				map_setFocusSprite(sprite_getIndex(command.toString(1)), command.toBoolean(2));
				break;
			case SHOW_MSG:
				script_setState(4);
				msg_set(command.toString(1), command.toInt(2));
				break;
			case SAY: //对话框
				script_setState(4);
				dialog_set(command.toString(1), command.toString(2));
				break;
			case EFFECT:
				script_setState(4);
				pull_start(command.toInt(1));
				break;
			case FADEIN:
				script_setState(4);
				pull_start(command.toInt(1));
				break;
			case SETDIR:
				spt = sprite_getOnIndex(sprite_getIndex(command.toString(1)));
				// Only an exact "R" gives 2; anything else gives 1.
				spt.setDir((command.toString(2).compareTo("R") == 0) ? 2 : 1);
				break;
			case LOAD_RES:
				res_load(command.toString(1));
				break;
			case RELEASE_RES:
				lease(command.toString(1));
				break;
			case SCENE_LOCK_SET:
				scene_set(command.toInt(1), command.toInt(2), command.toInt(3));
				break;
			case GAME_STATE:
				int newState = command.toInt(1);
				String par2_show = command.toString(2);
				// Box 20 stores the second parameter as nextScriptName and pauses the script.
				if (newState == GAME_SAVE) {
					nextScriptName = par2_show;
					setGameState(newState);
					script_setState(4);
				} else if (!par2_show.equals("")) {
					setGameState(newState, command.toBoolean(2));
				} else {
					setGameState(newState);
				}
				break;
			case ACTOR_DEAD_ALL: //全部消灭
				sprite_deadAllEnem();
				break;
			case THREAD_SLOW:
				threadSlow(command.toInt(1) == 1);
				break;
			case ACTOR_FULL_HP:
				spt = sprite_getOnIndex(sprite_getIndex(command.toString(1)));
				spt.hp = spt.maxHp;
				break;
			case INITROUND:
				isShowMapName = false;
				initRound();
				break;
			case KEY_STATE:
				disablePlayerKey = command.toBoolean(1);
				script_setState(4);
				// Pauses the script for juqingMax ticks through script_sleep.
				sleepTime = juqingMax;
				sleepStart = true;
				break;
			default:
				break;
		}
	}

	public void whilePorcess(String express) {
		if (ifProcess(express)) {
			String vName = null;
			String vName_r;
			int r_value = 0;
			// Operators are tried in the order = ! < > [ ]. The first one found splits the
			// expression; a right side that names a variable is read as that variable's value,
			// otherwise as a number.
			for (int i = 0; i < 6; i++) {
				int opPos = express.indexOf("=!<>[]".charAt(i));
				if (opPos != -1) {
					vName = express.substring(0, opPos);
					vName_r = express.substring(opPos + 1, express.length());
					if (isHaveVariable(vName_r) != -1) {
						r_value = getVariableValue(vName_r);
					} else {
						r_value = string2int(vName_r);
					}
					break;
				}
			}

			// 循环执行语句,遇到循环结束语句时回到脚本指针处
			int poi = script_point + 1;
			// The loop always tests variable < right-hand value, whichever operator split the
			// expression. On command 13, poi goes back to the first command after the loop
			// command; any other command advances it by one.
			while (getVariableValue(vName) < r_value) {
				Arraylist command = (Arraylist) curCommand.elementAt(poi);
				int commandID = command.toInt(0);
				runCommand(command);
				if (commandID == NEXT) {
					poi = script_point + 1;
				} else {
					poi++;
				}
			}
			// Leave script_point one before the next command to run, the same convention case 3
			// uses with -1.
			script_point = poi - 1;
		}

	}

	public void script_sleep() {
		// The check runs before the decrement, so it fires on call sleepTime + 1. For example,
		// sleepTime 2 fires on the third call.
		if (sleepStart && sleepTime-- < 1) {
			script_chackSwitchToWait();
			sleepStart = false;
		}
	}

	public void threadSlow(boolean b) {
		isThreadSlow = b;
	}

	public void script_setMenu(String chatT, String varName) {
		script_setState(4);
		addVariable(varName, "0");
		menu_varName = varName;
		menu_select = 0;
		menu_list = scp_getPar(chatT, "|");
		menu_isShow = 1;
	}

	public void select_key(int keyID) {
		if (menu_list != null) {
			if (menu_isShow == 1) {
				// 50, 56 and 53 are the Canvas codes for keys 2, 8 and 5. Up and down wrap around
				// the list; confirm writes the index into the menu variable and resumes the
				// script.
				if (keyID == KEY_UP || keyID == Canvas.KEY_NUM2) {
					menu_select = select(menu_select, menu_list.size() - 1, -1);

				} else if (keyID == KEY_DOWN || keyID == Canvas.KEY_NUM8) {
					menu_select = select(menu_select, menu_list.size() - 1, 1);
				} else if (keyID == KEY_FIRE || keyID == Canvas.KEY_NUM5 || keyID == KEY_SOFT_FIRE) {
					if (isHaveVariable(menu_varName) >= 0) {
						changeVariable(menu_varName, menu_select);
					}
					println("select=" + menu_select);
					menu_isShow = 0;
					script_chackSwitchToWait();

				}
				if (ListPrePoiUp()) {
					// Pressing the first row while it is already selected confirms it. Otherwise
					// the selection jumps to row 0, and the press is consumed.
					if (menu_select == 0) {
						if (isHaveVariable(menu_varName) >= 0) {
							changeVariable(menu_varName, menu_select);
						}
						println("select=" + menu_select);
						menu_isShow = 0;
						script_chackSwitchToWait();

					}
					menu_select = selectK(menu_select, menu_list.size() - 1, -1);
					pressedPoiX = -100;
				}
				if (ListPrePoiDown()) {
					if (menu_select == 1) {
						if (isHaveVariable(menu_varName) >= 0) {
							changeVariable(menu_varName, menu_select);
						}
						println("select=" + menu_select);
						menu_isShow = 0;
						script_chackSwitchToWait();

					}
					menu_select = selectK(menu_select, menu_list.size() - 1, 1);
					// Pressing the second row while it is already selected confirms it. Otherwise
					// the selection jumps to the last row, and pressedPoiX is set off-screen so
					// the same press is not handled again.
					pressedPoiX = -100;
				}
			}
		}
	}

	boolean ListPrePoiUp() {
		int mY;
		if (gameState == 3) {
			// Centres the list on the 320-pixel-high screen. For 3 items and FONT_H 20, mY = (320
			// - 60) >> 1 = 130. The hit box is row 0, 480 wide and 24 high.
			mY = ((320) - (menu_list.size() * FONT_H)) >> 1;


			return pressedPoi(0, ((res_getImage(111).getHeight() + 3) * 0) + mY, 480, 24);

		} else {
			mY = ((320) - (menu_list.size() * FONT_H)) >> 1;


			return pressedPoi(0, ((res_getImage(111).getHeight() + 3) * 0) + mY, 480, 24);

		}
	}

	boolean ListPrePoiDown() {

		int mY;
		if (gameState == 3) {
			mY = ((320) - (menu_list.size() * FONT_H)) >> 1;


			// Row 1 lies one image height plus 3 pixels below row 0.
			return pressedPoi(0, ((res_getImage(111).getHeight() + 3) * 1) + mY, 480, 24);

		} else {
			mY = ((320) - (menu_list.size() * FONT_H)) >> 1;


			return pressedPoi(0, ((res_getImage(111).getHeight() + 3) * 1) + mY, 480, 24);

		}
	}

	boolean pressedPoiLeftK() {
		// Hit box 30 wide and 30 high at x 0, y 200.
		int yyy = 200;
		int poiX = 0;
		int poiW = 30;
		return collide
				(
						pressedPoiX,
						pressedPoiY,
						poiX,
						yyy,
						poiW,
						(5) * 6);
	}
	//按方向直接返回末项或首项



	public static int selectK(int poiValue, int max, int offset) {
		// Ignores poiValue: a positive offset gives max, anything else gives 0.
		return offset > 0 ? max : 0;
	}
	//如果poiValue小于或大于传入的有效值,则循环返回效值



	public static int select(int poiValue, int max, int offset) {
		// Steps by offset and wraps at both ends. With max 2, select(0, 2, -1) = 2 and select(2,
		// 2, 1) = 0.
		int poiPoint = poiValue;
		poiPoint += offset;
		if (offset < 0) {
			if (poiPoint < 0) {
				poiPoint = max;
			}
		} else {
			if (poiPoint > max) {
				poiPoint = 0;
			}
		}
		return poiPoint;
	}

	public void select_draw(Graphics g) {
		if (menu_list == null) {
			return;
		}
		if (menu_isShow == 1) {
			g.setFont(font);
			int mY = ((320) - (menu_list.size() * Util.FONT_H)) >> 1;
			if (gameState != 17) {
				g.setColor(0);
				g.fillRect(0, 0, 480, 320);
			}

			// A non-zero bosspk_P closes the menu and switches to state 151 before anything else
			// is drawn.
			if (bosspk_P != 0) {
				bosspk_P = 0;
				menu_list = null;
				menu_isShow = 0;
				setGameState(151);
				return;
			}

			// 未购买存档时提示进入商城
			if (gameState != 17) {

				loadRMS_K();
				// While player_aim_k is not 1, the send runs once, guarded by player_aim_2, and no
				// menu is drawn.
				if (player_aim_k != 1) {
					if (player_aim_2 == 0) {
						player_aim_2 = 1;
						iap_sendsim(str0, str_GamePay0, 0);
					}

					return;
				}

				loadRMS_K();
				if (sim_cundang == 0) {
					g.setColor(0);
					g.fillRect(0, 0, 480, 320);
					g.setColor(16777215);

					g.drawString("\u5f53\u524d\u6e38\u620f\u65e0\u5b58\u6863", 240, 150, g.HCENTER | g.BASELINE);
					g.drawString("\u662f\u5426\u8fdb\u5165\u5546\u57ce\u8d2d\u4e70\u5b58\u6863\uff1f", 240, 170, g.HCENTER | g.BASELINE);

					g.drawString("\u662f", 0, 318, g.BOTTOM | g.LEFT);
					g.drawString("\u5426", 480, 318, g.BOTTOM | g.RIGHT);

					// The bottom-left 60x60 corner opens state 152 with shop_I 4 and remembers the
					// previous state in oid_gameState.
					if (collide(pressedPoiX, pressedPoiY, 0, 320 - 60, 60, 60)) {
						oid_gameState = gameState;
						gameState = 152;
						shop_I = 4;
						pressedPoiX = -100;
						return;
					}


					// The bottom-right corner stores 1 in the menu variable and resumes the
					// script.
					if (collide(pressedPoiX, pressedPoiY, 480 - 60, 320 - 60, 60, 60)) {
						menu_select = 1;
						if (isHaveVariable(menu_varName) >= 0) {
							changeVariable(menu_varName, menu_select);
						}

						menu_isShow = 0;
						script_chackSwitchToWait();
						pressedPoiX = -100;
					}

					return;

				} else if (sim_cundang == 1) {

					// When sim_cundang is 1, option 0 is chosen without showing the menu.
					menu_select = 0;
					if (isHaveVariable(menu_varName) >= 0) {
						changeVariable(menu_varName, menu_select);
					}
					println("select=" + menu_select);
					menu_isShow = 0;
					script_chackSwitchToWait();

					return;
				}

			}

			for (int i = 0; i < menu_list.size(); i++) {
				g.drawImage(res_getImage(111), 0, mY + ((res_getImage(111).getHeight() + 3) * i), 0);
			}

			int fontSetHeight = res_getImage(111).getHeight() + 3;
			g.setColor(16777215);
			for (int i = 0; i < menu_list.size(); i++) {
				int xx = (480 - getStringWidth(menu_list.toString(i))) >> 1;
				drawString(g, menu_list.toString(i), xx, (mY + (fontSetHeight * i)) + 2, 0);
				if (menu_select == i) {
					// The cursor shifts left by 0 to 3 pixels as mouseCartoonCount advances, which
					// gives a small animation.
					drawMirrorImage(g, res_getImage(37), xx - (mouseCartoonCount % 4) - 8, (menu_select * fontSetHeight) + mY + (fontSetHeight >> 1) - 7, 0);
				}
			}
		}
	}

	public void select_draw_k(Graphics g) {
		if (menu_list == null) {
			return;
		}
		if (menu_isShow == 1) {
			g.setFont(font);
			int mY = ((320) - (menu_list.size() * Util.FONT_H)) >> 1;
			if (gameState != 17) {
				g.setColor(0);
				g.fillRect(0, 0, 480, 320);
			}
			for (int i = 0; i < menu_list.size(); i++) {
				g.drawImage(res_getImage(111), 0, mY + ((res_getImage(111).getHeight() + 3) * i), 0);
			}
			int fontSetHeight = res_getImage(111).getHeight() + 3;
			g.setColor(16777215);
			for (int i = 0; i < menu_list.size(); i++) {
				int xx = (480 - getStringWidth(menu_list.toString(i))) >> 1;
				drawString(g, menu_list.toString(i), xx, (mY + (fontSetHeight * i)) + 2, 0);
				if (menu_select == i) {
					drawMirrorImage(g, res_getImage(37), xx - (mouseCartoonCount % 4) - 8, (menu_select * fontSetHeight) + mY + (fontSetHeight >> 1) - 7, 0);
				}
			}
		}
	}


	public boolean runTrigger() {
		boolean runing = false;
		//玩家触发
		int curCellIndex_tmp = getGridIndex(player.x, player.y);


		// Triggers are only checked when scriptState is 5, the value case 11 sets when a script
		// ends.
		if (scriptState == 5) {
			TRIGGER_LOOP:
			for (int i = 0; i < vTrigger.size(); i++) {
				String[] triggerInfos = (String[]) vTrigger.elementAt(i);
				String name = triggerInfos[TRIGGER_TITLE];
				int type = Integer.parseInt(triggerInfos[TRIGGER_TYPE]);
				Arraylist parList = scp_getPar(triggerInfos[TRIGGER_PARAMETER], "|");
				int[] xy;
				switch (type) {
					// This case does not leave the loop, so later triggers are still checked in
					// the same pass.
					case TRIGGER_AUTO://自动执行
						currentScriptName = name;
						script_point = 0;
						script_setState(4);

						script_call(currentScriptName);
						script_chackSwitchToWait();
						runing = true;
						break;
					case TRIGGER_POS: //地图人物AI按坐标
						Sprite spt = sprite_get(parList.toString(0));
						if (spt == null) {
							break;
						}
						xy = XY2grid(spt.x, spt.y);
						int x = parList.toInt(1);
						int y = parList.toInt(2);
						// Only the column is compared; the y parameter is read but not tested.
						if (xy[0] == x) {
							currentScriptName = name;
							script_point = 0;
							script_call(currentScriptName);
							runing = true;
							key_clear();
							break TRIGGER_LOOP;
						}
						break;

					case TRIGGER_COLROW: //进入地图块
						xy = XY2grid(mapX, mapY);
						int col = parList.toInt(0);
						int row = parList.toInt(1);
						boolean isEq = false;
						// Exactly one of col and row must be -1. If neither is -1, this trigger
						// never matches.
						if (row == -1) {
							if (xy[0] == col) {
								isEq = true;
							}
						} else if (col == -1) {
							if (xy[1] == row) {
								isEq = true;
							}
						}
						if (isEq) {
							currentScriptName = name;
							script_point = 0;
							script_call(currentScriptName);
							runing = true;
							key_clear();
							break TRIGGER_LOOP;
						}
						break;

					case TRIGGER_SPTITE_STATE://地图人物AI按脚本状态
						boolean pass = false;
						spt = sprite_get(parList.toString(0));
						if (spt != null) {
							short state = (short) parList.toInt(1);
							// Main state 15 matches on hp at or below 0; any other state must
							// equal the sprite's state.
							if (sprite_getMainState(state) == SPT_DEAD_M) {
								if (spt.hp <= 0) {
									if (pass) {
										pass = false;
									} else {
										pass = true;
									}
								}
							} else if (state == spt.state) {
								if (pass) {
									pass = false;
								} else {
									pass = true;
								}
							}
						}
						if (pass) {
							// Reference comparison: skipped when this trigger's name is already
							// currentScriptName.
							if (currentScriptName != name) {
								currentScriptName = name;
								script_point = 0;
								script_call(currentScriptName);
								runing = true;
								key_clear();
								break TRIGGER_LOOP;
							}
						}
						break;
					case TRIGGER_CUR_PERSON_NUM:
						if (scene_personNums == parList.toInt(0)) {
							if (currentScriptName != name) {
								currentScriptName = name;
								script_point = 0;
								script_call(currentScriptName);
								runing = true;
								key_clear();
								break TRIGGER_LOOP;
							}
						}
						break;
				}
			}
		}
		// Updated on every call, even when no trigger was checked.
		curCellIndex = curCellIndex_tmp;
		return runing;
	}

	public void addTrigger(String triggerTit, String type, String triggerParameter) {
		// Layout: [name, type, parameter count, parameters, list ID]. delTrigger matches on index
		// 4 and isHaveTrigger on index 0.
		String[] trigger = new String[]{triggerTit, type,
				String.valueOf(getParameterSize(triggerParameter, "|")), triggerParameter, String.valueOf(triggerListID)};
		triggerListID++;
		println("add Trigger=" + trigger[0]);
		vTrigger.addElement(trigger);
	}

	public void delTrigger(int listID) {
		// -1 and -2 clear every trigger and restart ID numbering at 0. Any other ID removes only
		// the last matching entry.
		if (listID != -1 && listID != -2) {
			for (int i = vTrigger.size() - 1; i >= 0; i--) {
				if (string2int(((String[]) vTrigger.elementAt(i))[TRIGGER_LISTID]) == listID) {
					vTrigger.removeElementAt(i);
					println("delTrig=" + i);
					return;
				}
			}
		} else {
			vTrigger.removeAllElements();
			triggerListID = 0;
		}

	}

	public void delTrigger(String tit, int listID) {
		// A null or empty title falls back to deletion by list ID.
		if (tit == null || tit.equals("")) {
			delTrigger(listID);
			return;
		}
		for (int i = vTrigger.size() - 1; i >= 0; i--) {
			if (((String[]) vTrigger.elementAt(i))[TRIGGER_TITLE].equals(tit)) {
				vTrigger.removeElementAt(i);
				println("delTrig=" + tit);
				break;
			}
		}
	}

	public boolean addVariable(String vName, String value) {
		// Adding a name that already exists leaves the old value and returns false.
		if (isHaveVariable(vName) == -1) {
			String[] v = {vName, String.valueOf(value)};
			scriptVar.addElement(v);
			return true;
		} else {
			return false;
		}
	}

	public void setVariable(String vName, String value) {
		addVariable(vName, value);
		// Creates the variable if needed. A value that names another variable copies that
		// variable's current value; anything else is parsed as a number.
		if (isHaveVariable(value) >= 0) {
			changeVariable(vName, getVariableValue(value));
		} else {
			changeVariable(vName, string2int(value));
		}
	}

	public void delVariable(String vName) {
		int index = isHaveVariable(vName);
		if (index >= 0) {
			scriptVar.removeElementAt(index);
		}
	}

	public void changeVariable(String vName, String vValue) {
		// The variable must already exist. Callers here either create it first or check
		// isHaveVariable.
		Object[] v = (Object[]) scriptVar.elementAt(isHaveVariable(vName));
		v[1] = String.valueOf(vValue);
	}

	public void changeVariable(String vName, int vValue) {
		Object[] v = (Object[]) scriptVar.elementAt(isHaveVariable(vName));
		v[1] = String.valueOf(vValue);
	}

	public final int isHaveTrigger(String triggerName) {
		// Trigger names are matched without regard to case.
		String s = triggerName.toLowerCase();
		String sv;
		for (int i = 0; i < vTrigger.size(); i++) {
			sv = ((String[]) vTrigger.elementAt(i))[0];
			sv = sv.toLowerCase();
			if (sv.equals(s)) {
				return i;
			}
		}
		return -1;
	}

	public int script_spriteGetDir(String sDir) {
		int sptDir = 2;
		// "l" in any case gives 1; anything else gives 2.
		if (sDir.toLowerCase().compareTo("l") == 0) {
			sptDir = 1;
		}
		return sptDir;
	}

	public void script_call_load(String sf, boolean runFirst, boolean hideLoadUi) {
		// Clears the current sprite list and script name before the new Loading is created.
		currentSprListID = -1;
		currentScriptName = null;
		loading = new Loading(sf, 3, hideLoadUi);
	}



	
	
	public boolean ifStatement(String express,String gotoFlag)
    {
        //if ( speedbook_num = 1) { goto else1;}
        int i = express.indexOf("&&");
        int j = express.indexOf("||");
        String leftifexpress="";
        String rightifexpress="";
        if (i>0||j>0)
        {
            int opIndex = i>0 ? i : j;
            // Only the first operator is used, and "&&" wins over "||". The left part is cut one
            // character before the operator, so scripts write a space before it. An operator at
            // index 0 is not recognised.
            leftifexpress = express.substring(0,opIndex-1).trim();
            rightifexpress = express.substring(opIndex+2,express.length()).trim();
        }
        boolean ifresult=true;
        if (i > 0)
        {
            if ( (ifProcess(leftifexpress) == true && ifProcess(rightifexpress) == true))
                ifresult = true;
            else
                ifresult = false;
        }
        else if (j > 0)
        {
            if ( (ifProcess(leftifexpress) == true || ifProcess(rightifexpress) == true))
                ifresult = true;
            else
                ifresult = false;
        }
        else
        {
            ifresult = ifProcess(express);
        }
            // Returns true when the condition fails and a label is given, or when a later type-9
            // command is found (script_point is left on it). Returns false after a successful
            // jump, or when no type-9 command follows.
            if (!ifresult)
            {
                if (gotoFlag.length()>0)
                {
                    return true;
                }
                else
                {
                    //跳到下一条类型为9的指令
                    for(int n=script_point;n<curCommand.size();n++)
                    {
                        Arraylist p =(Arraylist)curCommand.elementAt(n);
                        if(p.toInt(0)==ENDIF)
                        	return true;
                        script_point+=1;
                    }
                    return false;
                }
            }
            else
                gotoFlag(gotoFlag);

        return false;
    }
	
	public final boolean ifProcess(String express)
    {
        //if ( speedbook_num = 1)
        //if ( speedbook_num > 1)
        //if ( speedbook_num < 1)
        String operationFlag ="=!<>[]";//=0,!=1,<2,>3,[即<=4,]即>=5
        boolean ifresult=false;
        // Operators are single characters, tried in the order "=!<>[]", and the first one present
        // wins. "[" means <= and "]" means >=. The left operand is a variable name and the right
        // operand is an integer literal. Neither is trimmed here.
        for (int i = 0;i<operationFlag.length();i++)
        {
            int operationPoi = express.indexOf(operationFlag.charAt(i));
            if(operationPoi>=0)
            {
                String l_varname = express.substring(0,operationPoi);
                int l_value = getVariableValue(l_varname);
                String r_varname = express.substring(operationPoi+1,express.length());
                int r_value = string2int(r_varname);

                switch(i)
                {
                    case O_EQ://=
                        if (l_value == r_value)
                            ifresult = true;
                        else
                            ifresult = false;
                        break;
                    case O_NE://!=
                        if (l_value == r_value)
                            ifresult = false;
                        else
                            ifresult = true;
                        break;
                    case O_LT://<
                        if (l_value < r_value)
                            ifresult = true;
                        else
                            ifresult = false;
                        break;
                    case O_GT://>
                        if (l_value > r_value)
                            ifresult = true;
                        else
                            ifresult = false;
                        break;
                    case O_LE://<=
                        if (l_value <= r_value)
                            ifresult = true;
                        else
                            ifresult = false;
                        break;
                    case O_GE://>=
                        if (l_value >= r_value)
                            ifresult = true;
                        else
                            ifresult = false;
                        break;
                }
                break;
            }
        }
        return ifresult;
    }
	public final void gotoFlag(String flag)
    {
        //goto launchFlag;
        for (int i = 0;i<curCommand.size();i++)
        {
            Arraylist t = (Arraylist)curCommand.elementAt(i);
            String tempflag = t.toString(0).toLowerCase();
            flag = flag.toLowerCase();
            // Labels are stored as "name:" in the first field and matched case-insensitively. The
            // first match wins. With no match, script_point is unchanged.
            if (tempflag.equals(flag+":"))
            {
            	println("falg="+flag+":"+i);
                script_point = i;
                break;
            }
        }
    }
	public void operationStatement(String CommandString)
    {
        //eg:speedbook_num=speedbook_num+1;
        String operationFlag="+-*/%";
                        //+=0,-=1,*=2,/=3,%=4
                        Arraylist tv =scp_getPar(CommandString,"=");
        		  // The target variable must already exist; isHaveVariable returns -1 for an
        		  // unknown name, and elementAt(-1) throws.
        		  String[] v=(String[])scriptVar.elementAt(isHaveVariable(tv.toString(0).trim()));
        for(int i =0;i<operationFlag.length();i++)
        {
            int operationPoi = CommandString.indexOf(operationFlag.charAt(i));
            if(operationPoi<0)continue;
          
            String l_varname = CommandString.substring(CommandString.indexOf('=')+1,operationPoi).trim();//获取左边变量名称
            String r_varname = CommandString.substring(operationPoi+1,CommandString.length()).trim();//获取右边变量值或变量名称
            //是否有该值？
            int l_value = getVariableValue(l_varname);
            // A variable whose value is 0 is indistinguishable from a missing one, so the operand
            // text is also tried as an integer literal.
            if(l_value==0)l_value=string2int(l_varname);
            int r_value = getVariableValue(r_varname);
            if(r_value==0)r_value=string2int(r_varname);
            int result = 0;
            switch(i)
            {
                case OPE_PLUS://+
                    result = l_value + r_value;
                    break;
                case OPE_DEC://-
                    result = l_value - r_value;
                    break;
                case OPE_MUL://*
                    result = l_value * r_value;
                    break;
                case OPE_DIV:// /
                    // Division by zero is treated as division by 1. % by zero still throws.
                    if (r_value==0)
                        r_value = 1;
                    result = l_value / r_value;
                    break;
                case OPE_MOD://%
                    result = l_value % r_value;
                    break;
            }
            println(v[0]+"="+result);
            changeVariable(v[0],result);
            break;
        }
      
    }	
	public final int isHaveVariable(String vName)
    {
        //获取指定变量名称的下标
        String s = vName.toLowerCase();
        for(int i =0;i<scriptVar.size();i++)
        {
            String[] sv = (String[])scriptVar.elementAt(i);
            String varname = sv[0].toLowerCase();
            if (varname.equals(s))
                return i;
        }
        return -1;
    }
    public final int getVariableValue(String vName)
    {
        String s = vName.toLowerCase();
        // Strips one leading '$'. An empty name throws here. Missing or non-numeric values both
        // give 0.
        if(s.charAt(0)=='$')
            s = s.substring(1);
        int value = 0;
        for(int i=0;i<scriptVar.size();i++)
        {
        	String[] sv=(String[])scriptVar.elementAt(i);
            String varname = sv[0].toLowerCase();
            if(varname.compareTo(s)==0)
            {
                value = string2int(sv[1]);
                break;
            }
        }
        return value;
    }
	
  public Arraylist scp_getPar(String str,String flag)
   {
       // Appending flag makes the last field terminated like the others. flag must be one
       // character, since the scan steps past it with end+1.
       String s=str+flag;
       Arraylist al =new Arraylist();
       int i=0;
       int ex=0;
       String quote="\"";
       int end=ex+1;
       String sub="";
       if(s.length()<2)
       {
          	al.addElement("");
           return al;
       }
       for(int l=0;l<s.length();l++)
       {
           end=s.indexOf(flag,ex);	
           if(end < 0)return al;
           sub=s.substring(ex,end);
           // A quoted field runs to the next quote, and the separator after the closing quote is
           // skipped. For example, a,"b,c",$x split on "," gives a, b,c and the value of x. Empty
           // fields throw at charAt(0).
           if(sub.charAt(0)==quote.charAt(0))
           {
               end=s.indexOf(quote,ex+1);
               sub=s.substring(ex+1,end);
               end++;
           }
           if(sub.charAt(0)=='$')
           {
               sub=getVariableValue(sub.substring(1))+"";
           }
           al.addElement(sub);
           i++;         
           ex=end+1;
       }
       return al;
   }
    public int getParameterSize(String str,String sep)
    {
        //获取字符串参数的个数
        String script=str;
        // Ensures a trailing separator, then counts separators. "a,b" becomes "a,b," and gives 2.
        // Search starts at i+1, so a separator at index 0 is not counted.
        if (!str.substring(str.length()-1).equals(sep))
            script +=sep;
        int size = 0;
        int i =0;
        while(i!=-1)
        {
            i = script.indexOf(sep,i+1);
            if(i!=-1)size +=1;
        }
        return size;
    }
    public int string2int(String Value)
    {
        //把指定的字符串转换成整数
        int i = 0;
        try
        {
            // Non-numeric or null input yields 0.
            i = Integer.parseInt(Value);
        }
        catch(Exception e)
        {
        }
        return i;
    }
	
	public static StringBuffer readScript(String binFileName)
	{
		StringBuffer bufferS=new StringBuffer();
		try
		{
			System.out.println("binFileName"+binFileName);
			DataInputStream dis=openStream(binFileName);
	        println("/"+binFileName);
	        // Format: a big-endian short count followed by that many 16-bit chars. Any failure
	        // returns null.
	        short len=dis.readShort();
	        for (int i = 0; i < len; i++) 
	        {
	            int ch=dis.readShort();
	            bufferS.append((char)ch);
	        }	        
	        dis.close();
	        println("*********************");
	        println(""+bufferS);
	        println("*********************\n");
	    } 
	    catch (Exception e) 
	    {
	    	Error(e, "");
	    	bufferS=null;
	    }
	    return bufferS;
		
	}
	/***数学计算函数****/
	public static long Math_toFP(long l)
    {
        return (l<<_fbits);
    }
    /**
     * Returns the larger of the two values.
     * 
     * @param x A value.
     * @param y A value.
     * @return The larger of x and y.
     */
    public static long Math_max(long x, long y) {
	if (x<y) return y;
	else return x;
    }

    /**
     * Returns the minimum of the two values.
     * 
     * @param x A value.
     * @param y A value.
     * @return The minimum of x and y.
     */
    public static long Math_min(long x, long y) {
	if (y<x) return y;
	else return x;
    }

    public static long Math_sin(long x)
    {
        //radian
    	x = Math_mul(x, Math_div(Math_toFP(180L), PI));
        x %= Math_toFP(360L);
        if (x < 0L) x += Math_toFP(360L);

        long dx = x;
        // Folds the angle into [-90, 90] using sine symmetry. For example, 120° becomes 60° and
        // 300° becomes -60°.
        if (x >= Math_toFP(90L) && x < Math_toFP(270L))
        {
            dx = Math_toFP(180L) - x;
        }
        else if (x >= Math_toFP(270L) && x < Math_toFP(360L))
        {
            dx = -(Math_toFP(360L) - x);
        }

        // Dividing by 90 maps the folded angle to [-1, 1], the range the polynomial below expects.
        // Its coefficients are shifted down by _flt to match the fixed-point scale.
        long rad = dx / 90L;
        long rad2 = Math_mul(rad, rad);
        //多项式近似
        long rad3 = Math_mul(Math_mul(Math_mul(Math_mul(-73190L >> (int)_flt, rad2)
                                                        + (1333581L >> (int)_flt), rad2)
                                               - (10836755L >> (int)_flt), rad2)
                                      + (26353564 >> (int)_flt), rad);

        return rad3;
    }
    
    public static long Math_getFPRadian(long angle)
    {
        return Math_div(Math_mul(angle, PI), Math_toFP(180L));
    }

    public static long Math_cos(long x)
    {
        // Uses cos x = sin(π/2 − x). x must be in fixed-point radians.
        return Math_sin(PI / 2L - x);
    }

    public static long Math_tan(long x)
    {
        return Math_div(Math_sin(x), Math_cos(x));
    }

    public static long Math_round(long a,int points)
    {
        long m=10;
        for(int i=0;i<points;i++)
        	m*=10;
        // The result is half of the last kept decimal place: points=0 gives 5/10 = 0.5, and
        // points=1 gives 0.05.
        m=Math_div(Math_toFP(5), Math_toFP(m));
        return a +(a < 0L ? -m : m);
    }

    /**
    * Like the fixed multiplication 'mul' method, this method accepts any two fixed numbers and performs
    * their division, returning a fixed number.
    * @param a A fixed number.
    * @param b A fixed number.
    * @return a divided by b.
    */
    public static long Math_div(long a, long b) {
        boolean neg = false;

        int big = _fbits;
        if (b == _one) return a; //Dividing by one
        // If b has fractional bits, the division is done on magnitudes with the sign restored
        // afterwards. Otherwise a plain division by b's integer value is enough, and it keeps the
        // sign by itself.
        if ( (b&_fmask) != 0) { //If the lower bits are filled
                if ((a < 0L && b> 0L) || (a> 0L && b < 0L)) {
                        neg = true;
                }
                if (a < 0) a = -a;
                if (b < 0) b = -b;
                while(Math_max(a,b) >= 1L<<(63-big)) {//until both values fit in the bit space
                        a >>= 1;
                        b >>= 1;
                        big--;
                }

                // (a<<big)/b yields a quotient with big fractional bits. The final shift brings it
                // back to _fbits.
                a = ( (a<<big) / b) << (_fbits-big);
                if (neg) a = -a;
        }
        else { //the lower bits of b are all 0
                a /= (b >> big);
        }
        return a;
    }


    /**
    * This is addition.
    * @param a Any valid long.
    * @param b Any valid long.
    * @return The sum of a and b.
    */
    public static long Math_add(long a, long b) {
            return (a + b);
    }


    /**
    * This is subtraction.
    * @param a Any valid fixed number.
    * @param b Any valid fixed number.
    * @return The difference of a and b.
    */
    public static long Math_sub(long a, long b) {
            return (a - b);
    }


    /**
    * Returns the absolute value of a.
    * @param a Any valid long.
    * @return The absolute value of a.
    */
    public static long Math_abs(long a) {
            return (a < 0 ? -a : a);
    }
    
    /**
    * This method accepts any two fixed numbers and performs their multiplication, returning a fixed number
    * as the result.
    * @param x A fixed number.
    * @param y A fixed number.
    * @return x multiplied by y.
    */
    public static long Math_mul(long x, long y) {
            boolean neg = false;
            int big = _fbits;
            long smss = _fmask; //Mask of the fractional bits
            // When x is a whole number, (x>>big)*y is exact and needs no splitting.
            if ((x&smss) == 0) //If the lower part is zero we can shortcut to the answer
                    return (x>>big) * y;
            if ((y&smss) == 0) //Other number
                    return (y>>big) * x;
            if ((x < 0L && y > 0L) || (x > 0L && y < 0L)) {
                    neg = true;
            }
            if (x < 0L) x = -x;
            if (y < 0L) y = -y;
            while(Math_max(x,y) >= 1L<<(63-big)) {//until both values fit in the bit space
                    x >>= 1;
                    y >>= 1;
                    smss >>= 1;
                    big--;
            }

            // The product is split into integer×integer plus three products involving fractional
            // bits. ~smss&x keeps the integer part unshifted, so shifting each cross term right by
            // big gives the right scale.
            long ret = ((x>>big) * (y>>big) )<<big;
            ret += (x&smss)*(y&smss)>>big;
            ret += ((~smss)&x)*(y&smss)>>big;
            ret += (x&smss)*((~smss)&y)>>big;
            ret = ret << (_fbits-big);
            // A negative magnitude here means the product overflowed the sign bit.
            if (ret < 0L) throw new ArithmeticException("Overflow");
            if (neg) ret = -ret;
            return ret;
    }

  
    /**
    * This creates a fixed number from a String in standard format "X.X..."
    * @param str Any valid String object.
    * @return A fixed number.
    */
   public static long Math_toFP(String str) {
	   boolean neg = false;
	   int start = 0;
	   if (str.charAt(0)=='-') {
	       neg = true;
	       start = 1;
	   }

	   // i has dot position
	   String dec = "-1";
	   long left=0;
	   int i = str.indexOf('.');
	   long right;
	   if (i>=0) {
	       // The fraction is padded or cut to exactly _digits digits.
	       dec = str.substring(i+1,str.length());
	       while(dec.length()<_digits) dec += "0";
	       if (dec.length()>_digits) dec = dec.substring(0,_digits);
	   }
	   else {
	       i = str.length();
	   }
	   // Strings such as ".5" or "-.5" have no integer digits, so left stays 0.
	   if (start!=i)
		   left = Long.parseLong(str.substring(start,i));
	   right = Long.parseLong(dec)+1;

	   long ret = (left<<_fbits);
	   ret += ((right<<_fbits) / MATH_mul);
	   if (neg) {
	       ret = -ret;
	   }
	   return ret;
   }
   /**
    * This method converts a fixed value into a String "X.XX".
    * @param x Any valid long.
    * @return A String presentation of x, unlike toInt, does not get rid of the fixed bits.
    */
   public static String Math_toString(long x) {
	   boolean neg = false;
       if (x<0) {
           neg = true;
           x = -x;
       }

       long left = (x>>_fbits);
       long _ret = MATH_mul * (_fmask&x) >>_fbits;
       String right = Long.toString(_ret);
       while(right.length() < _digits) right = "0" + right;

       return (neg==true ? "-" : "")
              + Long.toString(left) + "." + right;
  }
   /**
    * Gets the value of the bits removing the fixed part and rounding if needed.
    * @param a Any valid long.
    * @return The rounded out value of a.
    */
   public static int Math_toLong(long a) {
	   if (a < 0) {
	       // Rounds the magnitude and then restores the sign, so -2.5 and 2.5 round to the same
	       // size.
	       return -(int)(Math_round(-a, 0) >> _fbits);
	   }
	   else {
	       return (int)(Math_round(a, 0) >> _fbits);
	   }
   }
   /**
    * Converts a fixed number multiplied by MATH_mul to an int.
    * @param x A fixed number.
    * @return The number multiplied by MATH_mul.
    */
   public static int Math_toIntMul(long x) {
	       return (int) Math_mul(x, MATH_mul);
         
        
   }
   /**
   *  后面加上n,控制maxNum
   */
	public static int  random(int _type,int m,int n)
	{
		//随机
           int i=0;
           if(n>0)
           {
                    int toN=n;
                    // >>>1 makes r non-negative. Type 0 therefore yields [m, n): for m=2 and n=5,
                    // r%3+2 is one of 2, 3 or 4. n must differ from m, or % by zero throws. n <= 0
                    // returns 0.
                    int r=random.nextInt() >>> 1;
                    switch(_type)
                    {
                        case 0:
                            i = r%(toN-m)+m;
                            break;
                        case 1:
                            // Mirror of type 0: for m=2 and n=5 it yields -2, -3 or -4.
                            i = (-r)%(toN-m)-m;
                            break;
                        case 2:
                        	int j=random.nextInt();
                        	if(j<0)i=(j%(toN-m))-m;
                            else i=j%(toN-m)+m;
                            break;
                        case 3:
                            // The sign test and the value come from separate nextInt calls.
                            i=( random.nextInt()<0)?( random.nextInt()%(toN-m))-m:( random.nextInt()%(toN-m))+m;
                            break;
                        
                    } 
           }
                    return i;		
	}
	
	/**平台法**/
	public void drawAnimRound(Graphics g3,int x,int y,int r ,int a){	
		g3.setColor(0xff0000);
		int i=60;//振幅
		long j=Math_getFPRadian(Math_toFP(a));
		int m=Math_toIntMul(Math_sin(j))*i/MATH_mul;
		int n=Math_toIntMul(Math_cos(j))*i/MATH_mul;
		g3.drawLine(x+m, y-n,x-m, y+n);
	}
	/*******画数字*********/
	public void drawString(Image img_english,String text,int x,int y,int anchor,Graphics g3,int fontWidth,int fontHeight,int space,int maxNumDigit){
		//fontWidth每个字符宽度,space字符间隔
   		StringBuffer score_t=new StringBuffer();
   		int fontSpace=fontWidth+space;
   		score_t.append(text);

   		// Left-pads with '0' up to maxNumDigit. Anchoring below uses the padded length.
   		if(score_t.length()<maxNumDigit) //补零
	        {
	            for(int i=score_t.length();i<maxNumDigit;i++)
	            {
	                score_t.insert(0, "0");
	            }
	        }
   		int xyOffset[]=getAnchorOffset(anchor,score_t.length()*fontSpace,fontHeight);//字符起点
   		if(img_english==null)
   		{
   			g3.setColor(0xff0000);
   			// Without a glyph image, the unpadded text is drawn with the font.
   			drawString(g3,text,x+xyOffset[0],y+xyOffset[1],0);
   			return;
   			
   		}
   		for(int i=0;i<score_t.length();i++)
   		{
   			int txtID=score_t.charAt(i);
   			// The tests run in sequence on the remapped txtID. Remapped values (0–25, 36, 11, 10)
   			// never equal 46, 58 or 47, so each character is drawn at most once.
   			if(txtID<58&&txtID>47)//数字
            {
	            txtID =txtID-48; //数字
	            drawRegion(g3,img_english,txtID*fontWidth,0,fontWidth, fontHeight, 0,
	    				x+i*fontSpace+xyOffset[0],y+xyOffset[1],0);
            }
            if((txtID<123&&txtID>96)|(txtID>64&&txtID<91))
            {
                if(txtID<123&&txtID>96)
                    txtID = txtID-97;
                else
                	txtID = txtID-65; 
                drawRegion(g3,img_english,txtID*fontWidth, 0, fontWidth, fontHeight, 0,
				x+i*fontSpace+xyOffset[0],y+xyOffset[1],0);
            }

            if(txtID==46)// .
            {
            	txtID =36;
                drawRegion(g3,img_english,txtID*fontWidth,0,fontWidth, fontHeight, 0,
				x+i*fontSpace+xyOffset[0],y+xyOffset[1],0);
            }
            if(txtID==58)// :
            {
            	txtID =11;
                drawRegion(g3,img_english,txtID*fontWidth,0, fontWidth, fontHeight, 0,
				x+i*fontSpace+xyOffset[0],y+xyOffset[1],0);
            }
            if(txtID==47)// /
            {
            	txtID =10;
                drawRegion(g3,img_english,txtID*fontWidth,0, fontWidth, fontHeight, 0,
				x+i*fontSpace+xyOffset[0],y+xyOffset[1],0);
            }
            
            
   		}
  
	}
      public static void cls(Graphics g,int cls_color){
    	    g.setColor(cls_color);
    	    // Clears a fixed 480×340 area, whatever the canvas size.
    	    g.fillRect(0,0,480,340);
  	  }
      
      public static Image createImage(String fileName,int[] swapColor)
   	{
   		Image img=null;
   		 byte[] tempData = Util.getFileBytes("/"+fileName);
   		 // Recolours the palette in place before decoding. A null swapColor leaves the bytes as
   		 // they are.
   		 analyze(tempData,swapColor); //png调色板换色
   		 img=Image.createImage(tempData, 0, tempData.length);
   		return img;
   		
   	}
	   /*************获得文件流，返回字节数组****************************/
	   public static byte[] getFileBytes(String fileName) {
		    DataInputStream dis;
		    ByteArrayOutputStream ba;
		    int ch;
		    byte [] tempData = null;
		    try{
			dis = Util.openStream(fileName);
			ba = new ByteArrayOutputStream();
			while ((ch = dis.read()) != -1) {
				ba.write(ch);
			}
		    dis.close();
			tempData = ba.toByteArray();
		    }catch(Exception e){
			Util.Error(e, "");	
			Util.Error(e, "no"+fileName);
			return null;
		    }
		   
		    return tempData;
		   
	   }   
/*****analyze*******/
	   public static void analyze(byte[] imgData,int[] colorInfo){
		   /*** chunk type ***/
		   	/* PLTE */
		   	int PLTE='P'<<24|'L'<<16|'T'<<8|'E';
		   	int temp = 0;
		   	if(colorInfo==null||imgData==null)return;
		   	int i=0; int j=0;
			int offsetI= 8;
			//***get plte chunk***/
			while(true){
				// Walks the PNG chunks, starting at offset 8 to skip the signature, until the type
				// field equals PLTE. The data must contain a PLTE chunk; otherwise the walk runs
				// off the array and throws.
				temp=(imgData[offsetI+4]&0xff)<<24|(imgData[offsetI+5]&0xff)<<16|(imgData[offsetI+6]&0xff)<<8|(imgData[offsetI+7]&0xff);
				if(temp==PLTE){
					break;
				}
				int size = readInt(imgData,offsetI);
				// Each chunk is length(4) + type(4) + data + CRC(4). For example, a 13-byte IHDR
				// at offset 8 moves the offset to 33.
				offsetI = offsetI+4+4+size+4;//length+type+data+crc
			}
			int PLTELen=readInt(imgData,offsetI);
			int tlen=PLTELen/3;//rgb
			j=0;
			offsetI+=8;//lenType
			i=0;
			// The PNG CRC covers the chunk type plus its data, so it starts 4 bytes before the
			// palette and is written just after it.
			int crcStart = offsetI-4;//chunk type
			int crcoffset  = offsetI+PLTELen;//get crc
			while(i<tlen){
				j=0;
				// colorInfo holds pairs of 0xRRGGBB values: an even index is the colour to find
				// and the next index is its replacement. Only the first matching pair is applied,
				// and an odd trailing entry is ignored.
				while(j<colorInfo.length>>1){
					byte r=(byte)(colorInfo[j<<1]>>16&0xff);
					byte g=(byte)((colorInfo[j<<1]>>8)&0xff);
					byte b=(byte)(colorInfo[j<<1]&0xff);
					int ir=imgData[offsetI];
					int ig=imgData[offsetI+1];
					int ib=imgData[offsetI+2];
					// Both sides are sign-extended bytes, so channel values of 0x80 and above
					// still compare equal.
					if(r==ir&&g==ig&&b==ib){
						imgData[offsetI]=(byte)(colorInfo[(j<<1)+1]>>16&0xff);
						imgData[offsetI+1]=(byte)((colorInfo[(j<<1)+1]>>8)&0xff);
						imgData[offsetI+2]=(byte)(colorInfo[(j<<1)+1]&0xff);
						break;
					}
					j++;
				}
				i++;
				offsetI+=3;
			}
		 
		   
		 /***CRC*****/
            int[] crc_table = new int[0x100];
         
            // This builds the standard CRC-32 table (reflected polynomial 0xEDB88320) that PNG
            // uses for chunk checksums.
            for(i = 0;i < crc_table.length;i++)
            {
                int c = i;
                for(j = 0;j < 8;j++)
                {
                    if((c&1) == 1)
                    {
                        c = (int)0xedb88320L^c>>>1;//c>>>是无符号右移
                    }
                    else
                    {
                        c = c>>>1;
                    }
                }
                crc_table[i] = c;
            }
            
            int _crc = 0xffffffff;
            j = crcStart;
            i = tlen*3+4;
           
            for(int n=j;n<i+j;n++)
            {
                // imgData[n] is sign-extended, but masking after the XOR keeps only the low byte,
                // which is what the table index needs.
                _crc = crc_table[(_crc^imgData[n])&0xff]^_crc>>>8;
            }
            
            // The CRC is rewritten because the palette bytes changed. A decoder may reject the
            // image if the stored CRC no longer matches. PNG stores it most significant byte
            // first.
            _crc = _crc^0xffffffff;
            imgData[crcoffset++]=(byte)((_crc>>24)&0xff);
            imgData[crcoffset++]=(byte)((_crc>>16)&0xff);
            imgData[crcoffset++]=(byte)((_crc>>8)&0xff);
            imgData[crcoffset]=(byte)(_crc&0xff);
            
           
	   }
    public static int readInt(byte[] tempData,int offset){
    	return (tempData[offset]&0xff)<<24|(tempData[offset+1]&0xff)<<16|(tempData[offset+2]&0xff)<<8|tempData[offset+3]&0xff;
    }
       /**MUSIC******/
          public void initMusic(int id){
     		musicPlayer=null;
     		try{
     		  DataInputStream dis=openStream("/"+SOUND_FILE[id]);
     		  musicPlayer=Manager.createPlayer(dis,sound_Type(SOUND_FILE[id]));
     		  musicPlayer.realize();
     		  musicPlayer.prefetch();
     		}catch(Exception e){}
     		try{
     		  // A loop count of -1 repeats the track indefinitely. If creation failed, the
     		  // resulting exception is swallowed.
     		  musicPlayer.setLoopCount(-1);
     		}catch(Exception e){}
     	}
     	/**
     	 * 播放音乐
     	 * @param nr
     	 */
     	public void playMusic(int nr){
     		// With sound off, the player is still rebuilt but not started, and sound_currentId is
     		// not updated.
     		if(sound_isOn==0){
     			closeMusic();
     			initMusic(nr);
     			
     		}else{
     			 // With sound on, the player is rebuilt only when the track changes.
     			 if(sound_currentId!=nr){
     					closeMusic();
     		    	initMusic(nr);
     			 }
     			try{
     				musicPlayer.start();
     			}catch(Exception e){}
     			sound_currentId=nr;
     		}
     		
     	}
     	public int getMusicId(){
     		int id=0;
     		// MAPID 0–5 maps to tracks 3–8. Any other value gives 0.
     		switch(MAPID){
     		case 0:
     			id=SOUND_DOCK;
     			break;
     		case 1:
     			id=SOUND_DEPOT;
     			break;
     		case 2:
     			id=SOUND_USTREET;
     			break;
     		case 3:
     			id=SOUND_CSTREET;
     			break;
     		case 4:
     			id=SOUND_RESIDENTIAL;
     			break;
     		case 5:
     			id=SOUND_FACTORY;
     			break;
     			
     		}
     		return id;
    	}
    	public void closeMusic(){
    		try{
    		if(musicPlayer!=null){
    			musicPlayer.close();
    		}
    		}catch(Exception e){}
    	}





public void showTip(int id){
	String str = null;
	switch(id){
		case 0:
			str = "精气不足";
			break;
		case 1:
			str = "生命值不足";
			break;
	}
	strTip = str;
	msg_infoTimeCot = 0;
	msg_isShowInfo = true;
	msg_infoStopTime = 40;
	if(msg_infoStopTime == 0){
		msg_infoStopTime = 40;
	}
}

// The text "null" clears the current message
public void msg_set(String str, int stopTime)
{
	// str must not be null. Only the exact text "null" clears the message.
	if (str.compareTo("null") == 0)
	{
		msg_infos = null;
		teachStep = -1;
		script_chackSwitchToWait();
	}
	else
	{
		// In state 17, a new message sets teachStep to 5 when it is at -1.
		if (gameState == 17 && teachStep == -1)
		{
			teachStep = 5;
		}
		msg_infos = str;
		msg_infoTimeCot = 0;
		msg_infoStopTime = stopTime;
		// A stop time of 0 means the default of 40.
		if (msg_infoStopTime == 0)
		{
			msg_infoStopTime = 40;
		}
		script_chackSwitchToWait();
	}
}

public void msg_draw(Graphics g)
{
	if (msg_infos != null)
	{
		g.setFont(font);
		// Text is split at '^' and to fit 480 pixels. The box grows upward from the bottom edge:
		// with FONT_H 20 and two lines, it starts at y 260 and is 60 high.
		Arraylist v = getSubStrings(msg_infos, font, 480, '^');
		drawDiaFrame(g, 0, 320 - FONT_H - v.size() * FONT_H, 480, v.size() * FONT_H + FONT_H, true);
		g.setColor(0x00ff00);
		for (int i = 0; i < v.size(); i++)
		{
			// Multi-line text is shifted down 5 pixels.
			drawString(g, v.elementAt(i).toString(), 240,
					(v.size() > 1 ? 5 : 0) + (320 - v.size() * FONT_H) + FONT_H * i, Graphics.HCENTER | Graphics.VCENTER);
		}
	}
}

//----------------------------------------------------------------------

//--------------------------------------------------------------






public void initMusic_bomb()
{
	// Realizing and prefetching here moves loading away from start(). On any failure the player
	// stays null and player_bomb silently does nothing.
	try
	{
		
		DataInputStream dis = openStream("/" + SOUND_FILE[SOUND_EFFECT_BOMB]);
		music_bomb = Manager.createPlayer(dis, sound_Type(SOUND_FILE[SOUND_EFFECT_BOMB]));
		music_bomb.realize();//获取资源
		music_bomb.prefetch();//加载预备资源
	}
	catch (Exception e)
	{
	}
}

public void initMusic_fit()
{
	try
	{
		
		DataInputStream dis = openStream("/" + SOUND_FILE[SOUND_EFFECT_FIT]);
		music_fit = Manager.createPlayer(dis, sound_Type(SOUND_FILE[SOUND_EFFECT_FIT]));
		music_fit.realize();//获取资源
		music_fit.prefetch();//加载预备资源
	}
	catch (Exception e)
	{
	}
}

public void initMusic_dead()
{
	try
	{
		
		DataInputStream dis = openStream("/" + SOUND_FILE[SOUND_EFFECT_DEAD]);
		musci_dead = Manager.createPlayer(dis, sound_Type(SOUND_FILE[SOUND_EFFECT_DEAD]));
		musci_dead.realize();//获取资源
		musci_dead.prefetch();//加载预备资源
	}
	catch (Exception e)
	{
	}
}

public void initMusic_7()
{
	try
	{
		
		DataInputStream dis = openStream("/" + SOUND_FILE[SOUND_EFFECT_7]);
		musci_7 = Manager.createPlayer(dis, sound_Type(SOUND_FILE[SOUND_EFFECT_7]));
		musci_7.realize();//获取资源
		musci_7.prefetch();//加载预备资源
	}
	catch (Exception e)
	{
	}
}

public void initMusic_9()
{
	try
	{
		
		DataInputStream dis = openStream("/" + SOUND_FILE[SOUND_EFFECT_9]);
		musci_9 = Manager.createPlayer(dis, sound_Type(SOUND_FILE[SOUND_EFFECT_9]));
		musci_9.realize();//获取资源
		musci_9.prefetch();//加载预备资源
	}
	catch (Exception e)
	{
	}
}

public void initMusic_w7()
{
	try
	{
		
		DataInputStream dis = openStream("/" + SOUND_FILE[SOUND_EFFECT_W7]);
		musci_w7 = Manager.createPlayer(dis, sound_Type(SOUND_FILE[SOUND_EFFECT_W7]));
		musci_w7.realize();//获取资源
		musci_w7.prefetch();//加载预备资源
	}
	catch (Exception e)
	{
	}
}

public void initMusic_w9()
{
	try
	{
		
		DataInputStream dis = openStream("/" + SOUND_FILE[SOUND_EFFECT_W9]);
		musci_w9 = Manager.createPlayer(dis, sound_Type(SOUND_FILE[SOUND_EFFECT_W9]));
		musci_w9.realize();//获取资源
		musci_w9.prefetch();//加载预备资源
	}
	catch (Exception e)
	{
	}
}

public void initMusic_hit()
{
	try
	{
		
		DataInputStream dis = openStream("/" + SOUND_FILE[SOUND_EFFECT_HIT]);
		music_hit = Manager.createPlayer(dis, sound_Type(SOUND_FILE[SOUND_EFFECT_HIT]));
		music_hit.realize();//获取资源
		music_hit.prefetch();//加载预备资源
	}
	catch (Exception e)
	{
	}
}



/**
 * vc keeps the last VolumeControl found. If this player has none, the previous player's control is
 * used. If vc or the player is null, the exception is swallowed and the sound does not start.
 */
public void player_bomb()
{
	try{
		 Control[] cs=music_bomb.getControls();
		    for (int j = 0; j < cs.length; j++)
		    {
		    	if (cs[j] instanceof VolumeControl)
		    	{
					vc = (VolumeControl) cs[j];
		    	}
		    }
		vc.setLevel(vol);
		music_bomb.start();	
			
	}catch(Exception e){
		
	}	
}
public void player_fit()
{
	try{
		 Control[] cs=music_fit.getControls();
		    for (int j = 0; j < cs.length; j++)
		    {
		    	if (cs[j] instanceof VolumeControl)
		    	{
					vc = (VolumeControl) cs[j];
		    	}
		    }
		vc.setLevel(vol);
		music_fit.start();	
			
	}catch(Exception e){
		
	}	
}
public void player_dead()
{
	try{
		 Control[] cs=musci_dead.getControls();
		    for (int j = 0; j < cs.length; j++)
		    {
		    	if (cs[j] instanceof VolumeControl)
		    	{
					vc = (VolumeControl) cs[j];
		    	}
		    }
		vc.setLevel(vol);
		musci_dead.start();	
			
	}catch(Exception e){
		
	}	
}
public void player_7()
{
	try{
		 Control[] cs=musci_7.getControls();
		    for (int j = 0; j < cs.length; j++)
		    {
		    	if (cs[j] instanceof VolumeControl)
		    	{
					vc = (VolumeControl) cs[j];
		    	}
		    }
		vc.setLevel(vol);
		musci_7.start();	
			
	}catch(Exception e){
		
	}	
}
public void player_9()
{
	try{
		 Control[] cs=musci_9.getControls();
		    for (int j = 0; j < cs.length; j++)
		    {
		    	if (cs[j] instanceof VolumeControl)
		    	{
					vc = (VolumeControl) cs[j];
		    	}
		    }
		vc.setLevel(vol);
		musci_9.start();	
			
	}catch(Exception e){
		
	}	
}
public void player_w7()
{
	try{
		 Control[] cs=musci_w7.getControls();
		    for (int j = 0; j < cs.length; j++)
		    {
		    	if (cs[j] instanceof VolumeControl)
		    	{
					vc = (VolumeControl) cs[j];
		    	}
		    }
		vc.setLevel(vol);
		musci_w7.start();	
			
	}catch(Exception e){
		
	}	
}
public void player_w9()
{
	try{
		 Control[] cs=musci_w9.getControls();
		    for (int j = 0; j < cs.length; j++)
		    {
		    	if (cs[j] instanceof VolumeControl)
		    	{
					vc = (VolumeControl) cs[j];
		    	}
		    }
		vc.setLevel(vol);
		musci_w9.start();	
			
	}catch(Exception e){
		
	}	
}
public void player_hit()
{
	try{
		 Control[] cs=music_hit.getControls();
		    for (int j = 0; j < cs.length; j++)
		    {
		    	if (cs[j] instanceof VolumeControl)
		    	{
					vc = (VolumeControl) cs[j];
		    	}
		    }
		vc.setLevel(vol);
		music_hit.start();	
			
	}catch(Exception e){
		
	}	
}



private static final String sound_Type(String name)
{
	// Any extension other than wav or mp3 is treated as MIDI. The check has no dot, so it is a
	// plain suffix match.
	String s1 = "audio/midi";
	if (name.toLowerCase().endsWith("wav"))
	{
		s1 = "audio/x-wav";
	}
	else if (name.toLowerCase().endsWith("mp3"))
	{
		s1 = "audio/mpeg";
	}
	return s1;
}
public static DataInputStream openStream(String fileName)
{
	// On an exception the result is null; callers must cope with a null stream.
	println("openStream" + fileName);
	DataInputStream stream = null;

	try
	{
		stream = new DataInputStream(DeviceManager.device.getResourceAsStream(fileName));
	}
	catch (Exception e)
	{
	}
	return stream;
}

public static void closeStream(DataInputStream dis)
{
	try
	{
		dis.close();
		System.gc();
	}
	catch (Exception e)
	{
	}
}

public static int readUnsignedInt(DataInputStream is) throws Exception
{
	// Big-endian. Bytes 00 00 01 02 give 258. At end of stream read() returns -1, which masks to
	// 255, so reading past the end is not detected.
	return ((is.read() & 0xff) << 24) + ((is.read() & 0xff) << 16) + ((is.read() & 0xff) << 8) + (is.read() & 0xff);
}

//---------------------------------
//High Score Record------------------------------------------------------------------------------------------------------------------------
	
	
	/**
	 * A new score enters the table only if it is strictly greater than an existing entry, so a tie
	 * never displaces anyone. If nothing is beaten, high_hiscorePos stays -1 and no row is edited.
	 */
	public void high_iniList(){
		high_hiscorePos = -1;
		high_readRecord();
		int i=0;
		for(i=0;i<high_hiscore.length;i++)
		{
			if(score > high_hiscore[i])
			{
				high_isChangeScore = true;
				high_hiscorePos = i;
				break;
			}
		}	
	
		if(high_isChangeScore)
		{
			high_namePos = 0;
			// Swapping from the bottom up carries the last entry to high_hiscorePos and pushes the
			// rows in between down by one. For example, scores {90,70,50} with a score of 80 give
			// {90,50,70}, then {90,80,70} after the next line. The old bottom name stays at the
			// new slot until the name is confirmed with key 7.
			for(i=high_hiscore.length-1; i>high_hiscorePos; i--)
			{
				int score =	high_hiscore[i];
				high_hiscore[i] = high_hiscore[i-1];
				high_hiscore[i-1]	= score;
				
				String str= high_name[i];
				high_name[i]=high_name[i-1];
				high_name[i-1] = str;
			}
			high_hiscore[high_hiscorePos] = score;
		}
		
		setGameState(6);
	}

	public void high_drawHiscore(Graphics g,Image img_tit, Image img_txt,Image img_num,int fontColor) 
	{
		g.setFont(font);
		g.setColor(fontColor);
		if(img_tit!=null){
			drawImage(g, img_tit, 240, img_tit.getHeight(),0,Graphics.HCENTER | Graphics.VCENTER);
		}else{
			drawString(g, "排行榜", 240, 4, Graphics.TOP | Graphics.HCENTER);
		}
		int wordX = 120-(font.charWidth('A')*high_player.length);
		// The row pitch is derived from the row count: 5 rows give 280/5-20 = 36 pixels, starting
		// at y 70.
		int wordY =  280/high_name.length-20;
		int numX = 360-font.charWidth('0')*6/2-40;
		int numY = wordY;
		int sy = 70;
		for(byte i=0;i<high_name.length;i++){
			if(i == high_hiscorePos){
				for(byte j=0;j<high_name[i].length();j++)
				{
					if(img_txt!=null){
						// img_txt holds 26 letter cells, A to Z.
						int cellW = img_txt.getWidth()/26;
						int cellH = img_txt.getHeight();
						int x = wordX + j*(cellW);
						int y = sy + wordY*i;
						// the letter being edited blinks
						if(high_namePos == j){
							// Every third draw skips the letter being edited, so it blinks.
							if(mouseCartoonCount++%3==0){
								continue;
							}
						}
						drawString(img_txt,"" +high_player[j],x,y,0, g,cellW,cellH,1, -1);
					}else{
						if(high_namePos == j){
							if(mouseCartoonCount++%3==0){
								continue;
							}
						}
						g.drawChar(high_player[j], wordX+font.charWidth('A')*j*2, wordY*i + sy, Graphics.TOP |Graphics.LEFT );
					}
				}
				g.setColor(0xffffffff);
				g.drawString("上下选择不同的字母", 240, (320 - FONT_H*2 - 5), Graphics.TOP |Graphics.HCENTER );
				g.drawString("左右选择不同的位置", 240, (320 - FONT_H*1 - 3), Graphics.TOP |Graphics.HCENTER );
				
			}else{
				for(byte j=0;j<high_name[i].length();j++)
				{
					if(img_txt!=null){
						int cellW = img_txt.getWidth()/26;
						int cellH = img_txt.getHeight();
						drawString(img_txt,"" +high_name[i].charAt(j),wordX+(cellH)*j,sy + wordY*i,0, g,cellW,cellH,2, -1);
					}else{
						g.drawChar(high_name[i].charAt(j), wordX+font.charWidth('A')*j*2, wordY*i + sy, Graphics.TOP |Graphics.LEFT );
					}
				}
			}
			if(img_num!=null){
				// img_num holds 10 digit cells, 0 to 9.
				int cellW = img_num.getWidth()/10;
				int cellH = img_num.getHeight();
				drawString(img_num,"" +high_hiscore[i],numX,sy + numY*i,0,g,cellW,cellH,1, -1);
			}else{
				drawString(g,"" +high_hiscore[i],numX,numY*i + sy,Graphics.TOP |Graphics.LEFT);
			}
		}
	}
	
	public void highScore_key(int keyCode)
	{
		// Pointer left/right becomes 6, which has no case below, so it falls to default and
		// changes nothing.
		if(pressedPoiLeft()||pressedPoiRight()){
			keyCode = 6;
		}
		switch (keyCode) {
		case KEY_UP:
		case KEY_NUM2:
			// Letters wrap: up from 'A' gives 'Z', and down from 'Z' gives 'A'.
			if(high_player[high_namePos]=='A')
			{
				high_player[high_namePos] = 'Z';
				
			}else{
				high_player[high_namePos]--;
			}
			break;
		case KEY_DOWN:
		case KEY_NUM8:
			if(high_player[high_namePos]=='Z')
			{
				high_player[high_namePos] = 'A';
			}else{
				high_player[high_namePos]++;
			}
			break;
		case KEY_LEFT:
		case KEY_NUM4:
			if(high_namePos>0)
			{
				high_namePos--;
			}
			break;
		case KEY_RIGHT:
		case KEY_NUM6:
			if(high_namePos<high_player.length-1)
			{
				high_namePos++;
			}
			break;
		// Key 7 commits the edited name and score, saves only when the table changed, and always
		// clears score.
		case KEY_SOFT_RETURN:
			
			if(high_isChangeScore)
			{
				StringBuffer sb = new StringBuffer();
				for(int i=0;i<high_player.length;i++)
				{
					sb.append(high_player[i]);
				}
				high_name[high_hiscorePos] = new String(sb);
				high_hiscore[high_hiscorePos] = score;
				score = 0;
				high_addRecord();
				high_isChangeScore = false;
			}else
			{
				high_isChangeScore = false;
				score = 0;
			}
			setGameState(2);
			break;
		default:
			break;
		}
	}

//	保存Hiscore数据
	public void high_addRecord()
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream outputStream = new DataOutputStream (baos);
		try
		{
			
			// The record layout is every score as an int, then every name as UTF, in array order.
			// high_readRecord must read the same counts in the same order.
			RecordStore db = RecordStore.openRecordStore("chenz" + "Top", true);
			
			int i = 0;

			for( i=0; i<high_hiscore.length; i++)
				outputStream.writeInt(high_hiscore[i]);
			for(i=0; i<high_name.length; i++)
				outputStream.writeUTF(high_name[i]);	

            
            // Record ID 1 is the first record addRecord creates in an empty store, so the table
            // always lives in record 1.
            if(db.getNumRecords()>0){
            	
                db.setRecord(1,  baos.toByteArray(),0,baos.toByteArray().length);
               
            }else{
                db.addRecord(baos.toByteArray(), 0, baos.toByteArray().length);
               
            }
           
            db.closeRecordStore();

		}catch (Exception e){}
	}

	//	读游戏Hiscore数据
	public void high_readRecord()
	{
		RecordStore db = null;
		try 
		{
			db = RecordStore.openRecordStore("chenz" + "Top", true); 
		
		
			byte[] b = null;
			// On an empty store this throws; the catch leaves the arrays as they were.
			b = db.getRecord(1);
			
				ByteArrayInputStream bais = new ByteArrayInputStream(b);
	            DataInputStream in = new DataInputStream (bais);

	            int i = 0;
	            for( i=0; i<high_hiscore.length; i++)
	                high_hiscore[i] = in.readInt();
	            for(i=0; i<high_name.length; i++)
	                high_name[i] = in.readUTF();
		} catch (Exception e) {

		}
		try {
			db.closeRecordStore();
		} catch (Exception e) {
		}
	}


	/**
	 * Big-endian, the inverse of intToByte: {0,0,1,2} gives 258.
	 */
	public static int byteToInt(byte[] b, int offset)
	{
		return (b[offset] & 0x000000FF) << 24 | (b[offset + 1] & 0x000000FF) << 16 | (b[offset + 2] & 0x000000FF) << 8 | (b[offset + 3] & 0x000000FF);
	}

	public static byte[] intToByte(int k)
	{
		int temp = k;
		byte[] b = new byte[4];
		for (int i = b.length - 1; i > -1; i--)
		{
			b[i] = (byte) temp;
			temp = temp >> 8;
		}
		return b;
	}

	public void selectionSort(int[] array)
	{
		// Ascending. Each pass selects the smallest remaining value and swaps it into position i.
		for (int i = 0; i < array.length - 1; i++)
		{
			int iTemp = array[i];
			int iPos = i;
			for (int j = i + 1; j < array.length; j++)
			{
				if (array[j] < iTemp)
				{
					iTemp = array[j];
					iPos = j;
				}
			}
			array[iPos] = array[i];
			array[i] = iTemp;
		}
	}

	/**
	 * index is permuted in step with data, so index[i] keeps the original position of data[i].
	 * data must be non-empty, and index at least as long.
	 */
	public void quickSort(int[] data, int[] index)
	{
		quickSort(data, index, 0, data.length - 1);
	}

	private void quickSort(int[] data, int[] index, int first, int last)
	{
		// The pivot is parked at last, then moved to its final slot k.
		int pivotIndex = (first + last) / 2;
		// 中转轴
		swap(data, pivotIndex, last);
		swap(index, pivotIndex, last);
		int k = partition(data, index, first - 1, last, data[last]);
		swap(data, k, last);
		swap(index, k, last);

		// Recursion happens only for sides with two or more elements.
		if ((k - first) > 1) quickSort(data, index, first, k - 1);
		if ((last - k) > 1) quickSort(data, index, k + 1, last);
	}
	
	/**
	 * With a step of ±1, the value wraps within [minNum,maxNum]. For example, with min 0 and max
	 * 4, 4+1 gives 0 and 0-1 gives 4.
	 */
	public static int getCircleNum(int srcNum, int addNum, int minNum, int maxNum){
		return (srcNum+addNum)<minNum?(maxNum+1+addNum):((srcNum+addNum)>maxNum?(minNum-1+addNum):(srcNum+addNum));
	}
	public static final boolean keyPressFire(int key)
	{
		return isEqual(key, KEY_FIRE) || isEqual(key, KEY_NUM5)|| isEqual(key, KEY_SOFT_FIRE);
	}

	public static final boolean keyPressCancel(int key)
	{
		return isEqual(key, KEY_SOFT_RETURN);
	}
	
	public static final boolean keyPressSoftFire(int key){
		return isEqual(key, KEY_SOFT_FIRE);  
	}
	public static final boolean keyPressUp(int key)
	{ 
		return isEqual(key, KEY_UP)||isEqual(key, KEY_NUM2); 
	}

	public static final boolean keyPressDown(int key)
	{
		return isEqual(key, KEY_DOWN)||isEqual(key, KEY_NUM8);
	}

	public static final boolean keyPressLeft(int key)
	{
		return isEqual(key, KEY_LEFT)||isEqual(key, KEY_NUM4) ;
	}

	public static final boolean keyPressRight(int key)
	{
		return isEqual(key, KEY_RIGHT)||isEqual(key, KEY_NUM6); 
	}

	public void drawPoi(Graphics g,Image img_rect,int x, int y, int anc) 
	{
		// The image is a strip of square frames, so the width is taken from the height. Frame 0 is
		// drawn, raised by an eighth of its height.
		int oneW = img_rect.getHeight();
		int oneH = img_rect.getHeight();
		int[]off=getAnchorOffset(anc,oneW,oneH);
		drawFrame(0,img_rect,x + off[0],y - (oneH>>3) + off[1],0,g,oneW,oneH);
	}
	public int poi_getWidth(Image img_rect){
		return img_rect.getHeight();
	}

	private void drawDiaFrame(Graphics g,int sx, int sy, int w, int h,boolean iscorner)
	{
		// The clip is reset to the full 480x320 screen before drawing. The three nested fills
		// leave 1-pixel borders in two colours.
		g.setClip(0, 0, 480, 320);
		g.setColor(0x313131);
		g.fillRect(sx, sy, w, h);
		g.setColor(0xcc6633);
		g.fillRect(sx + 1, sy + 1, w - 2, h - 2);
		g.setColor(0x312822);
		g.fillRect(sx + 2, sy + 2, w - 4, h - 4);
		if(iscorner){
			// Corner image 2 is drawn unrotated top-left, mirrored top-right, and rotated for the
			// bottom corners.
			g.drawImage(res_getImage(RES_RIM), sx, sy, 0);
			drawMirrorImage(g,res_getImage(RES_RIM),sx+w,sy,Graphics.TOP | Graphics.RIGHT);
			draw90Image(g,res_getImage(RES_RIM),sx,sy+h,Graphics.BOTTOM | Graphics.LEFT);
			draw180Image(g,res_getImage(RES_RIM),sx+w,sy+h,Graphics.RIGHT | Graphics.BOTTOM);
		}
		g.setColor(0x313131);
		g.drawRect(sx, sy, w, h);
	}

	private void drawMirrorImage(Graphics g,Image image,int i, int j, int k)
	{
		// Transform 2 is Sprite.TRANS_MIRROR.
		g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), 2, i, j, k);
	}

	private void draw180Image(Graphics g,Image image,int i, int j, int k)
	{
		g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), 3, i, j, k);
	}

	private void draw90Image(Graphics g,Image image,int i, int j, int k)
	{
		// Transform 6 is Sprite.TRANS_ROT270.
		g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), 6, i, j, k);
	}

	private void draw270Image(Graphics g,Image image,int i, int j, int k)
	{
		// Transform 5 is Sprite.TRANS_ROT90.
		g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), 5, i, j, k);
	}
	
//----------------------------------------------------------------------
	
	public int res_getImageWidth(int rsID){
		return ((Image)res_get(rsID)).getWidth();
	}
	
	public int res_getImageHeight(int rsID){
		return ((Image)res_get(rsID)).getHeight();
	}
	
	public Image res_getImage(int rsID)
	{
		return ((Image) res_get(rsID));
	}
	
	// Loads the resource on first use, by file extension
	public Object res_get(int rsID)
	{
		String resName = resNames[rsID];
		if (res[rsID] == null)
		{
			
			if (resName.toLowerCase().endsWith("png"))
			{
				res[rsID] = Util.createImage(resName);
			}
			else if (resName.toLowerCase().endsWith("ani"))
			{
				res[rsID] = Util.createAnimation(resName);
			}else if (resName.toLowerCase().endsWith("bin2"))
			{
				res[rsID] = createAnimation1(resName);            
			}
			else if (resName.toLowerCase().endsWith("pnc"))
			{
				// The last line of a pnc file is the image file name; each earlier line is a hex
				// colour, so "ff0000" gives 0xff0000.
				String[] infos = readTxtUin("/".concat(resName), 2);
				System.out.println("infos.length = " + infos.length);
				String fileName = infos[infos.length - 1];
				int[] colors = new int[infos.length - 1];
				for (int i = 0; i < colors.length; i++)
				{
					colors[i] = Integer.parseInt(infos[i].trim(), 16);
				}
				res[rsID] = Util.createImage(fileName, colors);
			}
			else if (resName.toLowerCase().endsWith("txt"))
			{
				res[rsID] = Util.readTxtUin("/".concat(resName), 2);
			}
			else if (resName.toLowerCase().endsWith("pak"))
			{
			}
		}
		return res[rsID];
	}
	
	public void res_load(String fileName)
	{
		for (int i = 0; i < resNames.length; i++)
		{
			// The name must match exactly, including case.
			if (resNames[i].compareTo(fileName) == 0)
			{
				res_get(i);
				break;
			}
		}
	}
	
	public void res_load(int[] list)
	{
		for (int i = 0; i < list.length; i++)
		{
			res_get(list[i]);
		}
	}
	
	public void res_load(int id)
	{
			res_get(id);
	}	
	
	public void leaseAll()
	{
		for (int i = 0; i < res.length; i++)
		{
			res[i] = null;
		}
		System.gc();
	}
	
	public void lease(int rsID)
	{
		// The next res_get reloads this slot.
		res[rsID] = null;
		System.gc();
	}
	
	public void lease(String fileName)
	{
		for (int i = 0; i < resNames.length; i++)
		{
			// Only the stored name is lower-cased, so fileName must be given in lower case to
			// match.
			if (resNames[i].toLowerCase().compareTo(fileName) == 0)
			{
				lease(i);
				break;
			}
		}
	}

	


	/*
	 * Tile and physics lookups, collision and attack handling, and the state
	 * changes that route each sprite to its AI.
	 */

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
        return id == MAP_FLAG_BLOCK;
    }

    public boolean isGround(int id) {
        // Off-map cells (-1) count as ground here, not as blocks.
        return id == MAP_FLAG_GROUND || id == -1;
    }

    public boolean isWall(int id) {
        return isBlock(id);
    }

    public int[] grid2XY(int x, int y) {
        // Cell 3 maps to 48 plus half a physics tile, which is the cell's centre.
        return new int[] {(x << 4) + (map_phyTileW >> 1), (y << 4) + (map_phyTileH >> 1)};
    }

    public int[] XY2grid(int x, int y) {
        // The + binds before >>, so this is (half tile + x) >> 4. With a 16-pixel tile and x=40,
        // (8+40)>>4 = 3.
        return new int[] {(map_tileW >> 1) + x >> 4, (map_tileH >> 1) + y >> 4};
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
        return getPhyIdAt(getGridIndex(x, z));
    }

    /** Physics id of the cell, or -1 when the index lies outside the map. */
    public byte getPhyIdAt(int index) {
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
            return cId;
        }
        return getPhyId(toX, toY);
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
        return 0;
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











	public void ai_playerState(Sprite spt, Sprite from, short nextState) {
		// Every state change restarts the run-attack window, so attack key 5 only turns into the
		// jump attack 529 if it comes fewer than 6 counts after leaving state 2.
		player_runCanAttTime = 0;

		switch (nextState) {
		case 0:
			spt.vx = spt.vy = spt.vz = spt.ay = 0;
			sprite_setAction(spt, 0, spt.getDir(),
					true);
			break;
		case 1:
			// Only an exact left (1) or right (2) direction moves in x. A direction with an up (4)
			// or down (8) bit set moves only in z, at half the speed.
			if (spt.getDir() == 2) {
				spt.vx = 4;
			} else if (spt.getDir() == 1) {
				spt.vx = -4;
			} else if ((spt.getDir() & 4) != 0) {
				spt.vz = -2;
			} else if ((spt.getDir() & 8) != 0) {
				spt.vz = 2;
			}
			sprite_setAction(spt, 2, spt.getDir(),
					false);
			break;
		case 2:
			if (spt.getDir() == 2) {
				spt.vx = 8;
				spt.vz = 0;
			} else if (spt.getDir() == 1) {
				spt.vx = -8;
				spt.vz = 0;
			}
			sprite_setAction(spt, 3, spt.getDir(),
					false);
			break;
		// 寻路
		case 4:
			;
		// Case 4 falls through to this case. Both steer toward gotoX and gotoY at 4 in x and 2 in
		// z. State 5 then doubles x to 8 and uses the run action.
		case 5:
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
				spt.vx <<= 1;
				sprite_setAction(spt, 3, spt.getDir(),
						true);
			} else {
				sprite_setAction(spt, 2, spt.getDir(),
						true);
			}
			break;

		case 7:

			if (spt.getDir() == 2) {
				spt.vx = 14;
			} else if (spt.getDir() == 1) {
				spt.vx = -14;
			}
			sprite_setAction(spt, 5, spt.getDir(),
					false);
			break;

		case 18:
			sprite_setAction(spt, 41, spt.getDir(),
					true);
			break;

		case 9:
			sprite_setAction(spt, 27, spt.getDir(),
					true);
			System.out
					.println("**SPT_FREE_KNEEL-----------------------------------------------");
			break;

		case 256:
			sprite_setAction(spt, 6, spt.getDir(), true);
			break;

		case 17:
			if (spt.getDir() == 2) {
				spt.vx = 8;
				spt.vz = 0;
			} else if (spt.getDir() == 1) {
				spt.vx = -8;
				spt.vz = 0;
			}
			sprite_setAction(spt, 36, spt.getDir(), false);
			break;

		case 257:
			switch (spt.getDir()) {
			case 2:
				sprite_changeSpeed(spt, 8, 0, -20, 3);
				break;
			case 1:
				sprite_changeSpeed(spt, -8, 0, -20, 3);
				break;
			}
			sprite_setAction(spt, 7, spt.getDir(),
					true);
			break;

		case 258:
			spt.ay = 3;
			sprite_setAction(spt, 8, spt.getDir(), true);
			break;

		case 259:
			spt.vx = spt.vy = spt.vz = spt.ay = 0;
			if (spt.isOnObjTop) {
				Sprite spt_box = null;
				// The search starts at index 1, so sprite 0 is never taken as the box the player
				// is standing on.
				for (int i = 1; i < sprite_getSize(); i++) {
					Sprite spti = sprite_getOnIndex(i);
					if (spti.nexus == player) {
						spt_box = spti;
						break;
					}
				}
				// Clearing the link frees the box before the player leaves its top.
				spt_box.nexus = null;
				spt.isOnObjTop = false;
				spt.isHideShadow = false;
			}
			sprite_setAction(spt, 10,
					spt.getDir(), true);
			break;

		case 512:
			if (isHit) {
				player_hit();
			} else {
				player_fit();
			}
			sprite_setAction(spt, 15, spt.getDir(),
					true);
			break;
		case 513:
			sprite_setAction(spt, 16, spt.getDir(),
					true);
			break;
		case 514:
			sprite_setAction(spt, 17, spt.getDir(),
					true);
			break;
		case 515:
			sprite_setAction(spt, 18, spt.getDir(),
					true);
			break;
		case 516:
			sprite_setAction(spt, 19, spt.getDir(),
					true);
			break;

		case 517:
			shake_start(1, 5, true);

			setOthersPause(false);

			sprite_setAction(spt, 31,
					spt.getDir(), true);
			break;

		case 518:

			if (!isMan) {
				// Only when isMan is false does this state push forward by 5 in the facing
				// direction.
				spt.vx = (spt.getDir() & 2) != 0 ? 5
						: -5;
			}

			shake_start(2, 5, true);

			setOthersPause(false);

			sprite_setAction(spt, 32,
					spt.getDir(), true);

			player_bomb();

			break;

		case 520:
			// In gameState 17 the rule is wider: a sprite with id 0 uses player_7 even when isMan
			// is false.
			if (gameState == 17) {
				if ((isMan && spt.id != 27) ||(!isMan && spt.id == 0)) {
					player_7();
				}else{
					player_w7();
				}

			} else {
				
					if(isMan && spt.id != 27){
						player_7();
					}else{
						player_w7();
					}
			}
			sprite_setStartBigSlash(spt, 0);

			// Pausing stops the other persons while the big slash plays. States 517 and 518 resume
			// them.
			setOthersPause(true);
			sprite_setAction(spt, 35, spt.getDir(),
					true);

			break;

		case 521:
			if (gameState == 17) {
				if ((isMan && spt.id != 27) ||(!isMan && spt.id == 0)) {
					player_9();
				}else{
					player_w9();
				}

			} else {
				
					if(isMan && spt.id != 27){
						player_9();
					}else{
						player_w9();
					}
			}
			sprite_setStartBigSlash(spt, 0);
			setOthersPause(true);
			sprite_setAction(spt, 35, spt.getDir(),
					true);
			break;
	
		case 529:
			player.skillIndex = 0;
			player_skillIndexRestore = 0;
			spt.vy = -12;
			spt.ay = 4;
			spt.vx = (spt.getDir() & 2) != 0 ? 10 : -10;
			// The jump-attack push is cancelled if the next x position is a wall, so the sprite
			// rises in place.
			if (isWall(getPhyId(spt.x, spt.x + spt.vx, spt.z, spt.z + spt.vz)))
				spt.vx = 0;
			sprite_setAction(spt, 4,
					spt.getDir(), true);
			break;

		case 530:
			player.skillIndex = 0;
			player_skillIndexRestore = 0;
			sprite_setAction(spt, 11, spt.getDir(), true);
			break;

		case 531:
			sprite_setAction(spt, 13, spt.getDir(), true);
			break;

		case 532:
			sprite_setAction(spt, 14, spt.getDir(), true);
			break;

		case 768:
		case 769:

			if (from != null) {
				// The sprite turns to face the attacker.
				if ((from.getDir() & 2) != 0) {
					spt.setDir(1);
				} else {
					spt.setDir(2);
				}
				// If ai_decHp returns true, the break leaves the switch, so no knockback, light or
				// action 22 follows.
				if (ai_decHp(spt, from))
					break;
				sprite_attPosOffset(from, spt);
				if (from.id == 6) {
					sprite_setStartLight(spt, true, 1);
				} else if (from.id != 2
						&& from.id != 3) {
					sprite_setStartLight(spt, true, 1);
				} else {
					sprite_setStartLight(spt, true, 1);
				}
			}
			sprite_setAction(spt, 22,
					spt.getDir(), true);
			break;
		case 770:
		case 771:

			// The sprite first copies the attacker's facing and then reverses it. It ends up
			// facing the attacker while vx pushes it along the attacker's direction; for example,
			// an attacker facing right gives dir 1 and vx 8.
			spt.setDir(from.getDir());

			spt.vz = 0;
			spt.ay = 3;
			spt.vy = -13;
			if ((spt.getDir() & 2) != 0) {
				spt.setDir(1);
				spt.vx = 8;
			} else if ((spt.getDir() & 1) != 0) {
				spt.setDir(2);
				spt.vx = -8;
			}
			if (ai_decHp(spt, from))
				break;

			if (isWall(getPhyId(spt.x, spt.x + spt.vx, spt.z, spt.z + spt.vz))
					|| isWall(getPhyId(spt.x, spt.z)))
				spt.vx = 0;
			sprite_setAction(spt, 24,
					spt.getDir(), true);

			if (from.id != 3
					&& from.id != 2) {
				sprite_setStartLight(spt, true, 1);
			} else {
				sprite_setStartLight(spt, true, 1);
			}

			break;

		case 772:

			spt.ay = 3;
			spt.vy = -6;
			if (spt.vx > 0) {
				spt.vx = 4;
			} else {
				spt.vx = -4;
			}
			if (isWall(getPhyId(spt.x, spt.x + spt.vx, spt.z, spt.z + spt.vz))
					|| isWall(getPhyId(spt.x, spt.z)))
				spt.vx = 0;
			sprite_setAction(spt, 25,
					spt.getDir(), true);

			break;

		case 773:

			spt.setDir(from.getDir());
			spt.vz = 0;
			spt.ay = 4;
			// z is snapped to the row that grid2XY gives for row 15 before the launch.
			spt.z = grid2XY(spt.x, 15)[1];
			spt.vy = -15;
			if ((spt.getDir() & 2) != 0) {
				spt.setDir(1);
				spt.vx = 8;
			} else if ((spt.getDir() & 1) != 0) {
				spt.setDir(2);
				spt.vx = -8;
			}
			sprite_setAction(spt, 24,
					spt.getDir(), true);

			if (from.id != 3
					&& from.id != 2) {
				sprite_setStartLight(spt, true, 1);
			} else {
				sprite_setStartLight(spt, true, 1);
			}

			break;

		case 1024:

			sprite_setAction(spt, 28, spt.getDir(), true);
			break;

		case 546:
			spt.vx = (spt.getDir() & 2) != 0 ? 10 : -10;
			spt.vy = 0;
			sprite_setAction(spt, 33,
					spt.getDir(), true);
			break;

		case 551:
			spt.vx = (spt.getDir() & 2) != 0 ? 5 : -5;
			spt.vy = 0;
			sprite_setAction(spt, 36,
					spt.getDir(), true);
			break;

		case 1280:
			sprite_setAction(spt, 12, spt.getDir(), true);
			break;

		case 3840:
			sprite_setAction(spt, 29, spt.getDir(), true);
			break;

		case 2048:
			player_transparentCount = 50;
			player_transparent = true;
			sprite_setAction(spt, 27, spt.getDir(),
					true);
			break;

		case 2816:
			player_transparentCount = 50;
			player_transparent = true;
			// Spending a life refills hp and gives 50 counts of transparency. The sprite is set to
			// map y 0 and falls through state 258. vx is cleared after the state change because
			// 258 leaves vx as it is.
			spt.life--;
			spt.hp = spt.maxHp;
			spt.setToMapY(0);
			ai_changeState(spt, (short) 258);
			spt.vx = 0;

			break;
		}
	}
	
	public void player_key(int key) {
		if (!disablePlayerKey) {
			// 获取主角
			Sprite spt = player;
			// 如果按下了数字键7
			if (key == 55) {
				// 技能7的cd已满的情况
				if (skillcd1 == skillcd1M) {
					// 当生命值大于最大值的1/10的时候
					if (spt.hp > spt.maxHp / 10) {
						// 扣除相应的数值
						spt.hp -= spt.maxHp / 10;
						// 重置cd
						skillcd1 = 0;
						// 执行动画
						ai_changeState(spt, (short) 520);
					} else {
						// 没有提示正在显示时
						if (msg_infoTimeCot == 0) {
							// 显示提示
							showTip(1);
						}
					}
				}
			}

			// 当按下了数字键9
			if (key == 57) {
				// 判断cd是否已经完成
				if (skillcd2 == skillcd2M) {
					// 判断sp是否已满
					if (spt.sp >= spt.maxSp) {
						ai_changeState(spt, (short) 521);
						// 设置cd0
						skillcd2 = 0;
						// 重置sp
						spt.sp = 0;
					} else {
						if (msg_infoTimeCot == 0) {
							// 显示提示
							showTip(0);
						}
					}
				}
				// 测试模式下直接释放
				if (isTest) {
					ai_changeState(spt, (short) 521);
					skillcd2 = 0;
					spt.sp = 0;
				}
			}

			// Keys 7 and 9 above are handled in any state, and below this point the same key can
			// still act on movement or attack.
			if ((spt.state == 0
					|| spt.state == 1)
					&& !spt.isDisableAi) {
				// A double-tap left or right starts a run. It is checked before single keys so
				// that the run takes priority.
				if ((douKeyCode == 3 || douKeyCode == 52)
						&& spt.state != 2) {
					spt.setDir(1);
					ai_changeState(spt, (short) 2);
				} else if ((douKeyCode == 4 || douKeyCode == 54)
						&& spt.state != 2) {
					spt.setDir(2);
					ai_changeState(spt, (short) 2);
				} else if (key == 1 || key == 50) {
					spt.setDir((spt.getDir() & ~8)
							| 4);
					ai_changeState(spt, (short) 1);
				} else if (key == 2 || key == 56) {
					spt.setDir((spt.getDir() & ~4)
							| 8);
					ai_changeState(spt, (short) 1);
				} else if (key == 48 && skillcd2 == skillcd2M && spt.sp >= spt.maxSp) { // 必杀技
					ai_changeState(spt, (short) 521);
					skillcd2 = 0;
					spt.sp = 0;
				} else if (key == 3 || key == 52) {
					spt.setDir(1);
					ai_changeState(spt, (short) 1);
				} else if (key == 4 || key == 54) {
					spt.setDir(2);
					ai_changeState(spt, (short) 1);
				} else if (key == 49 && sprite_getMainState(spt.state) != 1) {
					spt.setDir(1);
					ai_changeState(spt, (short) 256);
					return;
				} else if (key == 51 && sprite_getMainState(spt.state) != 1) {
					spt.setDir(2);
					ai_changeState(spt, (short) 256);
				}

				// Key 5 first tries to eat goods in reach, then the run attack, then a normal
				// attack. It uses 512 while skillIndex is below 3 and 513 after that.
				if (key == 53 || key == 5) {

					Sprite spt_collide = sprite_collide(spt, 0, -10);
					if (spt_collide != null && isGoods(spt_collide.id)
							&& sprite_getMainState(spt_collide.state) == 0) {
						if (sprite_getMainState(spt.state) != 4) {
							ai_changeState(spt, (short) 1024);
							ai_changeState(spt_collide,
									(short) 1024);
							ai_goodsEat(spt, spt_collide);
						}
					} else if (player_runCanAttTime < 6
							&& spt.statePrev == 2
							&& spt.state != 2) {
						ai_changeState(spt, (short) 529);
						player_runCanAttTime = 0;
					} else if (sprite_getMainState(spt.state) != 2) {
						if (player.skillIndex < 3) {
							ai_changeState(spt, (short) 512);
						} else {
							ai_changeState(spt, (short) 513);
						}
					}
				}
			}
		}

	}

	/**
	 * Unlike player_key, skills 7 and 9 are accepted here only in state 0 or 1. The single else-if
	 * chain also lets each key trigger just one action.
	 */
	public void player_key_k(int key) {
		if (!disablePlayerKey) {
			Sprite spt = player;

			if ((spt.state == 0
					|| spt.state == 1)
					&& !spt.isDisableAi) {
				if ((douKeyCode == 3 || douKeyCode == 52)
						&& spt.state != 2) {
					spt.setDir(1);
					ai_changeState(spt, (short) 2);
				} else if ((douKeyCode == 4 || douKeyCode == 54)
						&& spt.state != 2) {
					spt.setDir(2);
					ai_changeState(spt, (short) 2);
				} else if (key == 55) {
					if (skillcd1 == skillcd1M) {
						if (spt.hp > spt.maxHp / 10) {
							spt.hp -= spt.maxHp / 10;
							skillcd1 = 0;
							ai_changeState(spt, (short) 520);
						} else {
							if (msg_infoTimeCot == 0)
								showTip(1);
						}
					}
				} else if (key == 57) {
					if (skillcd2 == skillcd2M) {
						if (spt.sp >= spt.maxSp) {
							ai_changeState(spt, (short) 521);
							skillcd2 = 0;
							// 释放技能时将sp重置
							spt.sp = 0;
						} else {
							if (msg_infoTimeCot == 0)
								showTip(0);
						}
					}
					if (isTest) {
						ai_changeState(spt, (short) 521);
						skillcd2 = 0;
						spt.sp = 0;
					}
				} else if (key == 1 || key == 50) {
					// 转身
					spt.setDir((spt.getDir() & ~8)
							| 4);
					// 设置状态
					ai_changeState(spt, (short) 1);
				} else if (key == 2 || key == 56) {
					spt.setDir((spt.getDir() & ~4)
							| 8);
					ai_changeState(spt, (short) 1);
				} else if (key == 3 || key == 52) {
					// 设置方向
					spt.setDir(1);
					// 根据方向进行动作的调整
					ai_changeState(spt, (short) 1);
				} else if (key == 4 || key == 54) {
					spt.setDir(2);
					ai_changeState(spt, (short) 1);
				} else if (key == 49 && sprite_getMainState(spt.state) != 1) {
					spt.setDir(1);
					ai_changeState(spt, (short) 256);
				} else if (key == 51 && sprite_getMainState(spt.state) != 1) {
					spt.setDir(2);
					ai_changeState(spt, (short) 256);
				} else if (key == 53 || key == 5) {
					// 可以吃东西了
					Sprite spt_collide = sprite_collide(spt, 0, -10);
					if (spt_collide != null && isGoods(spt_collide.id)
							&& sprite_getMainState(spt_collide.state) == 0) {
						if (sprite_getMainState(spt.state) != 4) {
							ai_changeState(spt, (short) 1024);
							ai_changeState(spt_collide,
									(short) 1024);
							ai_goodsEat(spt, spt_collide);
						}
					} else if (player_runCanAttTime < 6
							&& spt.statePrev == 2
							&& spt.state != 2) {
						ai_changeState(spt, (short) 529);
						player_runCanAttTime = 0;
					} else if (sprite_getMainState(spt.state) != 2) {
						if (player.skillIndex < 3) {
							ai_changeState(spt, (short) 512);
						} else {
							ai_changeState(spt, (short) 513);
						}
					}
				}
			}
		}
	}

	public void setOthersPause(boolean isStop) {

		if (isStop) {
			// Index 0 is skipped, so sprite 0 is never paused, and only sprites whose id isPerson
			// accepts are changed.
			for (int i = 1; i < spriteS.size(); i++) {
				if (isPerson((sprite_getOnIndex(i)).id)) {
					sprite_getOnIndex(i).isPause = true;
				}
			}
		} else {
			for (int i = 1; i < spriteS.size(); i++) {
				if (isPerson((sprite_getOnIndex(i)).id)) {
					sprite_getOnIndex(i).isPause = false;
				}
			}
		}
	}

	
	












	public void ai_player(Sprite spt) {
		// skillIndex drops back to 0 after 11 ticks unless a further hit resets
		// player_skillIndexRestore.
		if (player.skillIndex != 0) {
			player_skillIndexRestore++;
			if (player_skillIndexRestore > 10) {
				player.skillIndex = 0;
				player_skillIndexRestore = 0;
			}
		}
		player_attCount++;
		if (player_attCount > 40) {
			player_attCount = 0;
			player.combo = 0;
		}
		// A def above zero acts as a tick timer, started at 1 by state 521. The big kill fires
		// only in gameState 17, and outside it def keeps counting.
		if (spt.def > 0) {
			spt.def++;
			if (spt.def > 10 && gameState == 17) {
				sprite_deadAll_big2();
				spt.def = 0;
			}
		}
		player_attack();

		switch (sprite_getMainState(spt.state)) {
		case 0:
			if (!spt.isOnObjTop) {
				spt.y = spt.z;
			}
			player_runCanAttTime++;
			switch (spt.state) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 7:
				// States 4 and 5 walk toward the gotoX/gotoY grid cell. Each axis stops on its own
				// once its cell matches, and the state returns to 0 only when both match.
				if (spt.state == 4
						| spt.state == 5) {

					int[] sptGridXY_ = XY2grid(spt.x, spt.z);
					int[] motGridXY_ = XY2grid(spt.gotoX, spt.gotoY);

					boolean completeX = (sptGridXY_[0] == motGridXY_[0]);
					boolean completeY = (sptGridXY_[1] == motGridXY_[1]);

					if (completeX) {
						spt.vx = 0;
					}
					if (completeY) {
						spt.vz = 0;
					}
					if (completeX & completeY) {
						script_chackSwitchToWait();
						ai_changeState(spt, (short) 0);
					} else {
						sprite_changePosition(spt);
					}
					break;
				}
				// high 16 bits: blocking flags, low 16 bits: physics tile index
				int t = getPhy(spt);
				short phy = (short) (t >> 16);
				short ind = (short) (t & 0xffff);

				int correctiveL;
				int correctiveR;
				int correctiveT;
				int correctiveB;

				if (phy > -1) {
					// The % binds tighter than <<, so this is (column index) * 16, with the row
					// index on the next line. For example, with 30 columns and ind 65 this gives
					// column 5, so rankC is 80, and row 2, so rankR is 32.
					int rankC = ind % map_physicsData[0].length << 4;
					int rankR = ind / map_physicsData[0].length << 4;

					// Within this branch, an ind of -1 makes every corrective value fall back to
					// the sprite's own x or y.
					correctiveL = ind == -1 ? spt.x : (rankC + map_phyTileW
							+ 1);
					correctiveR = ind == -1 ? spt.x : (rankC - 2);
					correctiveT = ind == -1 ? spt.y : (rankR + map_phyTileH
							+ 1);
					correctiveB = ind == -1 ? spt.y : (rankR - 2);

					int phyW = map_physicsData[0].length * map_phyTileW;

					// The phy values are bit flags, and the listed combinations are their sums,
					// for example 80 = 64|16 and 160 = 128|32. A combination not listed here, such
					// as 17, gets no correction. In cases 65, 66, 129 and 130, vz is zeroed but z
					// is left where it was.
					switch (phy) {
					case 1:
						spt.x = spt.w >> 1;
						spt.vx = 0;
						break;
					case 2:
						spt.vx = 0;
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
						spt.x = correctiveL;
						break;
					case 32:
						spt.vx = 0;
						spt.x = correctiveR;
						break;
					case 64:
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
					}
				}

				Sprite collideSpt = sprite_collide1(spt, spt.vx, spt.vz);
				if (collideSpt != null) {
					if (isObj(collideSpt.id)) {
						if (!spt.isOnObjTop) {
							// The sprite is pushed to one pixel outside the object on the side it
							// moved into. Movement along x is checked before movement along z, and
							// both velocities are then cleared.
							if (spt.vx > 0) {
								spt.x = collideSpt.x - (collideSpt.w >> 1)
										- 1;
							} else if (spt.vx < 0) {
								spt.x = collideSpt.x + (collideSpt.w >> 1)
										+ 1;
							} else if (spt.vz > 0) {
								spt.z = collideSpt.z - (collideSpt.hZ >> 1) - 1;
							} else if (spt.vz < 0) {
								spt.z = collideSpt.z + (collideSpt.hZ >> 1) + 1;
							}
							spt.vz = 0;
							spt.vx = 0;
						}
					}
				}

				sprite_changePosition(spt);
				break;
			case 17:
				if (spt.isActionOver) {
					ai_changeState(spt, (short) 0);
					player.setDir(2);
				}
				// State 17 ends once the player is within 30 px of mapX.
				if (player.x - mapX < 30) {
					spt.vx = 0;

					spt.isActionOver = true;
					ai_changeState(spt, (short) 0);
					player.setDir(2);
				}
				break;
			case 18:
				if (spt.isActionOver) {
					ai_changeState(spt, (short) 0);
				}
				break;
			}
			break;
		case 1:
			switch (spt.state) {
			case 256:
				if (spt.isActionOver) {
					ai_changeState(spt, (short) 257);
				}
				break;
			case 257:
			case 258:
				// A jump attack starts only while airborne (vy != 0), and not right after 2816,
				// 529 or 530.
				if ((pressedKeyCode == KEY_NUM5 || pressedKeyCode == 5)
						&& spt.vy != 0 && spt.statePrev != 2816
						&& spt.statePrev != 529 && spt.statePrev != 530
						&& spt.state != 530) {
					ai_changeState(spt, (short) 530);
				}
				if (spt.vy >= 0 && spt.isActionOver) {
					if (spt.getActionID() == 7) {
						sprite_setAction(spt, 8, spt.getDir(), false);
					} else if (spt.getActionID() == 8) {
						sprite_setAction(spt, 9, spt.getDir(), false);
					}
				}
				if (spt_posRisesAndDrop(spt)) {
				}
				// Landing means falling (vy > 0) with y reaching the ground line z.
				if (spt.vy > 0 && spt.y >= spt.z) {
					ai_changeState(spt, (short) 259);
				}
				sprite_changePosition(spt);
				break;
			case 259:
				if (spt.isActionOver) {
					ai_changeState(spt, (short) 0);
				}
				break;
			}
			break;
		case 2:
			if (spt.state == 520) {
				if (spt.isActionOver) {
					ai_changeState(spt, (short) 517);
					break;
				}
			} else if (spt.state == 521) {
				if (spt.isActionOver) {
					spt.def = 1;
					ai_changeState(spt, (short) 518);
					break;
				}
			} else if (spt.state == 518
					&& (!isMan && gameState != 17 || spt.id == 27)) {
				if (spt.isActionOver) {
					ai_changeState(spt, (short) 546);
				}
				spt_posRisesAndDrop(spt);
				sprite_changePosition(spt);
			} else if (spt.state == 546 && (!isMan || spt.id == 27)) {
				if (spt.isActionOver) {
					ai_changeState(spt, (short) 551);
				}
				spt_posRisesAndDrop(spt);
				sprite_changePosition(spt);
			} else if (spt.state == 551) {
				spt_posRisesAndDrop(spt);
				sprite_changePosition(spt);
			}

			player_attack();

			if (spt.state != 530
					&& spt.state != 529) {
				if (spt.state == 513
						|| spt.state == 514
						|| spt.state == 515) {
					if (pressedKeyCode == KEY_NUM5
							|| pressedKeyCode == 5) {
						// queue the next combo hit when the key is pressed near the end of the current one
						if (spt.state == 513) {
							// The next combo hit is queued only in the last 5 frames of 513, the
							// last 4 of 514 and the last 2 of 515. For example, with nFra 12,
							// frame indexes 7 to 11 are the last 5.
							if (spt.sprites[2] > sprite_getAnimation(spt.resList).nFra[spt.sprites[1]] - 1 - 5) {
								spt.joinMode = 1;
							}
						} else if (spt.state == 514) {
							if (spt.sprites[2] > sprite_getAnimation(spt.resList).nFra[spt.sprites[1]] - 1 - 4) {
								spt.joinMode = 2;
							}
						} else if (spt.state == 515) {
							if (spt.sprites[2] > sprite_getAnimation(spt.resList).nFra[spt.sprites[1]] - 1 - 2) {
								spt.joinMode = 3;
							}
						}
					}
				}
				if (spt.isActionOver) {
					// skillIndex advances only when a non-combo attack finishes while
					// player_hurtEnemy is set. It cycles through 0 to 3.
					if (spt.state != 513 && spt.state != 514
							&& spt.state != 515 && player_hurtEnemy != null) {
						player.skillIndex++;
						if (player.skillIndex > 3) {
							player.skillIndex = 0;
						}
						player_skillIndexRestore = 0;
					}

						// A queued joinMode chains 513 to 514 to 515 to 516. Without a queued hit,
						// the attack ends in state 0.
						if (spt.joinMode > 0) {
							spt.joinMode = 0;
							if (spt.state == 513) {
								ai_changeState(spt, (short) 514);
							} else if (spt.state == 514) {
								System.out.println("SPT_ATT_COMBO3");
								ai_changeState(spt, (short) 515);
							} else if (spt.state == 515) {
								System.out.println("SPT_ATT_COMBO4");
								ai_changeState(spt, (short) 516);
							} else {
								ai_changeState(spt, (short) 0);
							}
						} else {

							ai_changeState(spt, (short) 0);
						}

				}
			} else {
				if (spt.isActionOver) {
					if (spt.state == 530) {
						if (spt.vy != 0) {
							ai_changeState(spt, (short) 258);
						}
					} else if (spt.state == 529
							&& spt.vy >= 0) {
						ai_changeState(spt, (short) 258);

						sprite_setAction(spt, 9,
								spt.getDir(), true);
					}
				}
				if (spt_posRisesAndDrop(spt)) {
				}
				if (spt.vy > 0) {
					if (spt.y >= spt.z) {
						spt.vz = 0;
						spt.vx = 0;
						ai_changeState(spt, (short) 0);
					}
				}
				sprite_changePosition(spt);
			}
			break;
		case 3:
			switch (spt.state) {
			case 768:
			case 769:
				if (spt.isActionOver) {
					ai_changeState(spt, (short) 0);
				}
				break;
			case 770:
			case 771:
			case 772:
				if (spt_posRisesAndDrop(spt)) {
				}
				if (spt.vy > 0) {
					if (spt.y >= spt.z) {
						if (spt.getActionID() == 24) {
							ai_changeState(spt, (short) 772);
						} else if (spt.getActionID() == 25) {
							sprite_setAction(spt, 26,
									spt.getDir(), true);
						} else {
							ai_changeState(spt, (short) 1792);
						}
					}
				}
				sprite_changePosition(spt);
				break;
			case 773:
				if (spt.vy > 0) {
					if (spt.y >= spt.z) {
						if (spt.getActionID() == 24) {
							sprite_setAction(spt, 26,
									spt.getDir(), true);
						} else {
							ai_changeState(spt, (short) 1792);
						}
					}
				}
				sprite_changePosition(spt);
				break;
			}
			break;
		case 4:
			if (spt.isActionOver) {
				ai_changeState(spt, (short) 0);
			}
			break;
		case 5:
			switch (spt.state) {
			case 531:
				if (spt.isActionOver) {
					player_skillAttFasten = 0;
					player.skillIndex = 0;
					player_skillIndexRestore = 0;
					ai_changeState(spt, (short) 0);
				}
				break;
			case 532:
				if (spt.isActionOver) {
					// player_skillAttFasten counts 532 entries, so the third one ends the skill
					// and resets the skill counters.
					if (player_skillAttFasten > 2) {
						player_skillAttFasten = 0;
						player.skillIndex = 0;
						player_skillIndexRestore = 0;
						ai_changeState(spt, (short) 0);
					} else {
						ai_changeState(spt, (short) 1280);
					}
				}
				break;
			case 1280:
				if (pressedKeyCode == 3 || pressedKeyCode == KEY_NUM4) {
					spt.setDir(1);
					ai_changeState(spt, (short) 531);
				} else if (pressedKeyCode == 4 || pressedKeyCode == KEY_NUM6) {
					spt.setDir(2);
					ai_changeState(spt, (short) 531);
				} else if (pressedKeyCode == KEY_NUM5 || pressedKeyCode == 5) {
					ai_changeState(spt, (short) 532);
					player_skillAttFasten++;
				}
				break;
			}
			break;
		case 7:
			// A dead sprite goes to 3840 before any state handling.
			if (spt.hp <= 0) {
				ai_changeState(spt, null, (short) 3840);
				break;
			}
			switch (spt.state) {
			case 1792:
				// After 773 the sprite stays in 1792 and never advances to 2048 here.
				if (spt.statePrev != 773) {
					if (spt.isActionOver) {
						ai_changeState(spt, (short) 2048);
					}
				}
				break;
			case 1793:
				if (spt.isActionOver) {
					ai_changeState(spt, (short) 2049);
				}
				break;
			}
			break;
		case 8:
			if (spt.isActionOver) {
				ai_changeState(spt, (short) 0);
			}
			break;
		case 15:
			if (spt.isActionOver) {
				setGameState(18, false);
			}
			break;
		case 127:
			// Main state 127 clears all motion, puts the sprite on the ground and returns it to
			// state 0.
			if (spt.state != 0) {
				spt.ay = 0;
				spt.vy = 0;
				spt.vz = 0;
				spt.vx = 0;
				spt.y = spt.z;
				ai_changeState(spt, (short) 0);
			}
			break;
		}

	}

	/**
	 * States 0 to 4 map to the action with the same number. Any other state is ignored.
	 */
	public void ai_ratState(Sprite spt, Sprite from, short nextState) {
		switch (nextState) {
		case 0:
			sprite_setAction(spt, 0, spt.getDir(), true);
			break;
		case 1:
			sprite_setAction(spt, 1, spt.getDir(), true);
			break;
		case 2:
			sprite_setAction(spt, 2, spt.getDir(), true);
			break;
		case 3:
			sprite_setAction(spt, 3, spt.getDir(), true);
			break;
		case 4:
			sprite_setAction(spt, 4, spt.getDir(), true);
			break;
		}
	}

	public void ai_rat(Sprite spt) {
		switch (spt.state) {
		case 0:
			if (spt.isActionOver) {
			}
			break;
		case 1:
			if (spt.isActionOver) {

			}
			break;
		case 2:
			if (spt.isActionOver) {
				spt.isHide = true;
			}
			// aiStep counts every tick in state 2, so the rat reappears once it passes 220.
			spt.aiStep++;
			if (spt.aiStep > 220) {
				spt.isHide = false;
				spt.aiStep = 0;
			}
			break;
		case 3:
			if (MAPID == 0
					|| MAPID == 1) {
				if (spt.aiStep == 0) {

					// The ambush happens only on MAPID 0 or 1. Setting aiStep to 2 keeps it from
					// firing again.
					if (player.x > 1968) {
						spt.isHide = false;
						ai_changeState(spt, (short) 4);
						spt.aiStep = 2;
					}
				}
			}
			break;
		case 4:
			if (spt.isActionOver) {
				spt.isHide = true;
			}
			break;
		}
	}

	public void ai_box_state(Sprite spt, int nextState) {
		switch (nextState) {
		case 1:
			sprite_setAction(spt, BOX_ACT_STAND2, spt.getDir(), true);
			sprite_setStartLight(spt, true, 1);

			if (spt.hp > 0) {
				// Each hit removes 20 hp, which can leave hp below zero. ai_box then treats hp <=
				// 0 as death.
				spt.hp -= 20;
			}
			break;
		case 3840:
			sprite_setAction(spt, BOX_ACT_DEAD, spt.getDir(), true);
			break;
		}

	}

	public void ai_box(Sprite spt) {
		switch (spt.state) {
		case 1:
			if (spt.hp <= 0) {
				ai_changeState(spt, (short) 3840);

				// Goods are created while the box sprite still exists, before its death animation
				// ends and it is deleted.
				if (spt.goodsIDs != null) {
					for (int i = 0; i < spt.goodsIDs.length; i++) {
						ai_goodsCreate(spt, spt.goodsIDs[i]);
					}
				}
			} else {
				ai_changeState(spt, (short) 0);
			}
			break;
		case 3840:
			if (spt.isActionOver) {
				sprite_del(sprite_getIndex(spt.listID));
			}
			break;
		default:
			break;
		}
	}

	public void ai_oilRunState(Sprite spt, Sprite form, int nextState) {
		switch (nextState) {
		case 256:
			sprite_changeSpeed(spt, -8, 0,
					-random(0, 5, 8), 3);
			spt.z += random(0, 2, 8) + 32;
			sprite_setAction(spt, oilRun_act_DROPING, spt.getDir(), true);
			// State 256 switches to 258 at once, so it never lasts past this call.
			ai_changeState(spt, (short) 258);
			break;
		case 258:
			if (spt.isActionOver) {
				ai_changeState(spt, (short) 529);
			}
			break;
		case 259:
			sprite_setAction(spt, oilRun_act_ONGROUND, spt.getDir(), true);
			break;
		case 529:
			spt.vx = 0;
			spt.ay = 0;
			spt.vy = 0;
			spt.vz = 0;
			sprite_setAction(spt, oilRun_act_RUN, spt.getDir(), true);
			break;
		case 3840:
			sprite_setAction(spt, oilRun_act_DEAD0, spt.getDir(), true);
			break;
		}
	}

	public void ai_oilRun(Sprite spt) {
		switch (spt.state) {
		case 0:
			ai_changeState(spt, (short) 256);
			break;
		case 258:
			if (spt.vy >= 0) {
				if (spt.y >= spt.z) {
					ai_changeState(spt, (short) 259);
				}
			}
			sprite_changePosition(spt);
			break;
		case 259:
			if (spt.isActionOver) {
				ai_changeState(spt, (short) 529);
			}
			sprite_changePosition(spt);
			break;
		case 529:
			// The sprite slides 3 px left each tick and attacks the player only while hp is above
			// zero.
			spt.x -= 3;
			if (spt.hp > 0) {
				attSprite(spt, player);
			}
			break;
		case 3840:
			if (spt.isActionOver) {
				// Goods are created before sprite_del, while spt is still in the list.
				if (spt.goodsIDs != null) {
					for (int i = 0; i < spt.goodsIDs.length; i++) {
						ai_goodsCreate(spt, spt.goodsIDs[i]);
					}
				}
				sprite_del(sprite_getIndex(spt.listID));
			}
			break;
		default:
			break;
		}
	}

	public void ai_comboEffect(Sprite spt) {
		if (spt.isActionOver) {
			spt.isHide = true;
		}
	}

	public void sprite_setStartCombo() {
		// The effect restarts only after its previous animation has finished, so repeated calls do
		// not restart it midway.
		if (spt_combo.isActionOver) {
			spt_combo.isHide = false;
			sprite_setAction(spt_combo, 0,
					spt_combo.getDir(), true);
		}
	}

	/**
	 * Returns true when spt was knocked into 770 by an overlapping person in main state 6, or when
	 * the player grabbed it. Otherwise it returns false.
	 */
	public boolean sprite_SuddenHurt(Sprite spt) {

		boolean grabbed = false;
		int myManiState = sprite_getMainState(spt.state);
		for (int i = 0; i < sprite_getSize(); i++) {
			Sprite spti = sprite_getOnIndex(i);
			if (spt != spti) {
				if (sprite_impactBox(spti, spt)) {
					if (isPerson(spti.id)) {
						int otheSptMainState = sprite_getMainState(spti.state);
						if (otheSptMainState == 6
								&& myManiState != 2
								&& myManiState != 6
								&& myManiState != 15
								&& spt.state != 771
								&& spt.state != 770) {
							ai_changeState(spt, spti,
									(short) 770);
							return true;
						}
					}
				}
			}
		}
		boolean isImpactPlayer = false;
		// The test uses spt's next-step position. It allows half the player's width on x, but the
		// full hZ on z.
		int spaceX = player.x - (spt.x + spt.vx);
		int spaceY = player.z - (spt.z + spt.vz);

		if ((Math.abs(spaceX) <= player.w >> 1
				&& Math.abs(spaceY) <= player.hZ)) {
			isImpactPlayer = true;
		}
		if (!grabbed
				&& isImpactPlayer
				&& !player.isOnObjTop
				&& (player.state == 1
						&& sprite_getMainState(player.state) != 5 && sprite_getMainState(spt.state) == 0)) {

			// A grab puts the player in 1280 and the enemy in 1536, remembers the enemy, and
			// restarts the skill press count.
			ai_changeState(player, spt, (short) 1280);
			ai_changeState(spt, player, (short) 1536);

			player_hurtEnemy = spt;
			player_hurtEnemyHideTCount = 0;
			player_skillAttFasten = 0;
			grabbed = true;
		}
		return grabbed;
	}




    /**
     * Resolves the collision reported by getPhy by zeroing velocity on the blocked axis and
     * snapping the position. The return value is always false.
     */
    public boolean spt_posRisesAndDrop(Sprite spt) {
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
        return false;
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
                    ai.z = grid2XY(ai.x, 15)[1];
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


	/*
	 * Direction is a bit mask: 1 faces left (negative vx), 2 faces right, 4 means z is decreasing and
	 * 8 means z is increasing. Diagonals are sums of these, for example 6 = 2|4 and 9 = 1|8.
	 */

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
                        sprite_changeSpeed(spt, 0, -2, 0, 0);
                        break;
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
                    sprite_setStartTagger(spt, tagger_MOVE);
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
                spt.z = grid2XY(spt.x,15)[1];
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


    public void runAiCommand(Sprite spt)
    {
        // Each sub-state below has its case number as its high byte, e.g. 531 = 0x213 sits under
        // case 2 and 1792 = 0x700 under case 7.
        switch(sprite_getMainState(spt.state))
        {
        case 0:
            // In this branch y is height and z is the ground line, so y = z keeps the sprite on
            // the ground while walking.
            spt.y=spt.z;
            switch(spt.state)
            {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    // States 4 and 5 walk toward (gotoX, gotoY) and return early, skipping the
                    // tile collision below. Each axis stops on its own once its grid cell matches.
                    if(spt.state==4|spt.state==5)
                    {
                        int[] gridXY=XY2grid(spt.x,spt.z);
                        int[] motGridXY=XY2grid(spt.gotoX,spt.gotoY);
                        boolean arrivedX=gridXY[0]==motGridXY[0];
                        boolean arrivedY=gridXY[1]==motGridXY[1];
                        if(arrivedX)
                        {
                            spt.vx=0;
                        }
                        if(arrivedY)
                        {
                            spt.vz=0;
                        }
                        if(arrivedX&arrivedY)
                        {
                            script_chackSwitchToWait();
                            ai_changeState(spt,(short)0);
                        }else
                        {
                            if(spt.state==4|spt.state==5)
                            {
                                sprite_changePosition(spt);
                            }else
                            {
                                this.sprite_attPosOffset(player,spt);
                            }
                        }
                        return;
                    }
                    
                    // high 16 bits: physics info, low 16 bits: tile index
                    int t=getPhy(spt);
                    // The arithmetic shift keeps the sign, so a negative phy means nothing blocked
                    // the sprite.
                    short phy=(short)(t>>16);
                    // Shifting left then right sign-extends the low half, so an index of 0xFFFF
                    // comes back as -1, which marks "no tile". For example t = 0x0040FFFF gives
                    // phy 64 and ind -1.
                    short ind=(short)((t<<16)>>16);
                    if(phy>-1)
                    {
                        // % binds tighter than <<, so this is (column * 16). With 20 columns, ind
                        // 45 gives column 5, rankC 80 and rankR 32.
                        int rankC=ind%map_physicsData[0].length<<4;
                        int rankR=ind/map_physicsData[0].length<<4;
                        // The L and T values sit one pixel past the far edge of the blocking tile,
                        // and the R and B values sit two pixels before its near edge. With no tile
                        // index the current position is kept.
                        int correctiveL=ind==-1?spt.x:rankC+map_phyTileW+1;//有些情况会超出边缘
                        int correctiveR=ind==-1?spt.x:rankC-2;
                        int correctiveT=ind==-1?spt.y:rankR+map_phyTileH+1;
                        int correctiveB=ind==-1?spt.y:rankR-2;
                        int phyW=map_physicsData[0].length*map_phyTileW;
                        // phy acts as bit flags, and the combined cases are sums: 80 = 64|16, 96 =
                        // 64|32, 144 = 128|16, 160 = 128|32. Flags 1 and 2 clamp x inside the
                        // map's two horizontal edges using half the sprite width.
                        switch(phy)
                        {
                        case 1:
                            spt.x=spt.w>>1;
                            spt.vx=0;
                            break;
                        case 2:
                            spt.vx=0;
                            spt.x=phyW-2-(spt.w>>1);
                            break;
                        case 16:
                            spt.vx=0;
                            spt.x=correctiveL;
                            break;
                        case 32:
                            spt.vx=0;
                            spt.x=correctiveR;
                            break;
                        case 64:
                            spt.vz=0;
                            // With no tile index only vz is cleared, and z stays where it is.
                            if(ind!=-1)
                            {
                                spt.z=correctiveT;
                            }
                            break;
                        case 65:
                            spt.x=spt.w>>1;
                            spt.vx=0;
                            spt.vz=0;
                            break;
                        case 66:
                            spt.vx=0;
                            spt.vz=0;
                            spt.x=phyW-2-(spt.w>>1);
                            break;
                        case 80:
                            spt.vx=0;
                            spt.vz=0;
                            spt.x=correctiveL;
                            if(ind!=-1)
                            {
                                spt.z=correctiveT;
                            }
                            break;
                        case 96:
                            spt.vx=0;
                            spt.vz=0;
                            spt.x=correctiveR;
                            if(ind!=-1)
                            {
                                spt.z=correctiveT;
                            }
                            break;
                        case 128:
                            spt.vz=0;
                            if(ind!=-1)
                            {
                                spt.z=correctiveB;
                            }
                            break;
                        case 129:
                            spt.x=spt.w>>1;
                            spt.vx=0;
                            spt.vz=0;
                            break;
                        case 130:
                            spt.vx=0;
                            spt.vz=0;
                            spt.x=phyW-2-(spt.w>>1);
                            break;
                        case 144:
                            spt.vx=0;
                            spt.vz=0;
                            spt.x=correctiveL;
                            if(ind!=-1)
                            {
                                spt.z=correctiveB;
                            }
                            break;
                        case 160:
                            spt.vx=0;
                            spt.vz=0;
                            spt.x=correctiveR;
                            if(ind!=-1)
                            {
                                spt.z=correctiveB;
                            }
                            break;
                        default:
                            break;
                        }
                    }
                  
                    // Movement runs after the corrections, so a velocity zeroed above stops that
                    // axis this frame.
                    sprite_changePosition(spt);
                    break;
                case 16:
                    if(spt.isActionOver)
                    {
                        // While the player's action is 31 or 32, the sprite re-enters state 16
                        // instead of moving on to 771.
                        if(player.getActionID()==31||player.getActionID()==32){
                            ai_changeState(spt,(short)16);
                        }else{
                            ai_changeState(spt,(short)771);
                        }
                    }
                    break;
            }
            break;
        case 2:
            switch(spt.state)
            {
            case 531:
                {
                    int[] gridXY=XY2grid(spt.x,spt.z);
                    int[] motGridXY=XY2grid(spt.gotoX,spt.gotoY);
                    boolean arrivedX=gridXY[0]==motGridXY[0];
                    boolean arrivedY=gridXY[1]==motGridXY[1];
                    if(arrivedX)
                    {
                        spt.vx=0;
                    }
                    if(arrivedY)
                    {
                        spt.vz=0;
                    }
                    // Because of the short-circuit, aiStep counts down only on frames where the
                    // target is not reached. The state ends when the count passes 0.
                    if(arrivedX&arrivedY||spt.aiStep--==0)
                    {
                        // Velocities are cleared after the state change, so the sprite stops this
                        // frame whatever the new state sets.
                        ai_changeState(spt,(short)0);
                        spt.vz=0;
                        spt.vx=0;
                    }
                    attSprite(spt,player);
                    int t=getPhy(spt);
                    short phy=(short)(t>>16);
                    short ind=(short)((t<<16)>>16);
                    if(phy>-1)
                    {
                        int rankC=ind%map_physicsData[0].length<<4;
                        int rankR=ind/map_physicsData[0].length<<4;
                        int correctiveL=ind==-1?spt.x:rankC+map_phyTileW+1;
                        int correctiveR=ind==-1?spt.x:rankC-2;
                        int correctiveT=ind==-1?spt.y:rankR+map_phyTileH+1;
                        int correctiveB=ind==-1?spt.y:rankR-2;
                        int phyW=map_physicsData[0].length*map_phyTileW;
                        switch(phy)
                        {
                        case 16:
                            spt.vx=0;
                            spt.x=correctiveL;
                            break;
                        case 32:
                            spt.vx=0;
                            spt.x=correctiveR;
                            break;
                        case 64:
                            spt.vz=0;
                            // Unlike the walking branch, z is assigned even when ind is -1, and
                            // then it takes spt.y.
                            spt.z=correctiveT;
                            break;
                        case 80:
                            spt.vx=0;
                            spt.vz=0;
                            spt.x=correctiveL;
                            spt.z=correctiveT;
                            break;
                        case 96:
                            spt.vx=0;
                            spt.vz=0;
                            spt.x=correctiveR;
                            spt.z=correctiveT;
                            break;
                        case 128:
                            spt.vz=0;
                            spt.z=correctiveB;
                            break;
                        case 144:
                            spt.vx=0;
                            spt.vz=0;
                            spt.x=correctiveL;
                            spt.z=correctiveB;
                            break;
                        case 160:
                            spt.vx=0;
                            spt.vz=0;
                            spt.x=correctiveR;
                            spt.z=correctiveB;
                            break;
                        default:
                            break;
                        }
                    }
                    sprite_changePosition(spt);
                    // This can run in the same frame as the arrival change above, and both lead to
                    // state 0.
                    if(spt.isActionOver)
                    {
                        ai_changeState(spt,(short)0);
                    }
                    break;
                }
            case 533:
                {
                    attSprite(spt,player);
                    int[] gridXY=XY2grid(spt.x,spt.z);
                    int[] motGridXY=XY2grid(spt.gotoX,spt.gotoY);
                    boolean arrivedX=gridXY[0]==motGridXY[0];
                    boolean arrivedY=gridXY[1]==motGridXY[1];
                    if(arrivedX)
                    {
                        spt.vx=0;
                    }
                    if(arrivedY)
                    {
                        spt.vz=0;
                    }
                    if(arrivedX&arrivedY)
                    {
                        ai_changeState(spt,(short)0);
                        spt.vz=0;
                        spt.vx=0;
                    }
                    sprite_changePosition(spt);
                    break;
                }
            case 534:
                // A landing needs both downward speed and the height reaching the ground line.
                if(spt.vy>0&&spt.y>=spt.z)
                {
                    // Landing with action 1 switches to action 14 and sends the player to state 7
                    // facing direction 1. All motion is then cleared.
                    if(spt.getActionID()==1)
                    {
                        sprite_setAction(spt,14,spt.getDir(),true);
                        player.setDir(1);
                        ai_changeState(player,(short)7);
                        spt.vx=0;
                        spt.vz=0;
                        spt.vy=0;
                    }else if(spt.isActionOver)
                    {
                        ai_changeState(spt,(short)0);
                    }
                }
                sprite_changePosition(spt);
                break;
            default:
                  attSprite(spt,player);
                  if(spt.isActionOver)
                  {
                    ai_changeState(spt,(short)0);
                  }
                  break;
            }
        break;
        case 3:
            switch(spt.state)
            {
                case 768:
                case 769:
                     if(spt.isActionOver)
                     {
                         ai_changeState(spt,(short)0);
                     }
                     break;
                case 770:
                case 771:
                case 772:
                    // 770 and 771 bounce once more through 772, and landing from 772 leads to
                    // 1792.
                    spt_posRisesAndDrop(spt);
                    if(spt.vy>0&&spt.y>=spt.z)
                    {
                        if(spt.state==770||spt.state==771)
                        {
                            ai_changeState(spt,(short)772);
                        }else
                        {
                            ai_changeState(spt,(short)1792);
                        }
                    }
                    sprite_changePosition(spt);
                     break;
            }
        break;
        case 6:
            switch(spt.state)
            {
                // 1536 is held while the player stays in 1280, as paired in 1542. Player state 531
                // leads to 1537 and 532 leads to 1542, and any other player state releases the
                // sprite.
                case 1536:
                    if(spt.isActionOver)
                    {
                        ai_changeState(player,(short)0);
                        ai_changeState(spt,(short)0);
                        spt.y=spt.z;
                        // On release the sprite is moved to the player's x if its ground point is
                        // in a wall.
                        if(isWall(getPhyId(spt.x,spt.z)))
                        {
                            spt.x=player.x;
                        }
                        break;
                    }
                    if(player.state==531)
                    {
                        ai_changeState(spt,player,(short)1537);
                        break;
                    }
                    if(player.state==532)
                    {
                        ai_changeState(spt,player,(short)1542);
                        break;
                    }
                    if(player.state!=1280)
                    {
                        ai_changeState(spt,(short)0);
                        spt.y=spt.z;
                        if(isWall(getPhyId(spt.x,spt.z)))
                        {
                            spt.x=player.x;
                        }
                    }
                break;
                case 1537:
                    // The sprite is raised 3 pixels before the rise-and-drop state starts, so it
                    // begins above its ground line.
                    if(player.getDurCount()>=1){
                        spt.y-=3;
                        ai_changeState(spt,player,(short)1538);
                    }
                    break;
                case 1538:
                case 1539:
                    // 1538 lands into 1539, and 1539 lands into 1792.
                    spt_posRisesAndDrop(spt);
                    if(spt.vy>0&&spt.y>=spt.z)
                    {
                        if(spt.state==1538)
                        {
                            ai_changeState(spt,player,(short)1539);
                        }else
                        {
                            ai_changeState(spt,player,(short)1792);
                        }
                    }
                    sprite_changePosition(spt);
                    break;
                case 1541:
                       // Unlike the other landing checks, this one does not test vy.
                       if(spt.y>=spt.z)
                       {
                           ai_changeState(spt,player,(short)0);
                       }
                        sprite_changePosition(spt);
                    break;
                case 1542:
                    if(spt.isActionOver)
                    {
                        // With player_skillAttFasten at 3 or more the sprite goes to 770.
                        // Otherwise sprite and player return to the 1536/1280 pair.
                        if(player_skillAttFasten>=3)
                        {
                            ai_changeState(spt,player,(short)770);
                        }else
                        {
                            ai_changeState(spt,player,(short)1536);
                            ai_changeState(player,spt,(short)1280);
                        }
                    }
                    break;
            }
            
        break;
        case 7:
            // Zero or negative hp goes straight to 3840 before any sub-state is handled.
            if(spt.hp<=0)
            {
                 ai_changeState(spt,null,(short)3840);
                 break;
            }
           switch(spt.state)
           {
               case 1792:
                   if(spt.isActionOver)
                   { 
                        ai_changeState(spt,(short)2048);
                   }
               break;
               case 1793:
                   if(spt.isActionOver)
                   { 
                        ai_changeState(spt,(short)2049);
                   }
               break;
           }
           break;
        case 8:
            if(spt.isActionOver)
            {
                ai_changeState(spt,(short)0);
            }
            break;
        case 10:
            if(spt.isActionOver)
            {
                ai_changeState(spt,(short)0);
            }
            sprite_changePosition(spt);
            break;
        case 15:
            if(spt.isActionOver)
            {
                // Ids 11 to 16 go back to state 9 instead of being removed from the list.
                if(spt.id!=ID_BOSSA3_RYO&&spt.id!=ID_BOSS_IORI&&spt.id!=ID_BOSS_LOLI&&spt.id!=ID_BOSS_KLZ&&spt.id!=ID_BOSS_KING&&spt.id!=ID_BOSS_KLN)
                {
                    sprite_del(sprite_getIndex(spt.listID));
                }else
                {
                    ai_changeState(spt,(short)9);
                }
            }
            break;
            //当精灵没有其他指令时强制站立 包括移动非站立状态补正
        case 127:
            if(spt.state!=0)
            {
                spt.ay=0;
                spt.vy=0;
                spt.vz=0;
                spt.vx=0;
                spt.y=spt.z;
                ai_changeState(spt,(short)0);
            }
            
            break;
        }
    }

public void ai_goodsCreate(Sprite from,int id){
    // No items are dropped while gameState is 17.
    if(this.gameState==17){
        return ;
    }
            sprite_add(id,0,0,2,null);
            // The new item is taken as the last list entry, which relies on sprite_add appending.
            Sprite tmpGoods=sprite_getOnIndex(sprite_getSize()-1);
            tmpGoods.copyPos(from);
            
            // The item's on-screen x is kept between its width and 480 minus its width.
            if(tmpGoods.getInScreenX(tmpGoods.x)<=tmpGoods.w){
                tmpGoods.setToMapX(tmpGoods.w);
            }else if(tmpGoods.getInScreenX(tmpGoods.x)>=480){
                tmpGoods.setToMapX(480-tmpGoods.w);
            }
            ai_changeState(tmpGoods,(short)257);
}
public void ai_goodsEat(Sprite eater,Sprite spt){
    switch(spt.id)
    {
        case ID_GOODS_CHICKEN:
        case ID_GOODS_CAKE:
            // Ids 30 and 31 heal by the item's hp, capped at maxHp: hp 80, item hp 50, maxHp 100
            // gives 100. At full hp they give 3000 or 1500 score instead.
            if(eater.hp==eater.maxHp){
                score+=spt.id==ID_GOODS_CHICKEN?3000:1500;
            }else{
                
                eater.hp+=spt.hp;
                if(eater.hp>eater.maxHp)
                {
                    eater.hp=eater.maxHp;
                }
            }
            break;
        default:
            // Every other item id gives 1000 score.
            score+=1000;
            break;
    }
}
    public void ai_goodsState(Sprite spt,int nextState)
    {
        switch(nextState)
        {
            case 257:
                // 257 launches the item with vy -15 and ay 3, while 258 keeps the current vy and
                // only sets ay.
                spt.vy=-15;
                spt.ay=3;
                sprite_setAction(spt,spt.sprites[1],spt.getDir(),true);
                break;
            case 258:
                 spt.ay=3;
                 sprite_setAction(spt,spt.sprites[1],spt.getDir(),true);
                break;
            case 259:
                // 259 stops all motion so the item stays where it landed.
                spt.vx=0;
                spt.ay=0;
                spt.vy=0;
                spt.vz=0;
                sprite_setAction(spt,spt.sprites[1],spt.getDir(),true);
                break;
            case 1024:
                sprite_setAction(spt,spt.sprites[1],spt.getDir(),true);
                break;
        }
    }
    public void ai_goods(Sprite spt){
        switch(this.sprite_getMainState(spt.state))
        {
             case 0:
                 spt.y=spt.z;
                 // aiStep counts frames in the resting state. At 350 the item switches to action
                 // sprites[1]+3, and at 450 it goes to 3840.
                 spt.aiStep++;
                 if(spt.aiStep==350){
                     sprite_setAction(spt,spt.sprites[1]+3,spt.getDir(),true);
                 }else if(spt.aiStep==450)
                 {
                     ai_changeState(spt,(short)3840);
                 }
                 break;
            case 1:
                switch(spt.state)
                {
                    case 256:
                    case 257:
                    case 258:
                        // This test uses vy >= 0, so an item in 258 with zero speed counts as
                        // landed once it reaches its ground line.
                        if(spt.vy>=0&&spt.y>=spt.z)
                        {
                            ai_changeState(spt,(short)259);
                        }
                        break;
                    case 259:
                        if(spt.isActionOver)
                        {
                            ai_changeState(spt,(short)0);
                        }
                        break;
                }
                sprite_changePosition(spt);
                break;
            case 4:
                 // While the player's main state is also 4, the item goes to 3840.
                 if(sprite_getMainState(player.state)==4)
                 {
                     ai_changeState(spt,(short)3840);
                 }
            break;
            case 15:
                    // Main state 15 removes the item at once, without waiting for an action to
                    // finish.
                    sprite_del(sprite_getIndex(spt.listID));
                break;
        }
    }



	/*
	 * Enemy state setup and per-tick enemy AI. Directions are bit sets: 1 is left (vx < 0), 2 is
	 * right, 4 is toward smaller z and 8 toward larger z, so 5, 6, 9 and 10 are diagonals.
	 */


	public void ai_jaState(Sprite spt, Sprite from, int nextState) {
		switch (nextState) {
			case 0:
				{
					spt.vx = 0;
					spt.ay = 0;
					spt.vy = 0;
					spt.vz = 0;
					// Diagonal facings collapse to the horizontal part, keeping right if bit 2 is
					// set and left otherwise.
					if ((spt.getDir() & 2)!=0) {
						spt.setDir(2);
					} else {
						spt.setDir(1);
					}
					sprite_setAction(spt, 0, spt.getDir(), true);
					break;
				}
			case 1:
				{
					// Walk speed on the z axis is half the x speed.
					switch (spt.getDir()) {
						case 1:
							sprite_changeSpeed(spt, -4, 0, 0, 0);
							break;
						case 2:
							sprite_changeSpeed(spt, 4, 0, 0, 0);
							 break;
						case 4:
							sprite_changeSpeed(spt, 0, -2, 0, 0);
							 break;
						case 5:
							sprite_changeSpeed(spt, -4, -2, 0, 0);
							 break;
						case 6:
							sprite_changeSpeed(spt, 4, -2, 0, 0);
							 break;
						case 8:
							sprite_changeSpeed(spt, 0, 2, 0, 0);
							 break;
						case 9:
							sprite_changeSpeed(spt, -4, 2, 0, 0);
							 break;
						case 10:
							sprite_changeSpeed(spt, 4, 2, 0, 0);
						default:
							 break;
					}
					sprite_setAction(spt, 1, spt.getDir(), false);
					break;
				}
			case 2:
				{
					// Only axes whose direction bits are set get a new speed. An axis with no bit
					// keeps its previous velocity.
					if ((spt.getDir() & 2)!=0) {
						spt.vx = 6;
					} else if ((spt.getDir() & 1)!=0) {
						spt.vx = -6;
					}
					if ((spt.getDir() & 4)!=0) {
						spt.vz = -3;
					} else if ((spt.getDir() & 8)!=0) {
						spt.vz = 3;
					}
					sprite_setAction(spt, 1, spt.getDir(), false);
					break;
				}
			case 4:
			case 5:
				{
					// gotoY is compared with z, not y, so it is a depth target.
					if (spt.gotoX > spt.x) {
						spt.setDir(2);
						spt.vx = 4;
					} else {
						spt.setDir(1);
						spt.vx = -4;
					}
					if (spt.gotoY > spt.z) {
						spt.setDir(spt.getDir()|8);
						spt.vz = 2;
					} else {
						spt.setDir(spt.getDir()|4);
						spt.vz = -2;
					}
					// In state 5 only vx is doubled, so the run is faster sideways but not in
					// depth.
					if (spt.state==5) {
						spt.vx <<= 1;
						sprite_setAction(spt, 1, spt.getDir(), true);
						break;
					}
					sprite_setAction(spt, 1, spt.getDir(), true);
					break;
				}
			case 6:
				{
					sprite_setAction(spt, 1, spt.getDir(), true);
					break;
				}
			case 512:
				break;
			case 531:
				{
					sprite_setAction(spt, 1, spt.getDir(), true);
					break;
				}
			case 768:
				{
					// The sprite faces left only when the player (id 0) faces right. Any other
					// attacker or facing turns it right.
					if (from.id == 0 && (from.getDir() & 2)!=0) {
						spt.setDir(1);
					} else {
						spt.setDir(2);
					}
					// When ai_decHp returns true, the hit reaction is skipped.
					if (ai_decHp(spt, from)) {
						break;
					}
					sprite_attPosOffset(from, spt);
					sprite_setAction(spt, 6, spt.getDir(), true);
					sprite_setStartLight(spt, false, 1);
					break;
				}
			case 769:
				{
					if (from.id == 0 && (from.getDir() & 2)!=0) {
						spt.setDir(1);
					} else {
						spt.setDir(2);
					}
					if (ai_decHp(spt, from)) {
						break;
					}
					sprite_attPosOffset(from, spt);
					sprite_changePosition(spt);
					sprite_setAction(spt, 5, spt.getDir(), true);
					sprite_setStartLight(spt, true, 1);
					break;
				}
			case 770:
			case 771:
				{
					if (from != null) {
						spt.setDir(from.getDir());
						if (ai_decHp(spt, from)) {
							break;
						} else {
							sprite_setStartLight(spt, false, 1);
						}
					} else {
						// With no attacker, every direction bit is flipped. Facing right (2)
						// becomes a value with bit 1 set and bit 2 clear, so the check below
						// treats the sprite as facing left.
						spt.setDir((~spt.getDir()));
					}
					spt.vz = 0;
					spt.ay = 3;
					spt.vy = -13;
					// The sprite ends up facing the side the push came from and moving the other
					// way. An attacker facing right (2) gives dir 1 with vx +8.
					if ((spt.getDir() & 2)!=0) {
						spt.setDir(1);
						spt.vx = 8;
					} else if ((spt.getDir() & 1)!=0) {
						spt.setDir(2);
						spt.vx = -8;
					}
					// Both the swept path and the current cell are tested, so the knockback never
					// starts from or ends inside a wall.
					if (isWall(getPhyId(spt.x, spt.x + spt.vx, spt.z, spt.z + spt.vz))) {
						spt.vx = 0;
					}
					if (isWall(getPhyId(spt.x, spt.z))) {
						spt.vx = 0;
					}
					if (nextState==771) {
						sprite_setAction(spt, 8, spt.getDir(), true);
						break;
					}
					sprite_setAction(spt, 7, spt.getDir(), true);
					break;
				}
			case 772:
				{
					spt.ay = 3;
					spt.vy = -6;
					// The bounce keeps the horizontal sign but drops to speed 4. A vx of zero
					// bounces left.
					if (spt.vx > 0) {
						spt.vx = 4;
					} else {
						spt.vx = -4;
					}
					if (isWall(getPhyId(spt.x, spt.x + spt.vx, spt.z, spt.z + spt.vz))) {
						spt.vx = 0;
					}
					if (isWall(getPhyId(spt.x, spt.z))) {
						spt.vx = 0;
					}
					sprite_setAction(spt, 13, spt.getDir(), true);
					break;
				}
			case 1536:
				{
					spt.vx = 0;
					spt.vz = 0;
					// A grabbed sprite is held 6 above the player, at the player's depth, half its
					// own width in front, and facing the player.
					spt.y = player.y - 6;
					spt.z = player.z;
					if ((player.getDir() & 2)!=0) {
						spt.setDir(1);
						spt.x = player.x + (spt.w >> 1);
					} else {
						spt.setDir(2);
						spt.x = player.x - (spt.w >> 1);
					}
					sprite_setAction(spt, 9, spt.getDir(), true);
					break;
				}
			case 1537:
				{
					if ((player.getDir() & 2)!=0) {
						spt.setDir(2);
						spt.vx = 4;
					} else {
						spt.setDir(1);
						spt.vx = -4;
					}
					// The sprite is released from the player's x, raised by 12, and moves the way
					// the player faces.
					spt.x = player.x;
					spt.y -= 12;
					if (isWall(getPhyId(spt.x, spt.x + spt.vx, spt.z, spt.z + spt.vz))) {
						spt.vx = 0;
					}
					if (isWall(getPhyId(spt.x, spt.z))) {
						spt.vx = 0;
					}
					sprite_setAction(spt, 11, spt.getDir(), true);
					break;
				}
			case 1538:
				{
					spt.ay = 6;
					spt.vy = -10;
					// The fling always follows the player's facing, not the sprite's own.
					if ((player.getDir() & 2)!=0) {
						spt.vx = 14;
					} else {
						spt.vx = -14;
					}
					if (ai_decHp(spt, from)) {
						break;
					}
					sprite_setAction(spt, 12, spt.getDir(), true);
					break;
				}
			case 1539:
				{
					// Landing shakes the screen before the small bounce.
					shake_start(5, 1, true);
					spt.ay = 3;
					spt.vy = -6;
					if ((spt.getDir() & 2)!=0) {
						spt.vx = 4;
					} else {
						spt.vx = -4;
					}
					if (isWall(getPhyId(spt.x, spt.x + spt.vx, spt.z, spt.z + spt.vz))) {
						spt.vx = 0;
					}
					sprite_setAction(spt, 13, spt.getDir(), true);
					break;
				}
			case 1542:
				{
					sprite_setAction(spt, 10, spt.getDir(), true);
					sprite_setStartLight(spt, false, 1);
					// Damage applies only while player_skillAttFasten is below 3. The hit action
					// and light play either way.
					if (player_skillAttFasten < 3) {
						ai_decHp(spt, from);
					}
					break;
				}
			case 1792:
				{
					sprite_setAction(spt, 13, spt.getDir(), true);
					break;
				}
			case 1794:
				{
					sprite_setAction(spt, 14, spt.getDir(), true);
					break;
				}
			case 2048:
				{
					sprite_setAction(spt, 14, spt.getDir(), true);
					break;
				}
			case 2560:
				{
					spt.vx = 4;
					spt.vz = 4;
					sprite_setAction(spt, 16, spt.getDir(), true);
					break;
				}
			case 3840:
				{
					// One item is created per entry in goodsIDs. A null list drops nothing.
					if (spt.goodsIDs != null) {
						for (int i=0; i<spt.goodsIDs.length; i++) {
							ai_goodsCreate(spt, spt.goodsIDs[i]);
						}
					}
					sprite_setAction(spt, 15, spt.getDir(), true);
					break;
				}
			default:{
				sprite_setAction(spt, 0, spt.getDir(), true);
			}
		}
	}

	public void ai_eChineseState(Sprite spt, Sprite from, int nextState) {
		switch (nextState) {
			case 0:
				{
					spt.vx = 0;
					spt.ay = 0;
					spt.vy = 0;
					spt.vz = 0;
					if ((spt.getDir() & 2)!=0) {
						spt.setDir(2);
					} else {
						spt.setDir(1);
					}
					sprite_setAction(spt, 0, spt.getDir(), true);
					break;
				}
			case 1:
				{
					switch (spt.getDir()) {
						case 1:
							sprite_changeSpeed(spt, -4, 0, 0, 0);
							break;
						case 2:
							sprite_changeSpeed(spt, 4, 0, 0, 0);
							 break;
						case 4:
							sprite_changeSpeed(spt, 0, -2, 0, 0);
							 break;
						case 5:
							sprite_changeSpeed(spt, -4, -2, 0, 0);
							 break;
						case 6:
							sprite_changeSpeed(spt, 4, -2, 0, 0);
							 break;
						case 8:
							sprite_changeSpeed(spt, 0, 2, 0, 0);
							 break;
						case 9:
							sprite_changeSpeed(spt, -4, 2, 0, 0);
							 break;
						case 10:
							sprite_changeSpeed(spt, 4, 2, 0, 0);
						default:
							 break;
					}
					sprite_setAction(spt, 1, spt.getDir(), false);
					break;
				}
			case 2:
				{
					if ((spt.getDir() & 2)!=0) {
						spt.vx = 6;
					} else if ((spt.getDir() & 1)!=0) {
						spt.vx = -6;
					}
					if ((spt.getDir() & 4)!=0) {
						spt.vz = -3;
					} else if ((spt.getDir() & 8)!=0) {
						spt.vz = 3;
					}
					sprite_setAction(spt, 1, spt.getDir(), false);
					break;
				}
			case 4:
			case 5:
				{
					if (spt.gotoX > spt.x) {
						spt.setDir(2);
						spt.vx = 4;
					} else {
						spt.setDir(1);
						spt.vx = -4;
					}
					if (spt.gotoY > spt.z) {
						spt.setDir(spt.getDir()|8);
						spt.vz = 2;
					} else {
						spt.setDir(spt.getDir()|4);
						spt.vz = -2;
					}
					if (spt.state==5) {
						spt.vx <<= 1;
						sprite_setAction(spt, 1, spt.getDir(), true);
						break;
					}
					sprite_setAction(spt, 1, spt.getDir(), true);
					break;
				}
			case 6:
				{
					sprite_setAction(spt, 1, spt.getDir(), true);
					break;
				}
			case 16:
				{
					// The hit action plays only if the damage does not end the sprite.
					if (!ai_decHp(spt, from)) {
						sprite_setAction(spt, 14, spt.getDir(), true);
						sprite_setStartLight(spt, true, 1);
					}
					break;
				}
			case 512:
				break;
			case 533:
				{
					// The sprite walks left at speed 8 toward a fixed grid cell.
					int[] xy = grid2XY(38, 8);
					spt.gotoX = xy[0];
					spt.gotoY = xy[1];
					spt.vx = -8;
					spt.setDir(1);
					sprite_setAction(spt, 2, spt.getDir(), true);
					break;
				}
			case 768:
				{
					// With a null attacker, facing and damage are skipped, but the hit action and
					// light still play.
					if (from != null) {
						if (from.id == 0 && (from.getDir() & 2)!=0) {
							spt.setDir(1);
						} else {
							spt.setDir(2);
						}
						if (ai_decHp(spt, from)) {
							break;
						}
						sprite_attPosOffset(from, spt);
					}
					sprite_setAction(spt, 4, spt.getDir(), true);
					sprite_setStartLight(spt, false, 1);
					break;
				}
			case 769:
				{
					if (from != null) {
						if (from.id == 0 && (from.getDir() & 2)!=0) {
							spt.setDir(1);
						} else {
							spt.setDir(2);
						}
						if (ai_decHp(spt, from)) {
							break;
						}
						sprite_attPosOffset(from, spt);
					}
					sprite_changePosition(spt);
					sprite_setAction(spt, 3, spt.getDir(), true);
					sprite_setStartLight(spt, true, 1);
					break;
				}
			case 770:
			case 771:
				{
					if (from != null) {
						spt.setDir(from.getDir());
						if (ai_decHp(spt, from)) {
							break;
						}
					} else {
						spt.setDir((~spt.getDir()));
					}
					spt.vz = 0;
					spt.ay = 3;
					spt.vy = -13;
					if ((spt.getDir() & 2)!=0) {
						spt.setDir(1);
						spt.vx = 8;
					} else if ((spt.getDir() & 1)!=0) {
						spt.setDir(2);
						spt.vx = -8;
					}
					if (isWall(getPhyId(spt.x, spt.x + spt.vx, spt.z, spt.z + spt.vz))) {
						spt.vx = 0;
					}
					if (isWall(getPhyId(spt.x, spt.z))) {
						spt.vx = 0;
					}
					if (nextState==771) {
						sprite_setAction(spt, 6, spt.getDir(), true);
					} else {
						sprite_setAction(spt, 5, spt.getDir(), true);
					}
					sprite_setStartLight(spt, false, 1);
					break;
				}
			case 772:
				{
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
					sprite_setAction(spt, 11, spt.getDir(), true);
					break;
				}
			case 1536:
				{
					spt.vx = 0;
					spt.vz = 0;
					spt.y = player.y - 6;
					spt.z = player.z;
					if ((player.getDir() & 2)!=0) {
						spt.setDir(1);
						spt.x = player.x + (spt.w >> 1);
					} else {
						spt.setDir(2);
						spt.x = player.x - (spt.w >> 1);
					}
					sprite_setAction(spt, 7, spt.getDir(), true);
					break;
				}
			case 1537:
				{
					if ((player.getDir() & 2)!=0) {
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
					sprite_setAction(spt, 9, spt.getDir(), true);
					break;
				}
			case 1538:
				{
					spt.ay = 6;
					spt.vy = -10;
					if ((player.getDir() & 2)!=0) {
						spt.vx = 14;
					} else {
						spt.vx = -14;
					}
					if (ai_decHp(spt, from)) {
						break;
					}
					sprite_setAction(spt, 10, spt.getDir(), true);
					break;
				}
			case 1539:
				{
					shake_start(5, 1, true);
					spt.ay = 3;
					spt.vy = -6;
					if ((spt.getDir() & 2)!=0) {
						spt.vx = 4;
					} else {
						spt.vx = -4;
					}
					if (isWall(getPhyId(spt.x, spt.x + spt.vx, spt.z, spt.z + spt.vz))) {
						spt.vx = 0;
					}
					sprite_setAction(spt, 11, spt.getDir(), true);
					break;
				}
			case 1542:
				{
					sprite_setAction(spt, 8, spt.getDir(), true);
					sprite_setStartLight(spt, false, 1);
					if (player_skillAttFasten < 3) {
						ai_decHp(spt, from);
					}
					break;
				}
			case 1792:
				{
					sprite_setAction(spt, 11, spt.getDir(), true);
					break;
				}
			case 2048:
				{
					sprite_setAction(spt, 12, spt.getDir(), true);
					break;
				}
			case 3840:
				if (spt.goodsIDs != null) {
					for (int i=0; i<spt.goodsIDs.length; i++) {
						ai_goodsCreate(spt, spt.goodsIDs[i]);
					}
				}
				sprite_setAction(spt, 13, spt.getDir(), true);
				break;

			default:
				sprite_setAction(spt, 0, spt.getDir(), true);
				break;
		}
	}

	public void ai_eChinese(Sprite spt) {
		spt.aiTickCount++;
		// A sudden hurt or disabled AI skips all decisions, but pending AI commands still run.
		if (sprite_SuddenHurt(spt) || spt.isDisableAi) {
			runAiCommand(spt);
			return;
		}
		switch (spt.state) {
			case 0:
				// The sprite idles for a random number of ticks before the next decision.
				if (spt.aiTickCount <= random(0, 2, 8)) {
					break;
				} else {
					// Outside the near band but within 240 and three tile heights, the sprite
					// approaches. Beyond that it switches to follow state 6.
					if (!spt.isPosInRange(player, 80, 20)) {
						if (spt.isPosInRange(player, 240, map_tileH * 3)) {
							spt.aiStep = random(0, 4, 10);
							spt.setDir(getFollowSpriteDir(spt, player.x, player.z));
							ai_changeState(spt, (short) 2);
							break;
						} else {
							ai_changeState(spt, (short) 6);
							break;
						}
					} else {
						if (spt.isPosInRange(player, 40, 6)) {
							spt.aiStep = random(0, 4, (Math.abs(spt.lv) + 16));
							spt.setDir(getFollowSpriteDir(spt, player.x, player.z));
							// The attack chance grows with |lv| because the threshold |lv| + 8
							// rises along with the upper bound of the draw.
							if (spt.aiStep < Math.abs(spt.lv) + 8) {
								spt.skillIndex = random(0, 0, spt.skillList.length - 1);
								sprite_setAction(spt, spt.skillList[spt.skillIndex], spt.getDir(), true);

								ai_changeState(spt, (short) 512);
								break;
							} else {
								ai_changeState(spt, (short) 1);
								// The sprite is sent backwards after the walk state has set its
								// speed, so it retreats while still facing the player.
								spt.vx *= -1;
								spt.vz = 2;
								if (random(0, 0, 9) < 5) {
									spt.vz *= -1;
								}
								break;
							}
						} else {
							if (spt.isPosInRange(player, 240, map_tileH * 3) && random(0, 4, 16) < Math.abs(spt.lv) + 8) {
								int dx;
								int dy;
								// The charge lasts dx/6 minus dy/3 plus 2 ticks. For example, with
								// space() giving 60 and 30 that is 10 - 10 + 2 = 2 ticks.
								dx = space(player.x, spt.x);
								dy = space(player.z, spt.z);
								if (spt.x < player.x) {
									spt.vx = 6;
									spt.setDir(2);
									spt.aiStep = dx / spt.vx;
								} else {
									spt.vx = -6;
									spt.aiStep = dx / Math.abs(spt.vx);
									spt.setDir(1);
								}
								if (spt.z < player.z) {
									spt.vz = 3;
									spt.setDir(spt.getDir() | 0x8);
									spt.aiStep -= dy / spt.vz;
								} else {
									spt.vz = -3;
									spt.aiStep -= dy / Math.abs(spt.vz);
									spt.setDir(spt.getDir() | 0x4);
								}
								spt.gotoX = player.x;
								spt.gotoY = player.z;
								spt.aiStep += 2;
								// Ids 1 and 8 charge through state 531 rather than plain walking.
								if (spt.id == 1 || spt.id == 8) {
									ai_changeState(spt, (short) 531);
									break;
								} else {
									ai_changeState(spt, (short) 1);
									break;
								}
							} else {
								spt.aiStep = random(0, 2, 15);
								spt.setDir(getFollowSpriteDir(spt, player.x, player.z));
								if (spt.aiStep < 3) {
									spt.setDir(getFollowSpriteDir(spt, player.x, player.z));
									spt.vx *= -1;
									spt.vx >>= 1;
									if (random(0, 0, 9) < 3) {
										spt.vz = 0;
									}
									ai_changeState(spt, (short) 1);
									break;
								} else if (spt.aiStep < 8) {
									spt.setDir(getFollowSpriteDir(spt, player.x, player.z));
									ai_changeState(spt, (short) 1);
									break;
								} else {
									spt.setDir(getFollowSpriteDir(spt, player.x, player.z));
									ai_changeState(spt, (short) 1);
									spt.vz = 0;
									break;
								}
							}
						}
					}
				}
			case 1:
			case 2:
				{
					// moving against the facing direction counts as backing off
					boolean backFlag;
					// Backing off is judged from facing against velocity: facing left (bit 1)
					// while vx is positive, or facing right (bit 2) while vx is negative. A
					// retreat started in state 0 by negating vx therefore runs its full count even
					// when the player is close.
					backFlag = (((spt.getDir() & 1)!=0) && spt.vx > 0)
						|| (((spt.getDir() & 2)!=0) && spt.vx < 0);
					if (spt.isPosInRange(player, 30, 4) && !backFlag) {
						spt.aiStep = 0;
						ai_changeState(spt, (short) 0);
						break;
					} else {
						// This is a post-decrement, so aiStep 3 passes three ticks and returns to
						// state 0 on the fourth.
						if ((spt.aiStep--) <= 0) {
							spt.aiStep = 0;
							ai_changeState(spt, (short) 0);
						}
					}
					break;
				}
			case 6:
				{
					// In follow state the sprite is steered toward the player every tick until it
					// comes within 60 by 20.
					if (spt.isPosInRange(player, 60, 20)) {
						ai_changeState(spt, (short) 0);
						break;
					} else {
						spt.setDir(followSprite(spt, player));
					}
					break;
				}
			default:
				break;
		}
		runAiCommand(spt);
	}


    private static long[] longTable;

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
                        this.sprite_changeSpeed(eKnife, 0, -2, 0, 0);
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
                this.sprite_setAction(eKnife, eKnife_act_SHOOT, eKnife.getDir(), true);
                break;
            }
            case 545: {
                this.sprite_setAction(eKnife, eKnife_act_SHOOTING, eKnife.getDir(), true);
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
                        this.sprite_setStartTagger(eKnife, tagger_MOVE);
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
        this.selectionSort(a);
        int ReturnData = 0;
        int sum = 0;
        int random = random(0, 0, this.arrayOperation(a, '+'));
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
                Util.scriptState = SCRIPT_NULL;
                Util.this.script_call(Util.this.script_loadCommand(Util.this.currentScriptName));
                Util.this.script_setState(SCRIPT_WAIT);
                while (Util.scriptState != SCRIPT_NULL) {
                    Util.this.runScript();
                    Util.this.serviceRepaints();
                }
            }
            // isLoading and loading_count change only after all loading work is done.
            // loading_count goes from 0 to 120.
            Util.this.isLoading = false;
            Util.this.loading_count = LOADING_MAX_COUNT;
        }
    }

}
