package com.cylazo.mmiap.pscq;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class Util extends Canvas implements Runnable {

	/**
	 * Frame counter inside the current step. It is incremented before any drawing, so the first
	 * frame drawn in a step sees 1, never 0. The counters are static, so they must all be 0 before
	 * the sequence starts.
	 */
	public static int cgTime = 0;
	/**
	 * Index of the step being played, 0 to 3. Any other value only clears the screen each frame.
	 */
	public static int cgStep = 0;
	/**
	 * Slow counter, raised once every 3 frames. While it is reset together with cgTime, it equals
	 * cgTime / 3 (for example 10 at frame 30 and 27 at frame 83).
	 */
	public static int cgnext = 0;

	// Plays the four-step CG animation by frame counter; after the last step
	// all resources are released and the game switches to state 2.
	public void drawCG_k(Graphics g) {
		// Increment first so that the frame windows below, and the end test at 83, count frames
		// already shown.
		cgTime++;
		// setColor takes 0xRRGGBB and ignores the top byte, so this is black. The fill wipes the
		// previous frame, because every branch redraws all of its images.
		g.setColor(0x00000000);
		g.fillRect(0, 0, 480, 320);
		// Runs after the increment, so cgnext rises on frames 3, 6, 9 and so on.
		if (cgTime % 3 == 0) {
			cgnext++;
		}
		switch (cgStep) {
		case 0:
			// Anchor 3 is HCENTER | VCENTER, so every x,y in this method is an image centre on the
			// 480x320 screen. This first window only matches frames 1 and 2, where cgnext is still
			// 0.
			if (cgTime >= 0 && cgTime < 3) {
				g.drawImage(res_getImage(72), 240 + 29, 160, 3);
			} else if (cgTime >= 0 && cgTime < 4) {
				// The image slides left by 2.5 px per cgnext, truncated. For example, cgnext 1
				// gives 269 - 2 = 267, and cgnext 27 gives 269 - 67 = 202.
				g.drawImage(res_getImage(72), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
			} else if (cgTime >= 4 && cgTime < 8) {
				g.drawImage(res_getImage(72), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
			} else if (cgTime >= 8 && cgTime < 12) {
				g.drawImage(res_getImage(72), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
			} else if (cgTime >= 12 && cgTime < 16) {
				g.drawImage(res_getImage(72), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
			} else if (cgTime >= 16 && cgTime < 20) {
				g.drawImage(res_getImage(73), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
			} else if (cgTime >= 20 && cgTime < 24) {
				g.drawImage(res_getImage(74), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
			} else if (cgTime >= 24 && cgTime < 26) {
				g.drawImage(res_getImage(75), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
			} else if (cgTime >= 26 && cgTime < 32) {
				g.drawImage(res_getImage(74), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
			} else if (cgTime >= 32 && cgTime < 36) {
				g.drawImage(res_getImage(73), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
			} else if (cgTime >= 36 && cgTime < 40) {
				g.drawImage(res_getImage(74), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
			} else if (cgTime >= 40 && cgTime < 42) {
				g.drawImage(res_getImage(75), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
			} else if (cgTime >= 42 && cgTime < 48) {
				g.drawImage(res_getImage(72), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
				// The second image enters at frame 42 at x = 160 + 3 * cgnext: 202 at cgnext 14,
				// rising to 235 by frame 79. Drawing it after image 72 puts it on top.
				g.drawImage(res_getImage(71), 160 + 30 + cgnext * 3 - 30, 140,
						3);
			} else if (cgTime >= 48 && cgTime < 52) {
				g.drawImage(res_getImage(72), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
				g.drawImage(res_getImage(71), 160 + 30 + cgnext * 3 - 30, 140,
						3);
			} else if (cgTime >= 52 && cgTime < 56) {
				g.drawImage(res_getImage(72), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
				g.drawImage(res_getImage(71), 160 + 30 + cgnext * 3 - 30, 140,
						3);
			} else if (cgTime >= 56 && cgTime < 60) {
				g.drawImage(res_getImage(73), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
				g.drawImage(res_getImage(71), 160 + 30 + cgnext * 3 - 30, 140,
						3);
			} else if (cgTime >= 60 && cgTime < 64) {
				g.drawImage(res_getImage(74), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
				g.drawImage(res_getImage(71), 160 + 30 + cgnext * 3 - 30, 140,
						3);
			} else if (cgTime >= 64 && cgTime < 66) {
				g.drawImage(res_getImage(75), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
				g.drawImage(res_getImage(71), 160 + 30 + cgnext * 3 - 30, 140,
						3);
			} else if (cgTime >= 66 && cgTime < 72) {
				g.drawImage(res_getImage(73), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
				g.drawImage(res_getImage(71), 160 + 30 + cgnext * 3 - 30, 140,
						3);
			} else if (cgTime >= 72 && cgTime < 76) {
				g.drawImage(res_getImage(72), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
				g.drawImage(res_getImage(71), 160 + 30 + cgnext * 3 - 30, 140,
						3);
			} else if (cgTime >= 76 && cgTime < 80) {
				g.drawImage(res_getImage(72), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
			} else if (cgTime >= 80 && cgTime < 84) {
				g.drawImage(res_getImage(72), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
			}
			// The window 80 to 84 is cut short at 83, so frame 83 is still drawn and then the step
			// ends in that same call. The next call starts the new step at cgTime 1.
			if (cgTime >= 83) {
				cgTime = 0;
				cgnext = 0;
				cgStep = 1;
				// Release comes after this frame's last drawImage of these ids. None of them is
				// used again by the later steps.
				lease(71);
				lease(72);
				lease(73);
				lease(74);
				lease(75);
			}
			break;
		case 1:
			// Frames 1 and 2 draw image 76 twice, at two positions. From frame 3 the right copy is
			// replaced by image 77.
			if (cgTime >= 0 && cgTime < 3) {
				g.drawImage(res_getImage(76), 240 + 29, 160, 3);
				g.drawImage(res_getImage(76), 160 + 40, 160, 3);
			} else if (cgTime >= 0 && cgTime < 4) {
				g.drawImage(res_getImage(77), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
				g.drawImage(res_getImage(76), 160 + 40 + cgnext * 3, 160, 3);
			} else if (cgTime >= 4 && cgTime < 8) {
				g.drawImage(res_getImage(77), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
				g.drawImage(res_getImage(76), 160 + 40 + cgnext * 3, 160, 3);
			} else if (cgTime >= 8 && cgTime < 12) {
				g.drawImage(res_getImage(77), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
				g.drawImage(res_getImage(76), 160 + 40 + cgnext * 3, 160, 3);
			} else if (cgTime >= 12 && cgTime < 16) {
				g.drawImage(res_getImage(77), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
				g.drawImage(res_getImage(76), 160 + 40 + cgnext * 3, 160, 3);
			} else if (cgTime >= 16 && cgTime < 20) {
				g.drawImage(res_getImage(77), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
				g.drawImage(res_getImage(76), 160 + 40 + cgnext * 3, 160, 3);
			} else if (cgTime >= 20 && cgTime < 24) {
				g.drawImage(res_getImage(77), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
				g.drawImage(res_getImage(76), 160 + 40 + cgnext * 3, 160, 3);
			} else if (cgTime >= 24 && cgTime < 26) {
				g.drawImage(res_getImage(77), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
				g.drawImage(res_getImage(76), 160 + 40 + cgnext * 3, 160, 3);
			} else if (cgTime >= 26 && cgTime < 32) {
				g.drawImage(res_getImage(77), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
				g.drawImage(res_getImage(76), 160 + 40 + cgnext * 3, 160, 3);
			} else if (cgTime >= 32 && cgTime < 36) {
				g.drawImage(res_getImage(77), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
				g.drawImage(res_getImage(76), 160 + 40 + cgnext * 3, 160, 3);
				// The third image moves left by 3 px per cgnext from x = 320 - 3 * cgnext: 290 at
				// frame 32, down to 269 by frame 75.
				g.drawImage(res_getImage(78), 288 + 2 - cgnext * 3 + 30, 140, 3);
			} else if (cgTime >= 36 && cgTime < 40) {
				g.drawImage(res_getImage(77), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
				g.drawImage(res_getImage(76), 160 + 40 + cgnext * 3, 160, 3);
				g.drawImage(res_getImage(78), 288 + 2 - cgnext * 3 + 30, 140, 3);
			} else if (cgTime >= 40 && cgTime < 42) {
				g.drawImage(res_getImage(77), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
				g.drawImage(res_getImage(76), 160 + 40 + cgnext * 3, 160, 3);
				g.drawImage(res_getImage(78), 288 + 2 - cgnext * 3 + 30, 140, 3);
			} else if (cgTime >= 42 && cgTime < 48) {
				g.drawImage(res_getImage(77), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
				g.drawImage(res_getImage(76), 160 + 40 + cgnext * 3, 160, 3);
				g.drawImage(res_getImage(78), 288 + 2 - cgnext * 3 + 30, 140, 3);
			} else if (cgTime >= 48 && cgTime < 52) {
				g.drawImage(res_getImage(77), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
				g.drawImage(res_getImage(76), 160 + 40 + cgnext * 3, 160, 3);
				g.drawImage(res_getImage(78), 288 + 2 - cgnext * 3 + 30, 140, 3);
			} else if (cgTime >= 52 && cgTime < 56) {
				g.drawImage(res_getImage(77), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
				g.drawImage(res_getImage(76), 160 + 40 + cgnext * 3, 160, 3);
				g.drawImage(res_getImage(78), 288 + 2 - cgnext * 3 + 30, 140, 3);
			} else if (cgTime >= 56 && cgTime < 60) {
				g.drawImage(res_getImage(77), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
				g.drawImage(res_getImage(76), 160 + 40 + cgnext * 3, 160, 3);
				g.drawImage(res_getImage(78), 288 + 2 - cgnext * 3 + 30, 140, 3);
			} else if (cgTime >= 60 && cgTime < 64) {
				g.drawImage(res_getImage(77), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
				g.drawImage(res_getImage(76), 160 + 40 + cgnext * 3, 160, 3);
				g.drawImage(res_getImage(78), 288 + 2 - cgnext * 3 + 30, 140, 3);
			} else if (cgTime >= 64 && cgTime < 66) {
				g.drawImage(res_getImage(77), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
				g.drawImage(res_getImage(76), 160 + 40 + cgnext * 3, 160, 3);
				g.drawImage(res_getImage(78), 288 + 2 - cgnext * 3 + 30, 140, 3);
			} else if (cgTime >= 66 && cgTime < 72) {
				g.drawImage(res_getImage(77), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
				g.drawImage(res_getImage(76), 160 + 40 + cgnext * 3, 160, 3);
				g.drawImage(res_getImage(78), 288 + 2 - cgnext * 3 + 30, 140, 3);
			} else if (cgTime >= 72 && cgTime < 76) {
				g.drawImage(res_getImage(77), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
				g.drawImage(res_getImage(76), 160 + 40 + cgnext * 3, 160, 3);
				g.drawImage(res_getImage(78), 288 + 2 - cgnext * 3 + 30, 140, 3);
			} else if (cgTime >= 76 && cgTime < 80) {
				g.drawImage(res_getImage(77), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
				g.drawImage(res_getImage(76), 160 + 40 + cgnext * 3, 160, 3);
			} else if (cgTime >= 80 && cgTime < 84) {
				g.drawImage(res_getImage(77), 240 + 29 - (cgnext * 5) / 2, 160,
						3);
				g.drawImage(res_getImage(76), 160 + 40 + cgnext * 3, 160, 3);
			}
			// Same end rule as step 0. The three ids released here do not appear in steps 2 or 3.
			if (cgTime >= 83) {
				cgTime = 0;
				cgnext = 0;
				cgStep = 2;
				lease(76);
				lease(77);
				lease(78);
			}
			break;
		case 2:
			if (cgTime >= 0 && cgTime < 3) {
				g.drawImage(res_getImage(80), 130 + 120, 164, 3);
				g.drawImage(res_getImage(79), 160 + 45, 160, 3);
			} else if (cgTime >= 0 && cgTime < 4) {
				// The rear image drifts left by only half a pixel per cgnext, truncated: 250 down
				// to 237 at cgnext 27. The front image moves right at 2.5 px per cgnext.
				g.drawImage(res_getImage(80), 130 + 120 - cgnext / 2, 164, 3);
				g.drawImage(res_getImage(79), 160 + 45 + cgnext * 5 / 2, 160, 3);
			} else if (cgTime >= 4 && cgTime < 8) {
				g.drawImage(res_getImage(80), 130 + 120 - cgnext / 2, 164, 3);
				g.drawImage(res_getImage(79), 160 + 45 + cgnext * 5 / 2, 160, 3);
			} else if (cgTime >= 8 && cgTime < 12) {
				g.drawImage(res_getImage(80), 130 + 120 - cgnext / 2, 164, 3);
				g.drawImage(res_getImage(79), 160 + 45 + cgnext * 5 / 2, 160, 3);
			} else if (cgTime >= 12 && cgTime < 16) {
				g.drawImage(res_getImage(80), 130 + 120 - cgnext / 2, 164, 3);
				g.drawImage(res_getImage(79), 160 + 45 + cgnext * 5 / 2, 160, 3);
			} else if (cgTime >= 16 && cgTime < 20) {
				g.drawImage(res_getImage(80), 130 + 120 - cgnext / 2, 164, 3);
				g.drawImage(res_getImage(79), 160 + 45 + cgnext * 5 / 2, 160, 3);
			} else if (cgTime >= 20 && cgTime < 24) {
				g.drawImage(res_getImage(80), 130 + 120 - cgnext / 2, 164, 3);
				g.drawImage(res_getImage(79), 160 + 45 + cgnext * 5 / 2, 160, 3);
			} else if (cgTime >= 24 && cgTime < 26) {
				g.drawImage(res_getImage(80), 130 + 120 - cgnext / 2, 164, 3);
				g.drawImage(res_getImage(79), 160 + 45 + cgnext * 5 / 2, 160, 3);
				// Same path as image 71 in step 0: x = 160 + 3 * cgnext, shown for frames 24 to
				// 71.
				g.drawImage(res_getImage(81), 160 + 30 + cgnext * 3 - 30, 140, 3);
			} else if (cgTime >= 26 && cgTime < 32) {
				g.drawImage(res_getImage(80), 130 + 120 - cgnext / 2, 164, 3);
				g.drawImage(res_getImage(79), 160 + 45 + cgnext * 5 / 2, 160, 3);
				g.drawImage(res_getImage(81), 160 + 30 + cgnext * 3 - 30, 140, 3);
			} else if (cgTime >= 32 && cgTime < 36) {
				g.drawImage(res_getImage(80), 130 + 120 - cgnext / 2, 164, 3);
				g.drawImage(res_getImage(79), 160 + 45 + cgnext * 5 / 2, 160, 3);
				g.drawImage(res_getImage(81), 160 + 30 + cgnext * 3 - 30, 140, 3);
			} else if (cgTime >= 36 && cgTime < 40) {
				g.drawImage(res_getImage(80), 130 + 120 - cgnext / 2, 164, 3);
				g.drawImage(res_getImage(79), 160 + 45 + cgnext * 5 / 2, 160, 3);
				g.drawImage(res_getImage(81), 160 + 30 + cgnext * 3 - 30, 140, 3);
			} else if (cgTime >= 40 && cgTime < 42) {
				g.drawImage(res_getImage(80), 130 + 120 - cgnext / 2, 164, 3);
				g.drawImage(res_getImage(79), 160 + 45 + cgnext * 5 / 2, 160, 3);
				g.drawImage(res_getImage(81), 160 + 30 + cgnext * 3 - 30, 140, 3);
			} else if (cgTime >= 42 && cgTime < 48) {
				g.drawImage(res_getImage(80), 130 + 120 - cgnext / 2, 164, 3);
				g.drawImage(res_getImage(79), 160 + 45 + cgnext * 5 / 2, 160, 3);
				g.drawImage(res_getImage(81), 160 + 30 + cgnext * 3 - 30, 140, 3);
			} else if (cgTime >= 48 && cgTime < 52) {
				g.drawImage(res_getImage(80), 130 + 120 - cgnext / 2, 164, 3);
				g.drawImage(res_getImage(79), 160 + 45 + cgnext * 5 / 2, 160, 3);
				g.drawImage(res_getImage(81), 160 + 30 + cgnext * 3 - 30, 140, 3);
			} else if (cgTime >= 52 && cgTime < 56) {
				g.drawImage(res_getImage(80), 130 + 120 - cgnext / 2, 164, 3);
				g.drawImage(res_getImage(79), 160 + 45 + cgnext * 5 / 2, 160, 3);
				g.drawImage(res_getImage(81), 160 + 30 + cgnext * 3 - 30, 140, 3);
			} else if (cgTime >= 56 && cgTime < 60) {
				g.drawImage(res_getImage(80), 130 + 120 - cgnext / 2, 164, 3);
				g.drawImage(res_getImage(79), 160 + 45 + cgnext * 5 / 2, 160, 3);
				g.drawImage(res_getImage(81), 160 + 30 + cgnext * 3 - 30, 140, 3);
			} else if (cgTime >= 60 && cgTime < 64) {
				g.drawImage(res_getImage(80), 130 + 120 - cgnext / 2, 164, 3);
				g.drawImage(res_getImage(79), 160 + 45 + cgnext * 5 / 2, 160, 3);
				g.drawImage(res_getImage(81), 160 + 30 + cgnext * 3 - 30, 140, 3);
			} else if (cgTime >= 64 && cgTime < 66) {
				g.drawImage(res_getImage(80), 130 + 120 - cgnext / 2, 164, 3);
				g.drawImage(res_getImage(79), 160 + 45 + cgnext * 5 / 2, 160, 3);
				g.drawImage(res_getImage(81), 160 + 30 + cgnext * 3 - 30, 140, 3);
			} else if (cgTime >= 66 && cgTime < 72) {
				g.drawImage(res_getImage(80), 130 + 120 - cgnext / 2, 164, 3);
				g.drawImage(res_getImage(79), 160 + 45 + cgnext * 5 / 2, 160, 3);
				g.drawImage(res_getImage(81), 160 + 30 + cgnext * 3 - 30, 140, 3);
			} else if (cgTime >= 72 && cgTime < 76) {
				g.drawImage(res_getImage(80), 130 + 120 - cgnext / 2, 164, 3);
				g.drawImage(res_getImage(79), 160 + 45 + cgnext * 5 / 2, 160, 3);
			} else if (cgTime >= 76 && cgTime < 80) {
				g.drawImage(res_getImage(80), 130 + 120 - cgnext / 2, 164, 3);
				g.drawImage(res_getImage(79), 160 + 45 + cgnext * 5 / 2, 160, 3);
			} else if (cgTime >= 80 && cgTime < 84) {
				g.drawImage(res_getImage(80), 130 + 120 - cgnext / 2, 164, 3);
				g.drawImage(res_getImage(79), 160 + 45 + cgnext * 5 / 2, 160, 3);
			}
			if (cgTime >= 83) {
				cgTime = 0;
				cgnext = 0;
				cgStep = 3;
				lease(79);
				lease(80);
				lease(81);
			}
			break;

		case 3:
			// This step ignores cgnext. Each window has fixed coordinates, moving the two images
			// about 12 to 13 px per window until frame 24.
			if (cgTime >= 0 && cgTime < 3) {
				g.drawImage(res_getImage(85), 240 - 62, 206, 3);
				g.drawImage(res_getImage(84), 312 - 33, 246, 3);
			} else if (cgTime >= 0 && cgTime < 4) {
				g
						.drawImage(res_getImage(85), 240 - 49, 193, 3);
				g.drawImage(res_getImage(84), 312 - 47, 226, 3);
			} else if (cgTime >= 4 && cgTime < 8) {
				g.drawImage(res_getImage(85), 240 - 37, 181, 3);
				g.drawImage(res_getImage(84), 312 - 60, 206, 3);
			} else if (cgTime >= 8 && cgTime < 12) {
				g.drawImage(res_getImage(85), 240 - 24, 168, 3);
				g.drawImage(res_getImage(84), 312 - 72, 186, 3);
			} else if (cgTime >= 12 && cgTime < 16) {
				g.drawImage(res_getImage(85), 240 - 11, 156, 3);
				g.drawImage(res_getImage(84), 312 - 82, 171, 3);
			} else if (cgTime >= 16 && cgTime < 20) {
				g.drawImage(res_getImage(85), 240 + 2, 146, 3);
				g.drawImage(res_getImage(84), 312 - 92, 161, 3);
			} else if (cgTime >= 20 && cgTime < 24) {
				g.drawImage(res_getImage(85), 240 + 14, 134, 3);
				g.drawImage(res_getImage(84), 312 - 101, 151, 3);
			} else if (cgTime >= 24 && cgTime < 26) {
				g.drawImage(res_getImage(85), 240 + 26, 121, 3);
				g.drawImage(res_getImage(84), 312 - 101, 151, 3);
			} else if (cgTime >= 26 && cgTime < 32) {
				g.drawImage(res_getImage(85), 240 + 36, 110, 3);
				g.drawImage(res_getImage(84), 312 - 101, 151, 3);
				// The fourth argument steps 0 to 4 over frames 26 to 47, while y rises 8 px per
				// window (269, 261, 253, 245) and then 6 px to 239.
				drawcgselFram(g, res_getImage(87), 46 + 140, 130 + 139, 0);
			} else if (cgTime >= 32 && cgTime < 36) {
				g.drawImage(res_getImage(85), 240 + 36, 110, 3);
				g.drawImage(res_getImage(84), 312 - 101, 151, 3);
				drawcgselFram(g, res_getImage(87), 46 + 140, 130 + 131, 1);
			} else if (cgTime >= 36 && cgTime < 40) {
				g.drawImage(res_getImage(85), 240 + 36, 110, 3);
				g.drawImage(res_getImage(84), 312 - 101, 151, 3);
				drawcgselFram(g, res_getImage(87), 46 + 140, 130 + 123, 2);
			} else if (cgTime >= 40 && cgTime < 44) {
				g.drawImage(res_getImage(85), 240 + 36, 110, 3);
				g.drawImage(res_getImage(84), 312 - 101, 151, 3);
				drawcgselFram(g, res_getImage(87), 46 + 140, 130 + 115, 3);
				// Image 82 sits at the same centre (186, 239) that the last drawcgselFram call
				// reaches.
				g.drawImage(res_getImage(82), 46 + 140, 109 + 130, 3);
			} else if (cgTime >= 44 && cgTime < 48) {
				g.drawImage(res_getImage(85), 240 + 36, 110, 3);
				g.drawImage(res_getImage(84), 312 - 101, 151, 3);
				drawcgselFram(g, res_getImage(87), 46 + 140, 130 + 109, 4);
				g.drawImage(res_getImage(82), 46 + 140, 109 + 130, 3);
				g.drawImage(res_getImage(83), 288 + 9, 109 + 134, 3);
			} else if (cgTime >= 48 && cgTime < 52) {
				g.drawImage(res_getImage(85), 240 + 36, 110, 3);
				g.drawImage(res_getImage(84), 312 - 101, 151, 3);
				g.drawImage(res_getImage(82), 46 + 140, 109 + 130, 3);
				// Image 83 steps 10 px left every 4 frames: 297, 287, 277, 267, 257 over frames 44
				// to 63.
				g.drawImage(res_getImage(83), 288 + 9 - 10, 109 + 134, 3);
			} else if (cgTime >= 52 && cgTime < 56) {
				g.drawImage(res_getImage(85), 240 + 36, 110, 3);
				g.drawImage(res_getImage(84), 312 - 101, 151, 3);
				g.drawImage(res_getImage(82), 46 + 140, 109 + 130, 3);
				g.drawImage(res_getImage(83), 288 + 9 - 20, 109 + 134, 3);
			} else if (cgTime >= 56 && cgTime < 60) {
				g.drawImage(res_getImage(85), 240 + 36, 110, 3);
				g.drawImage(res_getImage(84), 312 - 101, 151, 3);
				g.drawImage(res_getImage(82), 46 + 140, 109 + 130, 3);
				g.drawImage(res_getImage(83), 288 + 9 - 30, 109 + 134, 3);
			} else if (cgTime >= 60 && cgTime < 64) {
				g.drawImage(res_getImage(85), 240 + 36, 110, 3);
				g.drawImage(res_getImage(84), 312 - 101, 151, 3);
				g.drawImage(res_getImage(82), 46 + 140, 109 + 130, 3);
				g.drawImage(res_getImage(83), 288 + 9 - 40, 109 + 134, 3);
			} else if (cgTime >= 64 && cgTime < 66) {
				// Frames 64 and 65 replace the black background with a full-screen white fill and
				// draw no images.
				g.setColor(0xffffffff);
				g.fillRect(0, 0, 480, 320);
			} else if (cgTime >= 66 && cgTime < 72) {
				// Image 88 is drawn first as a full-screen backdrop centred at (240, 160). The
				// rest of the scene is drawn over it, with image 83 moved 8 px further left to
				// 249.
				g.drawImage(res_getImage(88), 160 + 80, 160, 3);
				g.drawImage(res_getImage(85), 240 + 36, 110, 3);
				g.drawImage(res_getImage(84), 312 - 101, 151, 3);
				g.drawImage(res_getImage(82), 46 + 140, 109 + 130, 3);
				g.drawImage(res_getImage(83), 288 + 9 - 40 - 8, 109 + 134, 3);
			} else if (cgTime >= 72 && cgTime < 76) {
				g.drawImage(res_getImage(88), 160 + 80, 160, 3);
				g.drawImage(res_getImage(85), 240 + 36, 110, 3);
				g.drawImage(res_getImage(84), 312 - 101, 151, 3);
				g.drawImage(res_getImage(82), 46 + 140, 109 + 130, 3);
				g.drawImage(res_getImage(83), 288 + 9 - 40 - 8, 109 + 134, 3);
			} else if (cgTime >= 76 && cgTime < 80) {
				g.drawImage(res_getImage(88), 160 + 80, 160, 3);
				g.drawImage(res_getImage(85), 240 + 36, 110, 3);
				g.drawImage(res_getImage(84), 312 - 101, 151, 3);
				g.drawImage(res_getImage(82), 46 + 140, 109 + 130, 3);
				g.drawImage(res_getImage(83), 288 + 9 - 40 - 8, 109 + 134, 3);
			} else if (cgTime >= 80 && cgTime < 84) {
				g.drawImage(res_getImage(88), 160 + 80, 160, 3);
				g.drawImage(res_getImage(85), 240 + 36, 110, 3);
				g.drawImage(res_getImage(84), 312 - 101, 151, 3);
				g.drawImage(res_getImage(82), 46 + 140, 109 + 130, 3);
				g.drawImage(res_getImage(83), 288 + 9 - 40 - 8, 109 + 134, 3);
			}
			// The final step does not reset cgTime, cgnext or cgStep. If this method is called
			// again before they are reset, cgTime stays at 84 or more, so only the black fill is
			// drawn and this block runs again.
			if (cgTime >= 83) {
				// Images 82 to 85, 87 and 88 are never released one by one, so leaseAll is the
				// only release for them.
				leaseAll();
				setGameState(2, false);
			}
			break;
		default:
			break;
		}
	}

}
