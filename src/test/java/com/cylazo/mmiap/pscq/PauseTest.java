/*
 * Runs one long sequence through the pause panel, state 10: it opens the panel with key -6 and
 * resumes, opens the help and returns to 10, switches the music off and on, then quits through
 * state 15 to the title. A second continue then pauses and resumes g.controller and expects state
 * 10 without any key pressed.
 */
package com.cylazo.mmiap.pscq;

import static org.junit.Assert.assertEquals;

import java.io.File;

import javax.microedition.media.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 7: the pause panel in a level (left soft key or Home), resume, help, music, quit to title. */
@RunWith(RobolectricTestRunner.class)
public class PauseTest {
	/** A saved game continued from the title: a level in state 3. */
	static void continueSaved(Game g) throws Exception {
		Game.saveGame("/dock.s", 0, 3, true);
		g.continueGame();
		// The 1.5 s wait lets the level run before the caller takes a screenshot or presses a key.
		g.idle(1500);
	}

	@Test
	public void pausePanel() throws Exception {
		Game g = Game.toTitle(-6);
		continueSaved(g);
		Game.save(new File("target/screens/pause_play.png"));
		g.key(-6);
		g.waitState(10, 5000);
		g.idle(300);
		Game.save(new File("target/screens/pause_panel.png"));
		g.tap(170, 185); // resume
		g.waitState(3, 5000);

		g.key(-6);
		g.waitState(10, 5000);
		g.tap(350, 154); // help
		g.waitState(7, 10000);
		g.idle(300);
		Game.save(new File("target/screens/pause_help.png"));
		g.tap(20, 20);
		g.waitState(10, 10000);

		final Util u = Game.util();
		g.tap(350, 217); // music off
		g.waitFor("the music off", () -> u.sound_isOn == 0 && u.musicPlayer.getState() != Player.STARTED, 10000);
		Game.save(new File("target/screens/pause_musicoff.png"));
		g.tap(350, 217); // music on
		g.waitFor("the music on", () -> u.musicPlayer.getState() == Player.STARTED, 10000);

		g.tap(260, 185); // back to menu
		g.waitState(15, 5000);
		g.idle(300);
		Game.save(new File("target/screens/pause_isback.png"));
		g.tap(30, 270);
		g.waitState(2, 10000);

		continueSaved(g);
		// Pauses through g.controller rather than a key, so the panel must come from the pause
		// itself.
		g.controller.pause();
		g.idle(300);
		g.controller.resume();
		g.idle(500);
		assertEquals(10, Game.state());
		Game.save(new File("target/screens/pause_home.png"));
		g.tap(170, 185);
		g.waitState(3, 5000);
	}
}
