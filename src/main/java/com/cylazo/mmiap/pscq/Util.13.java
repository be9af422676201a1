package com.cylazo.mmiap.pscq;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Util extends Canvas implements Runnable {
	/** 选择界面的显示文字 */
	public String[] about_info;
	public int gameState_old; //记录之前状态
	static Font smallFont = Font.getFont(Font.FACE_PROPORTIONAL,
			Font.STYLE_PLAIN, Font.SIZE_SMALL);
	static int smsMoveY;//用于滚动文字
	/** 音效控制 */
	int is_onsoundk; //记录音效开关ID
	public static final int[] cheater_input = {
			1, 1,
			2, 2,
			3, 3,
			4, 4,
			57 // 秘笈键输入
	};
    /** 新的字库 */
    public static Font font;		//全局字库
    public static final int FONT_H;//全局字高
    public static int selNum;//选择控制点

    /** 帮助相关 */
    public int help_posY;
    public String[] help_info; //帮助的显示文字
	public static int moveY;
	boolean isGotoTeach;
    /** 主面板相关 */
    public static int selMapID; //地图ID
    /** 公共组件 对话 */
    public boolean dialog_isShow; //对话显示控制
    private static long[] e;

	Image img_URL; 
	/** logo */
	Image imgNet;
	Image imgSp;
	Image imgCp;
    public int scene_personTot;

    public static int skillcd1;//主动技能1cd
    public static int skillcd2;
    public static int skillcd1M;
    public static int skillcd2M;
    public static boolean isdemo = false;//试玩模式
    public byte set_mode;
    public byte logoNum = 0;  //logo显示的轮数
    public byte logoStopFrame; //logo显示的帧数
    public int logoFrameCount;//logo已显示的帧数
    public int msg_infoTimeCot;//消息停留时间
    public int msg_infoStopTime;//消息最大停留时间
    public int poiValue; //1为剧情选择

    public String strUrl;//门户开启地址
    boolean isPassMan;
    
	boolean isMan;
    public String[] str_tempAlways;

    public int sound_isOn;
    public int shuaxin;

    Image XN_G;
    Image XN_J1;
    Image XN_J2;
    Image XN_U;
    Image XN_YES;
    Image XN_YT;
    Image XN_ZT;
    public int gameState;
    public Sprite player;
    public int pressedKeyCode;
    public int pressedPoiX;
    public int pressedPoiY;
    public int oid_gameState;
    Image sound1;
    Image sound2;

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
		sound_isOn = 1;
		// Setting pressedPoiX to -100 moves the touch point off screen, so the same tap cannot hit
		// a region again on the next frame.
		if(keyPressFire(pressedKeyCode) || pressedKeyCode == 6 || pressedPoiRight()) {
			// 返回游戏
			set_mode = 0;
            poiValue = 0;
			setGameState(gameState_old);
			pressedPoiX = -100;
		} else if(Util.collide(pressedPoiX,pressedPoiY,0,106,480,100)) {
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

    Image kcbg_k;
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

    public int starKD = 0;
    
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
		if (pressedKeyCode == 6 || pressedPoiLeft()) {
			closeMusic();
			M.instance.exit();
			pressedPoiX = -100;
		} else if(pressedKeyCode == 7 || pressedPoiRight()) {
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
		if(pressedKeyCode == 6) {
			try {
				M.instance.platformRequest(strUrl);
			} catch (Exception e) {
				e.printStackTrace();
				closeMusic();
				M.instance.exit();
			}
			closeMusic();
			M.instance.exit();
		}else if(pressedKeyCode == 7){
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
}
