/*
 * Continues a written /dock.s save and sends no input, so the player is left idle until state 18;
 * one tap at the screen centre must then lead to state 2.
 */
package com.cylazo.mmiap.pscq;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 8: the player, left standing among the enemies, dies: game over (18), then a tap gives the title. */
@RunWith(RobolectricTestRunner.class)
public class GameOverTest {
	@Test
	public void deathShowsGameOverThenTitle() throws Exception {
		Game g = Game.toTitle(-6);
		Game.saveGame("/dock.s", 0, 3, true);
		g.continueGame();
		Game.util().player.hp = 30; // shortens the beating
		g.waitState(18, 60000);
		g.idle(500);
		g.tap(240, 160);
		g.waitState(2, 10000);
	}
}
