/*
 * Plays from /smalltown.s for up to ten minutes and records every person id from 1 to 19 seen in a
 * state that is neither 0 nor 768 or above. It stops once boss 14 has been seen acting. An enemy
 * is cut to 1 hp only after it has acted, so it cannot die before its AI shows.
 */
package com.cylazo.mmiap.pscq;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;

import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mm.purchasesdk.Purchase;

/**
 * Job 6: every enemy kind (1, 2, 3, 4, 6) and the bosses 13, 12, 14 of /smalltown.s, /yewai.s and
 * /gong.s walk or attack on their own (a state other than standing, below the hurt states 768...).
 */
@RunWith(RobolectricTestRunner.class)
public class EnemyAiTest {
	@Test
	public void enemiesAndBossesAct() throws Exception {
		Purchase.setPaidForTest(true);
		Game g = Game.toTitle(-6);
		Game.saveGame("/smalltown.s", 0, 3, true);
		g.continueGame();
		TreeSet<Integer> acted = new TreeSet<Integer>();
		long end = System.currentTimeMillis() + 600000;
		while (System.currentTimeMillis() < end && !acted.contains(14)) {
			Util u = Game.util();
			for (int k = 1; u.gameState == 3 && k < u.sprite_getSize(); k++) {
				Sprite s = u.sprite_getOnIndex(k);
				// k starts at 1, as in Game.nearestEnemy, and the scan runs only while gameState
				// is 3.
				if (s.id >= 1 && s.id <= 19 && s.state != 0 && s.state < 768) {
					acted.add((int) s.id);
				}
			}
			Sprite e = Game.nearestEnemy();
			if (e != null && e.hp > 1 && acted.contains((int) e.id)) {
				e.hp = 1; // shortens the fight once it has acted
			}
			if (Game.dialog() != null) {
				g.press(AlertDialog.BUTTON_POSITIVE); // the activation at each save point
			} else if (u.menu_list != null && u.menu_isShow == 1) {
				g.tap(430, 300); // "否": no saving bought, go on
			} else {
				g.fightStep();
			}
		}
		// TreeSet keeps the ids sorted, so comparing its exact string checks the full set.
		assertEquals("[1, 2, 3, 4, 6, 12, 13, 14]", acted.toString());
	}
}
