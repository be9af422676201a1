/*
 * Runs one save point end to end with purchases paid. A saved /dock.s with score 1234 and 2 lives
 * is continued and fought to its menu; the game is then activated, the auto-save is bought from
 * the shop, and the level is left. The test checks that the save record names the next script and
 * keeps the lives, and that CONTINUE on the title restores map, score and lives.
 */
package com.cylazo.mmiap.pscq;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;

import mm.purchasesdk.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 9 and 10 paid: activation lets the save point through, bought auto-save saves, CONTINUE restores. */
@RunWith(RobolectricTestRunner.class)
public class AutoSaveTest {
	@Test
	public void activatedAutoSaveSavesAndContinueRestores() throws Exception {
		Purchase.setPaidForTest(true);
		Game g = Game.toTitle(-6);
		Game.saveGame("/dock.s", 1234, 2, true);
		g.tap(360, 270);
		g.waitState(3, 30000);
		g.fightToMenu(90000);
		g.press(AlertDialog.BUTTON_POSITIVE);
		// purchase(0) reads cun_0 from SharedPreferences "SIM1"; when it becomes 1, the activation
		// has been recorded.
		g.waitFor("the activation", () -> Game.purchase(0) == 1, 10000);
		// Activated without auto-save: "当前游戏无存档 / 是否进入商城购买存档？", 是 opens the shop on auto-save.
		assertEquals(3, Game.state());
		g.tap(20, 300);
		g.waitState(152, 5000);
		assertEquals(4, Game.util().shop_I);
		g.tap(300, 194);
		assertEquals("购买自动存档", g.dialogTitle());
		g.press(AlertDialog.BUTTON_POSITIVE);
		g.waitFor("the auto-save bought", () -> Game.purchase(4) == 1, 10000);
		g.tap(440, 280);
		g.waitFor("the save", () -> {
			try {
				return Game.savedGame() != null && "/smalltown.s".equals(Game.savedGame()[0]);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}, 20000);
		Object[] saved = Game.savedGame();
		assertEquals(2, saved[2]);
		// Waits for the next map to load, so the pause and title steps start from play.
		g.waitFor("the next level", () -> Game.state() == 3 && Game.util().MAPID == 1, 30000);
		// Pause, back to the title, CONTINUE.
		g.tap(462, 240);
		g.waitState(10, 5000);
		g.tap(260, 185);
		g.waitState(15, 5000);
		g.tap(50, 270);
		g.waitState(2, 20000);
		g.tap(360, 270);
		g.waitState(3, 30000);
		assertEquals(1, Game.util().MAPID);
		assertEquals(saved[1], Game.util().score);
		assertEquals(saved[2], Game.util().player.life);
	}
}
