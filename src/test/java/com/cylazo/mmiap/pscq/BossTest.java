/*
 * Buys item 3 from the shop reached by the title button at (110, 270) and checks that cun_5 and
 * cun_9 both become 1, then returns to the title. The same button now opens boss selection (state
 * 150) instead of the shop.
 */
package com.cylazo.mmiap.pscq;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;

import mm.purchasesdk.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 13: boss mode bought from the title's boss button, a boss picked, fought and beaten. */
@RunWith(RobolectricTestRunner.class)
public class BossTest {
	@Test
	public void boughtBossModeFightsToResult() throws Exception {
		Purchase.setPaidForTest(true);
		Game g = Game.toTitle(-6);
		g.tap(110, 270);
		g.waitState(152, 5000);
		g.tap(ShopTest.ITEM[3][0], ShopTest.ITEM[3][1]);
		assertEquals("开启对战模式", g.dialogTitle());
		g.press(AlertDialog.BUTTON_POSITIVE);
		g.waitFor("the boss mode bought", () -> (Game.purchase(5) & Game.purchase(9)) == 1, 10000);
		g.tap(440, 280);
		g.waitState(2, 5000);
		g.tap(110, 270);
		g.waitState(150, 5000);
		g.tap(215, 90);
		g.waitState(3, 30000);
		// The last sprite added is expected to be the chosen boss, identified by its name.
		assertEquals("洛多", ((Sprite) Game.util().spriteS.elementAt(Game.util().spriteS.size() - 1)).name);
		g.fightToMenu(90000);
		g.waitState(151, 5000);
		g.idle(300);
		g.tap(30, 290);
		g.waitState(150, 5000);
	}
}
