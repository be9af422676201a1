/*
 * Plays /dock.s out in one loop: each pass drops the nearest enemy to 1 HP, accepts any dialog,
 * answers a shown menu with its lower-right button and otherwise fights one step. The loop stops
 * once the sprite 小镇酒鬼 exists or five minutes pass, and the test then requires that sprite and
 * state 3.
 */
package com.cylazo.mmiap.pscq;

import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mm.purchasesdk.Purchase;

/** Job 6: the enemies and the boss of /dock.s beaten, its save point (activation paid) starts /smalltown.s. */
@RunWith(RobolectricTestRunner.class)
public class LevelEndTest {
	@Test
	public void dockEndsIntoTheSmallTown() throws Exception {
		Purchase.setPaidForTest(true);
		Game g = Game.toTitle(-6);
		Game.saveGame("/dock.s", 0, 3, true);
		g.continueGame();
		long end = System.currentTimeMillis() + 300000;
		while (System.currentTimeMillis() < end && Game.util().sprite_get("小镇酒鬼") == null) {
			Util u = Game.util();
			Sprite e = Game.nearestEnemy();
			if (e != null && e.hp > 1) {
				e.hp = 1; // shortens the fight
			}
			if (Game.dialog() != null) {
				g.press(AlertDialog.BUTTON_POSITIVE); // the activation
			} else if (u.menu_list != null && u.menu_isShow == 1) {
				g.tap(430, 300); // "否": no saving bought, go on
			} else {
				g.fightStep();
			}
		}
		assertNotNull(Game.util().sprite_get("小镇酒鬼"));
		g.waitState(3, 30000);
	}
}
