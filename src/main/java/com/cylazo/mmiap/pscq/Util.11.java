package com.cylazo.mmiap.pscq;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Util extends Canvas implements Runnable{
	public static final int FONT_W;
	public static final int FONT_H;

	public static int player_aim_1;
	public static int player_aim_g;
	public static Font font;
	public static QYHelp qyhelp = null;
	public static Image img_bg;
	public static boolean isdemo=false;
	public static boolean isAlert;

	private int	teachStep;
	public int gameState;
	public int CS0SK=0;
	public int CKAAM=0;
	public int pressedKeyCode, releasedKeyCode;
	public int pressedPoiX, pressedPoiY;
	public int poiValue;
	public int keyCode;
	public boolean isLoading;
	boolean isPassMan;
	byte mouseCartoonCount;
	public static int sim_kqjs;
	public Image img_new_logo0_1;
	public Image img_new_logo0_2;
	public Image img_new_h1,img_new_h2,img_new_h3,img_new_h4,img_new_h5,img_new_h5_1;
	public Image img_new_zanting;
	public Image img_new_bossdz_2;
	public Image img_new_bj;
	Image demok;
	public Image[] img_shop;
	public static int[] SHOP_BOSS_K;
	public static int BUY_SHOP_DAOJU;
	public int gameState_old;//记录gamestate
	public int bosspk_P;
	public int shop_I;
	public int oid_gameState;
	public int logtime;
	boolean isMan;
	int is_onsoundk;
	public int sound_isOn;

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
			case 0:
				drawLogo(g);break;
			case 1:
				drawAsk(g);break;
			case 2:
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
							playMusic(1);
							is_onsoundk=1;
						}else{
							sound_isOn = 0;
							closeMusic();
							initMusic(1);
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
			case 3:
			case 17:
				maingame(g);
				break;
			case 18:
				drawOver(g);
				break;
			case 19:
				drawEnd(g);
				break;
			case 15:
				drawIsBack(g);
				break;
			case 20:
				drawSave(g);
				break;
			case 21:
				// These resets run on every frame that state 21 is drawn.
				teachStep = -1;
				CS0SK = 0;
				CKAAM = 0;
				drawLoading(g);
				break;
			case 7:
			case 8:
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
			case 6:
				drawHighScore(g);
				break;
			case 5:
				drawSet(g);break;
			case 9:
				drawPause(g);break;
			case 16:
				drawIsExit(g);break;
				case 28:
					drawIsWap(g);break;
					case 10:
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
				case 11:
					drawCG(g);
					drawRString(g, "触摸屏幕跳过", 0, 0, 0, 0xfcf306, 0);
					if (collide(pressedPoiX, pressedPoiY, 0, 0, 480, 320)) {
						leaseAll();
						setGameState(2,false);
						pressedPoiX = -1;
						pressedPoiY = -1;
					}
					break;
				case 12:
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
				case 13:
					drawStory(g);
					break;
				case 22:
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
			// (either KEY_NUM5 or the raw value 5). Every other key, and any key in other states,
			// is cleared after one frame. releasedKeyCode is always cleared.
			if (gameState != 3
					|| (pressedKeyCode != Canvas.KEY_NUM5 && pressedKeyCode != 5))
				pressedKeyCode = 0;
			releasedKeyCode = 0;
		}
	}

}
