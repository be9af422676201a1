package com.cylazo.mmiap.pscq;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Control;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.rms.RecordStore;

import org.meteoroid.core123.DeviceManager;

public class Util extends Canvas implements Runnable
{

public static Font font;
public static final int FONT_H;
public static String[] resNames;
public Object[] res;

String strTip;

public int msg_infoStopTime;
public int msg_infoTimeCot;
public boolean msg_isShowInfo;
private String msg_infos;
private int teachStep;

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

public int gameState;
//--------------------------------------------------------------

public static final String[] SOUND_FILE;//资源文件名

public Player musci_7;
public Player musci_9;
public Player musci_dead;
public Player musci_w7;
public Player musci_w9;

public Player music_bomb;
public Player music_fit;
public Player music_hit;
public VolumeControl vc;



public int vol;
public void initMusic_bomb()
{
	// Realizing and prefetching here moves loading away from start(). On any failure the player
	// stays null and player_bomb silently does nothing.
	try
	{
		
		DataInputStream dis = openStream("/" + SOUND_FILE[10]);
		music_bomb = Manager.createPlayer(dis, sound_Type(SOUND_FILE[10]));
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
		
		DataInputStream dis = openStream("/" + SOUND_FILE[9]);
		music_fit = Manager.createPlayer(dis, sound_Type(SOUND_FILE[9]));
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
		
		DataInputStream dis = openStream("/" + SOUND_FILE[11]);
		musci_dead = Manager.createPlayer(dis, sound_Type(SOUND_FILE[11]));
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
		
		DataInputStream dis = openStream("/" + SOUND_FILE[12]);
		musci_7 = Manager.createPlayer(dis, sound_Type(SOUND_FILE[12]));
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
		
		DataInputStream dis = openStream("/" + SOUND_FILE[13]);
		musci_9 = Manager.createPlayer(dis, sound_Type(SOUND_FILE[13]));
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
		
		DataInputStream dis = openStream("/" + SOUND_FILE[14]);
		musci_w7 = Manager.createPlayer(dis, sound_Type(SOUND_FILE[14]));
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
		
		DataInputStream dis = openStream("/" + SOUND_FILE[15]);
		musci_w9 = Manager.createPlayer(dis, sound_Type(SOUND_FILE[15]));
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
		
		DataInputStream dis = openStream("/" + SOUND_FILE[16]);
		music_hit = Manager.createPlayer(dis, sound_Type(SOUND_FILE[16]));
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
	return ((int) (is.read() & 0xff) << 24) + ((int) (is.read() & 0xff) << 16) + ((int) (is.read() & 0xff) << 8) + (is.read() & 0xff);
}

//---------------------------------
//High Score Record------------------------------------------------------------------------------------------------------------------------
	
	public int[] high_hiscore ;// 游戏成绩存盘
	public String[] high_name ;
    public char[] high_player ;
	public int score;				//当前游戏成绩
	boolean high_isChangeScore;
	int high_hiscorePos;
	int high_namePos;
	byte mouseCartoonCount;
	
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
		case 1:
		case KEY_NUM2:
			// Letters wrap: up from 'A' gives 'Z', and down from 'Z' gives 'A'.
			if(high_player[high_namePos]=='A')
			{
				high_player[high_namePos] = 'Z';
				
			}else{
				high_player[high_namePos]--;
			}
			break;
		case 2:
		case KEY_NUM8:
			if(high_player[high_namePos]=='Z')
			{
				high_player[high_namePos] = 'A';
			}else{
				high_player[high_namePos]++;
			}
			break;
		case 3:
		case KEY_NUM4:
			if(high_namePos>0)
			{
				high_namePos--;
			}
			break;
		case 4:
		case KEY_NUM6:
			if(high_namePos<high_player.length-1)
			{
				high_namePos++;
			}
			break;
		// Key 7 commits the edited name and score, saves only when the table changed, and always
		// clears score.
		case 7:
			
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
		try 
		{
			RecordStore db = RecordStore.openRecordStore("chenz" + "Top", true); 
		
		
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
			b[i] = new Integer(temp & 0xff).byteValue();
			temp = temp >> 8;
		}
		return b;
	}

	public void bubbleSort(int[] array)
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
		return isTureAnd(key, 5) || isTureAnd(key, KEY_NUM5)|| isTureAnd(key, 6);
	}

	public static final boolean keyPressCancel(int key)
	{
		return isTureAnd(key, 7);
	}
	
	public static final boolean keyPressSoftFire(int key){
		return isTureAnd(key, 6);  
	}
	public static final boolean keyPressUp(int key)
	{ 
		return isTureAnd(key, 1)||isTureAnd(key, KEY_NUM2); 
	}

	public static final boolean keyPressDown(int key)
	{
		return isTureAnd(key, 2)||isTureAnd(key, KEY_NUM8);
	}

	public static final boolean keyPressLeft(int key)
	{
		return isTureAnd(key, 3)||isTureAnd(key, KEY_NUM4) ;
	}

	public static final boolean keyPressRight(int key)
	{
		return isTureAnd(key, 4)||isTureAnd(key, KEY_NUM6); 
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
			g.drawImage(res_getImage(2), sx, sy, 0);
			drawMirrorImage(g,res_getImage(2),sx+w,sy,Graphics.TOP | Graphics.RIGHT);
			draw90Image(g,res_getImage(2),sx,sy+h,Graphics.BOTTOM | Graphics.LEFT);
			draw180Image(g,res_getImage(2),sx+w,sy+h,Graphics.RIGHT | Graphics.BOTTOM);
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

	
}
