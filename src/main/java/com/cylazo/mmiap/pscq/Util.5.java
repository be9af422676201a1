package com.cylazo.mmiap.pscq;
import android.widget.Toast;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;
import org.meteoroid.plugin.vd.DefaultVirtualDevice;

public class Util extends Canvas implements Runnable{

	public static QYHelp qyhelp = null;
	public static boolean is_heng = true;
	static public int csx, csy;
	public static String strMenu[] = {"操作方法","游戏规则","游戏关于"};
	
	static int r, jux,juy, yuanx0,yuany0 ,yuanx1, yuany1, gameHeight;
	
	public static int jx1, jy1;
	
	public static Image[] img_help, help_k;
	public static Image img_bg;
	
	public static boolean mob1;
	public int help_posY;
	public String about_info[];
	public String help_info[];

	int HEIGHT_K;
	int WIDTH_K;
	public boolean dialog_isOver;
	public boolean dialog_isShow;
	public int gameState;
	public int keyCode;
	public boolean mob;
	public Sprite player;
	public boolean player_transparent;
	public int player_transparentCount;
	public int pressedPoiX;
	public int pressedPoiY;
	int[] menuSize;
	public int[] changeState_k;
	public int key_jump_k;
	public int key_jump_I;

	int[][] indexXY;
	int[][] indexXY2;
	public Image[] img_shop;
	public Arraylist menu_list;
	public Image img_new_bj ;
	public Image img_new_logo0_1,img_new_logo0_2, img_new_h1,img_new_h1_1,img_new_h2, img_new_h2_1, img_new_h3,img_new_h3_1,img_new_h4,img_new_h5,img_new_h5_1,img_new_zanting,img_new_bossdz_1,img_new_bossdz_2;
	public Image[] img_new_renwu,img_new_dz;
	public Image img_new_bs_bj,img_new_bs_kuang_1,img_new_bs_kuang_2,img_new_bs_name_1,img_new_bs_name_2, img_new_bs_name_3,img_new_bs_name_4,img_new_bs_name_5,img_new_bs_name_6,img_new_bs_no,img_new_bs_yes;
	public Image img_new_k1,img_new_k2,img_new_isback;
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

	public static byte cheaterCount;

	protected static byte isCheater;

	public static boolean isCheater() {
		return isCheater != 0;
	}

	public static final int[] cheater_input = { 1, 1, 2, 2, 3, 3, 4, 4,
			KEY_NUM9 };
	public static int[] cheater = new int[cheater_input.length];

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

	public static Font font;

	public static final int getStringWidth(String str) {
		return font.stringWidth(str);
	}
	/**
	 * True only when (x1, y1) lies strictly inside radius r of (x0, y0).
	 */
	public static boolean mob1(int x0, int y0, int x1, int y1, int r) {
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
		if (mob1(yuanx0, yuany0, x, y, r)) {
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

	public int yanchiR;
	public int yanchiL;
	public int yanchiKR;
	public int yanchiKL;

	public int GXNXG;
	

	MessageConnection messageconnection;
	String toString;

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

	public boolean issendsuc;
	int sendAllNum;

	public int[][] shop_k;
	
	/**
	 * Handles joystick taps in gameState 17. A left or right tap while yanchiL/yanchiR is at most
	 * 5 sets douKeyCode. Otherwise the counter restarts and yanchiKL/yanchiKR is flagged.
	 */
	public void dadadadsk(int x, int y) {
		if (x > 83 && x < 165 && y > 223 && y < 315) {// 摇杆区

			// The knob is drawn offset 28,31 up-left of the finger.
			xuniXX = x - 28;
			xuniYY = y - 31;
			if (getMOxy(1, x, y) == 1) {
				pressedKeyCode = 1;
			} else if (getMOxy(1, x, y) == 2) {
				pressedKeyCode = 2;
			} else if (getMOxy(1, x, y) == 3) {
				pressedKeyCode = 3;
				if (yanchiL <= 5) {
					douKeyCode = 3;
				} else {
					yanchiL = 0;
					yanchiKL = 1;
				}
			} else if (getMOxy(1, x, y) == 4) {
				pressedKeyCode = 4;
				if (yanchiR <= 5) {
					douKeyCode = 4;
				} else {
					yanchiR = 0;
					yanchiKR = 1;
				}
			}
		}
	}
	//摇控
	public void pointkls(int x, int y){
		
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
				pressedKeyCode = 1;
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
				pressedKeyCode = 2;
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
				pressedKeyCode = 3;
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
				pressedKeyCode = 4;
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
			if (gameState == 3 &&
			    player.state != 1){
				short state = player.state;
			}
		}
	}
	public boolean PoiK = false;
	protected void pointerDragged(int x, int y) {
		if (gameState == 7) {
			qyhelp.pointerDragged(x, y);
		} else if ((gameState == 17 || gameState == 3) && !dialog_isShow
				&& !(menu_list != null && mucskl == 1) && player != null
				&& gameState == 3 && !disablePlayerKey) {
			pointkls(x, y);
		}
	}

	public int mucskl = 0;

	public int xuniXX = 97;
	public int xuniYY = 240;
	public boolean LxuniKK = false;
	public int douKeyCode;
	public int shop_I;
	public static int player_aim_k;
	public static int sim_kqjs;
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
					dadadadsk(x, y);

				}
			} else if (!dialog_isShow) {
				if (!(menu_list != null && mucskl == 1) && player != null) {
					if (gameState == 3 && !disablePlayerKey) {
						pointkls(x, y);

					}
				}
			}
			// The on-screen buttons are tested in this order, and only the first hit counts.
			if (xnpoi_LeftR(x, y)) {
				pressedKeyCode = 6;
				GXNXG = 1;
			} else if (xnpoi_RighR(x, y)) {
				pressedKeyCode = 7;
				GXNXG = 2;
			} else if (xnpoi_Lsft_T(x, y)) {
				pressedKeyCode = Canvas.KEY_NUM1;
				GXNXG = 7;
			} else if (xnpoi_Right_T(x, y)) {
				pressedKeyCode = Canvas.KEY_NUM3;
				GXNXG = 8;
			} else if (xnpoi_bisha_7(x, y)) {
				pressedKeyCode = Canvas.KEY_NUM7;
				GXNXG = 9;
			} else if (xnpoi_bisha_9(x, y)) {
				pressedKeyCode =  Canvas.KEY_NUM9;
				GXNXG = 10;
			} else if (xnpoi_gongji(x, y)) {
				pressedKeyCode = Canvas.KEY_NUM5;
				GXNXG = 11;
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
		GXNXG = -1;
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

	public boolean disablePlayerKey;

	/**
	 * Edges are excluded. With bx=10 and bw=5, only x from 11 to 14 hits.
	 */
	static boolean collide(int ax, int ay, int bx, int by, int bw, int bh) {
		return ax > bx && ay > by && ax < bx + bw && ay < by + bh;
	}

	boolean pressedPoi(int x, int y, int w, int h) {
		return collide(pressedPoiX, pressedPoiY, x, y, w, h);
	}
	public int pressedKeyCode;
	public int releasedKeyCode;
}
