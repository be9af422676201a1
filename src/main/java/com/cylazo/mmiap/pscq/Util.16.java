package com.cylazo.mmiap.pscq;

import java.io.DataInputStream;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Util extends Canvas implements Runnable {

    public static boolean isUrl = false;
    public static Font font; //系统字体
    public static final  int FONT_W;
    public static final  int FONT_H;
    
    
    public static boolean isAlert = false;//欢迎界面下，是否进行提示。

    private static long[] e;


    public int gameState;
    public boolean isThreadSlow;

    byte mouseCartoonCount;
    /*　游戏中的事件参数 */
    public int poiValue;

    /*　当前按下的键 */
    public int pressedKeyCode;
    public int pressedPoiX;

    public int gameState_old;
    public int tempPauseGameState;

    int is_onsoundk;
    /* 声音处理的属性 */
    public int soudkxh;

    int _k;
    int _b;


    /* 播放音乐中服务于其功能接口的变量 */
   
    public int sound_isOn;//1,0,不区分暂停
    public int sound_currentId;


    /*　通用资源文件*/
    public Object[] res;

      public String strUrl="";
      
      
      
      public void drawCover_k(Graphics g) 
  	{
      	int mtItem = 8;//8个空
      	
      	int mtW = res_getImageWidth(9);
      	// Image 9 is a vertical strip of 8 equal menu frames. Example: a 200×320 image gives mtH
      	// 40, mtX 140 and mtY 270 on the 480×320 screen.
      	int mtH = res_getImageHeight(9)/mtItem;
      	int mtX = (480 - res_getImageWidth(9)) >> 1;
      	int mtY = (320 - mtH - 10);//y偏移向下移动。
      	
		
		g.drawImage(res_getImage(34), 240, 0, g.TOP | g.HCENTER);
		
		// The byte counter wraps from 127 to -128. After that, % 7 yields -6..0 instead of 0..6,
		// and the arrows keep sliding within 6 px.
		mouseCartoonCount++;
		
		
		drawFrame(poiValue, res_getImage(9), mtX, mtY-1, 0, g, mtW, mtH);
		// The left and right arrows move outward in step. The right arrow is drawn with flip 1, so
		// it mirrors the left one.
		drawImage(g, res_getImage(37), 240 - mtW / 2 - 26 - mouseCartoonCount % 7, mtY + 2, 0, 0);
		drawImage(g, res_getImage(37), mtW / 2 + 240 + 12 + mouseCartoonCount % 7, mtY + 2, 1, 0);
		
		if (isAlert)
		{   //背景框，提示
			g.setColor(0xffffff);
			// The box fits 9 font widths across and two lines of text.
			g.fillRect(240  - FONT_W*9 / 2  - 5, 160 - (FONT_H>>(1)) - 5, FONT_W*9 + 5, FONT_H*2 + 6);
			
			g.setColor(0xff0000);
			g.drawRect(240  - FONT_W*9 / 2  - 5, 160 - (FONT_H>>(1)) - 5, FONT_W*9 + 5, FONT_H*2 + 6);
			g.drawString( "无存档，"  , 240 - (FONT_W*4)/2,  160 - (FONT_H>>(1)) - 2, 0);
			g.drawString( "请选择开始进入游戏"  , 240 - (FONT_W*9) / 2, 160 - (FONT_H>>(1)) + 2 + FONT_H, 0);
		}
		
          

		keyPre( pressedKeyCode, 7, 1 );
		
		if(!isUrl)
		{
	        // Left and right act only while poiValue is 2, stepping it to 1 or 3, and not at all
	        // while isUrl is set.
	        if ( Util.keyPressLeft( pressedKeyCode ) && poiValue==2 ){
	        	poiValue--;
	        }
	        else if ( Util.keyPressRight(  pressedKeyCode ) && poiValue==2 ){
	        	poiValue++;
	        }
		}
		
		if ( Util.keyPressFire( pressedKeyCode ) )
		{
			switch( poiValue )
			{
			case 0:
				//进入游戏
				setGameState(22, false);
				break;
			case 1:
				// Loading needs record store 1. Without it, the cover shows the no-save message
				// instead.
				if(rs_isAlive(1))//载入
					setGameState(4, 3, false);
				else
					isAlert = true;
				break;
			case 2:
				//退出游戏
				try{
					// Whether or not the request throws, music is closed and the MIDlet exits.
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
				this.closeMusic();
				M.instance.exit();
				pressedPoiX = -100;
				break;
			}
		}
          
  	}
      /**
  	 * 播放试听的声音
  	 */
  	public void soudisxh() 
  	{
  		if( soudkxh == 1 )
  		{
  			// The flag is cleared before playing, so each request plays the sample only once.
  			soudkxh = 0;
  			initMusic( sound_currentId );
  			playMusic( sound_currentId );
  		}
  	}
    /**
     * In any state but 3, music stops, track 1 is loaded and the state is kept in
     * tempPauseGameState. In state 3, _k marks that the current track should resume, and the state
     * becomes 10.
     */
    public void hideNotify()
    {
    	_k = 0;
    	_b = 1;
    	if( gameState != 3 )
    	    {
                closeMusic();
                initMusic( 1 );
                tempPauseGameState = gameState;
            }
    	else
    	    {
    	        _k = 1;
    	        closeMusic();
                initMusic( getMusicId());
    	        gameState = 10;
    	    }
    }
    /**
     * Because hideNotify moves state 3 to 10, this check passes after a hide from state 3 as well.
     * Music resumes only while sound_isOn is 1.
     */
    public void showNotify()
    {
        if ( gameState!=3 ){
            if ( sound_isOn == 1 ){
                sound_isOn = 1;
                // After a hide from state 3, the current track is replayed if its id is 0 or more,
                // otherwise track 1. The flag is cleared so this happens once.
                if ( _k==1 ){
                    if (getMusicId()>=0)
                        playMusic( getMusicId() );
                    else
                        playMusic( 1 );
                    _k = 0;
                }
                else{
                    playMusic( 1 );
                }
                is_onsoundk = 1;
            }
        }
    }
    /**
     * This is a frame loop aiming at 50 ms per frame. Example: a 20 ms frame sleeps 30 ms, or 60
     * ms when isThreadSlow is set. Frames of 50 ms or more do not sleep. Exceptions are swallowed,
     * so the loop never ends.
     */
    public void run() {
        while( true )
        {
            try{
            final long startTime = System.currentTimeMillis();
            repaint();//通知系统下次要更新屏幕
            // This blocks until paint finishes, so the measured time includes drawing.
            serviceRepaints();//repaint后调用此方法，等待重绘。
            Thread.yield();
            final long endTime = System.currentTimeMillis();
            if( endTime-startTime < 50 )
            {
                long t = 50-(endTime-startTime);
                if( isThreadSlow )
                {
                    t = t<<(1);
                }
                Thread.sleep( t );
            }
            }
            catch(Exception e){
            }
            
        }
    
    }

    /**
     * 从文件创建动画
     * @param fileName 文件路径
     * @return 成功返回动画对象,失败返回为null
     */
    public static Animation  createAnimation( String fileName ) {
        try {
            Animation   ani = new Animation  ();
            DataInputStream dis = openStream( "/"+ fileName );

            // The first byte selects the box layout. Only value 3 reads 4 box bytes per frame from
            // the stream below. The second byte is read and ignored.
            byte boxFlag1 = dis.readByte();
            dis.readByte();
            //模块数据
            int count = dis.readUnsignedShort();
            ani.mod = new short[count*5];
            for( int i=0; i<count; i++ ) {
                // Module x, y and image index are unsigned 16-bit values, and width and height are
                // single unsigned bytes, so a module is at most 255×255.
                ani.mod[i *5 +0] = (short) (dis.readUnsignedShort() & 0xffff);//图片索引
                ani.mod[i *5 +1] = (short) (dis.readUnsignedShort() & 0xffff);//x
                ani.mod[i *5 +2] = (short) (dis.readUnsignedShort() & 0xffff);//y
                ani.mod[i *5 +3] = (short) (dis.readUnsignedByte() & 0xff);
                ani.mod[i *5 +4] = (short) (dis.readUnsignedByte() & 0xff);
            }

            //帧数据
            count = dis.readUnsignedShort(); //要创建的帧数
            ani.fra = new short[count][];
            byte[][] aBoxR = new byte[count][];
            byte[][] cBoxR = new byte[count][];
            byte[][] aBoxL = new byte[count][];
            byte[][] cBoxL = new byte[count][];

            switch (boxFlag1) {
                case 1:
                    ani.aBoxR = new short[count][];
                    ani.aBoxL = new short[count][];

                    aBoxR = new byte[count][];
                    aBoxL = new byte[count][];
                    break;
                case 2:
                    ani.cBoxR = new short[count][];
                    ani.cBoxL = new short[count][];

                    cBoxR = new byte[count][];
                    cBoxL = new byte[count][];
                    break;
                case 3:
                    ani.aBoxR = new short[count][];
                    ani.cBoxR = new short[count][];
                    ani.aBoxL = new short[count][];
                    ani.cBoxL = new short[count][];

                    aBoxR = new byte[count][];
                    cBoxR = new byte[count][];
                    aBoxL = new byte[count][];
                    cBoxL = new byte[count][];
                    break;
                default:
                    break;
            }


            for( int i=0; i<count; i++ ) {
                switch (boxFlag1) {
                    case 3:
                        {
                        ani.aBoxR[i] = new short[4];
                        ani.aBoxL[i] = new short[4];

                        aBoxR[i] = new byte[4];
                        aBoxL[i] = new byte[4];

                        dis.read(aBoxR[i], 0, 4);

                        ani.cBoxR[i] = new short[4];
                        ani.cBoxL[i] = new short[4];

                        cBoxR[i] = new byte[4];
                        cBoxL[i] = new byte[4];

                        dis.read(cBoxR[i], 0, 4);

                            break;
                        }
                }

                int num = dis.readUnsignedByte();

                ani.fra[i] = new short[num *4];
                for( int j=0; j<num*4; j++ ) {

                    // Only the module index is 16-bit. Flag, dx and dy are signed bytes, so frame
                    // offsets range from -128 to 127.
                    if( j%4 == 0 ) ani.fra[i][j]=dis.readShort(); else ani.fra[i][j]=dis.readByte();
                }
            }

            if (boxFlag1==3) {
                for (int i = 0; i < aBoxR.length; i++) {
                    for (int j = 0; j < aBoxR[i].length; j++) {
                        ani.aBoxR[i][j] = aBoxR[i][j];
                    }
                }
                for (int i = 0; i < aBoxL.length; i++) {
                    for (int j = 0; j < aBoxL[i].length; j++) {
                        ani.aBoxL[i][j] = aBoxL[i][j];
                    }
                }
                for (int i = 0; i < cBoxR.length; i++) {
                    for (int j = 0; j < cBoxR[i].length; j++) {
                        ani.cBoxR[i][j] = cBoxR[i][j];
                    }
                }
                for (int i = 0; i < cBoxL.length; i++) {
                    for (int j = 0; j < cBoxL[i].length; j++) {
                        ani.cBoxL[i][j] = cBoxL[i][j];
                    }
                }
                // 左向碰撞框由右向碰撞框水平镜像得到
                for (int i = 0; i < aBoxR.length; i++) {
                    // The left-facing box is the right box mirrored about x = 0. Its edges swap
                    // and negate, and the y values stay. Example: aBoxR {-5, 0, 12, 30} gives
                    // aBoxL {-12, 0, 5, 30}.
                    ani.aBoxL[i][0] = (byte) -ani.aBoxR[i][2];
                    ani.aBoxL[i][2] = (byte) -ani.aBoxR[i][0];
                    ani.aBoxL[i][1] = ani.aBoxR[i][1];
                    ani.aBoxL[i][3] = ani.aBoxR[i][3];
                    ani.cBoxL[i][0] = (byte) -ani.cBoxR[i][2];
                    ani.cBoxL[i][2] = (byte) -ani.cBoxR[i][0];
                    ani.cBoxL[i][1] = ani.cBoxR[i][1];
                    ani.cBoxL[i][3] = ani.cBoxR[i][3];
                }
            }

            //动作数据
            count = dis.readUnsignedShort();		//创建独立的动作
            ani.nFra = new byte[count];
            ani.act = new short[count][];
            for( int i=0; i<count; i++ ) {
                int num = dis.readUnsignedByte();

                ani.nFra[i] = (byte) num;
                ani.act[i] = new short[num*2];
                for( int j=0; j<num*2; j++ ) {
                    // An action entry is a 16-bit frame index followed by a signed byte. nFra
                    // keeps the entry count as a byte, so counts above 127 read back as negative.
                    if( j%2 == 0 ) ani.act[i][j] = dis.readShort(); else ani.act[i][j] = dis.readByte();
                }
            }

            closeStream( dis );

            return ani;
        } catch( Exception e ) { println( "err--- " + fileName ); Error( e, "fileNameFailed = " + fileName ); }
        return null;
    }
    /**
     * This is a separate file format. There are no leading flag bytes, every frame has attack and
     * collision boxes as 8 shorts stored before all frame data, and frame entries are all shorts.
     * Failure returns null without logging.
     */
    public Animation createAnimation1(String fileName) {
        Animation animation;
        try {
            animation = new Animation();
            DataInputStream dis = openStream("/" + fileName);
            int count = dis.readUnsignedShort();
            System.out.println("Module Length = " + count);
            animation.mod = new short[count * 5];
            int i;
            for (i = 0; i < count; i++) {
                animation.mod[i * 5 + 0] = (short) (dis.readUnsignedShort() & 65535);
                animation.mod[(i * 5) + 1] = (short) (dis.readUnsignedShort() & 65535);
                animation.mod[(i * 5) + 2] = (short) (dis.readUnsignedShort() & 65535);
                animation.mod[(i * 5) + 3] = (short) (dis.readUnsignedByte() & 255);
                animation.mod[(i * 5) + 4] = (short) (dis.readUnsignedByte() & 255);
            }
            count = dis.readUnsignedShort();
            System.out.println("Frame Length = " + count);
            animation.fra = new short[count][];
            animation.aBoxR = new short[count][];
            animation.cBoxR = new short[count][];
            animation.aBoxL = new short[count][];
            animation.cBoxL = new short[count][];
            for (i = 0; i < count; i++) {
                animation.aBoxR[i] = new short[4];
                animation.aBoxL[i] = new short[4];
                animation.cBoxR[i] = new short[4];
                animation.cBoxL[i] = new short[4];
            }
            for (i = 0; i < count; i++) {
                animation.aBoxR[i][0] = dis.readShort();
                animation.aBoxR[i][1] = dis.readShort();
                animation.aBoxR[i][2] = dis.readShort();
                animation.aBoxR[i][3] = dis.readShort();
                animation.cBoxR[i][0] = dis.readShort();
                animation.cBoxR[i][1] = dis.readShort();
                animation.cBoxR[i][2] = dis.readShort();
                animation.cBoxR[i][3] = dis.readShort();
            }
            for (int l = 0; l < animation.aBoxR.length; l++) {
                animation.aBoxL[l][0] = (short) (-animation.aBoxR[l][2]);
                animation.aBoxL[l][2] = (short) (-animation.aBoxR[l][0]);
                animation.aBoxL[l][1] = animation.aBoxR[l][1];
                animation.aBoxL[l][3] = animation.aBoxR[l][3];
                animation.cBoxL[l][0] = (short) (-animation.cBoxR[l][2]);
                animation.cBoxL[l][2] = (short) (-animation.cBoxR[l][0]);
                animation.cBoxL[l][1] = animation.cBoxR[l][1];
                animation.cBoxL[l][3] = animation.cBoxR[l][3];
            }
            for (i = 0; i < count; i++) {
                // The part count is a signed byte, and each part is 4 shorts.
                byte cnum = dis.readByte();
                animation.fra[i] = new short[(cnum * 4)];
                for (int j = 0; j < cnum * 4; j++) {
                    animation.fra[i][j] = dis.readShort();
                }
            }
            count = dis.readUnsignedShort();
            System.out.println("Actions Length =" + count);
            animation.nFra = new byte[count];
            animation.act = new short[count][];
            for (i = 0; i < count; i++) {
                int num = dis.readUnsignedByte();
                animation.nFra[i] = (byte) num;
                animation.act[i] = new short[(num * 2)];
                for (int j = 0; j < num * 2; j++) {
                    if (j % 2 == 0) {
                        animation.act[i][j] = dis.readShort();
                    } else {
                        animation.act[i][j] = (short) dis.readByte();
                    }
                }
            }
            closeStream(dis);
            return animation;
        } catch (Exception e) {
            animation = null;
        }
        return animation;


    }
    /**
     * 绘制精灵帧
     * @param g  画笔
     * @param x 绘制X坐标
     * @param y 绘制Y坐标
     * @param resID 资源ID
     * @param frameIndex 帧ID
     * @param isFlipX 是否X轴翻转
     * @param isFlipY 是否Y轴翻转
     */
    public void drawSpriteFrame(int[] resID, Graphics g, int x, int y, int frameIndex, boolean isFlipX, boolean isFlipY) {
        Animation animaton = sprite_getAnimation(resID);
        short[] curFrames = animaton.fra[frameIndex];
        short[] m_modules = animaton.mod;
        int len = curFrames.length;
        for (int i = 0; i < len; i += 4) {
            // A frame is a run of 4-value entries: module index, flag, dx, dy. The module index is
            // scaled by 5 because mod stores image slot, x, y, w and h for each module.
            int modID = (curFrames[i] & 0xffff) * 5;
            int flag = curFrames[i + 1] & 0xff;

            int imgID = resID[m_modules[modID]];

            int modX = m_modules[modID + 1];
            int modY = m_modules[modID + 2];
            int modW = m_modules[modID + 3];
            int modH = m_modules[modID + 4];

            // XOR combines the caller's flip with the module's own flag bits (bit 0 for X, bit 1
            // for Y), so a flipped module inside a flipped sprite draws unflipped.
            boolean flipXs = isFlipX ^ ((flag & 1) != 0);
            boolean flipYs = isFlipY ^ ((flag & 2) != 0);

            int posX = x;
            int posY = y;

            // The frame offset is mirrored by the caller's flip alone, because offsets are
            // relative to the sprite origin and not to the module.
            if (isFlipX) {
                posX -= curFrames[i + 2];
            } else {
                posX += curFrames[i + 2];
            }
            if (isFlipY) {
                posY -= curFrames[i + 3];
            } else {
                posY += curFrames[i + 3];
            }
            // A mirrored module is shifted left by its own width so it covers the mirrored span.
            // Example: offset 10, width 20 and a flipped sprite give posX = x - 30, covering
            // x-30..x-10 instead of x+10..x+30.
            posX -= (flipXs ? modW : 0);
            posY -= (flipYs ? modH : 0);
            if (!flipXs && !flipYs) {
                flag = 0;
            } else if (flipXs && !flipYs) {
                flag = 1;
            } else if (!flipXs && flipYs) {
                flag = 2;
            } else {
                flag = 3;
            }

            drawRegion(g, (Image) res[imgID], modX, modY, modW, modH, flag, posX, posY, 0);
        }
    }
    /**
     * 获得精灵所描述的动画
     */
    public Animation  sprite_getAnimation(int[] reslist) {
        short aniID = (short) reslist[reslist.length - 1];
        return (Animation) res[aniID];
    }
    /**
     * 绘制精灵
     * @param g  画笔
     * @param spt 精灵对象
     * @param x 绘制X坐标
     * @param y 绘制Y坐标
     * @param pause 是否停止自动递增帧
     * @param filpX 是否X轴翻转
     * @param filpY 是否Y轴翻转
     */
    public void drawSprite(Graphics g, Sprite spt, int x, int y, boolean pause, boolean filpX, boolean filpY) {
        // Hidden sprites neither draw nor advance. An actFrame other than -1 shows that fixed
        // frame without advancing.
        if (!spt.isHide) {
            drawSpriteFrame(spt.resList, g, x, y, spt.actFrame != -1 ? spt.actFrame : spt.sprites[0], filpX, filpY);
            if (!pause && spt.actFrame == -1 && !spt.isPause) {
                spt.isActionOver = sprite_nextFrame(spt);
            }
        }
    }
    /**
     * 绘制图片
     * @param g  画笔
     * @param image　要绘制的图片对象
     * @param x 绘制X坐标
     * @param y y 绘制Y坐标
     * @param flipFlag 绘制翻转
     * @param anc 绘制锚点
     */
    public void drawImage(Graphics g, Image image, int x, int y, int flipFlag, int anc)
    {
        drawRegion(g, image, 0, 0, image.getWidth(), image.getHeight(), flipFlag, x, y, anc);
    }
    /**
     * 绘制帧
     * @param ID   //要绘制的ID值
     * @param image //要绘制的图集文件的Image对象
     * @param x //绘制的X值起始坐标
     * @param y //绘制的Y值起始坐标
     * @param anchor //绘制的锚点值
     * @param g //绘制的Graphics对象
     * @param clipW //图集中每帧的宽
     * @param clipH //图集中每帧的高
     */
    public void drawFrame(int ID, Image image, int x, int y, int anchor, Graphics g, int clipW, int clipH)
    {
        // ID -1 draws nothing. Frames are read row by row. Example: a 300-wide image with clipW
        // 100 has 3 columns, so ID 4 is at (100, clipH).
        if (ID != -1)
        {
            int imgCol = image.getWidth() / clipW;
            int clipX = ID % imgCol * clipW;
            int cilpY = ID / imgCol * clipH;
            drawRegion(g, image, clipX, cilpY, clipW, clipH, 0, x, y, anchor);
        }
    }
    /**
     * 绘制图片区域，翻转值1与2互换
     * @param g 画笔
     * @param image 要绘制的图片对象
     * @param clipX 要绘制的图片中的X起始坐标
     * @param clipY 要绘制的图片中的Y起始坐标
     * @param clipW 要绘制的图片中的解剪的宽
     * @param clipH 要绘制的图片中的解剪的高
     * @param x 绘制点的X坐标
     * @param y 绘制点的Y坐标
     * @param flipFlag 绘制翻转
     * @param anchor 绘制锚点
     */
    public void drawRegion(Graphics g, Image image, int clipX, int clipY, int clipW, int clipH, int flipFlag, int x, int y, int anchor)
    {
        // Flip values 1 and 2 are swapped because this code uses 1 for a mirror in X and 2 for a
        // mirror in Y, while the MIDP Sprite transform TRANS_MIRROR is 2 and TRANS_MIRROR_ROT180
        // is 1. Value 3 (both flips) already equals TRANS_ROT180 and passes through unchanged.
        if (flipFlag == 2) flipFlag = 1; else if (flipFlag == 1) flipFlag = 2;
        try {
            // Any exception, such as a region outside the image, is ignored and nothing is drawn.
            g.drawRegion(image, clipX, clipY, clipW, clipH, flipFlag, x, y, anchor);
        } catch (Exception e) {
        }

    }

    /**
     * 绘制地图
     * @param g  画笔
     * @param image　要绘制的图片对象
     * @param clipX 要绘制的图片中的X起始坐标
     * @param clipY 要绘制的图片中的Y起始坐标
     * @param clipW 要绘制的图片中的解剪的宽
     * @param clipH 要绘制的图片中的解剪的高
     * @param flipFlag 绘制翻转
     * @param x 绘制X坐标
     * @param y y 绘制Y坐标
     * @param anchor 绘制锚点
     */
    public  void drawRegionMap(Graphics g, Image image, int clipX, int clipY, int clipW, int clipH, int flipFlag, int x, int y, int anchor)
    {
        // Unlike drawRegion, no 1/2 swap happens here, so flipFlag must already be a MIDP Sprite
        // transform constant.
        try {
            g.drawRegion(image, clipX, clipY, clipW, clipH, flipFlag, x, y, anchor);
        } catch (Exception e) {
        }

    }
  
    /**
     * 获得对齐方式的左上角起始坐标
     * @param anchor　锚点
     * @param w 显示的数据　（宽）
     * @param h 显示的数据　（高）
     */
    public static int[] getAnchorOffset(int anchor, int w, int h) {
        // Anchors are sums of MIDP Graphics constants, for example 17 = TOP|HCENTER and 10 =
        // VCENTER|RIGHT. Any other value, including 0 and TOP|LEFT, gives no offset. Example: w 60
        // with anchor 17 returns {-30, 0}.
        int offX = 0, offY = 0;
        switch (anchor) {
            case 17:
                offX = (w >> 1);
                break;
            case 24:
                offX = w;
                break;
            case 33:
                offX = (w >> 1);
                offY = h;
                break;
            case 36:
                offY = h;
                break;
            case 40:
                offX = w;
                offY = h;
                break;
            case 3:
                offY = (h >> 1);
                offX = (w >> 1);
                break;
            case 6:
                offY = (h >> 1);
                break;
            case 10:
                offY = (h >> 1);
                offX = w;
                break;
        }
        return new int[]{-offX, -offY};
    }
    /**
     * 绘制字符串
     * @param g  画笔
     * @param str　要绘制的字符串
     * @param x 绘制X坐标
     * @param y 绘制Y坐标
     * @param anc 绘制　锚点
     */
    public static void drawString(Graphics g, String str, int x, int y, int anc) {
        int[] ancOff = getAnchorOffset(anc, getStringWidth(str), FONT_H);
        // After the offset, text is always drawn with anchor 0 (TOP|LEFT), one pixel to the right.
        g.drawString(str, ancOff[0] + x + 1, ancOff[1] + y, 0);
    }

    /**
     * 绘制描边文字
     * @param g  画笔
     * @param txtColor　字体颜色
     * @param vergeColor 描边颜色
     * @param str 绘制　字符
     * @param x 绘制　X坐标
     * @param y 绘制　Y坐标
     * @param anc 绘制　锚点
     */
    public static void drawVergeString(Graphics g, int txtColor, int vergeColor, String str, int x, int y, int anc) {
        // The outline is four one-pixel shifts in the edge colour. The text is drawn last, so it
        // sits on top.
        g.setColor(vergeColor);
        drawString(g, str, x - 1, y, anc);
        drawString(g, str, x + 1, y, anc);
        drawString(g, str, x, y - 1, anc);
        drawString(g, str, x, y + 1, anc);
        g.setColor(txtColor);
        drawString(g, str, x, y, anc);
    }


    /**
     * 根据指定的换行符进行换行操作
     * @param s 要进行Word Wrapping 操作的字符串
     * @param x 字符串在屏幕上绘制起始点 x 坐标
     * @param y 字符串在屏幕上绘制起始点 y 坐标
     * @param anc 锚点值
     * @param g Graphics对象，使用它进行绘制
     * @param color 字体颜色
     * @param width　换行 宽度
     * @param brFlag 换行符
     * @return 绘制的行数
     */
    public static int drawString(String s, int x, int y, int anc, Graphics g, int color, int width, char brFlag) {
        Arraylist v = getSubStrings(s, font, width, brFlag);
        int size;
        // Returns the number of lines drawn, 0 for empty input. Lines are FONT_H apart.
        if (v.isEmpty()) {
            size = 0;
        } else {
            size = v.size();
            g.setColor(color);
            for (int i = 0; i < size; i++) {
                drawString(g, v.elementAt(i).toString(), x, FONT_H * i + y, anc);
            }
        }
        return size;
    }

    /**
     * 根据换行符将字符串分割，且根据换行宽度将字符串剪切换行
     * @param str 要进行Word Wraping操作的字符串
     * @param font 字符串的font对象
     * @param forceW 换行范围的宽
     * @param newLineFlag 换行符
     * @return 分割后的各行字符串
     */
    public static Arraylist getSubStrings(String str, Font font, int forceW, char newLineFlag) {
        Arraylist v = new Arraylist();
        try {
            // The appended break character makes the last segment end as a line. The caller's
            // string is unchanged.
            str += newLineFlag;
            int strStart = 0, strEnd = 0;
            for (int i = 0; i < str.length(); i++) {
                char ch = str.charAt(i);
                boolean isNewline = (ch == newLineFlag);
                if ((ch == ' ' || ch == ',') && isLetter(ch) || isNewline || !isLetter(ch))
                {
                    strEnd = i;
                }
                // The width is measured from the line start through character i. On overflow the
                // line ends before i, and i starts the next line. On a break character the line
                // ends before it, and the break character is skipped.
                boolean out = (font.stringWidth(str.substring(strStart, i + 1)) > forceW);
                //若超出区域或读到换行符,则暂存入Vector中
                if (out || isNewline) {
                    strEnd = out ? i : strEnd;
                    String s = (str.substring(strStart, strEnd));
                    v.addElement(s);
                    //若为换行符时strStart要跳过其索引值,否则会将换行符也算进去
                    strStart = isNewline ? (strEnd + 1) : strEnd;
                }
            }
            return v;
        } catch (Exception e) {
        	Error( e, "subS" );
        }
        return v;
    }
    
    public static boolean isLetter(char ch) {
        //ISO-8859-1,一个字符转换成ASCII码，如果该ascii码
        // 少于255，则代表该字符是英文,否则为中文
        return (short) ch < 255;
    }


        /**
     * 字符串拆分
     */
    public static String[] substring(String s, char L_flag, char R_flag)
    {
        int lCount = 0;
        Arraylist arraylist = new Arraylist();
        for (int i = 0; i < s.length(); i++)
        {
            if (s.charAt(i) == L_flag)
            {
                lCount = i + 1;
            }
            else if (s.charAt(i) == R_flag)
            {
                arraylist.addElement(new String(s.substring(lCount, i)));
            }
        }
        String strS_tmp[] = new String[arraylist.size()];
        for (int i = 0; i < arraylist.size(); i++)
        {
            strS_tmp[i] = (String) arraylist.elementAt(i);
        }

        return strS_tmp;
    }

    /**
     * 显示游戏提示框SoftKeyRect
     * @param g
     * @param typeP　画面提示框待显示内容类型
     * @param img_rect　提示框资源
     * @param y　提示框绘制坐标Y
     */
    public void drawKeySoft(Graphics g, int typeP, Image img_rect, int y) {
        // img_rect holds two equal halves, left frame 0 and right frame 1. They are placed 1 px
        // from each edge of the 480-wide screen and 2 px above y. Unlisted typeP values draw
        // nothing.
        int oneW = img_rect.getWidth() / 2;
        int oneH = img_rect.getHeight();
        int posXL = 1, posXR = 480 - oneW - 1;
        int posY = y - oneH - 2;
        switch (typeP) {
            case 0:
                //按键提示框在左边_无内容
                drawFrame(0, img_rect, posXL, posY, 0, g, oneW, oneH);
                break;
            case 1:
                //按键提示框在左边
                drawFrame(0, img_rect, posXL, posY, 0, g, oneW, oneH);
                break;
            case 12:
                //按键提示框在两边
                drawFrame(0, img_rect, posXL, posY, 0, g, oneW, oneH);
                drawFrame(1, img_rect, posXR, posY, 0, g, oneW, oneH);
                break;
            case 2:
                //按键提示框在右边
                drawFrame(1, img_rect, posXR, posY, 0, g, oneW, oneH);
                break;
            case 3:
                //按键提示框在两边
                drawFrame(0, img_rect, posXL, posY, 0, g, oneW, oneH);
                drawFrame(1, img_rect, posXR, posY, 0, g, oneW, oneH);
                break;
            case 4:
                //按键提示框在左边_无内容
                drawFrame(0, img_rect, posXL, posY, 0, g, oneW, oneH);
                break;
            case 8:
                //按键提示框在右边_无内容
                drawFrame(1, img_rect, posXR, posY, 0, g, oneW, oneH);
                break;
            case 9:
                //按键提示框在两边_无内容
                drawFrame(0, img_rect, posXL, posY, 0, g, oneW, oneH);
                drawFrame(1, img_rect, posXR, posY, 0, g, oneW, oneH);
                break;
        }
    }
	
}
