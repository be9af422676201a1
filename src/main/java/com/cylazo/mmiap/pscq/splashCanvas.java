/*
 * Runs a start-up splash sequence on its own thread: a game logo for two seconds, a sound on/off
 * prompt answered by keys or touches, then a frame-by-frame logo animation with an optional MIDI
 * tune. The static flags showGameLogo, showSoundAsk and showLogoEffect are shared between run,
 * keyPressed and paint. run advances them and the static frame counter index, and paint draws
 * according to the first flag that is set. When run finishes, normally or through an exception, it
 * drops the thread reference and releases the images and the player.
 */
package com.cylazo.mmiap.pscq;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import org.meteoroid.core.DeviceManager;

public class splashCanvas extends Canvas implements Runnable {
	/**
	 * Set only by accepting the sound prompt; playSound reads it to decide whether to start the
	 * player or discard it.
	 */
	public static boolean enableSoundEffect = false;
	public static boolean showLogoEffect = true;
	public static boolean showGameLogo = true;
	public static boolean showSoundAsk = true;
	
	/**
	 * Minimum gap in milliseconds between animation frames, and also the usual per-frame delay in
	 * logoInfo.
	 */
	public static int sleeptime = 40;
	/**
	 * Current row of logoInfo, shared by run and drawLogo; nothing in this class resets it.
	 */
	public static int index = 0;
	
	
	/**
	 * Key codes taken as the accept (left) and decline (right) answers to the sound prompt.
	 */
	int leftKey = -6;
	int rightKey = -7;
	
	private volatile Thread splashThread;
	long lastTime=0;
	Image before;
	Image gamelogo,soundask;
	public Image xing;
	/**
	 * Horizontal centres of the three logo columns inside the 176-pixel-wide area that drawLogo is
	 * translated into.
	 */
	int[] widoff = {35, 88, 140};
	/**
	 * Vertical offsets used as logoInfo's y values; they must stay declared above logoInfo,
	 * because its initializer reads them.
	 */
	int[] heioff0 = {16, 14, 5,  1, -3, -2, 2};
	int[] heioff1 = {18, 15, -2, 0};
	int[] heioff2 = {16, 12,  2, -8, -12};
	Image transImg1=null,transImg2=null,bg=null;
	Image[] logo;
	int hei5 = 72;
	Player play;
	// per frame: three (image, y offset) pairs, then the frame delay
	int[][] logoInfo = {
			{2,heioff0[6],0,heioff0[6],1,heioff0[6],500},
			{2,heioff0[2],0,heioff0[2],1,heioff0[2],sleeptime},
			{2,heioff0[1],0,heioff0[1],1,heioff0[1],sleeptime},
			{2,heioff0[0],0,heioff0[0],1,heioff0[0],sleeptime,2},
			{-1,heioff1[0],-1,heioff1[0],-1,heioff1[0],sleeptime},
			{-1,heioff1[0],5,heioff1[0],-1,heioff1[0],sleeptime},
			{-1,heioff1[0],5,heioff1[1],-1,heioff1[0],sleeptime},
			{-1,heioff1[0],5,heioff1[2],-1,heioff1[0],sleeptime},
			{-1,heioff1[0],5,heioff1[3],-1,heioff1[0],sleeptime},
			{-1,heioff1[0],5,heioff1[0],-1,heioff1[0],sleeptime},
			{-1,heioff1[0],5,heioff1[1],5,heioff1[0],sleeptime,1},
			{-1,heioff1[0],5,heioff1[2],5,heioff1[1],sleeptime},
			{5,heioff1[0],5,heioff1[3],5,heioff1[2],sleeptime},
			{5,heioff1[1],5,heioff1[0],5,heioff1[3],sleeptime},
			{5,heioff1[2],5,heioff1[1],5,heioff1[0],sleeptime},
			{5,heioff1[3],5,heioff1[2],5,heioff1[1],sleeptime},
			{5,heioff1[0],5,heioff1[3],5,heioff1[2],sleeptime},
			{5,heioff1[1],5,heioff1[0],5,heioff1[3],sleeptime},
			{5,heioff1[2],2,heioff0[0],5,heioff1[0],sleeptime},
			{5,heioff1[3],2,heioff0[1],5,heioff1[1],sleeptime},
			{5,heioff1[0],2,heioff0[2],5,heioff1[2],sleeptime},
			{5,heioff1[1],2,heioff0[3],5,heioff1[3],sleeptime},
			{5,heioff1[2],2,heioff0[4],5,heioff1[0],sleeptime},
			{5,heioff1[3],2,heioff0[5],5,heioff1[1],sleeptime},
			{3,heioff0[0],2,heioff0[6],5,heioff1[2],sleeptime},
			{3,heioff0[1],2,heioff0[6],5,heioff1[3],sleeptime},
			{3,heioff0[2],2,heioff0[6],5,heioff1[0],sleeptime},
			{3,heioff0[3],2,heioff0[6],5,heioff1[1],sleeptime},
			{3,heioff0[4],2,heioff0[6],5,heioff1[2],sleeptime},
			{3,heioff0[5],2,heioff0[6],5,heioff1[3],sleeptime},
			{4,heioff0[0],2,heioff0[6],3,heioff0[6],sleeptime},
			{4,heioff0[1],2,heioff0[6],3,heioff0[6],sleeptime},
			{4,heioff0[2],2,heioff0[6],3,heioff0[6],sleeptime},
			{4,heioff0[6],2,heioff0[6],3,heioff0[6],1000}
		};
	/**
	 * Images and the player are loaded before the thread starts, because run repaints at once.
	 */
	public splashCanvas() {
		super();
		this.setFullScreenMode(true);
		deviceScreenWidth = this.getWidth();
		deviceScreenHeight = this.getHeight();
		screenWidth = this.getWidth();
		screenHeight = this.getHeight();
		init();
		initSound();
		splashThread = new Thread(this);
		splashThread.start();
	}
	
	public void pointerPressed(int x, int y){
		// Touch zones sit at fixed coordinates near the bottom corners, whatever the canvas size,
		// and the bounds are exclusive.
		if(x > 0 && x < 40 && y > 440 && y < 480 ){
			keyPressed(leftKey);
		}
		if(x > 290 && x < 320 && y > 440 && y < 480 ){
			keyPressed(rightKey);
		}
	}
	
	/**
	 * Answers count only while the prompt is up. Accepting turns on sound and the animation.
	 * Declining only clears the prompt, so the animation still plays, silently, with
	 * showLogoEffect left as it was.
	 */
	public void keyPressed(int keyCode) {
		if(!showGameLogo&&showSoundAsk){
			if (keyCode == leftKey || keyCode==-21 || keyCode==21) {
				enableSoundEffect = true;
				showLogoEffect = true;
				showSoundAsk=false;
			}
			if (keyCode == rightKey || keyCode==-22 || keyCode==22) {
				showSoundAsk = false;
			}
		}
	}
	public void keyReleased(int keyCode) {}
	/**
	 * Both pairs are set from the canvas size in the constructor. paint clears the device size and
	 * clips to the screen size.
	 */
	int deviceScreenWidth,deviceScreenHeight;
	int screenWidth,screenHeight;
	public void paint(Graphics g) {
		g.setColor(0);
    	g.fillRect(0, 0, deviceScreenWidth, deviceScreenHeight);
    	g.setClip(0, 0, screenWidth, screenHeight);
		if (showGameLogo) {
			g.setColor(0);
			g.fillRect(0, 0, screenWidth, screenHeight);
			if(!showSoundAsk){
				// Minus binds before >>, so the logo is centred vertically at (screenHeight - logo
				// height) / 2.
				g.drawImage(gamelogo, screenWidth>>1, screenHeight-gamelogo.getHeight()>>1, Graphics.HCENTER | Graphics.TOP);
			}else{
				g.drawImage(gamelogo, screenWidth>>1, screenHeight - 56 - gamelogo.getHeight(), Graphics.HCENTER | Graphics.TOP);
			}
		} else if (showSoundAsk) {
			g.setColor(0);
			g.fillRect(0, 0, screenWidth, screenHeight);
			g.drawImage(gamelogo, screenWidth>>1, screenHeight-86 - gamelogo.getHeight(), Graphics.HCENTER | Graphics.TOP);
			g.drawImage(soundask, screenWidth>>1, screenHeight - soundask.getHeight(), Graphics.HCENTER | Graphics.TOP);
			xing=null;
		} else if (showLogoEffect) {
			g.setColor(0);
			g.fillRect(0, 0, deviceScreenWidth, deviceScreenHeight);
			// Centres the 176 by 208 area the animation is laid out in.
			g.translate(deviceScreenWidth-176>>1,deviceScreenHeight-208>>1);
			drawLogo(g);
			g.translate(-(deviceScreenWidth-176)>>1,-(deviceScreenHeight-208)>>1);
			
			
		} else {
			g.setColor(0);
			g.fillRect(0, 0, g.getClipWidth(),
					g.getClipHeight());
		}
	}
	/**
	 * Only drops the thread reference and does not stop run, which calls it from its own finally
	 * block.
	 */
	synchronized public void StopThread() {
	    if (splashThread != null) {
	    	splashThread = null;
	    }
	}
	public void run(){
		try {
			if (showGameLogo) {
				repaint();
				serviceRepaints();
				Thread.sleep(2000);
				showGameLogo = false;
			}
			while (true) {
				
				// Polls the prompt every 200 ms until keyPressed clears the flag.
				if (showSoundAsk) {
					repaint();
					serviceRepaints();
					Thread.sleep(200);
					continue;
				}
				
				if (!showLogoEffect) 
					break;

				// The sound decision is acted on once, just before the first frame.
				if(index==0) {
					playSound();
				}
				
				repaint();
				serviceRepaints();
				// Each frame stays up for its own delay from column 6, for example 500 ms for the
				// first row and 1000 ms for the last.
				Thread.sleep(logoInfo[index][6]);
				index++;
				
				
			    // Pads the loop so that consecutive passes end at least sleeptime ms apart.
			    if(lastTime==0){
			    	lastTime=System.currentTimeMillis();
			    }else{
				    long waitTime=System.currentTimeMillis()-lastTime;			    
				    if(waitTime < sleeptime){
				    	Thread.sleep(sleeptime-waitTime);
				    }
			    	lastTime=System.currentTimeMillis();
			    }
				
				
				// After the last row, clearing the flag makes the next pass leave the loop.
				if (index >= logoInfo.length) {
					showLogoEffect = false;
				}
			}
		} catch (Exception e) {
		}finally {
			// Runs on any exit. In the normal case all three flags are then false, so paint takes
			// the black branch and never touches the released images.
			StopThread();
			clear();
		}
	}
	
	public void init() {
		try {
			// A failed load skips the remaining loads, leaving those images null.
			gamelogo = Image.createImage("/logo/we.png");
			soundask = Image.createImage("/logo/soundAsk.png");
			
			bg = Image.createImage("/logo/bg.png");
 			
			logo = new Image[6];
			for (int i = 0; i < 6; i++) {
				logo[i] = Image.createImage("/logo/logo" + i + ".png");
			}
			
			transImg1 = Image.createImage("/logo/logo51.png");
			transImg2 = Image.createImage("/logo/logo52.png");
		} catch (Exception e) {
			System.out.println("there is a error when init");
		}
	}
	public void initSound() {
		try{
			// If any step fails, the exception is ignored and play may stay null.
			play = Manager.createPlayer(DeviceManager.device.getResourceAsStream("/logo/sound1.mid"), "audio/midi"); 
			play.realize();
			VolumeControl vc = (VolumeControl)play.getControl("VolumeControl");
			if (vc != null)
			vc.setLevel(60);
		}catch (Exception e) {}
	}
	public void playSound() {
		try {

			// Without sound, the player is closed at once, so clear has nothing left to close.
			if (enableSoundEffect) {
				if (play != null) {
					play.start();
				}
			} else {
				play.close();
				play=null;
			}
		} catch (Exception e) {

		}
	}
	public void clear() {
		gamelogo = null;
		soundask = null;
		bg = null;
		logo = null;
		transImg1 = null;
		transImg2 = null;
		if (play != null) {
			play.close();
			play=null;
		}
	}
	/**
	 * Clears to black, draws bg, then draws each column whose image index isn't -1. Image 3 always
	 * sits at column 0's x and image 4 at column 2's. Other images are centred at y offset + 100;
	 * for example, {2, 16} in column 0 puts logo[2] at (35, 116).
	 */
	public void drawLogo(Graphics g) {
		g.setClip(0, 0, g.getClipWidth(), g.getClipHeight());
		g.setColor(0);
		g.fillRect(0, 0, g.getClipWidth(),g.getClipHeight());
		
		int colX;
		g.drawImage(bg,0,0,0);
		for (int i = 0; i < 3; i++) {
			if (logoInfo[index][i * 2] != -1) {
				colX = widoff[i];
				if(logoInfo[index][i * 2]==3) {
					colX = widoff[0];
				} else if (logoInfo[index][i * 2]==4) {
					colX = widoff[2];
				}
				
				// Image 5 is chosen by its y value: heioff1[0] draws transImg1, heioff1[1] draws
				// logo[5] at y 100, heioff1[2] draws transImg2, and heioff1[3] draws nothing.
				// jiaozhengx moves the transition images one pixel left in columns 1 and 2.
				if(logoInfo[index][i * 2]==5) {
					int[] jiaozhengx={0, -1, -1};
					if(logoInfo[index][i * 2 + 1]==heioff1[0]) {
							g.drawImage(transImg1, colX + jiaozhengx[i], 73,Graphics.HCENTER | Graphics.TOP);
					} else if(logoInfo[index][i * 2 + 1]==heioff1[1]) {
							g.drawImage(logo[logoInfo[index][i * 2]], colX, 100, Graphics.HCENTER | Graphics.VCENTER);
					} else if(logoInfo[index][i * 2 + 1]==heioff1[2]) {
							g.drawImage(transImg2, colX + jiaozhengx[i], 72,Graphics.HCENTER | Graphics.TOP);
					}
				} else {
					g.drawImage(logo[logoInfo[index][i * 2]], colX,
							logoInfo[index][i * 2 + 1] + 100, Graphics.HCENTER | Graphics.VCENTER);
				}
			}
		}
	}
}
