package com.cylazo.mmiap.pscq;

import java.util.Hashtable;
import java.util.Random;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.rms.RecordStore;

/**
 * Holds the game-wide constants and state. It is a Canvas so it can be drawn and receive key and
 * pointer events, and it is Runnable so a thread can drive it.
 */
public class Util extends Canvas implements Runnable {

   /**
    * This is a compile-time constant. javac inlines it into every class that reads it, so other
    * classes must be recompiled after it changes. Code under if (isDebug) is dropped from the
    * output when it is false.
    */
   public static final boolean isDebug = true;

   public static boolean isTest = false;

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

   RecordStore rs;

   public static final short THREAD_SLOW = 50;

   public boolean PoiK = false;

   public int CIZK = 0;

   public int CS0SK = 0;

   public int CKAAM = 0;

   public int mucskl = 0;

   public int starKD = 0;

   public int starKD_k = 0;

   public int YIDAOK = 0;

   public int YIDAOKT = 0;

   public int xuniXX = 97;

   public int xuniYY = 240;

   public boolean LxuniKK = false;

   public boolean BUY_left;

   public boolean BUY_righ;

   public int CSK;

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

   public int poiValue;

   public int sleepTime;

   int sendAllNum;

   public boolean sleepStart;

   /**
    * These are static, so every instance of this class shares one set of values.
    */
   static int smsMoveY, jux, juy, yuanx0, yuanx1, yuany0, yuany1, r;

   public static final int cgspeed = 3;

   public static int cgTime;

   public static int moveY;

   public static int cgOFFx, cgOFFy;

   public static int cgnext;

   byte fullBule;

   public static byte juqingNum, juqingMax;

   public static boolean IsJuqing, isAlert, mob1;

   public static boolean is_heng = true;

   public boolean mob;

   public static String smsList[];

   public static int skillcd1;

   public static int skillcd2;

   public static int skillcd1M;

   public static int skillcd2M;

   public byte doubleClick_TimeCount;

   public int douKeyCode;

   public static boolean isUrl;

   public boolean isShowQuit;

   public static int[] SHOP_BOSS_K;

   /**
    * These statics start at 0 and are shared by all instances.
    */
   public static int player_aim_1, player_aim_2, player_aim_k,
         player_aim_g,

         BUY_SHOP_DAOJU, sim_kqjs, sim_nuqi, sim_life,
         sim_cundang, player_aim_dq;

   public byte RMSS;

   public static boolean mapUP;

   public static boolean isSendfree = false;

   public int shuaxin;

   int state_k;

   int high_namePos;

   int high_hiscorePos;

   byte mouseCartoonCount;

   int offset;

   public int scene_personNums;

   public int sound_oldId;

   public static int SJ = 0;

   public static QYHelp qyhelp = null;

   public String nextScriptName;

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

   public static int cgStep;

   static StringBuffer errorString;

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

   public static int bs_kuang_k;

   /** 菜单表 */
   public Arraylist menu_list;
   public String menu_varName;

   public static String smshelp[];

   /**
    * 游戏矩形边框颜色
    */
   public static final int[] rectColor;

   /**
    * 字库相关
    */
   public static Font font;
   /**
    * Blank static finals, like MAP_DRAW_W, MAP_DRAW_H, FOCUSY and rectColor, must each be assigned
    * exactly once during class initialisation and cannot be reassigned afterwards. For the final
    * array rectColor, only the reference is fixed; its elements can still be written.
    */
   public static final int FONT_W;
   public static final int FONT_H;

   /**
    * gameWidth and gameHeight start at 0 until assigned.
    */
   static int gameWidth;

   static int gameHeight;

   public static Image[] imgtuodong;
   public int rgbAlpha;
   public int oldRgbAlpha;

   public byte roll_speed;

   public int help_posY;

   public byte set_mode, shake_indexT, shake_state;

   public String[] help_info, about_info;

   // MAP常量和变量定义
   public static final int MAP_DRAW_W, MAP_DRAW_H;

   public int pressedPoiX, pressedPoiY, pressedKeyCode, releasedKeyCode;

   public byte map_physicsData[][];
   public int map_phyColNum, map_phyRowNum, map_phyTileW, map_phyTileH;

   public byte mapCtr0, mapCtr1;

   public boolean newGame;

   public int map_moveSpeedX, map_moveSpeedY, map_floorY, map_focusY;

   public static int map_focusX;

   /**
    * This is a blank static final, assigned once during class initialisation. In contrast,
    * map_focusX is an ordinary static that can change at any time.
    */
   public static final int FOCUSY;

   public static int mapOffY;

   public static int map_tileW, map_tileH;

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

   /**
    * This is a single generator shared by every caller of this class.
    */
   static Random random;

   /**
    * Only the array reference is final; its elements can still be replaced.
    */
   public static final String[] SOUND_FILE;

   private static Arraylist curCommand;

   private static Hashtable allCommand;

   public static Arraylist scriptVar;

   public static String[] resNames;

   public static boolean isShowMapName;

   public static int scriptState;

   public static int script_point;

   static int lineNum;

   public static int selNum;

   public static int selMapID;

   public static int jx1, jx2, jy1, jy2;

   public static Image[] help_k;

   public static Image img_bg;

   public static Image[] img_help;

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

   public int curCellIndex;

   Image dia_frame_K;
   public Arraylist dialog_Info;
   public boolean dialog_isOver;
   public boolean dialog_isShow;
   public int dialog_page;
   public String dialog_title;

   public boolean disableKey;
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

   public boolean isLoading;
   public boolean isThreadSlow;
   public boolean issendsuc;

   public int keyCode;

   int layer;

   public boolean load_isHide;
   public int loading_count;
   public int logoFrameCount;

   Image[] mapAdd;
   public Arraylist mapDataAl;
   public Sprite map_focusSpr;
   public Image[] map_imgTile;
   public boolean map_isLock;
   public byte map_movePlusSpeedX;
   public byte map_movePlusSpeedY;

   public int msg_infoStopTime;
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
   public int player_attCount;
   public Sprite player_hurtEnemy;
   public int player_hurtEnemyHideTCount;
   public byte player_runCanAttTime;
   public byte player_skillAttFasten;
   public int player_skillAttIndexTime;
   public int player_skillIndexRestore;
   public boolean player_transparent;
   public int player_transparentCount;

   public int rs_is_saveing_count;

   public int showGoNum;

   Sprite spt_combo;
   Sprite spt_gogogo;

   String strTip;

   public int triggerListID;

   public VolumeControl vc;

   public boolean vobble_isOver;

}
