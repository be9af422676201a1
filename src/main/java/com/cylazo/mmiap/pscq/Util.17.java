package com.cylazo.mmiap.pscq;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class Util extends Canvas implements Runnable{
//===============================================================================
	public static Graphics MAP_BUFG;
	public static Image MAP_BUFIMG;
	
	private static int MAP_PREV_YBEN;
	private static int MAP_PREV_YEND;
	private static int MAP_PRIV_XBEN;
	private static int MAP_PRIV_XEND;


	/**
	 * 地图高度、宽度与当前位置
	 */
	public static int mapH;
	public static int mapW;
	public static int mapX;
	public static int mapY;
	
	public static final int FONT_H;
	
	public static int map_focusX;
	public static final int FOCUSY;
	
	public static Font font;
	public Sprite player;
	private static long[] e;
	public byte[][] map_physicsData;
	public int map_phyRowNum;
	public int map_phyColNum;
	
	public boolean map_isLock;
	public boolean map_scriptFocusing;

	public int scene_lockW,
			scene_lockX;//锁定区域的起点与终点（图块）
	public Image[] map_imgTile;
	public Sprite map_focusSpr;
	public int map_focusY;
	public int map_moveSpeedX;
	public int map_moveSpeedY;
	public byte map_movePlusSpeedX;
	public byte map_movePlusSpeedY;
	public static String[] resNames;
	
	public byte doubleClick_TimeCount;
	RecordStore rs;
	public String rs_str_rdState;
	
	public Arraylist mapDataAl;
	public Arraylist dialog_Info;
	public int douKeyCode;
	public int CSK;//摄像机停在左锁定边界时记下的位置

	public boolean dialog_isOver;
	public boolean dialog_isShow;
	public int dialog_page;
	public String dialog_title;
	public int	 dialog_infoColor;
	/**
	 * 剧本的名称
	 * */
	public String nextScriptName;
	public int gameState;
	public int score;
	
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
	public int saveKey;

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
		if(saveKey!=0 & doubleClick_TimeCount++>=4)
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
			mapX=map_focusSpr.x-240;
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
			mapX=map_focusX-240;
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
		if(mapX<map_focusX-(map_moveSpeedX+240+map_movePlusSpeedX) && CSK==0){
			mapX+=map_moveSpeedX+map_movePlusSpeedX;
			// Acceleration grows by 1 per frame on X, and by 2 on Y below, while more than 20 px
			// from the target; it resets to 0 once an axis settles or hits a bound.
			if(space(mapX,map_focusX-(map_moveSpeedX+240+map_movePlusSpeedX))>20)
				map_movePlusSpeedX++;
		}else 
		if(mapX>map_focusX-240 && mapX>0){
			mapX-=map_moveSpeedX+map_movePlusSpeedX;
			if(space(mapX,map_focusX-240)>20)map_movePlusSpeedX++;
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
			CSK=lockL;
			map_movePlusSpeedX=0;
			focusXOk=true;
		}else CSK=0;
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
		if(mapX<map_focusX-(map_moveSpeedX+240+map_movePlusSpeedX)){
			mapX+=map_moveSpeedX+map_movePlusSpeedX;
			if(space(mapX,map_focusX-(map_moveSpeedX+240+map_movePlusSpeedX))>20)
				map_movePlusSpeedX+=2;
		}else 
		if(mapX>map_focusX-240){
			mapX-=map_moveSpeedX+map_movePlusSpeedX;
			if(space(mapX,map_focusX-240)>20)map_movePlusSpeedX+=2;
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
	public int dialog_rowV;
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
	int nameLen;
	boolean isMan;
	public int dialog_drawW;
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
}
