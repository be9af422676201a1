/*
 * Seeds ten stored purchase counts, checks in the title shop that items 0, 3 and 4 open no order
 * dialog, then selects 美娜 and starts the level. After a hit it taps the two HUD potions and checks
 * that HP is back at 1200, SP at 1000 and the counts are lower, then buys rage from the HUD shop
 * in paid mode.
 */
package com.cylazo.mmiap.pscq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import mm.purchasesdk.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs 11 and 12 with earlier purchases in "SIM1": the shop shows them as bought, the heroine is
 * open, the HUD potions fill HP and SP and their counts drop; buying from the HUD shop keeps the
 * level music.
 */
@RunWith(RobolectricTestRunner.class)
public class PotionTest {
	@Test
	public void boughtItemsInPlay() throws Exception {
		// Index 3 starts at 1 and index 2 at 2: the life potion takes index 3 to 0, the rage
		// potion takes index 2 to 1, and the x5 purchase then raises it to 6.
		Game.purchases(1, 1, 2, 1, 1, 1, 1, 1, 1, 1);
		Game g = Game.toTitle(-6);
		g.tap(440, 40);
		g.waitState(152, 5000);
		for (int i : new int[] { 0, 3, 4 }) {
			g.tap(ShopTest.ITEM[i][0], ShopTest.ITEM[i][1]);
			g.tap(ShopTest.ITEM[i][0], ShopTest.ITEM[i][1]);
			g.idle(300);
			assertNull(Game.dialog());
		}
		g.tap(440, 280);
		g.waitState(2, 5000);
		g.tap(240, 300);
		g.waitState(22, 20000);
		g.waitFor("美娜", () -> {
			g.tap(360, 150);
			return Game.util().poiValue == 1;
		}, 10000);
		g.tap(15, 305);
		g.waitState(3, 30000);
		Util u = Game.util();
		g.waitFor("a hit", () -> u.player.hp < 1200, 60000);
		g.tap(450, 195);
		g.waitFor("a life spent", () -> Game.purchase(3) == 0, 10000);
		assertEquals(1200, u.player.hp);
		assertTrue(u.player.sp < 1000);
		g.tap(405, 195);
		g.waitFor("a rage charge spent", () -> Game.purchase(2) == 1, 10000);
		assertEquals(1000, u.player.sp);
		// From the HUD shop: rage x5 bought, back to the level with its own music.
		Purchase.setPaidForTest(true);
		g.tap(450, 20);
		g.waitState(152, 5000);
		g.tap(ShopTest.ITEM[1][0], ShopTest.ITEM[1][1]);
		g.tap(ShopTest.ITEM[1][0], ShopTest.ITEM[1][1]);
		g.press(android.app.AlertDialog.BUTTON_POSITIVE);
		g.waitFor("rage x5 granted", () -> Game.purchase(2) == 6, 10000);
		g.tap(440, 280);
		g.waitState(3, 5000);
		assertEquals(u.getMusicId(), u.sound_currentId);
	}
}
