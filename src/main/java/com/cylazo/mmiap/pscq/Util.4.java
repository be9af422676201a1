package com.cylazo.mmiap.pscq;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.wireless.messaging.MessageConnection;

public class Util extends Canvas implements Runnable {
   
    public static boolean isCJ;
    public static boolean isUrl;
    static int lineNum; // 短信、出口信息行数
    static int smsMoveY; // 短信、出口信息滚动偏移
    /**
     * Packs the four channels into one 0xAARRGGBB int, so each of A, RGB_R, RGB_G and RGB_B must
     * stay within 0..255 or it spills into the next channel. For example, A=128 with R=G=B=0 gives
     * 0x80000000, which is a negative int.
     */
    public static int argb = Util.A * 0x1000000 + Util.RGB_R * 0x10000 + Util.RGB_G * 0x100 + Util.RGB_B;
    static Font smallFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public static boolean isSendfree = false;
    public static int SJ = 0;
   
    public final int ALPHW = 2;
    public int Fast = 0;

    public byte logoNum = 0; // 首图数量
    public static String[] resNames;
    public int gameState;
    Image imgSmS;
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
    public int currentSearchSptListID = 0;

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
    public byte money; // 计费次数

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
    int is_onsoundk = 0;
    private int teachStep = -1;
    
    boolean isR = false;
    int _keyc = 0;

    public int soudkxh = 0;

    int _k = 0;
    int _b = 0;

    public String rs_str_rdState = "";

    final byte UN_doubleClick_TimeCount = 4;

    public int dialog_rowV = 2;
    public int dialog_infoColor = 0xffffff;
    public int dialog_drawW = 480;

    int nameLen = 2;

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
    public byte roll_mode = 0x00;

    Arraylist curScriptExecState = new Arraylist();

    public int currentScriptCellID = -1;

    public int menu_select = 0;
    public Arraylist vTrigger = new Arraylist();

    public int sound_isOn = 0;
    public int sound_currentId = -1;

    public int[] high_hiscore = new int[5];
    public String[] high_name = { "AAA", "AAA", "AAA", "AAA", "AAA" };
    public char[] high_player = { 'A', 'A', 'A' };
    boolean high_isChangeScore = false;
    public int score = 0;

    private String msg_infos = null;

    /**
     * This runs during instance field initialisation, so resNames must already be assigned before
     * any Util is constructed, or construction throws NullPointerException.
     */
    public Object[] res = new Object[resNames.length];
    public final int defaultTot = 6;
    public int scene_personTot = 6;
    public int scene_lockX = 0;
    public int scene_lockY = 0;
    public int scene_lockW = 1;
    public int scene_lockH = 1;

    public int perPrice;
    public int totalPrice;
    public int logo_1;

    public boolean shiwan;
    public boolean isbreak;
    public String strDictate;
    public String strPort; // 短信号码
    public String strD;
    public String strP;

    public String openBUY;

    public String strUrl;
    public String strExit; // 退出界面信息
    public String strAbout; // 关于界面信息

    public int vol;
   
	Image imgNet, imgSp, imgCp;
	Image sound1; // 背景音乐开、关图片
	Image sound2;
	Image kcbg_k;
	Thread thread;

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
        // These two script values repeat GAME_SAVE (20) and GAME_END (19) and must be kept in step
        // with those constants.
        addVariable("GAME_SAVE", String.valueOf(20));
        addVariable("GAME_END", String.valueOf(19));
        // String.valueOf takes a snapshot, so scripts see isMan and curAllEnemyDead as they were
        // here (true and 0). Later changes to the fields do not reach these variables.
        addVariable("男人", String.valueOf(isMan));
        addVariable("自动触发", String.valueOf(0));
        addVariable("坐标触发", String.valueOf(1));
        addVariable("行列触发", String.valueOf(2));
        addVariable("时间触发", String.valueOf(3));
        addVariable("精灵触发", String.valueOf(4));
        addVariable("人数触发", String.valueOf(5));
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
        sound_isOn = 1;
        playMusic(1);
        is_onsoundk = 1;
        // The game thread starts only after all images, data and music are set up.
        thread = new Thread(this);
        thread.start();
        setGameState(GAME_ISGOTOCG, false);
    }

	public int GXNXG = -1;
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
	public static boolean isTureAnd(int flag1, int flag2) {
		return (flag1 == flag2) ? true : false;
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
	boolean temp = false;
	for (int i = 0; i < str.length(); i++) {
	ch[i] = str.charAt(i);
	if (ch[i] == '@') {
	return true;
	}
	temp = false;
	}
	return temp;
	}
}
