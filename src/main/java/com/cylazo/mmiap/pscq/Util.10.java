package com.cylazo.mmiap.pscq;

import android.widget.Toast;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Util extends Canvas implements Runnable {

	public static int bs_kuang_k;// 游标框闪烁计数
	public static int player_aim_k,player_aim_1,player_aim_2;
	public int pressedPoiX, pressedPoiY;

	public int gameState;
	public Arraylist menu_list;
	public Sprite player;

	public boolean dialog_isShow = false;

    public static int smsID;

	public static int BUY_SHOP_DAOJU;
    public static int sim_kqjs; 
	public static int sim_nuqi;
	public static int sim_life;
	public static int skillcd2;
	public static int skillcd2M;

	public static int sim_cundang;
	public int bosspk_P;
	

	public static int[] SHOP_BOSS_K;
	boolean isPassMan;
	
	public int mucskl = 0;
	
	public Image img_new_k2;
	public Image img_new_k1;  
	public Image[] img_shop;
	public int[][] shop_k;
	public int[][] shop_k1;
	
		public int shop_I=0;
		public int shop_I1;
		public boolean shop_P=false;
		public boolean ygm = false;

		String str1;
		String str2;
		String str3;
		String str4;
		String str5;
		String str_GamePay1;
		String str_GamePay2;
		String str_GamePay3;
		String str_GamePay4;
		String str_GamePay5;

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
				shop_I = 0;
				pressedPoiX = -1;
				pressedPoiY = -1;
			}		
		}
}
///////////////////////商店说明///////////////////////////////
 
public int oid_gameState;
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
		// Touches are ignored while a dialog is open, or while a menu exists and mucskl is 1.
		if (!dialog_isShow&&!(menu_list!=null&&mucskl==1)) {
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
		player_aim_k = 1;
		saveRMS_K();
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
}
