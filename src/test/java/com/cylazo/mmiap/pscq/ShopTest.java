/*
 * Goes from the title to the select screen, taps until poiValue is 1, then taps (15,305) twice:
 * the first tap goes to state 153, whose frame must dim, and the second to the shop, state 152.
 * Item 0 must only give a toast; items 1 to 4 each open their order dialog, and confirming stores
 * nothing. Last, from the title, the button at (110,270) must open the shop with shop_I at 3.
 */
package com.cylazo.mmiap.pscq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;

import javax.microedition.lcdui.Display;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 4, 11 and 13 unpaid: the locked heroine leads to the shop; nothing there is bought; the boss button opens the shop. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	/** Shop item centres, from shop_k. */
	static final int[][] ITEM = { { 122, 106 }, { 239, 106 }, { 356, 106 }, { 179, 194 }, { 301, 194 } };
	/**
	 * Order dialog titles, indexed like ITEM.
	 */
	static final String[] TITLE = { "开启女主角", "购买怒气", "原地复活", "开启对战模式", "购买自动存档" };

	@Test
	public void lockedHeroineAndUnpaidShop() throws Exception {
		Game g = Game.toTitle(-6);
		g.tap(240, 300);
		g.waitState(22, 20000);
		g.waitFor("美娜", () -> {
			g.tap(360, 150);
			return Game.util().poiValue == 1;
		}, 10000);
		// The pixel at (10,10), index 10*480+10, is read before the tap and serves as the probe
		// for the dimming.
		int lit = Display.getFramePixels()[10 * Display.WIDTH + 10];
		g.tap(15, 305);
		g.waitState(153, 5000);
		g.waitFor("the select screen dimmed under 是否开启该角色", () -> lit != Display.getFramePixels()[10 * Display.WIDTH + 10], 10000);
		g.tap(15, 305);
		g.waitState(152, 5000);
		g.tap(ITEM[0][0], ITEM[0][1]);
		assertEquals("激活游戏后可购买开启女性角色", ShadowToast.getTextOfLatestToast());
		assertNull(Game.dialog());
		for (int i = 1; i < 5; i++) {
			g.tap(ITEM[i][0], ITEM[i][1]);
			g.tap(ITEM[i][0], ITEM[i][1]);
			assertEquals(TITLE[i], g.dialogTitle());
			g.press(AlertDialog.BUTTON_POSITIVE);
			g.idle(500);
			assertEquals(152, Game.state());
		}
		Util u = Game.util();
		assertEquals(0, Util.sim_nuqi + Util.sim_life + Util.sim_cundang + Util.SHOP_BOSS_K[0]);
		assertEquals(0, Game.purchase(2) + Game.purchase(3) + Game.purchase(4) + Game.purchase(5));
		g.tap(440, 280);
		g.waitState(22, 5000);
		g.key(-7);
		g.waitState(2, 20000);
		g.tap(110, 270);
		g.waitState(152, 5000);
		assertEquals(3, u.shop_I);
	}
}
