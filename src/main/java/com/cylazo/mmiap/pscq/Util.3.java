package com.cylazo.mmiap.pscq;

import java.util.Hashtable;
import java.util.Random;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.wireless.messaging.MessageConnection;

/**
 * Canvas that keeps game-wide settings and state in static fields, and per-screen and per-session
 * state in instance fields.
 */
public class Util extends Canvas implements Runnable {
    public static final int[] rectColor = new int[]{0x482221, 0x3d1b1a, 0x000000, 0x632b29};
    public static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    /**
     * Static fields are set top to bottom, so font must stay declared above this line and FONT_H
     * for them to read it.
     */
    public static final int FONT_W = Util.getStringWidth("中");
    public static final int FONT_H = font.getHeight();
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
    static StringBuffer errorString = new StringBuffer();
    public static int selNum = 0;
    public static int cgStep = 0;
    public static int moveY = 0;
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
    public static int selMapID = 0;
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
    private static Arraylist curCommand = new Arraylist();
    private static Hashtable allCommand = new Hashtable();
    public static Arraylist scriptVar = new Arraylist();
    public static boolean isShowMapName = false;
    public static int _fbits;
    private static int _digits;
    private static long _one;
    public static long _fmask;
    public static int MATH_mul;
    private static long _flt;
    private static long[] e;
    public static long PI;
    public static long E;
    public static int skillcd1 = 100;
    public static int skillcd2 = 100;

    public static int skillcd1M = 200;
    public static int skillcd2M = 200;

    public byte logoNum = 0;
    public Image logoImage = null;
    public int timeover = 500;
    public final int ALPHW;
    public int Fast;
    MessageConnection messageconnection;
    String toString;
    int[] menuSize;
    int[][] indexXY;
    int[][] indexXY2;
    String[] strLoadTip;
    public byte logoStopFrame;
    public byte set_menuMax;
    public String[] key_names;
    public int yanchiR;
    public int yanchiL;
    public int yanchiKR;
    public int yanchiKL;
    public int GXNXG;
    public int pianyiX;
    public int pianyiY;
    public int[] changeState_k;
    public int key_jump_k;
    public int key_jump_I;
    public int gameState_old;
    public int tempPauseGameState;
    public final byte GAME_LOGO;

    public final byte GAME_MUSIC_ONOFF;


    public final byte GAME_TITLE;
    public final byte GAME_PLAY;
    public final byte GAME_LOAD;
    public final byte GAME_SET;
    public final byte GAME_HIGH_SCORE;
    public final byte GAME_HELP;
    public final byte GAME_ABOUT;
    public final byte GAME_PAUSE;
    public final byte GAME_MENU;
    public final byte GAME_CG;
    public final byte GAME_ISGOTOCG;
    public final byte GAME_STORY;
    public final byte GAME_ISBACKMENU;
    public final byte GAME_ISEXIT;
    public final byte GAME_ISWAP;
    public final byte GAME_TEACH;
    public final byte GAME_OVER;
    public final byte GAME_END;
    public final byte GAME_SAVE;
    public final byte GAME_LOADING;
    public final byte GAME_SEL;
    public final byte GAME_ISTEACH;

    //-----------------Run引擎变量初始化-----------------------
    public int currentSprListID;
    public String currentScriptName;
    public int curAllEnemyDead;
    public int currentSearchSptListID;

    //-----------------用户变量初始化--------------------------
    public int player_nextUpExp;
    public int player_exp;
    public int load_toState;
    public int bosspk_I;
    public int[][] bosspk_k;
    public int bosspk_P;
    public boolean bosskq_k;

    public int[][] shop_k;
    public int[][] shop_k1;
    public int shop_I;
    public int shop_I1;
    public boolean shop_P;

    public boolean ygm;

    public int oid_gameState;
    String str0;
    String str1;
    String str2;
    String str3;
    String str4;
    String str5;
    String str_GamePay0;
    String str_GamePay1;
    String str_GamePay2;
    String str_GamePay3;
    String str_GamePay4;
    String str_GamePay5;

    public int logtime;

    long beginTime2;
    long endTime2;
    int beginTime_k;
    int is_onsoundk;

    private int teachStep;
    boolean isR;
    int _keyc;
    public int soudkxh;
    int _k;
    int _b;
    public String rs_str_rdState;
    final byte UN_doubleClick_TimeCount;
    public int dialog_rowV;
    public int dialog_infoColor;
    public int dialog_drawW;
    int nameLen;
    public Arraylist spriteS;
    private int sprListID;
    boolean isMan;
    public byte[] shake_array;
    public byte shake_mode;
    public byte shake_loop;
    int rsId;
    public short roll_count;
    public byte roll_mode;
    Arraylist curScriptExecState;
    public int currentScriptCellID;

    public int menu_select;

    public Arraylist vTrigger;

    public int sound_isOn;
    public int sound_currentId;

    public int[] high_hiscore;
    public String[] high_name;
    public char[] high_player;
    boolean high_isChangeScore;

    public int score;

    private String msg_infos;
    public Object[] res;

    public final int defaultTot;

    public int scene_personTot;
    public int scene_lockX, scene_lockY, scene_lockW, scene_lockH;
    public int perPrice;
    public int totalPrice;

    public int logo_1;
    public boolean shiwan;

    public boolean isbreak;

    public String strDictate;
    public String strPort;
    public String strD;
    public String strP;

    public byte money;

    public String openBUY;
    public String strUrl;
    public String strExit;
    public String strAbout;

    public int vol;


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

}
