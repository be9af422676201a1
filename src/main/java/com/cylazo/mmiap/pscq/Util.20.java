package com.cylazo.mmiap.pscq;

import java.io.DataInputStream;
import java.util.Hashtable;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Util extends Canvas implements Runnable {
	public static Graphics MAP_BUFG;
	public static Image MAP_BUFIMG; // 缓冲图像

    private static int MAP_PREV_YBEN, MAP_PREV_YEND;
    private static int MAP_PRIV_XBEN, MAP_PRIV_XEND;
    
    
    public byte[][] map_physicsData; // 地图物理数据层
    public Sprite player;
    public Arraylist mapDataAl; // 地图数据层
    public Image[] map_imgTile;
    Image[] mapAdd;
    public static int mapX, mapY; // 指定地图相对屏幕坐标
	public static int mapW, mapH; // 总地图大小
    public int cameraOffseX, cameraOffseY; // 摄影机偏移
    public static int[] tileCntPerLn;   
    
    Sprite spt_combo;
    Sprite spt_gogogo;
    public int map_phyTileH;
    public int map_phyTileW;
    public static int map_tileW;
    public static int map_tileH;
    public static final int MAP_DRAW_W; // 缓冲图像尺寸
    public static final int MAP_DRAW_H;
    public int msg_infoTimeCot;
	public static int scriptState;
	public static int script_point;
	Arraylist curScriptExecState;
	private static Arraylist curCommand;
	private static Hashtable allCommand;
	public static byte juqingNum;
	byte MAPID;
	public static String[] resNames;
	
	boolean isMan;
	int layer;
	/**
	 * 载入场景
	 * @param dataFile 地图数据文件
	 * @param imgFile 地图图片
	 */
	public void loadScreen(String dataFile, String imgFile) {
		int rowVal; // 行数
		int colVal; // 列数
		int phyRowVal; // 物理层行数
		int phyColVal; // 物理层列数
		// 释放上一场景资源
		releaseAll();
		juqingNum = 0;//剧情
		// 创建主角对象
		player = sprite_add(0, 1, 10, 2, "\u73a9\u5bb6");
		DataInputStream dis;
		try {
			// 读取地图数据
			dis = openStream("/" + dataFile + ".bin");
			// The stored count includes the physics layer, so only layer - 1 tile layers are
			// created and drawn.
			layer = dis.readUnsignedByte(); // 读取总层数
			System.out.println("layer = "+dataFile+"="+layer);
			rowVal = dis.readUnsignedShort(); // 读取行数
			colVal = dis.readUnsignedShort(); // 读取列数
			
			// 读取图片宽高
			map_tileW = dis.readUnsignedByte();
			map_tileH = dis.readUnsignedByte();
			// 总地图尺寸宽高
			mapW = map_tileW * colVal;
			mapH = map_tileH * rowVal;
			// 地图数据内存
			this.mapDataAl = new Arraylist(layer - 1);
			// 创建各层的数据
			for (int x = 0; x < layer - 1; x++) {
				mapDataAl.addElement(new short[rowVal][colVal]);
			}
			// 读取第一层数据
			for (int i = 0; i < rowVal; i++) {
				for (int j = 0; j < colVal; j++) {
					((short[][])mapDataAl.elementAt(0))[i][j] = dis.readShort();
				}
			}
			// 读取第n层数据（每层的头信息跳过不用）
			for (int x = 1; x < layer - 1; x++) {
				// Every layer after the first repeats a six-byte header (rows, columns, tile
				// width, tile height) that is read only to skip it, so all layers share the first
				// layer's size.
				dis.readUnsignedShort(); 
				dis.readUnsignedShort(); 
				dis.readUnsignedByte(); 
				dis.readUnsignedByte(); 
				for (int i = 0; i < rowVal; i++) {
					for (int j = 0; j < colVal; j++) {
						((short[][])mapDataAl.elementAt(x))[i][j] = dis.readShort();
					}
				}
			}
			// 读取物理层数据
			phyRowVal = dis.readUnsignedShort();
			if (phyRowVal != -1) {
				phyColVal = dis.readUnsignedShort();				
				map_phyTileW = dis.readUnsignedByte();
				map_phyTileH = dis.readUnsignedByte();				
				map_physicsData = new byte[phyRowVal][phyColVal];
				// 读取物理数据层数
				for (int i = 0; i < phyRowVal; i++) {
					for (int j = 0; j < phyColVal; j++) {
						map_physicsData[i][j] = dis.readByte();
					}
				}
			}
			closeStream(dis);
		} catch (Exception e) {
			Error(e, "Lscene");
		}

		// 地图特殊处理
		if (dataFile.startsWith("dock")) {			
			resNames[41] = "bosshead_0.png";
			resNames[35] = "bossface_0.png";
			MAPID=0;
		} else if (dataFile.startsWith("smalltown")) {
			MAPID=1;
			// 小镇动画
			mapAdd = new Image[2];
			for (int i = 0; i < mapAdd.length; i++) {
				mapAdd[i] = createImage("smalltown_add" + i + ".png");
			}

			resNames[41] = "bosshead_1.png";
			resNames[35] = "bossface_1.png";
		} else if (dataFile.startsWith("jinjiao")) {
			MAPID=2;			
			resNames[41] = "bosshead_2.png";
			resNames[35] = "bossface_2.png";
		} else if (dataFile.startsWith("city")) {
			MAPID=3;			
			resNames[41] = "bosshead_3.png";
			resNames[35] = "bossface_3.png";
		} else if (dataFile.startsWith("yewai")) {
			MAPID=4;			
			if (isMan) {					
				resNames[41] = "bosshead_2.png";
				resNames[35] = "bossface_2.png";
			}else {
				resNames[41] = "bosshead_3.png";
				resNames[35] = "bossface_3.png";
			}
		} else if (dataFile.startsWith("gong")) {
			MAPID=5;
			resNames[41] = "bosshead_3.png";
			resNames[35] = "bossface_3.png";
		} else if (dataFile.startsWith("dadian")) {		
			MAPID=6;
			resNames[41] = "bosshead_4.png";
			resNames[35] = "bossface_4.png";
		} else if (dataFile.startsWith("house")) {
			MAPID=7;			
			resNames[41] = "bosshead_5.png";
			resNames[35] = "bossface_5.png";
		} else if (dataFile.startsWith("teach")) {
			resNames[41] = "bosshead_2.png";
			resNames[35] = "bossface_2.png";
		}
		// 地图主体层
		map_imgTile = new Image[layer - 1];
		tileCntPerLn = new int[layer - 1];
		// 创建新场景主体层图片
		// 将所有图片加入列表
		if (dataFile.startsWith("teach")) { 
			for (int i = 0; i < layer - 1; i++) {
				map_imgTile[i] = createImage(imgFile + "_" + i + ".png");
				// The sheet is cut into 16-pixel cells, so a 256-pixel-wide image holds 16 tiles
				// per row; clipX and clipY in map_drawArea rely on this count.
				tileCntPerLn[i] = map_imgTile[i].getWidth() >> 4; // 计算每一层图片每行放多少个图片
			}
		} else {
			for (int i = 0; i < layer - 1; i++) {
				map_imgTile[i] = createImage(imgFile + "_" + i + ".png");				
				tileCntPerLn[i] = map_imgTile[i].getWidth() >> 4; // 计算每一层图片每行放多少个图片
			}
		}
		
		// 创建主地图的缓冲图像，用于绘制
		MAP_BUFIMG = Image.createImage(MAP_DRAW_W, MAP_DRAW_H);
		MAP_BUFG = MAP_BUFIMG.getGraphics();
		
		//地图变量
		addVariable("px", String.valueOf(player.x));
		addVariable("pz", String.valueOf(player.z));
		addVariable("mx", String.valueOf(mapX));
		addVariable("mz", String.valueOf(mapY));
		// These names must be set before res_load, because indices 19 and 32 are in the list it
		// loads.
		if (isMan || dataFile.startsWith("teach")) {	
			resNames[19] = "hp_head_m.png";
			resNames[32] = "phead_m.png";
			resNames[92] = "phead_w.png";
		}else {
			resNames[19] = "hp_head_w.png";	
			resNames[32] = "phead_w.png";
			resNames[92] = "phead_m.png";
		}
		res_load(new int[] { 27, 28, 19, 3, 32, 33, 119 });

		spt_combo = sprite_add(23, 4, 7, 0, 1, "\u8fde\u51fb");
		spt_combo.isHide = true;
		spt_combo.isActionOver = true;
		if(spt_gogogo==null){
			spt_gogogo=sprite_add(47, 4, 7, 0, 1, "ggg"); 
		}
		
		// 提示信息
		msg_infoTimeCot = 0;		
		map_setFocus(0, 0, 0, 0, true); // 初始焦点
		
	}
	private static long[] e;

	public void map_draw(Graphics g) {
		// 计算绘制区域，基于平滑绘制的原理，我们需要知道高宽以及起始点坐标
		// 原地逻辑处理，先计算绘制像素
		// 再计算绘制开始位置，容错处理
		int rowBen = mapX >> 4; //列数 
		int colBen = mapY >> 4; //行数
		// Tiles are taken as 16 pixels and the view as 480 by 320; for example, mapX = 100 gives
		// tile columns 6 through 36.
		int rowEnd = (mapX + 480) >> 4;  //列
		int colEnd = (mapY + 320) >> 4; //行
		
		
		// 绘制缓冲区
		if (mapX < 0) {
			mapX = 0;
			MAP_PRIV_XEND = 0;
		}
		// 需要重新绘制
		if (rowBen != MAP_PRIV_XBEN || rowEnd != MAP_PRIV_XEND) {
			if (rowEnd > MAP_PRIV_XEND) {
				// 右边 			   
				map_drawArea(MAP_PRIV_XEND + 1, colBen, rowEnd, colEnd);
			} else if (rowBen < MAP_PRIV_XBEN) {
				// 左边 			  
				map_drawArea(rowBen, colBen, MAP_PRIV_XBEN - 1, colEnd);
			}
			MAP_PRIV_XBEN = rowBen;
			MAP_PRIV_XEND = rowEnd;
		}
		// 需要重新绘制
		if (colBen != MAP_PREV_YBEN || colEnd != MAP_PREV_YEND) {
			if (colEnd > MAP_PREV_YEND) {
				// 下边				 
				map_drawArea(rowBen, MAP_PREV_YEND + 1, rowEnd, colEnd);
			} else if (colBen < MAP_PREV_YBEN) {
				// 上边 		  
				map_drawArea(rowBen, colBen, rowEnd, MAP_PREV_YBEN - 1);
			}
			MAP_PREV_YBEN = colBen;
			MAP_PREV_YEND = colEnd;
		}                                           
		// 绘制到屏幕为止
		int l = mapX % MAP_DRAW_W;
		int t = mapY % MAP_DRAW_H;
		int r = (mapX + 480) % MAP_DRAW_W;
		int b = (mapY + 320) % MAP_DRAW_H;
		// 辨认左右上下
		boolean xNotCross = l < r;
		boolean yNotCross = t < b;
		if (xNotCross && yNotCross) {
			// 不发生穿越
			map_drawBuf(g, l, t, 480, 320, 0, 0);
						
		} else if (yNotCross) {
			// 横屏幕切割
			// 左
			int leftWidth = MAP_DRAW_W - l;
			map_drawBuf(g, l, t, leftWidth, 320, 0, 0);
			// 右
			map_drawBuf(g, 0, t, r, 320, leftWidth, 0);
			
		} else if (xNotCross) {
			// 竖屏幕切割
			// 上
			int upHeight = MAP_DRAW_H - t;
			map_drawBuf(g, l, t, 480, upHeight, 0, 0);
			// 下
			map_drawBuf(g, l, 0, 480, b, 0, upHeight);
			
		} else {
			// 横竖均切割 左上右上左下右下
			int upleftW = MAP_DRAW_W - l;
			int upleftH = MAP_DRAW_H - t;
			map_drawBuf(g, l, t, upleftW, upleftH, 0, 0);
			// 右上
			map_drawBuf(g, 0, t, r, upleftH, upleftW, 0);
			// 左下
			map_drawBuf(g, l, 0, upleftW, b, 0, upleftH);
			// 右下
			map_drawBuf(g, 0, 0, r, b, upleftW, upleftH);
						
		}
		// The clip is reset to the full screen because map_drawBuf leaves it set to the last piece
		// drawn.
		g.setClip(0, 0, 480, 340);
	}
	
	public void map_drawk(Graphics g) {
		int rowBen = mapX >> 4; //列数 
		int colBen = mapY >> 4; //行数
		int rowEnd = (mapX + 480) >> 4;  //列
		int colEnd = (mapY + 320) >> 4; //行
		// 需要重新绘制  
		if (rowBen != MAP_PRIV_XBEN || rowEnd != MAP_PRIV_XEND) {
			if (rowEnd > MAP_PRIV_XEND) {
				// 右边 			   
				map_drawArea(MAP_PRIV_XEND + 1, colBen, rowEnd, colEnd);
			} else if (rowBen < MAP_PRIV_XBEN) {
				// 左边 			  
				map_drawArea(rowBen, colBen, MAP_PRIV_XBEN - 1, colEnd);
			}
			MAP_PRIV_XBEN = rowBen;
			MAP_PRIV_XEND = rowEnd;
		}
		
		if (colBen != MAP_PREV_YBEN || colEnd != MAP_PREV_YEND) {
			if (colEnd > MAP_PREV_YEND) {
				// 下边				 
				map_drawArea(rowBen, MAP_PREV_YEND + 1, rowEnd, colEnd);
			} else if (colBen < MAP_PREV_YBEN) {
				// 上边 		  
				map_drawArea(rowBen, colBen, rowEnd, MAP_PREV_YBEN - 1);
			}
			MAP_PREV_YBEN = colBen;
			MAP_PREV_YEND = colEnd;
		}                                           
		// 绘制到屏幕为止
		int l = mapX % MAP_DRAW_W;
		int t = mapY % MAP_DRAW_H;
		int r = (mapX + 480) % MAP_DRAW_W;
		int b = (mapY + 320) % MAP_DRAW_H;
		// 辨认左右上下
		boolean xNotCross = l < r;
		boolean yNotCross = t < b;
		if (xNotCross && yNotCross) {
			map_drawBuf(g, l, t, 480, 320, 0, 0);
						
		} else if (yNotCross) {
			// 横屏幕切割
			// 左
			int leftWidth = MAP_DRAW_W - l;
			map_drawBuf(g, l, t, leftWidth, 320, 0, 0);
			// 右
			map_drawBuf(g, 0, t, r, 320, leftWidth, 0);
			
		} else if (xNotCross) {
			// 竖屏幕切割
			// 上
			int upHeight = MAP_DRAW_H - t;
			map_drawBuf(g, l, t, 480, upHeight, 0, 0);
			// 下
			map_drawBuf(g, l, 0, 480, b, 0, upHeight);
			
		} else {
			// 横竖均切割 左上右上左下右下
			int upleftW = MAP_DRAW_W - l;
			int upleftH = MAP_DRAW_H - t;
			map_drawBuf(g, l, t, upleftW, upleftH, 0, 0);
			// 右上
			map_drawBuf(g, 0, t, r, upleftH, upleftW, 0);
			// 左下
			map_drawBuf(g, l, 0, upleftW, b, 0, upleftH);
			// 右下
			map_drawBuf(g, 0, 0, r, b, upleftW, upleftH);		
		
		}
		g.setClip(0, 0, 480, 340);
	}
	
	public void map_drawArea(int colBen, int rowBen, int colEnd, int rowEnd) {
		MAP_BUFG.setColor(0); 
		
		for (int p = 0; p < layer - 1; p++) {
			for (int i = rowBen; i <= rowEnd
					&& i < ((short[][])mapDataAl.elementAt(p)).length; i++) {
							
				for (int j = colBen; j <= colEnd
						&& j < ((short[][])mapDataAl.elementAt(p))[0].length;	j++) {		
					int idShort = ((short[][])mapDataAl.elementAt(p))[i][j];
					// Each tile goes into a slot that wraps every 31 columns and 21 rows of 16
					// pixels, so the buffer works as a ring; for example, column 33 lands at x = 2
					// * 16 = 32.
					int x = j % 31 << 4;					
					int y = i % 21 << 4;										
					// The low 8 bits pick the tile in the layer's sheet, and the bits from 12
					// upward are passed on as the flip flag.
					int id = (idShort & 0xff);
					// 高4位为翻转标志
					int flipFlag=(idShort>>12) & 0xff;
					int clipX = (id % tileCntPerLn[p]) << 4;
					int clipY = (id / tileCntPerLn[p]) << 4;					
						
						drawRegionMap(MAP_BUFG, map_imgTile[p], clipX, clipY, map_tileW, map_tileH, flipFlag, x, y, 0);		
					}
				}
			}
	}
	
	private void map_drawBuf(Graphics g, int clipX, int clipY, int clipW,
			int clipH, int x, int y) {
		if (g == null)
			return;
		x += cameraOffseX;
		y += cameraOffseY;
		g.setColor(0); 
		g.setClip(x, y, clipW, clipH);
		// Anchor 20 is TOP | LEFT, so the buffer's (clipX, clipY) lands on screen at (x, y) and
		// the clip keeps only clipW by clipH.
		g.drawImage(MAP_BUFIMG, x - clipX, y - clipY, 20);
		
	}
	
	public static short byteToShort(byte hi, byte lo) {
		// Masking stops sign extension; for example, hi 0x12 and lo 0xFE give 0x12FE.
		return (short) ((hi & 0xFF) << 8 | (lo & 0xFF));
	}
	public void script_setStateToWait() {
		script_setState(3);
	}
	public void script_setState(int newState) {
		// Only state 4 is pushed, so the stack records pending waits; script_chackSwitchToWait
		// drops them all and returns to state 3 once it is empty.
		if (newState == 4) {
			curScriptExecState.addElement(new Integer(newState));
		}
		scriptState = newState;
	}
	public void script_chackSwitchToWait() {
		// The loop runs backward so that removing an element does not skip the next one.
		for (int i = curScriptExecState.size() - 1; i >= 0; i--) {
			if (((Integer) curScriptExecState.elementAt(i)).intValue() == 4) {
				curScriptExecState.removeElementAt(i);
			}
		}
		if (curScriptExecState.isEmpty()) {
			scriptState = 3;
		}
	}
	public void sct_release(){
		scriptState = 5;
		curCommand.removeAllElements();
		allCommand.clear();		
		script_point = 0;		
	}
	public String script_loadCommand(String FileName) {   
		// A script name ending in "W.s" clears isMan, and this later selects the matching head
		// images in loadScreen.
		if(FileName.endsWith("W.s"))
			isMan=false;
		else 
			isMan=true;
		scriptState = 5; 
		curCommand.removeAllElements();
		allCommand.clear();
		System.gc();
		script_point = 0; 
		String s = readScript(FileName).toString();//读取文本
		int begin = 0;
		int vNowScriptCount = 0;
		int count = 0;
		String callTit = null;
		String callTitFirst = null;
		int end;
		char newlineFlag = (char) 10;
		Arraylist al = new Arraylist();
		for (int i = 0; i < s.length(); i++) {
			// A "[title]" header is kept with its brackets, and the scan jumps to the end of that
			// line so the title is not parsed as a command.
			if (s.charAt(i) == ']') {
				end = i + 1;
				String s1 = s.substring(begin, end).trim();
				callTit = new String(s1);
				begin = i + 1;
				i = s.indexOf(newlineFlag, i); // 查找第一个回车
			}
			if (s.charAt(i) == newlineFlag) {
				end = i;
				String s1 = s.substring(begin, end).trim();
				String line = new String(s1);
				begin = i;
				if (line.trim().length() > 0) {
					// The first character of a line is the command code as a digit, so '3' is
					// stored as "3" at index 0, ahead of the comma-separated parameters.
					Arraylist parS = scp_getPar(line.substring(1), ",");
					String s2 = String.valueOf(line.charAt(0) - '0');
					parS.insertElementAt(new String(s2),	0);
					al.addElement(parS);
										
					vNowScriptCount++;
				}
			}
			// A block ends at the next '[' or at the end of the text; a clone is stored because al
			// is cleared and reused for the next block.
			if ((s.charAt(i) == '[' && i > 0) || (i == s.length() - 1)) {
				if (callTitFirst == null) { 
					// The first title is returned without its brackets, in the same form
					// script_call accepts.
					callTitFirst = callTit.substring(1, callTit.length() - 1);
				}
				
				allCommand.put(callTit, al.clone()); 
				al.removeAllElements();
				
				count++;
				vNowScriptCount = 0;
			}
		}
		
		return callTitFirst;
	}
	public void script_call(String tit){
		try {
			Arraylist v = script_getCommandOnHash(tit);
			if (v != null) {
				if (script_point > 0) {
					script_point = 0;//中断
				}
				curCommand.removeAllElements();
				curScriptExecState.removeAllElements();				
				// The old wait stack is cleared first, so script_chackSwitchToWait finds it empty
				// and sets state 3, and the called block starts running at once.
				curCommand = v.clone();
				
				script_chackSwitchToWait();
				println("call["+tit);
			}
		} catch (Exception e) {
			println("errCall");
			curCommand.removeAllElements();
			script_point = 0;
		}
		
	}
	public Arraylist script_getCommandOnHash(String tit) {
		Arraylist arraylist;
		try {
			// Titles are stored with brackets, so the lookup adds them back.
			arraylist = ((Arraylist) allCommand.get("[" + tit + "]"));
		} catch (Exception e) {
			Error(e, "");
			arraylist = null;
		}
		return arraylist;
	}
	public void script_updatVar(){
		changeVariable("px", player.x);
		changeVariable("pz", player.z);
	}
	public final void runScript(){		
		// One command runs per call, and only in state 3; after the last one the state becomes 5
		// and the list is emptied.
		if (scriptState == 3) {
			if (script_point < curCommand.size()) {			
					runCommand( (Arraylist) curCommand.elementAt(script_point));
					script_point++;
			} else {
				scriptState = 5;
				if (!curCommand.isEmpty()) {
					curCommand.removeAllElements();					
				}
				
			}
		}
	}	
	
}
