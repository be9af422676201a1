/*
 * Starts from a save on the last script and cuts the nearest enemy to 1 hp each round until state
 * 19 shows, within five minutes. It then checks isPassMan, goes back to the title and starts a new
 * game as the other character. Finally it checks that isMan is false and that a named enemy
 * exists.
 */
package com.cylazo.mmiap.pscq;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 14: the last level /dadian.s beaten shows the ending (19), unlocks the woman, who is then playable. */
@RunWith(RobolectricTestRunner.class)
public class EndingTest {
	@Test
	public void endingUnlocksTheWoman() throws Exception {
		Game g = Game.toTitle(-6);
		Game.saveGame("/dadian.s", 0, 3, true);
		g.continueGame();
		long end = System.currentTimeMillis() + 300000;
		while (System.currentTimeMillis() < end && Game.state() != 19) {
			Sprite e = Game.nearestEnemy();
			// Enemies are not killed outright; each one still needs a hit.
			if (e != null && e.hp > 1) {
				e.hp = 1; // shortens the fight
			}
			g.fightStep();
		}
		g.waitState(19, 10000);
		assertTrue(Game.util().isPassMan);
		g.waitFor("the title", () -> {
			g.tap(25, 295); // skips the text, then leaves the closing picture
			return Game.state() == 2;
		}, 20000);
		g.tap(240, 300);
		g.waitState(22, 20000);
		g.key(-4); // to the woman
		g.idle(800);
		g.key(-6);
		g.waitState(3, 30000);
		assertFalse(Game.util().isMan);
		assertNotNull(Game.util().sprite_get("小镇暴徒甲"));
	}
}
