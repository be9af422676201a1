/*
 * Taps the title's music icon twice and, after each tap, waits until both the player state and a
 * hash of the icon pixels show off and then on again; the hash taken before the first tap is the
 * reference for on.
 */
package com.cylazo.mmiap.pscq;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 2 on the title: the music icon stops the title music and starts it again. */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {
	/** The frame's pixels under the title's music icon (10,234,54,44). */
	static int icon() {
		int[] f = Display.getFramePixels();
		int h = 0;
		// Covers rows 234..277 and columns 10..63; the h*31 sum wraps on int overflow, and only
		// the equality of two hashes is used.
		for (int y = 234; y < 278; y++) {
			for (int x = 10; x < 64; x++) {
				h = h * 31 + f[y * Display.WIDTH + x];
			}
		}
		return h;
	}

	@Test
	public void titleMusicOffAndOn() {
		Game g = Game.toTitle(-6);
		Util u = Game.util();
		g.idle(300);
		assertEquals(Player.STARTED, u.musicPlayer.getState());
		int on = icon();
		g.tap(40, 256);
		g.waitFor("the music off", () -> u.musicPlayer.getState() != Player.STARTED && icon() != on, 10000);
		g.tap(40, 256);
		g.waitFor("the music on", () -> u.musicPlayer.getState() == Player.STARTED && icon() == on, 10000);
	}
}
