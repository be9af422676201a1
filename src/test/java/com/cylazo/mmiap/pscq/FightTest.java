package com.cylazo.mmiap.pscq;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 6: in /dock.s the player's blows lower an enemy's hp and the enemies' blows lower the player's. */
@RunWith(RobolectricTestRunner.class)
public class FightTest {
	@Test
	public void blowsLowerHp() throws Exception {
		Game g = Game.toTitle(-6);
		Game.saveGame("/dock.s", 0, 3, true);
		g.continueGame();
		Sprite enemy = Game.util().sprite_get("码头打手甲");
		int enemyHp = enemy.hp;
		int playerHp = Game.util().player.hp;
		long end = System.currentTimeMillis() + 120000;
		while (System.currentTimeMillis() < end && (enemy.hp == enemyHp || Game.util().player.hp == playerHp)) {
			g.fightStep();
		}
		assertTrue("enemy hp " + enemy.hp, enemy.hp < enemyHp);
		assertTrue("player hp " + Game.util().player.hp, Game.util().player.hp < playerHp);
	}
}
