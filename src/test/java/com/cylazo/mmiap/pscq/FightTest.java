/*
 * Continues /dock.s from a save and fights until both the named enemy and the player have lost hp,
 * within two minutes. It then waits for the cooldown to end and the player to stand, empties SP,
 * presses key 48 ('0') and checks that skillcd2 did not start counting. Last, it builds bare
 * sprites of kinds 2, 3 and 11 facing up and checks that ai_changeState to state 1 gives each a
 * negative vz.
 */
package com.cylazo.mmiap.pscq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 6: in /dock.s the player's blows lower an enemy's hp and the enemies' blows lower the player's;
 * key 0's special attack waits for full SP; enemies facing up walk up.
 */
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
		// Loops while either hp is unchanged, so both must drop before it stops.
		while (System.currentTimeMillis() < end && (enemy.hp == enemyHp || Game.util().player.hp == playerHp)) {
			g.fightStep();
		}
		assertTrue("enemy hp " + enemy.hp, enemy.hp < enemyHp);
		assertTrue("player hp " + Game.util().player.hp, Game.util().player.hp < playerHp);

		// Key 0's special attack, like key 9's, needs the cooldown over and full SP.
		final Util u = Game.util();
		g.waitFor("the cooldown over", () -> Util.skillcd2 == Util.skillcd2M, 30000);
		g.waitFor("the player standing", () -> u.player.state == 0 || u.player.state == 1, 30000);
		u.player.sp = 0;
		g.key(48);
		assertEquals(Util.skillcd2M, Util.skillcd2);

		// The knife man (2), the fighter (3) and the boss (11) facing up (4) walk toward smaller z.
		for (int id : new int[] { 2, 3, 11 }) {
			Sprite s = new Sprite();
			s.id = (byte) id;
			s.resList = enemy.resList;
			s.setDir(4);
			u.ai_changeState(s, (short) 1);
			assertTrue("kind " + id + " vz " + s.vz, s.vz < 0);
		}
	}
}
