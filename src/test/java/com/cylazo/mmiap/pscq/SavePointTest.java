/*
 * Taps CONTINUE with no save and expects an alert, dismisses it and writes a save. It then twice
 * continues and fights until the activation dialog, answering it with cancel the first time and
 * confirm the second.
 */
package com.cylazo.mmiap.pscq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 9 and 10 unpaid: CONTINUE without a save; the save point's activation, cancelled and refused. */
@RunWith(RobolectricTestRunner.class)
public class SavePointTest {
	@Test
	public void unpaidActivationLeadsBackToTitle() throws Exception {
		Game g = Game.toTitle(-6);
		g.tap(360, 270);
		assertTrue("无存档 alert", Game.util().isAlert);
		g.tap(240, 160);
		Game.saveGame("/dock.s", 1234, 2, true);
		for (int run = 0; run < 2; run++) {
			g.tap(360, 270);
			g.waitState(3, 30000);
			g.idle(1000);
			assertTrue("no activation before the save point ", Game.dialog() == null);
			g.fightToMenu(90000);
			assertEquals("激活正版游戏", g.dialogTitle());
			// Either answer must lead to state 2 with player_aim_k at 0 and purchase 0 still 0.
			g.press(run == 0 ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_POSITIVE);
			g.waitState(2, 10000);
			assertEquals(0, Util.player_aim_k);
			assertEquals(0, Game.purchase(0));
		}
	}
}
