/*
 * Seeds index 0, turns on paid mode and orders shop items 0 to 4 in turn, confirming each dialog
 * and waiting until BUY_SHOP_DAOJU is back to 0. It then checks isPassMan and all ten stored
 * counts, and checks that items 0, 3 and 4 give no dialog.
 */
package com.cylazo.mmiap.pscq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import mm.purchasesdk.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 11 paid, the game already activated: each shop item is granted, stored and then shown as bought. */
@RunWith(RobolectricTestRunner.class)
public class ShopPaidTest {
	@Test
	public void paidItemsAreGranted() throws Exception {
		Game.purchases(1);
		Purchase.setPaidForTest(true);
		Game g = Game.toTitle(-6);
		g.tap(440, 40);
		g.waitState(152, 5000);
		for (int i = 0; i < 5; i++) {
			g.tap(ShopTest.ITEM[i][0], ShopTest.ITEM[i][1]);
			// The second tap is sent only when the first opened no dialog, so either way exactly
			// one order dialog is checked.
			if (Game.dialog() == null) {
				g.tap(ShopTest.ITEM[i][0], ShopTest.ITEM[i][1]);
			}
			assertEquals(ShopTest.TITLE[i], g.dialogTitle());
			g.press(AlertDialog.BUTTON_POSITIVE);
			g.waitFor("the item granted", () -> Util.BUY_SHOP_DAOJU == 0, 10000);
		}
		assertTrue(Game.util().isPassMan);
		int[] bought = { 1, 1, 5, 3, 1, 1, 1, 1, 1, 1 };
		for (int i = 0; i < bought.length; i++) {
			assertEquals("cun_" + i, bought[i], Game.purchase(i));
		}
		// Bought once for good: a second order is not offered.
		for (int i : new int[] { 0, 3, 4 }) {
			g.tap(ShopTest.ITEM[i][0], ShopTest.ITEM[i][1]);
			g.tap(ShopTest.ITEM[i][0], ShopTest.ITEM[i][1]);
			g.idle(500);
			assertNull(Game.dialog());
		}
	}
}
