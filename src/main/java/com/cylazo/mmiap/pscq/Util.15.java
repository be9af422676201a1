package com.cylazo.mmiap.pscq;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Game canvas holding the menu, input and per-state setup. The layout assumes a 480x320 screen, so
 * 240,160 is the centre.
 */
public class Util extends Canvas implements Runnable {
    public static boolean isUrl = false;
    public static final int FONT_H, FONT_W;
    public static Font font;

    public static int selNum;
    public static int selMapID;
    public static int scriptState;

    public int keyCode;
    public int releasedKeyCode;
    public int pressedKeyCode;
    public int poiValue;
    public int score;
    public int gameState;
    public int gameState_old;
    public int bosspk_P;
    public int pressedPoiX;
    public int pressedPoiY;
    public int logoFrameCount;
    public int help_posY;
    public int scene_personNums;
    public int scene_personTot;

    public boolean isLoading;
    public boolean newGame;
    public boolean disableKey;
    public boolean dialog_isShow;

    public int douKeyCode;

    public String strUrl;
    public String strAbout;
    public String nextScriptName;

    public String[] about_info;
    public String[] help_info;
    public String[] str_tempAlways;

    public static boolean isAlert;

    private static long[] timeStamps;

    Image xuni;
    Image demok;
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
    Image[] mapAdd;

    byte mouseCartoonCount;
    boolean isGotoTeach;
    boolean isMan;
    private int teachStep;

    public Sprite player;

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
            case 0:
                break;
            case 1:
                break;
            case 2:
                // Sets up the cover menu. Images 34 and 37 are the icon and arrows that drawCover
                // draws.
                newGame = true;
                player = null;
                leaseAll();
                sprite_del(-2);
                playMusic(1);
                scene_personNums = 0;
                scene_personTot = 6;
                sct_release();
                res_load(34);
                res_load(37);
                poiValue = 0;
                break;
            case 3:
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
                    while (scriptState != 5) {
                        runScript();
                    }
                }
                break;
            case 4:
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
                        while (scriptState != 5) {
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
                        while (scriptState != 5) {
                            runScript();
                        }
                        player.life = saved.toInt(2);
                        nextScriptName = null;
                    }
                }

                break;
            case 5:
                break;
            case 6:
                leaseAll();

                res_load(49);
                high_iniList();
                break;
            case 7:
                String help = "按键说明：n左软键：确定/游戏中调出系统菜单n右软键：返回/游戏中暂停 n2/8/4/6：游戏中控制人物上下左右行走n5键：普通攻击/连击/跳跃中攻击n 1键：左方向跳跃n 3键：右方向跳跃n7键：技能横扫千军/柔云斩(需消耗生命值)n9键：技能亢龙有悔/火凤燎原(需消耗所有精力)";
                // In this text the letter 'n' marks the line breaks, so it cannot appear as an
                // ordinary character. Lines are wrapped at 475 px.
                Arraylist lines = getSubStrings(help, font, 475, 'n');
                help_info = new String[lines.size()];
                lines.copyInto(help_info);
                help_posY = 0;
                break;
            case 8:
                // The about text uses real '\n' breaks, unlike the help text.
                lines = getSubStrings(strAbout, font, 475, '\n');
                about_info = new String[lines.size()];
                lines.copyInto(about_info);
                help_posY = 0;
                break;
            case 11:
                leaseAll();
                break;
            case 12:
                break;
            case 13:
                help_posY = 0;
                str_tempAlways = FromQY.parseTxt(
                        "20世纪初的中国，正是时代与制度大变革的时期，也是各国势力较力的舞台，作为主人的中国人，却被冠以“东亚病夫”的称号，饱受欺压毫无尊严可言。精武门弟子陈真依靠自师傅传承下来的自强不息的民族气节和精湛高深的武艺，毅然面对各国列强。后陈真因报师仇、雪国耻，赤手空拳打死日本军官藤田刚，不得不流亡海外，三年后，有人在法国见到了陈真和精武掌门之女霍东婷。",
                        470, font, 'n');
                break;
            case 14:
                break;
            case 15:
                break;
            case 16:
                break;
            case 17:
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
                while (scriptState != 5) {
                    runScript();
                }
                break;

            case 18:
                break;
            case 19:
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
            case 20:
                initRound();
                break;
            case 22:
                leaseAll();
                sprite_del(-2);
                poiValue = 0;
                selNum = 72;
                about_info = FromQY.parseTxt(
                        "康尼:出生于斗气大陆的骑士之家，从小受到家族的影响，拥着着完全的骑士精神。因康尼有着很强的个人能力，在加上家族的关系担任了斗气大陆皇家骑士团的团长",
                        436, font, 'n');
                help_info = FromQY.parseTxt("美娜:斗气大陆国王的女儿。性格温柔但是喜欢练武。从很小的时候就开始练武因为武术方面有着很高的造诣。与康尼是恋人关系。",
                        436, font, 'n');
                playMusic(2);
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
        int tmpK = keyCode;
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
            tmpK = 0;
            keyCode = tmpK;
        } else {
            // Digit keys 2/4/6/8 (codes 50/52/54/56) keep their raw code, overriding the direction
            // code chosen above.
            switch (tmpK) {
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
        switch (gameState) {
            case 3:
                if (player != null && player.state != 1) {
                    short state = player.state;
                }
                break;
        }
    }

    /**
     * Same release handling as keyReleased, without the state-specific branch.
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

    int endFontCtr;
    int _keyc;
    boolean isPassMan;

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


}
