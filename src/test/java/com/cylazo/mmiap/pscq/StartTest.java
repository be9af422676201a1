/*
 * Follows the launch from splashCanvas to the title by polling static flags. It waits for
 * showGameLogo to clear and answers the sound question with key -6, which must set
 * enableSoundEffect at once. It then waits for M.Ucanvas to be set and shown, waits for states 12
 * and 11, taps, and expects state 2 with the music started.
 */
package com.cylazo.mmiap.pscq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/** Splash logo, sound question (yes), logo animation, loading, company logos, comic, title. */
	@Test
	public void startShowsEachScreenUpToTheTitle() {
		final Game g = Game.launch();
		// The launched activity must be the one that MeteoroidActivity.instance holds.
		assertSame(g.activity, MeteoroidActivity.instance);
		assertTrue(Display.getCurrentDisplayable() instanceof splashCanvas);
		g.waitFor("the sound question", new BooleanSupplier() {
			public boolean getAsBoolean() {
				return !splashCanvas.showGameLogo;
			}
		}, 10000);
		assertTrue(splashCanvas.showSoundAsk);
		assertNull("the game waits for the answer", M.Ucanvas);
		g.key(-6);
		assertTrue(splashCanvas.enableSoundEffect);
		g.waitFor("the game after the logo animation", new BooleanSupplier() {
			public boolean getAsBoolean() {
				return M.Ucanvas != null;
			}
		}, 15000);
		assertSame(M.Ucanvas, Display.getCurrentDisplayable());
		g.waitState(12, 20000);
		g.waitState(11, 20000);
		g.tap(240, 160);
		g.waitState(2, 20000);
		assertEquals(Player.STARTED, M.Ucanvas.musicPlayer.getState());
	}
}
